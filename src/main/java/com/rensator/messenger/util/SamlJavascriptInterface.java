package com.rensator.messenger.util;

import android.webkit.JavascriptInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Bridge added to the login WebView as SAML_JAVASCRIPT. The page calls process() with the markup
 * of the form that posts to samlPostResponse, and interceptUsername() with the ADFS user name
 * field. Both are called on the WebView's JavaBridge thread.
 */
public class SamlJavascriptInterface {

    /**
     * The value of the SAMLResponse input, whichever order its name and value attributes have.
     */
    public static final Pattern RESPONSE_PATTERN = Pattern.compile(
            "<input[^>]*name=[\"']SAMLResponse[\"'][^>]*value=[\"']([^\"']*)[\"']"
            + "|<input[^>]*value=[\"']([^\"']*)[\"'][^>]*name=[\"']SAMLResponse[\"']",
            Pattern.CASE_INSENSITIVE);

    public final SamlCallback callback;

    public SamlJavascriptInterface(SamlCallback callback) {
        this.callback = callback;
    }

    /**
     * A page without a SAMLResponse input is ignored.
     */
    @JavascriptInterface
    public void process(String html) {
        if (html == null) return;
        Matcher matcher = RESPONSE_PATTERN.matcher(html);
        if (!matcher.find()) return;
        String response = matcher.group(1) != null ? matcher.group(1) : matcher.group(2);
        callback.onSamlResponse(response);
    }

    /**
     * An empty field (nothing typed yet) is ignored.
     */
    @JavascriptInterface
    public void interceptUsername(String username) {
        if (username == null || username.isEmpty()) return;
        callback.onSamlUsername(username);
    }

    public interface SamlCallback {
        void onSamlResponse(String samlResponse);

        void onSamlUsername(String username);
    }
}
