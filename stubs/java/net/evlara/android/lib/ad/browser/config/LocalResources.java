// Stand-in for the offer-wall library's local resources config: the folder of the installed wall resources.
package net.evlara.android.lib.ad.browser.config;

public class LocalResources {
	private static String path;

	public static void setPath(String path) {
		LocalResources.path = path;
	}

	public static String getPath() {
		return path;
	}
}
