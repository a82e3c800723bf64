/*
 * Runnable that shows the web activity's progress indicator through showProgress(true).
 */
package app.ui.handlers;

import com.rensator.messenger.WebActivity;

public class WebRefreshTask implements Runnable {
    
    public final WebActivity activity;

    public WebRefreshTask(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showProgress(true);
    }
}
