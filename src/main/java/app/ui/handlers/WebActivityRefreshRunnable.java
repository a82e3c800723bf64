/*
 * When run, switches on the web activity's progress display by calling showProgress(true).
 */
package app.ui.handlers;

import com.rensator.messenger.WebActivity;

public class WebActivityRefreshRunnable implements Runnable {

    public final WebActivity activity;

    public WebActivityRefreshRunnable(final WebActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.showProgress(true);
    }
}
