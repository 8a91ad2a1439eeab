// Stand-in for the offer-wall library's download task: a URL and the file it is saved to.
package net.evlara.android.lib.util.download.task;

import java.io.File;

public class DownloadTask {
	private final String url;
	private final File file;

	public DownloadTask(String url, File file) {
		this.url = url;
		this.file = file;
	}

	public String getUrl() {
		return this.url;
	}

	public File getFile() {
		return this.file;
	}
}
