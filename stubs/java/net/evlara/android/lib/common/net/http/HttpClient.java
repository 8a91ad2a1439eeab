// Stand-in for the offer-wall library's HTTP client: a plain GET over HttpURLConnection.
package net.evlara.android.lib.common.net.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.evlara.android.lib.util.http.request.option.RequestOptions;

public class HttpClient {

	/** Returns the body of a GET on url when the reply is HTTP 200, else null. */
	public static String get(Context context, String url, RequestOptions options) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				return new String(out.toByteArray(), "UTF-8");
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
