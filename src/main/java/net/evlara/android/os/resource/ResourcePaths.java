package net.evlara.android.os.resource;

import android.content.Context;

import java.io.File;

/**
 * offerWall资源的路径和存储键
 */
public class ResourcePaths {
	// in test mode the md5 check is skipped and the download is deleted after install
	public static boolean testMode = false;

	public static String getUnzipDir(Context context) {
		return new File(context.getFilesDir(), "ow_res").getAbsolutePath();
	}

	/**
	 * The package is unpacked into this directory, and index.html is read from here.
	 */
	public static String getFlagFilePath(Context context) {
		return new File(context.getFilesDir(), "ow_res_m").getAbsolutePath();
	}

	/**
	 * The keys ignore the context; they name entries saved through ResourcePrefs.
	 */
	public static String getVersionKey(Context context) {
		return "ow_res_version";
	}

	public static String getMd5Key(Context context) {
		return "ow_res_md5";
	}

	public static String getSourceKey(Context context) {
		return "ow_res_source";
	}
}
