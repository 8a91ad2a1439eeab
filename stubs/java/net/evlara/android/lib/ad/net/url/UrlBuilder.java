// Stand-in for the offer-wall library's URL builder: appends the encoded parameters as "d".
package net.evlara.android.lib.ad.net.url;

import android.content.Context;

public class UrlBuilder {

	public static String build(Context context, String baseUrl, String encodedParams, int expire) {
		return baseUrl + "?d=" + encodedParams;
	}
}
