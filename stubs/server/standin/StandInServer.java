/*
 * Serves plain-HTTP requests from this JVM, once `start` has bound NanoHTTPD to a free loopback
 * port and `useAsProxy` has pointed the JVM's HTTP proxy properties at that port. Requests sent
 * through a proxy carry the full URL, so `handle` reads the host and path from the URI and routes
 * on both. `handle` is synchronized, so requests run one at a time against the single JSON state
 * loaded from the seed file. Calls such as `/add_ip`, the update-point paths and
 * `/updateinvitecode_home` change that state, and later replies show the changes. A REST call
 * passes only when its OAuth header names the configured consumer key and carries a matching
 * HMAC-SHA1 signature; its JSON input is the `data` parameter, and each reply holds `status`,
 * `message` and an optional `record`.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import net.lormedor.magiccash.configuration.Settings;

/**
 * Stand-in for the remote hosts the app talks to: its REST API (api.rewards.example), the checkip
 * page (www.checkip.org) and the offer-wall list server (ow.offerwall.example). The JVM under test
 * uses it as its HTTP proxy; state is seeded from stubs/server/seed.json and kept in memory.
 */
public class StandInServer {
    private static final String JSON = "application/json";
    private static final Set<String> REST_PATHS = new HashSet<>(Arrays.asList(
            "/getconfig_home", "/login_home", "/getpoints_home", "/updatepoint_home", "/updatepoint",
            "/getlist_offers_home", "/check_ip", "/add_ip", "/gethistory_home", "/getconversation_home",
            "/checkinvitecode_home", "/updateinvitecode_home"));

    private final JsonObject state;
    private final NanoHTTPD http;

    private StandInServer(JsonObject state) {
        this.state = state;
        this.http = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                return handle(session);
            }
        };
    }

    public static StandInServer start() throws IOException {
        JsonObject seed;
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        StandInServer server = new StandInServer(seed);
        server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    public int getPort() {
        return http.getListeningPort();
    }

    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(getPort()));
    }

    public void stop() {
        http.stop();
    }

    private synchronized Response handle(IHTTPSession session) {
        try {
            URI uri = new URI(session.getUri());
            String host = uri.getHost() == null ? "" : uri.getHost();
            String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
            if (session.getMethod() == NanoHTTPD.Method.POST) {
                session.parseBody(new HashMap<String, String>());
            }
            Map<String, String> params = session.getParms();

            if (host.equals("www.checkip.org") && path.equals("/")) {
                return html("<html><body><div id=\"yourip\"><h1>Your IP Address: <span>"
                        + session.getRemoteIpAddress() + "</span></h1></div></body></html>");
            }
            if (host.equals("ow.offerwall.example") && path.equals("/list")) {
                return offerWallList(params.get("d"));
            }
            if (host.equals("ow.offerwall.example") && path.equals("/page")) {
                return offerWallPage(params);
            }
            if (host.equals("api.rewards.example") && REST_PATHS.contains(path)) {
                String auth = session.getHeaders().get("authorization");
                if (auth == null || !auth.contains("oauth_consumer_key=\"" + Settings.CONSUMER_KEY + "\"")
                        || !signed(session.getMethod().name(), path, auth)) {
                    return text(Response.Status.UNAUTHORIZED, "Unauthorized");
                }
                String data = params.get("data");
                JsonObject in = data == null ? new JsonObject() : JsonParser.parseString(data).getAsJsonObject();
                return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, JSON, rest(path, in).toString());
            }
            return text(Response.Status.NOT_FOUND, "Not found");
        } catch (Exception e) {
            return text(Response.Status.INTERNAL_ERROR, String.valueOf(e));
        }
    }

    private JsonObject rest(String path, JsonObject in) {
        if (path.equals("/getconfig_home")) {
            return reply("1", "OK", state.get("config").deepCopy());
        }
        if (path.equals("/getlist_offers_home")) {
            return reply("1", "OK", state.getAsJsonArray("offers").deepCopy());
        }
        if (path.equals("/login_home")) {
            for (JsonElement e : state.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (str(u, "email").equals(str(in, "email")) && str(u, "password").equals(str(in, "password"))) {
                    JsonObject record = new JsonObject();
                    for (String key : new String[]{"user_id", "email", "coins", "status", "unique_code", "adid"}) {
                        record.addProperty(key, str(u, key));
                    }
                    return reply("1", "Login successful", record);
                }
            }
            return reply("0", "Wrong email or password", null);
        }
        if (path.equals("/check_ip")) {
            for (JsonElement e : state.getAsJsonArray("ips")) {
                JsonObject ip = e.getAsJsonObject();
                if (str(ip, "ip_address").equals(str(in, "ip_address")) && str(ip, "offer_id").equals(str(in, "offer_id"))) {
                    return reply("0", "This IP address has already done this offer", null);
                }
            }
            return reply("1", "IP address not used for this offer", null);
        }
        if (path.equals("/add_ip")) {
            JsonObject ip = new JsonObject();
            for (String key : new String[]{"ip_address", "offer_id", "userid", "user_name", "offer_name"}) {
                ip.addProperty(key, str(in, key));
            }
            state.getAsJsonArray("ips").add(ip);
            return reply("1", "IP address recorded", null);
        }

        JsonObject user = findUser("user_id", str(in, "user_id"));
        if (user == null) {
            return reply("0", "Unknown user", null);
        }
        if (path.equals("/getpoints_home")) {
            JsonObject record = new JsonObject();
            record.addProperty("points", str(user, "coins"));
            return reply("1", "OK", record);
        }
        if (path.equals("/updatepoint_home") || path.equals("/updatepoint")) {
            user.addProperty("coins", str(in, "coins"));
            JsonObject gift = new JsonObject();
            gift.addProperty("gift", str(in, "gift"));
            gift.addProperty("time", str(in, "date_request"));
            gift.addProperty("coins", str(in, "coins_request"));
            gift.addProperty("status", "Pending");
            JsonArray gifts = new JsonArray();
            gifts.add(gift);
            gifts.addAll(user.getAsJsonArray("gifts"));
            user.add("gifts", gifts);
            return reply("1", "Gift request sent", null);
        }
        // a user with no history gets a reply without the record key
        if (path.equals("/gethistory_home")) {
            JsonArray gifts = user.getAsJsonArray("gifts");
            return reply("1", "OK", gifts.size() == 0 ? null : gifts.deepCopy());
        }
        if (path.equals("/getconversation_home")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : user.getAsJsonArray("receipts")) {
                JsonObject receipt = e.getAsJsonObject().deepCopy();
                receipt.addProperty("user_id", str(user, "user_id"));
                list.add(receipt);
            }
            return reply("1", "OK", list.size() == 0 ? null : list);
        }
        if (path.equals("/checkinvitecode_home")) {
            JsonObject record = new JsonObject();
            record.addProperty("invite_code", str(user, "invite_code"));
            return reply("1", "OK", record);
        }
        // "/updateinvitecode_home"
        String code = str(in, "invite_code");
        JsonObject owner = findUser("unique_code", code);
        if (!str(user, "invite_code").equals("0")) {
            return reply("0", "You have already entered an invite code", null);
        }
        if (owner == user) {
            return reply("0", "You cannot enter your own invite code", null);
        }
        if (owner == null) {
            return reply("0", "Unknown invite code", null);
        }
        user.addProperty("invite_code", code);
        user.addProperty("coins", String.valueOf(Integer.parseInt(str(user, "coins")) + Integer.parseInt(str(in, "coins"))));
        return reply("1", "Invite code accepted, +" + str(in, "coins") + " coins", null);
    }

    private Response offerWallList(String d) {
        Map<String, String> query = new HashMap<>();
        int page;
        int count;
        try {
            String decoded = new String(Base64.getUrlDecoder().decode(d), StandardCharsets.UTF_8);
            for (String pair : decoded.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
            page = Integer.parseInt(query.get("p"));
            count = Integer.parseInt(query.get("n"));
        } catch (RuntimeException e) {
            return text(Response.Status.BAD_REQUEST, "Bad d parameter");
        }
        if (page < 1 || count < 1) {
            return text(Response.Status.BAD_REQUEST, "Bad p or n");
        }
        JsonArray offers = state.getAsJsonArray("offers");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * count; i < offers.size() && i < page * count; i++) {
            list.add(offers.get(i).deepCopy());
        }
        String message = "Page " + page + ", " + list.size() + " of " + offers.size() + " offers";
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, JSON, reply("1", message, list).toString());
    }

    private Response offerWallPage(Map<String, String> params) {
        StringBuilder html = new StringBuilder("<html><head><title>Offer wall</title></head><body data-type=\"")
                .append(params.get("type")).append("\" data-model=\"").append(params.get("model"))
                .append("\" lang=\"").append(params.get("lang")).append("\"><h1>Offers</h1><ul>");
        for (JsonElement e : state.getAsJsonArray("offers")) {
            JsonObject offer = e.getAsJsonObject();
            html.append("<li><a href=\"").append(str(offer, "offer_link")).append("\">")
                    .append(str(offer, "offer_name")).append("</a> ").append(str(offer, "payout")).append(" coins</li>");
        }
        return html(html.append("</ul></body></html>").toString());
    }

    /** Checks the header's oauth_signature against the base string OauthUtils signs: method, path, oauth_ parameters. */
    private static boolean signed(String method, String path, String auth) throws Exception {
        StringBuilder params = new StringBuilder();
        String signature = null;
        Matcher m = Pattern.compile("(oauth_\\w+)=\"([^\"]*)\"").matcher(auth);
        while (m.find()) {
            if (m.group(1).equals("oauth_signature")) {
                signature = m.group(2);
            } else {
                params.append(params.length() == 0 ? "" : "&").append(m.group(1)).append('=').append(m.group(2));
            }
        }
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((encode(Settings.CONSUMER_SECRET) + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] expected = mac.doFinal((method + "&" + encode(path) + "&" + encode(params.toString())).getBytes(StandardCharsets.UTF_8));
        return encode(Base64.getEncoder().encodeToString(expected)).equals(signature);
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private JsonObject findUser(String key, String value) {
        for (JsonElement e : state.getAsJsonArray("users")) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject reply(String status, String message, JsonElement record) {
        JsonObject out = new JsonObject();
        out.addProperty("status", status);
        out.addProperty("message", message);
        if (record != null) {
            out.add("record", record);
        }
        return out;
    }

    private static Response html(String body) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, NanoHTTPD.MIME_HTML, body);
    }

    private static Response text(Response.Status status, String body) {
        return NanoHTTPD.newFixedLengthResponse(status, NanoHTTPD.MIME_PLAINTEXT, body);
    }
}
