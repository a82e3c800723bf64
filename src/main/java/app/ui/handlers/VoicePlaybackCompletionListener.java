/*
 * On playback end, the record button returns to READY_TO_PLAY before stopPlayback is called on the
 * activity.
 */
package app.ui.handlers;

import android.media.MediaPlayer;

import com.rensator.messenger.VoiceRecordActivity;
import com.rensator.messenger.components.VoiceRecordButton;

public class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VoiceRecordActivity activity;

    public VoicePlaybackCompletionListener(VoiceRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        activity.recordButton.setState(VoiceRecordButton.RecordState.READY_TO_PLAY);
        activity.stopPlayback();
    }
}
