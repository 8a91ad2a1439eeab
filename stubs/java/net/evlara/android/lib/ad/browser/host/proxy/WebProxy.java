// Stand-in for the offer-wall library's web proxy: a WebViewClient that sends the page's link clicks to its host.
package net.evlara.android.lib.ad.browser.host.proxy;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.evlara.android.lib.ad.browser.config.BrowserConfig;

public class WebProxy extends WebViewClient {
	private WebHost host;

	public WebProxy(Context context, WebHost host, BrowserConfig config) {
		this.host = host;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return this.host.loadPage(url);
	}
}
