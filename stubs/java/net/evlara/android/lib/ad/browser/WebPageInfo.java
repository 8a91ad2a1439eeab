// Stand-in for the offer-wall library's web page info.
package net.evlara.android.lib.ad.browser;

public class WebPageInfo {
}
