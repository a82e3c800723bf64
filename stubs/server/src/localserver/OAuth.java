package localserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Checks OAuth 1.0a HMAC-SHA1 request signatures as the app makes them (google-oauth-client's
 * OAuthParameters: method and URL with its query are signed, the body is not). The signing key
 * is the consumer secret and the login's token secret.
 */
final class OAuth {

    private final String consumerKey;
    private final String consumerSecret;
    private final Map<String, Long> nonces = new LinkedHashMap<>();

    OAuth(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }

    /** The login the request is signed for; RpcError with the app's auth codes otherwise. */
    Obj verify(String method, String url, String header, Store store) {
        if (header == null || !header.startsWith("OAuth ")) {
            throw new RpcError(-32403, "Request not signed");
        }
        Map<String, String> oauth = new LinkedHashMap<>();
        for (String part : header.substring(6).split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                String value = part.substring(eq + 1).trim();
                if (value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                oauth.put(part.substring(0, eq).trim(), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        if (!consumerKey.equals(oauth.get("oauth_consumer_key"))) {
            throw new RpcError(-32127, "Unknown consumer key");
        }
        Obj login = oauth.get("oauth_token") == null ? null : store.logins().objOrNull(oauth.get("oauth_token"));
        if (login == null) {
            throw new RpcError(-32498, "Session expired");
        }
        Obj user = store.user(login.str("jid"));
        if (user == null || !user.bool("active")) {
            throw new RpcError(-32160, "Account deactivated");
        }
        Obj company = store.company(user.str("companyId"));
        if (company != null && !company.bool("active")) {
            throw new RpcError(-32151, "Company deactivated");
        }
        long timestamp;
        try {
            timestamp = Long.parseLong(oauth.getOrDefault("oauth_timestamp", ""));
        } catch (NumberFormatException e) {
            throw new RpcError(-32403, "Bad timestamp");
        }
        long now = System.currentTimeMillis() / 1000;
        if (Math.abs(now - timestamp) > 600) {
            throw new RpcError(-32403, "Timestamp out of range");
        }
        String expected = sign(method, url, oauth, login.str("secret"));
        if (!"HMAC-SHA1".equals(oauth.get("oauth_signature_method")) || !expected.equals(oauth.get("oauth_signature"))) {
            throw new RpcError(-32403, "Bad signature");
        }
        String nonce = oauth.get("oauth_token") + ":" + oauth.get("oauth_nonce");
        nonces.values().removeIf(t -> t < now - 700);
        if (nonces.putIfAbsent(nonce, now) != null) {
            throw new RpcError(-32403, "Nonce used before");
        }
        return login;
    }

    private String sign(String method, String url, Map<String, String> oauth, String tokenSecret) {
        List<String> params = new ArrayList<>();
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            if (e.getKey().startsWith("oauth_") && !e.getKey().equals("oauth_signature")) {
                params.add(enc(e.getKey()) + "=" + enc(e.getValue()));
            }
        }
        String base = url;
        int q = url.indexOf('?');
        if (q >= 0) {
            base = url.substring(0, q);
            for (String pair : url.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                params.add(enc(key) + "=" + enc(value));
            }
        }
        params.sort(null);
        String text = method + "&" + enc(base) + "&" + enc(String.join("&", params));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((enc(consumerSecret) + "&" + enc(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 3986 percent-encoding: everything but letters, digits and -._~ */
    static String enc(String s) {
        StringBuilder sb = new StringBuilder();
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            char c = (char) (b & 0xff);
            if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || "-._~".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("%%%02X", b & 0xff));
            }
        }
        return sb.toString();
    }
}
