/*
 * Each run fetches and caches the Vibrator if needed, vibrates the activity's vibrationPattern
 * unless the ringer is silent or audioManager is null, and then queues activity.vibrationRunnable
 * on activity.handler. The Vibrator, the VibrationEffect and the runnable all live on the
 * activity, so every cycle reuses them.
 */
package app.ui.handlers;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.rensator.messenger.CallNotifyActivity;

/**
 * Vibrates for the incoming call and reschedules itself on handler every 1500 ms.
 */
public class RingVibrationRunnable implements Runnable {

    public final CallNotifyActivity activity;

    public RingVibrationRunnable(final CallNotifyActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if(this.activity.vibrator == null) {
            this.activity.vibrator = (Vibrator) this.activity.getSystemService(Context.VIBRATOR_SERVICE);
        }

        if(this.activity.vibrator != null) {
            // The ringer mode is checked on every cycle, so switching to silent while ringing
            // skips vibration from the next cycle while the loop keeps running.
            if(this.activity.audioManager != null && this.activity.audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    // The effect is built once and cached; repeat index -1 plays the waveform a
                    // single time per run, and the 1500 ms repost supplies the repetition.
                    if(this.activity.vibrationEffect == null) {
                        this.activity.vibrationEffect = VibrationEffect.createWaveform(this.activity.vibrationPattern, -1);
                    }
                    this.activity.vibrator.vibrate(this.activity.vibrationEffect);
                } else {
                    // Before API 26, repeat index 1 makes the platform loop the pattern from its
                    // second element until cancelled.
                    this.activity.vibrator.vibrate(this.activity.vibrationPattern, 1);
                }
            }
        }

        final Handler handler = this.activity.handler;
        // The shared vibrationRunnable is reposted rather than this, so removing that one callback
        // from handler ends the loop.
        if(this.activity.vibrationRunnable == null) {
            this.activity.vibrationRunnable = new RingVibrationRunnable(this.activity);
        }
        handler.postDelayed(this.activity.vibrationRunnable, 1500);
    }
}
