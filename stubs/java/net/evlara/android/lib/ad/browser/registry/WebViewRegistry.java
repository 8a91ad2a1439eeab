// Stand-in for the offer-wall library's web view registry: remembers the most recently registered web view.
package net.evlara.android.lib.ad.browser.registry;

import net.evlara.android.lib.ad.view.web.AdWebView;

public class WebViewRegistry {
	private static WebViewRegistry instance;
	private AdWebView lastWebView;

	public static synchronized WebViewRegistry getInstance() {
		if (instance == null) {
			instance = new WebViewRegistry();
		}
		return instance;
	}

	public synchronized void register(AdWebView webView) {
		this.lastWebView = webView;
	}

	public synchronized AdWebView getLastWebView() {
		return this.lastWebView;
	}
}
