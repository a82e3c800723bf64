/*
 * When run, closes the call notification screen by calling finish on the activity given at
 * construction.
 */
package app.ui.handlers;

import com.rensator.messenger.CallNotifyActivity;

public class CallNotifyFinishRunnable implements Runnable {

    public final CallNotifyActivity activity;

    public CallNotifyFinishRunnable(final CallNotifyActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.finish();
    }
}
