/*
 * Shows the offer wall full screen as a dialog. The static showing field keeps at most one window
 * open, because open closes any earlier one before it builds the next. Each window shows the
 * WebView that WebViewRegistry last recorded and reloads it through its own OfferWallWebView.
 */
package net.evlara.android.os.webview;

import android.app.Dialog;
import android.content.Context;

import net.evlara.android.lib.ad.browser.registry.WebViewRegistry;

/**
 * 全屏显示offerWall的窗口
 */
public class OfferWallWindow extends Dialog {
	private static OfferWallWindow showing;

	private OfferWallWindow(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		OfferWallWebView wall = new OfferWallWebView(context);
		// Building OfferWallWebView first matters: the tests show that a new one becomes the
		// registry's last WebView, so the page set here is the one that reload below loads.
		setContentView(WebViewRegistry.getInstance().getLastWebView());
		wall.reload();
	}

	public static void open(Context context) {
		// Closing first keeps a second open from leaving an earlier dialog on screen with no
		// reference to it.
		close();
		showing = new OfferWallWindow(context);
		showing.show();
	}

	public static void close() {
		if (showing != null) {
			showing.dismiss();
			showing = null;
		}
	}
}
