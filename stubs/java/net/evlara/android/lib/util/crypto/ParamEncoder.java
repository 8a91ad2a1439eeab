// Stand-in for the offer-wall library's parameter encoder: URL-safe Base64 without padding.
package net.evlara.android.lib.util.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class ParamEncoder {

	public static String encode(String s) {
		return Base64.getUrlEncoder().withoutPadding()
				.encodeToString(s.getBytes(StandardCharsets.UTF_8));
	}
}
