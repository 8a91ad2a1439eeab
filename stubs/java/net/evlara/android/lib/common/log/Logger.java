// Stand-in for the offer-wall library's logger: writes to android.util.Log.
package net.evlara.android.lib.common.log;

import android.util.Log;

public class Logger {
	private static final String TAG = "OfferWall";

	public static void error(String fmt, Object... args) {
		Log.e(TAG, format(fmt, args));
	}

	public static void info(String fmt, Object... args) {
		Log.i(TAG, format(fmt, args));
	}

	private static String format(String fmt, Object... args) {
		if (args == null || args.length == 0) {
			return fmt;
		}
		return String.format(fmt, args);
	}
}
