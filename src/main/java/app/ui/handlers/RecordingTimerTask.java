package app.ui.handlers;

import com.rensator.messenger.VoiceRecordActivity;

public class RecordingTimerTask implements Runnable {

    public final VoiceRecordActivity activity;

    public RecordingTimerTask(VoiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // The timer loop ends once a recording exists or the button is gone.
        if(activity.hasRecording || activity.recordButton == null)
            return;

        long current = System.currentTimeMillis();
        long difference = current - activity.recordingStartTime;
        int seconds = (int)(difference / 1000);

        //Check if the maximum time has not been reached yet
        if(seconds <= 600)
            //Update the view with the current recording time
            activity.recordButton.setMilliseconds(difference);
        else
            activity.stopRecording();
        //Call this after 15 ms
        activity.recordButton.postDelayed(this, 15);
    }
}
