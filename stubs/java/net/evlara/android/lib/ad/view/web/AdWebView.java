// Stand-in for the offer-wall library's web view: a WebView whose page navigation goes through the configured proxy.
package net.evlara.android.lib.ad.view.web;

import android.content.Context;
import android.webkit.WebView;

import net.evlara.android.lib.ad.view.web.config.WebViewConfig;

public class AdWebView extends WebView {

	public AdWebView(Context context, WebViewConfig config) {
		super(context);
		setWebViewClient(config.getProxy());
	}
}
