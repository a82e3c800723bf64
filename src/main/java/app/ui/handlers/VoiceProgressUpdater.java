package app.ui.handlers;

import com.rensator.messenger.VoiceRecordActivity;

/**
 * Task class for updating the record button while asynchronously listening to the voice media.
 *
 */
public class VoiceProgressUpdater implements Runnable {

    public final VoiceRecordActivity activity;

    public VoiceProgressUpdater(VoiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Reschedules itself every 15 ms while both button and player exist; either one being null
        // ends the loop.
        if (activity.recordButton != null && activity.player != null) {

            //Update the view with the current playback position
            activity.recordButton.setMilliseconds(activity.player.getCurrentPosition());
            //Call this after 15 ms
            activity.recordButton.postDelayed(this, 15);
        }
    }
}
