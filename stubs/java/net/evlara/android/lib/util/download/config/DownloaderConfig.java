// Stand-in for the offer-wall library's downloader config.
package net.evlara.android.lib.util.download.config;

public class DownloaderConfig {
}
