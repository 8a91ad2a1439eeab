/*
 * Checks the OAuth header by rebuilding its signature independently. The header's key="value"
 * pairs are parsed and URL-decoded, the signature is taken out, and the rest are joined in key
 * order into the normalized parameter string. That string, with the method and encoded path, forms
 * the base string, which is signed with HMAC-SHA1 under the consumer secret and an empty token
 * secret. The result must equal the header's own signature.
 */
package net.lormedor.magiccash.utils;

import static org.junit.Assert.assertEquals;

import java.net.URLDecoder;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import net.lormedor.magiccash.configuration.Settings;

@RunWith(RobolectricTestRunner.class)
public class OauthUtilsTest {

    private static Map<String, String> params(String header) throws Exception {
        // A TreeMap keeps the parameters sorted by key, the order the signature base string needs.
        Map<String, String> params = new TreeMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(header);
        while (m.find()) {
            params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
        }
        return params;
    }

    /** The header verifies as OAuth 1.0 HMAC-SHA1 over the method, the path and its parameters. */
    @Test
    public void theSignatureVerifiesWithTheConsumerSecret() throws Exception {
        String header = OauthUtils.getAuthorizationHeader(OauthUtils.METHOD.POST, "/login_home");
        Map<String, String> params = params(header);
        assertEquals(Settings.CONSUMER_KEY, params.get("oauth_consumer_key"));
        assertEquals(Settings.OAUTH_VERSION, params.get("oauth_version"));
        // The signature is removed because it is not part of the string it signs.
        String signature = params.remove("oauth_signature");

        StringBuilder normalized = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            normalized.append(normalized.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        // Method, encoded path and encoded parameter string are joined with "&"; "/login_home"
        // encodes as "%2Flogin_home".
        String base = "POST&%2Flogin_home&" + java.net.URLEncoder.encode(normalized.toString(), "UTF-8");
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key is the consumer secret followed by "&" and an empty token secret.
        mac.init(new SecretKeySpec((Settings.CONSUMER_SECRET + "&").getBytes("UTF-8"), "HmacSHA1"));
        assertEquals(Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes("UTF-8"))), signature);
    }
}
