/*
 * Builds the wall's server addresses by adding a fixed path to the one shared host constant.
 */
package net.evlara.android.os.config;

/**
 * offerWall服务器地址
 */
public class ServerUrls {
	private static final String HOST = "http://ow.offerwall.example";

	public static String getOfferListUrl() {
		return HOST + "/list";
	}

	public static String getWebPageUrl() {
		return HOST + "/page";
	}
}
