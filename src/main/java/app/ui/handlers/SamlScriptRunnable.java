/*
 * When run, loads a javascript: URL in the web view that passes the inner HTML of the page's html
 * element to the process function of the SAML_JAVASCRIPT object.
 */
package app.ui.handlers;

import com.rensator.messenger.WebActivity;

public class SamlScriptRunnable implements Runnable {

    public final WebActivity activity;

    public SamlScriptRunnable(final WebActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.webView.loadUrl("javascript:window.SAML_JAVASCRIPT.process(document.getElementsByTagName('html')[0].innerHTML);");
    }
}
