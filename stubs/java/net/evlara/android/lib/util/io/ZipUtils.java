// Stand-in for the offer-wall library's zip helper: unzips on the calling thread.
package net.evlara.android.lib.util.io;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.evlara.android.lib.util.io.zip.UnzipListener;

public class ZipUtils {

	/**
	 * Unzips zip into destDir, reporting to listener. The last flag is
	 * not acted on here (the only caller passes false).
	 */
	public static void unzip(File zip, String destDir, UnzipListener listener, boolean flag) {
		listener.onStart();
		ZipFile zipFile;
		try {
			zipFile = new ZipFile(zip);
		} catch (IOException e) {
			listener.onError();
			return;
		}
		int total = zipFile.size();
		int done = 0;
		int success = 0;
		try {
			new File(destDir).mkdirs();
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (extract(zipFile, entry, new File(destDir, entry.getName()))) {
					success++;
				}
				done++;
				listener.onProgress(done * 100 / total);
			}
		} finally {
			try {
				zipFile.close();
			} catch (IOException e) {
			}
		}
		listener.onComplete(total, success);
	}

	private static boolean extract(ZipFile zipFile, ZipEntry entry, File target) {
		if (entry.isDirectory()) {
			return target.isDirectory() || target.mkdirs();
		}
		try {
			return FileUtils.copy(zipFile.getInputStream(entry), FileUtils.openOutputStream(target));
		} catch (IOException e) {
			return false;
		}
	}
}
