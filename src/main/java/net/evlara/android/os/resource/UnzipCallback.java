package net.evlara.android.os.resource;

import java.io.File;

import net.evlara.android.lib.ad.browser.config.LocalResources;
import net.evlara.android.lib.ad.view.web.callback.ResourceLoadMonitor;
import net.evlara.android.lib.util.download.task.DownloadTask;
import net.evlara.android.lib.util.io.zip.UnzipListener;

class UnzipCallback implements UnzipListener {

	final OwResourceUpdater owner;
	final long startTime;
	final File flagFile;
	final File targetDir;
	final DownloadTask resource;
	final File downloadedFile;
	final File zipFile;

	UnzipCallback(OwResourceUpdater owResourceUpdater, long unzip,
			File flag, File newDestFile,
			DownloadTask task, File downloadFile,
			File zipFiles) {
		this.owner = owResourceUpdater;
		this.startTime = unzip;
		this.flagFile = flag;
		this.targetDir = newDestFile;
		this.resource = task;
		this.downloadedFile = downloadFile;
		this.zipFile = zipFiles;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int i) {
	}

	@Override
	public void onComplete(int total, int success) {
		boolean result = true;
		result = owner.deleteFile(flagFile);
		result = result && this.targetDir != null && this.targetDir.exists()
				&& this.targetDir.isDirectory();

		if (result) {
			if (this.targetDir.renameTo(this.flagFile)) {
				owner.saveState(resource.getUrl());

				// 是否需要记录日志
				LocalResources.setPath(this.flagFile.getAbsolutePath());
			}
		}

		ResourceLoadMonitor.getInstance().onUpdateFinished();
		if (ResourcePaths.testMode) {
			owner.deleteFile(this.downloadedFile);
		}
		owner.deleteFile(this.zipFile);
	}

	@Override
	public void onError() {
		ResourceLoadMonitor.getInstance().onUpdateFinished();
	}
}
