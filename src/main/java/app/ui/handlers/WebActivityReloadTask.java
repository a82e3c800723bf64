/*
 * When run, passes true to the web activity's showProgress and does nothing else.
 */
package app.ui.handlers;

import com.rensator.messenger.WebActivity;

public class WebActivityReloadTask implements Runnable {

    public final WebActivity activity;

    public WebActivityReloadTask(final WebActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showProgress(true);
    }
}
