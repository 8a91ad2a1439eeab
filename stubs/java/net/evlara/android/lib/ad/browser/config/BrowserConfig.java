// Stand-in for the offer-wall library's browser config: holds the page URL and back mode.
package net.evlara.android.lib.ad.browser.config;

public class BrowserConfig {
	private int type;
	private int expire;
	private int backMode;
	private String url;

	public BrowserConfig(int type, int expire) {
		this.type = type;
		this.expire = expire;
	}

	public void setBackMode(int backMode) {
		this.backMode = backMode;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return this.url;
	}
}
