/*
 * Builds an OAuth 1.0 HMAC-SHA1 Authorization header. The base string joins the method, the
 * encoded URL and the encoded, alphabetically ordered oauth parameters with "&". That string is
 * signed with the encoded consumer secret followed by "&", and the header repeats the same nonce
 * and timestamp so the server can rebuild the signature.
 */
package net.lormedor.magiccash.utils;

import android.util.Base64;

import java.net.URLEncoder;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import net.lormedor.magiccash.configuration.Settings;

/**
 * Builds the OAuth 1.0 (HMAC-SHA1) Authorization header that every REST call carries.
 */
public class OauthUtils {
    public enum METHOD {
        GET, POST
    }

    /**
     * The one-argument form signs the request as a GET.
     */
    public static String getAuthorizationHeader(String url) {
        return getAuthorizationHeader(METHOD.GET, url);
    }

    public static String getAuthorizationHeader(METHOD method, String url) {
        // A random UUID with its dashes removed gives a 32-character hex nonce, new for every
        // header.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // The timestamp is in whole seconds since the epoch.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The parameters must stay in this alphabetical order, or the signature will not match the
        // one the server computes. Only the oauth parameters are signed, not the request's own
        // fields.
        String params = "oauth_consumer_key=" + encode(Settings.CONSUMER_KEY)
                + "&oauth_nonce=" + nonce
                + "&oauth_signature_method=HMAC-SHA1"
                + "&oauth_timestamp=" + timestamp
                + "&oauth_version=" + Settings.OAUTH_VERSION;
        String baseString = method.name() + "&" + encode(url) + "&" + encode(params);

        return "OAuth oauth_consumer_key=\"" + encode(Settings.CONSUMER_KEY)
                + "\", oauth_nonce=\"" + nonce
                + "\", oauth_signature=\"" + encode(sign(baseString))
                + "\", oauth_signature_method=\"HMAC-SHA1\", oauth_timestamp=\"" + timestamp
                + "\", oauth_version=\"" + Settings.OAUTH_VERSION + "\"";
    }

    private static String sign(String baseString) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            // The key is the encoded secret, "&", and an empty token secret.
            String key = encode(Settings.CONSUMER_SECRET) + "&";
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(baseString.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Failures are rethrown unchecked, so callers need not declare anything.
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            // URLEncoder does form encoding; the replaces turn it into RFC 3986 percent-encoding.
            // For example, "a b*~" becomes "a+b*%7E" and then "a%20b%2A~".
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
