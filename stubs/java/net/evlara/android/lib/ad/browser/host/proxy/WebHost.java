// Stand-in for the offer-wall library's web host: the page-level actions a browser host offers.
package net.evlara.android.lib.ad.browser.host.proxy;

import net.evlara.android.lib.ad.browser.WebPageInfo;

public interface WebHost {
	boolean loadPage(String url);

	boolean postPage(String url, byte[] postData);

	boolean clearPageHistory();

	boolean closeWall();

	WebPageInfo getPageInfo();
}
