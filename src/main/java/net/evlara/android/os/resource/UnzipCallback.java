/*
 * Finishes an install started by OwResourceUpdater.installPackage once unzipping ends: on
 * completion it moves the unzipped directory to the flag-file path, saves state and points
 * LocalResources there, then removes the temporary zip.
 */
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

	UnzipCallback(OwResourceUpdater owner, long startTime,
			File flagFile, File targetDir,
			DownloadTask resource, File downloadedFile,
			File zipFile) {
		this.owner = owner;
		this.startTime = startTime;
		this.flagFile = flagFile;
		this.targetDir = targetDir;
		this.resource = resource;
		this.downloadedFile = downloadedFile;
		this.zipFile = zipFile;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int percent) {
	}

	@Override
	public void onComplete(int total, int success) {
		// The old flag path is removed first so the rename can take its name; the rename is tried
		// only if that worked and the target is an existing directory.
		boolean result = owner.deleteFile(flagFile);
		result = result && this.targetDir != null && this.targetDir.exists()
				&& this.targetDir.isDirectory();

		if (result) {
			// If the rename fails, no state is saved and LocalResources keeps its previous path,
			// yet the monitor is still told the update ended.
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
		// The zip copy is always removed; the original download only in test mode.
		owner.deleteFile(this.zipFile);
	}

	@Override
	public void onError() {
		ResourceLoadMonitor.getInstance().onUpdateFinished();
	}
}
