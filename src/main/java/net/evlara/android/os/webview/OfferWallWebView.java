/*
 * Builds the offer-wall page URL, wraps an AdWebView configured with a WebProxy and this object as
 * callback, and registers the view with WebViewRegistry. The host operations (load, post, clear
 * history, post task) return false instead of throwing when the view or URL is missing or the call
 * fails. closeWall delegates to OfferWallWindow.close, and reload returns to the starting URL kept
 * in the config.
 */
package net.evlara.android.os.webview;

import android.content.Context;

import java.util.Locale;

import net.evlara.android.lib.ad.browser.WebPageInfo;
import net.evlara.android.lib.ad.browser.config.BrowserConfig;
import net.evlara.android.lib.ad.browser.host.proxy.WebHost;
import net.evlara.android.lib.ad.browser.host.proxy.WebProxy;
import net.evlara.android.lib.ad.browser.registry.WebViewRegistry;
import net.evlara.android.lib.ad.view.web.AdWebView;
import net.evlara.android.lib.ad.view.web.callback.WebViewHost;
import net.evlara.android.lib.ad.view.web.config.WebViewConfig;
import net.evlara.android.lib.util.io.TaskHandler;
import net.evlara.android.os.config.ServerUrls;

/** 
 * offerWall的webView
 */
public class OfferWallWebView implements WebHost, WebViewHost {
	private AdWebView webView;// web中心应用
	private BrowserConfig config;

	/**
	 * 获取请求类型
	 * @return 请求类型
	 */
	private static int getType() {
		// Sent as the type query parameter of the wall's page URL.
		return 33;
	}

	public OfferWallWebView(Context context) {
		BrowserConfig config = new BrowserConfig(3, 600);
		config.setBackMode(1);// 跳到返回链接
		// Example: with a default locale of en_US the URL ends in "?type=33&model=0&lang=us".
		String url = ServerUrls.getWebPageUrl() + "?type=" + OfferWallWebView.getType() 
			+ "&model=0";
		if (Locale.getDefault().getCountry() != null) {
			url += "&lang=" + Locale.getDefault().getCountry().toLowerCase();
		}
		config.setUrl(url);

		// Kept so reload can go back to this starting URL.
		this.config = config;
		// 代理
		WebProxy proxy = new WebProxy(context, this, config);

		WebViewConfig webViewConfig = new WebViewConfig();
		webViewConfig.setMode(1);
		webViewConfig.setProxy(proxy);
		webViewConfig.setCallback(this);

		this.webView = new AdWebView(context, webViewConfig);
		WebViewRegistry.getInstance().register(this.webView);
	}

	// WebView接口实现方法
	@Override
	public boolean loadPage(String url) {
		try {
			// Returns false instead of throwing when the view or URL is null or loading fails;
			// postPage follows the same pattern.
			if (this.webView != null && url != null) {
				this.webView.loadUrl(url);
				return true;
			}
		} catch (Throwable e) {
		}

		return false;
	}

	@Override
	public boolean closeWall() {
		OfferWallWindow.close();
		return true;
	}

	@Override
	public boolean clearPageHistory() {
		try {
			if (this.webView != null) {
				this.webView.clearHistory();
				return true;
			}
		} catch (Throwable e) {
		}

		return false;
	}

	@Override
	public boolean handleScroll(int x, int y, float offsetY) {
		return false;
	}

	@Override
	public boolean postTask(Runnable run) {
		boolean flag = false;
		try {
			// Reports TaskHandler's own result; a throw counts as not posted.
			flag = TaskHandler.getInstance().post(run);
		} catch (Throwable e) {
		}
		return flag;
	}

	@Override
	public WebPageInfo getPageInfo() {
		return null;
	}

	@Override
	public boolean postPage(String url, byte[] postData) {
		try {
			if (this.webView != null && url != null) {
				this.webView.postUrl(url, postData);
				return true;
			}
		} catch (Throwable e) {
		}

		return false;
	}

	public void reload() {
		try {
			String url = this.config.getUrl();
			// Any exception from loading is dropped.
			this.webView.loadUrl(url);
		} catch (Throwable e) {
		}
	}
}
