/*
 * Keeps resource state in the private ow_res_prefs preferences file, one value per key.
 */
package net.evlara.android.os.resource.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * offerWall资源状态的存储
 */
public class ResourcePrefs {
	private static final String PREFS_NAME = "ow_res_prefs";

	/**
	 * 保存一个值及其过期时间(-1表示不过期)
	 */
	public static void save(Context context, String key, String value, long expiry) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Both entries go into one edit, so the value and its expiry, stored under the key plus
		// "_expiry", are applied together.
		prefs.edit()
				.putString(key, value)
				.putLong(key + "_expiry", expiry)
				.apply();
	}
}
