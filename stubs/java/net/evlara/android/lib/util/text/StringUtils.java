// Stand-in for the offer-wall library's string helpers.
package net.evlara.android.lib.util.text;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
