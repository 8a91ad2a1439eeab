// Stand-in for the offer-wall library's downloader: downloads one task on the calling thread and reports to the subclass.
package net.evlara.android.lib.util.download;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import net.evlara.android.lib.util.download.config.DownloaderConfig;
import net.evlara.android.lib.util.download.task.DownloadTask;
import net.evlara.android.lib.util.io.FileUtils;

public abstract class Downloader {

	public Downloader(Context context, DownloaderConfig config) throws IOException {
	}

	protected abstract void onDownloadStart(DownloadTask task);

	public abstract boolean interceptDownload(DownloadTask task);

	protected abstract void onDownloadProgress(DownloadTask task, long completeSize,
			long totalSize, int percent, long speed);

	protected abstract void onDownloadStop(DownloadTask task);

	protected abstract void onDownloadSuccess(DownloadTask task);

	protected abstract void onDownloadFailed(DownloadTask task);

	protected abstract void onAlreadyDownloaded(DownloadTask task);

	protected abstract void onDownloadCancelled(DownloadTask task);

	public abstract boolean verifyFile(DownloadTask task);

	public void download(DownloadTask task) {
		if (interceptDownload(task)) {
			return;
		}
		File file = task.getFile();
		if (file.exists()) {
			onAlreadyDownloaded(task);
			return;
		}
		onDownloadStart(task);
		if (!fetch(task)) {
			file.delete();
			onDownloadFailed(task);
			return;
		}
		if (verifyFile(task)) {
			onDownloadSuccess(task);
		} else {
			onDownloadFailed(task);
		}
	}

	private boolean fetch(DownloadTask task) {
		try {
			URLConnection conn = new URL(task.getUrl()).openConnection();
			if (conn instanceof HttpURLConnection
					&& ((HttpURLConnection) conn).getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			long totalSize = conn.getContentLengthLong();
			long start = System.currentTimeMillis();
			long completeSize = 0;
			InputStream in = conn.getInputStream();
			try {
				OutputStream out = FileUtils.openOutputStream(task.getFile());
				if (out == null) {
					return false;
				}
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						completeSize += n;
						int percent = totalSize > 0 ? (int) (completeSize * 100 / totalSize) : 0;
						long elapsed = System.currentTimeMillis() - start;
						long speed = elapsed > 0 ? completeSize * 1000 / elapsed : completeSize;
						onDownloadProgress(task, completeSize, totalSize, percent, speed);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
}
