/*
 * When the web view delivers a value, reloads the page content: it loads the activity's location
 * URL if one is set, and otherwise loads the contents string as UTF-8 HTML with no base URL.
 */
package app.ui.handlers;

import android.webkit.ValueCallback;

import com.rensator.messenger.WebActivity;

public class WebValueCallback implements ValueCallback {

    public final WebActivity activity;

    public WebValueCallback(final WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveValue(final Object value) {
        final Boolean success = (Boolean) value;
        // An empty location is treated like a missing one and falls back to the inline contents.
        if(this.activity.location != null && !this.activity.location.isEmpty()) {
            this.activity.webView.loadUrl(this.activity.location);
        } else {
            this.activity.webView.loadDataWithBaseURL(null, this.activity.contents, "text/html", "UTF-8", null);
        }
    }
}
