/*
 * Downloads an offer-wall resource archive through the Downloader base class and installs it. A
 * finished or already-present download goes to installPackage, which copies it to a .zip beside
 * the unzip directory and hands that to ZipUtils.unzip with an UnzipCallback that completes the
 * install. verifyFile checks the file against the MD5 given to setMd5, and saveState persists that
 * MD5, the version from setVersion and the source URL. Download, copy and unzip failures each end
 * with ResourceLoadMonitor.onUpdateFinished.
 */
package net.evlara.android.os.resource;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import net.evlara.android.lib.ad.download.config.DownloadConfigs;
import net.evlara.android.lib.ad.view.web.callback.ResourceLoadMonitor;
import net.evlara.android.lib.common.log.Logger;
import net.evlara.android.lib.util.crypto.Md5Utils;
import net.evlara.android.lib.util.download.Downloader;
import net.evlara.android.lib.util.download.config.DownloaderConfig;
import net.evlara.android.lib.util.download.task.DownloadTask;
import net.evlara.android.lib.util.io.FileUtils;
import net.evlara.android.lib.util.io.ZipUtils;
import net.evlara.android.lib.util.text.StringUtils;
import net.evlara.android.os.resource.storage.ResourcePrefs;

/**
 * offerWall资源更新器
 */
public class OwResourceUpdater extends Downloader {
	/**
	 * Static and overwritten by every constructor call; deleteResources, saveState and
	 * installPackage all read it.
	 */
	private static Context appContext;
	private static OwResourceUpdater instance;
	/**
	 * 0 means no version was set, and saveState then skips saving it.
	 */
	private int version;
	private String md5;

	/**
	 * 构造器
	 * @param context
	 *            Context
	 * @param config
	 *            配置
	 * @throws IOException
	 *             文件IO异常
	 */
	public OwResourceUpdater(Context context, DownloaderConfig config) throws IOException {
		super(context, config);
		this.version = 0;
		appContext = context.getApplicationContext();
	}

	/**
	 * 获取单例对象
	 * @param context
	 *            Context
	 * @return 对象
	 * @throws IOException
	 *             文件IO异常
	 */
	public synchronized static OwResourceUpdater getInstance(Context context)
			throws IOException {
		// Only the first call builds the instance, with DownloadConfigs.create(context, 1); the
		// contexts of later calls are ignored.
		if (instance == null) {
			context = context.getApplicationContext();
			instance = new OwResourceUpdater(context,
					DownloadConfigs.create(context, 1));
		}

		return instance;
	}

	@Override
	protected void onDownloadStart(DownloadTask task) {
	}

	@Override
	public boolean interceptDownload(DownloadTask task) {
		return false;
	}

	@Override
	protected void onDownloadProgress(DownloadTask task, long completeSize,
			long totalSize, int percent, long speed) {
	}

	@Override
	protected void onDownloadStop(DownloadTask task) {
	}

	@Override
	protected void onDownloadSuccess(DownloadTask task) {
		installPackage(task);
	}

	@Override
	protected void onDownloadFailed(DownloadTask task) {
		ResourceLoadMonitor.getInstance().onUpdateFinished();
	}

	@Override
	protected void onAlreadyDownloaded(DownloadTask task) {
		installPackage(task);
	}

	@Override
	protected void onDownloadCancelled(DownloadTask task) {
	}

	/**
	 * A null or missing file counts as deleted and returns true.
	 */
	boolean deleteFile(File file) {
		boolean result = true;
		if (file != null && file.exists()) {
			result = FileUtils.delete(file);
		}
		return result;
	}

	private boolean deleteResources(DownloadTask task,
			boolean delDownloadFile, boolean delDataFile) {
		File file = new File(ResourcePaths.getUnzipDir(appContext));
		boolean result = deleteFile(file);
		// 删除zip
		file = new File(ResourcePaths.getUnzipDir(appContext) + ".zip");
		// deleteFile is called before "&& result", so each path is still deleted after an earlier
		// failure; result stays true only if all succeed.
		result = deleteFile(file) && result;

		// 删除状态标记文件(m文件)
		file = new File(ResourcePaths.getFlagFilePath(appContext));
		result = deleteFile(file) && result;
		if (!delDownloadFile) {
			return result;
		}

		// 删除下载的资源文件
		file = task.getFile();
		result = deleteFile(file) && result;
		return result;
	}

	/**
	 * The parameter is stored under the source key; UnzipCallback passes the task's URL here.
	 * Version and MD5 are stored only when they were set.
	 */
	void saveState(String md5) {
		if (this.version != 0) {
			ResourcePrefs.save(appContext, ResourcePaths.getVersionKey(appContext),
					Integer.toString(this.version), -1L);
		}

		if (!StringUtils.isEmpty(this.md5)) {
			ResourcePrefs.save(appContext, ResourcePaths.getMd5Key(appContext), this.md5, -1L);
		}

		if (!StringUtils.isEmpty(md5)) {
			ResourcePrefs.save(appContext, ResourcePaths.getSourceKey(appContext), md5, -1L);
		}
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	@Override
	public boolean verifyFile(DownloadTask task) {
		// in test mode the md5 check is skipped
		if (ResourcePaths.testMode) {
			return true;
		} else {
			String localMd5 = null;
			// Without an expected MD5 the file is not hashed, localMd5 stays null and the file is
			// treated as bad.
			if (!StringUtils.isEmpty(this.md5)) {
				localMd5 = Md5Utils.fileMd5(task.getFile());
				if (this.md5.equals(localMd5)) {
					return true;
				}
			}

			// delDownloadFile is true, so the downloaded file is removed too and the next attempt
			// must download again.
			this.deleteResources(task, true, true);
			Logger.error(
					"ow md5 error!\nonline md5: %s\nlocal md5 : %s\nplease try to re-download.",
					this.md5, localMd5);

			return false;
		}
	}

	/**
	 * Synchronized on the instance so two installs don't interleave deleting and copying.
	 */
	private synchronized void installPackage(DownloadTask task) {
		// 下载的资源文件
		File downloadFile = task.getFile();
		// unzip放置的目录
		File unzipDir = new File(ResourcePaths.getUnzipDir(appContext));
		// unzip的zip文件
		File zipFile = new File(unzipDir.getAbsolutePath() + ".zip");
		// m文件
		File flagFile = new File(ResourcePaths.getFlagFilePath(appContext));

		boolean result = this.deleteFile(zipFile);
		result = this.deleteFile(unzipDir) && result;
		// Short-circuit: if clearing the old files failed, the output stream is never opened and
		// nothing is copied.
		result = result
				&& FileUtils.copy(downloadFile,
						FileUtils.openOutputStream(zipFile));
		if (result) {
			ZipUtils.unzip(zipFile, 
					unzipDir.getAbsolutePath(),
					new UnzipCallback(this, System.currentTimeMillis(), flagFile, unzipDir, task,
							downloadFile, zipFile), false);
		} else {
			// Ends the update without unzipping when clearing or copying failed.
			ResourceLoadMonitor.getInstance().onUpdateFinished();
		}
	}
}
