// Stand-in for the offer-wall library's web view config.
package net.evlara.android.lib.ad.view.web.config;

import net.evlara.android.lib.ad.browser.host.proxy.WebProxy;
import net.evlara.android.lib.ad.view.web.callback.WebViewHost;

public class WebViewConfig {
	private int mode;
	private WebProxy proxy;
	private WebViewHost callback;

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setProxy(WebProxy proxy) {
		this.proxy = proxy;
	}

	public WebProxy getProxy() {
		return this.proxy;
	}

	public void setCallback(WebViewHost callback) {
		this.callback = callback;
	}
}
