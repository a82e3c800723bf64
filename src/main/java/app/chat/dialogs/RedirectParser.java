/*
 * Turns the URI of an incoming Intent into an app path by removing the web or custom-scheme
 * redirect prefix and URL-decoding the rest; a missing URI gives null.
 */
package app.chat.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kpn.zorgmessenger.R;

import java.net.URLDecoder;

public class RedirectParser {

    public static final int DEFAULT = 0;

    public static String extractRedirectPath(Context context, Intent intent) {
        Uri data = intent.getData();

        if(data == null) {
            return null;
        }

        String path = data.toString();

        String urlAppFull = context.getResources().getString(R.string.app_redirect_scheme) + "://";
        String urlApp = context.getResources().getString(R.string.app_redirect_url) + "/";

        // String.replace removes every occurrence of the prefix, not only a leading one. A URI
        // with none of the three prefixes is decoded whole.
        if(path.startsWith("http://")) {
            path = path.replace("http://" + urlApp, "");

        } else if(path.startsWith("https://")) {
            path = path.replace("https://" + urlApp, "");

        } else if(path.startsWith(urlAppFull)) {
            path = path.replace(urlAppFull + urlApp, "");
        }

        // Decoding turns %XX escapes and '+' into characters, so a%20b+c becomes "a b c". A
        // malformed escape throws, which yields null.
        String decoded = null;
        try {
            decoded = URLDecoder.decode(path, "UTF-8");
        } catch (Exception ignored) {
            ;
        }

        if (decoded == null) {
            return null;
        }

        return decoded;
    }
}
