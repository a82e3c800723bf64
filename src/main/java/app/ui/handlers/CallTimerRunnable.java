/*
 * Polls for call audio focus once a second. While the call screen is resumed each run requests
 * focus, and the runnable reposts itself on handler2 until audioFocused becomes true.
 */
package app.ui.handlers;

import com.rensator.messenger.CallActivity;

public class CallTimerRunnable implements Runnable {

    public final CallActivity activity;

    public CallTimerRunnable(final CallActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if(this.activity.resumed) {
            this.activity.requestAudioFocus();
        }
        // A paused screen still reposts here without requesting, so polling resumes requests once
        // it is resumed again.
        if(!this.activity.audioFocused) {
            this.activity.handler2.postDelayed(this, 1000L);
        }
    }
}
