// Stand-in for the offer-wall library's web view host callback.
package net.evlara.android.lib.ad.view.web.callback;

public interface WebViewHost {
	boolean handleScroll(int x, int y, float offsetY);

	boolean postTask(Runnable run);
}
