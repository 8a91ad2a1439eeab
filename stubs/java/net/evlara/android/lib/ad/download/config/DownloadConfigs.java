// Stand-in for the offer-wall library's downloader config factory.
package net.evlara.android.lib.ad.download.config;

import android.content.Context;

import net.evlara.android.lib.util.download.config.DownloaderConfig;

public class DownloadConfigs {

	public static DownloaderConfig create(Context context, int type) {
		return new DownloaderConfig();
	}
}
