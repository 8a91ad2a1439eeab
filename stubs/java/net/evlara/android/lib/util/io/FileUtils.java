// Stand-in for the offer-wall library's file helpers.
package net.evlara.android.lib.util.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/** Deletes a file or a folder with everything in it. */
	public static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}

	/** Copies the file into out and closes out. */
	public static boolean copy(File file, OutputStream out) {
		try {
			return copy(new FileInputStream(file), out);
		} catch (IOException e) {
			return false;
		}
	}

	/** Copies the stream into out and closes both. */
	static boolean copy(InputStream in, OutputStream out) {
		try {
			if (out == null) {
				return false;
			}
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			try {
				in.close();
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/** Opens the file for writing, creating its parent folders; null on failure. */
	public static OutputStream openOutputStream(File file) {
		try {
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			return new FileOutputStream(file);
		} catch (IOException e) {
			return null;
		}
	}
}
