/*
 * When run, calls showProgress(true) on the web activity so its loading progress is shown.
 */
package app.ui.handlers;

import com.rensator.messenger.WebActivity;

public class WebActivityReloadRunnable implements Runnable {

    public final WebActivity activity;

    public WebActivityReloadRunnable(final WebActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.showProgress(true);
    }
}
