/*
 * Records a microphone clip into a file, lets the user play it back, and hands the file path back
 * to the caller or discards it. What a tap does depends on the record button's state together with
 * hasRecording: ready-to-record starts the recorder, recording stops it and switches to playback
 * mode, ready-to-play starts a MediaPlayer, and playing stops it. The output file is created only
 * once the recorder permission result arrives through the message bus, and a finished clip's path
 * survives recreation through the saved instance state. The use button returns the path with
 * RESULT_OK, while leaving with back or finishing mid-recording without acceptance deletes the
 * file.
 */
package com.rensator.messenger;

import app.dialogs.DialogUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.emoji.store.ThemeManager;
import app.emoji.store.PermissionManager;
import app.emoji.store.MessageBus;
import app.enums.ActionType;
import app.invite.model.ThemeColors;
import app.util.MediaUtils;
import app.ui.handlers.VoicePlaybackCompletionListener;
import app.ui.handlers.VoiceProgressUpdater;
import app.ui.handlers.RecordingTimerTask;
import app.ui.handlers.BaseActivity;

import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.VoiceRecordButton;
import com.kpn.zorgmessenger.R;

import java.io.File;

public class VoiceRecordActivity extends BaseActivity implements PermissionMessage.PermissionListener {

    @SuppressWarnings("unused")
    public static final String TAG = VoiceRecordActivity.class.getSimpleName();

    /**
     * Absolute path of the .m4a file, used both as the recorder output and the player source; null
     * until permission is granted and the file is created, or until it is restored from saved
     * state.
     */
    public String outputPath;

    /**
     * Non-null only while recording, so startRecording and stopRecording treat it as the
     * in-progress flag.
     */
    public MediaRecorder recorder;
    public long recordingStartTime;
    /**
     * True once a clip has been stopped successfully or restored; it moves both tap handlers from
     * record mode to playback mode.
     */
    public boolean hasRecording;
    /**
     * Set only by the use button; it stops onKeyDown and onStop from deleting the accepted file.
     */
    public boolean resultAccepted;

    /**
     * Non-null only between starting playback and stopPlayback, which releases it.
     */
    public MediaPlayer player;

    public VoiceRecordButton recordButton;
    public CustomTextView instructionText;
    public LinearLayout buttonsLayout;

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_record);

        // Background taps only start or stop recording and are ignored once a clip exists, so
        // playback can only be driven from the record button.
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.voice_record_layout);

        // Force orientation
        if(MediaUtils.isLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mainLayout.setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hasRecording) return;

                VoiceRecordButton.RecordState state = recordButton.getState();

                if(state == VoiceRecordButton.RecordState.READY_TO_RECORD) {
                    startRecording(VoiceRecordActivity.this);
                } else if(state == VoiceRecordButton.RecordState.RECORDING) {
                    stopRecording();
                }
            }
        });

        // Record button
        recordButton = (VoiceRecordButton) findViewById(R.id.voice_record_button);
        // The same button records before a clip exists and plays it afterwards.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoiceRecordButton.RecordState state = recordButton.getState();

                if(!hasRecording) {
                    if(state == VoiceRecordButton.RecordState.READY_TO_RECORD) {
                        startRecording(VoiceRecordActivity.this);
                    } else if(state == VoiceRecordButton.RecordState.RECORDING) {
                        stopRecording();
                    }
                } else {
                    if(state == VoiceRecordButton.RecordState.READY_TO_PLAY) {
                        // A fresh player is built for each playback; stopPlayback releases and
                        // clears the previous one.
                        player = new MediaPlayer();
                        try {
                            player.setDataSource(outputPath);
                            player.setOnCompletionListener(new VoicePlaybackCompletionListener(VoiceRecordActivity.this));
                            player.prepare();
                            player.start();
                        } catch (Exception e) { /* Ignore */ }
                        recordButton.setState(VoiceRecordButton.RecordState.PLAYING);
                        // The progress updater runs on the button's message queue, the same way
                        // the recording timer is posted.
                        recordButton.post(new VoiceProgressUpdater(VoiceRecordActivity.this));

                        // Check volume, if below 25%, show alert
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        if(audioManager != null) {
                            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            // The float maxVolume forces real division, e.g. volume 3 of 15 gives
                            // 0.2 and shows the alert, while 4 of 15 gives about 0.27 and does
                            // not.
                            float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxVolume;
                            if(volume < 0.25) {
                                DialogUtils.showMessage(VoiceRecordActivity.this,
                                        getResources().getString(R.string.alert_voice_volume_too_low), false, false);
                            }
                        }
                    } else if(state == VoiceRecordButton.RecordState.PLAYING) {
                        stopPlayback();
                    }
                }
            }
        });

        instructionText = (CustomTextView) findViewById(R.id.voice_record_instruction_text);
        instructionText.setLight(true);
        // Hidden by resetRecording and shown by showPlayback, so "again" and "use" appear only
        // when a clip exists.
        buttonsLayout = (LinearLayout) findViewById(R.id.voice_record_buttons_layout);
        ActionButton buttonAgain = (ActionButton) findViewById(R.id.voice_record_again_button);
        buttonAgain.setThemes(ThemeColors.ThemeColorKey.MAIN, ThemeColors.ThemeColorKey.MAIN_ACTIVE);
        buttonAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRecording();
            }
        });
        ActionButton buttonUse = (ActionButton) findViewById(R.id.voice_record_use_button);
        buttonUse.setThemes(ThemeColors.ThemeColorKey.MAIN, ThemeColors.ThemeColorKey.MAIN_ACTIVE);
        buttonUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a clip no result is set, so the caller gets Android's default
                // RESULT_CANCELED.
                if(hasRecording) {
                    resultAccepted = true;

                    Intent intent = new Intent();
                    intent.putExtra(getResources().getString(R.string.key_attachment_path), outputPath);
                    setResult(RESULT_OK, intent);
                }

                finish();
            }
        });

        // Must run after all views are looked up because it touches the instruction text, record
        // button and buttons layout; it puts the screen into record mode before any restore.
        resetRecording();

        // A path is saved only for a finished clip, so a non-null path means playback mode; the
        // restored milliseconds become the playback length inside showPlayback.
        if(savedInstanceState != null) {
            String pathToFile = savedInstanceState.getString(getResources().getString(R.string.key_attachment_path));
            if(pathToFile != null) {
                outputPath = pathToFile;
                long milliseconds = savedInstanceState.getLong(getResources().getString(R.string.key_milliseconds), 0);
                recordButton.setMilliseconds(milliseconds);
                showPlayback();
            }
        }

        // Registering before the request means a result posted to the bus reaches onEvent.
        MessageBus.getInstance().register2(this, PermissionMessage.getType());
        PermissionManager.requestPermission(this, ActionType.VOICE_RECORDER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes resetRecording's switch of the volume keys to the music stream.
        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);

        MessageBus.getInstance().unregister2(this, PermissionMessage.getType());
    }

    @Override
    public void onEvent(PermissionMessage message) {
        // Results for other action types are ignored.
        if(message.getPermissionRequestType() != ActionType.VOICE_RECORDER) return;
        if(!message.isGranted()) {
            DialogUtils.showMessage(this, getResources().getString(R.string.alert_voice_permission_fail),
                    false, true);

            finish();
        } else {
            // The file is created only when no path was restored, so a recreated screen keeps
            // using the same file.
            if(outputPath == null) {
                // If the file cannot be created the user is told and the screen closes, since the
                // recorder would have no target.
                File mediaFile = MediaUtils.createMediaFile(this, ".m4a");
                if(mediaFile != null) {
                    outputPath = mediaFile.getAbsolutePath();
                } else {
                    DialogUtils.showMessage(this, getResources().getString(R.string.alert_voice_file_fail),
                            false, false);

                    finish();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when an unaccepted clip exists: its file is deleted before
        // finishing; otherwise the default handling applies.
        if(keyCode == KeyEvent.KEYCODE_BACK && !resultAccepted) {
            if(hasRecording && outputPath != null) {
                File file = new File(outputPath);
                file.delete();

                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The milliseconds are saved whenever the button exists, but onCreate reads them only when
        // a path was saved too.
        if(hasRecording && outputPath != null) {
            outState.putString(getResources().getString(R.string.key_attachment_path), outputPath);
        }

        if(recordButton != null) {
            outState.putLong(getResources().getString(R.string.key_milliseconds), recordButton.getMilliseconds());
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cleanup happens only when the activity is really finishing, not when it is merely
        // hidden.
        if(isFinishing()) {
            if(recorder != null) {
                // Stopping here finalises the clip and sets hasRecording, so the following check
                // deletes the file unless it was accepted.
                stopRecording();

                if(!resultAccepted && hasRecording && outputPath != null) {
                    File file = new File(outputPath);
                    file.delete();
                }
            }

            if(player != null) {
                stopPlayback();
            }
        }
    }

    /**
     * Returns at once if a recorder already exists, which prevents a second recorder for the same
     * file.
     */
    public static void startRecording(VoiceRecordActivity activity) {
        if(activity.recorder != null) return;

        try {
            activity.recorder = new MediaRecorder();
            activity.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            activity.recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            activity.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // AAC at 44.1 kHz, 96 kbps and two channels in an MPEG-4 container, matching the .m4a
            // extension of the created file.
            activity.recorder.setAudioSamplingRate(44100);
            activity.recorder.setAudioEncodingBitRate(96000);
            activity.recorder.setAudioChannels(2);
            activity.recorder.setOutputFile(activity.outputPath);
            activity.recorder.prepare();
            activity.recorder.start();
        } catch (Exception e) {
            if(activity.recorder != null) {
                activity.recorder.release();
                activity.recorder = null;
            }
            return;
        }

        activity.instructionText.setText(activity.getResources().getString(R.string.instruction_voice_tap_to_finish));
        activity.recordButton.setState(VoiceRecordButton.RecordState.RECORDING);

        // Taken after start succeeds, just before the timer task is posted to the button.
        activity.recordingStartTime = System.currentTimeMillis();
        activity.recordButton.post(new RecordingTimerTask(activity));
    }

    /**
     * A successful stop releases the recorder and switches to playback mode.
     */
    public final void stopRecording() {
        if(recorder == null) return;

        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, for
            // example after a very short tap; the partial file is then deleted and the screen
            // returns to record mode.
            recorder.stop();
        } catch(RuntimeException ex) {
            recorder.reset();
            recorder.release();
            recorder = null;

            if(outputPath != null) {
                File file = new File(outputPath);
                file.delete();
            }

            resetRecording();
            return;
        }

        recorder.release();
        recorder = null;

        showPlayback();
    }

    public final void showPlayback() {
        instructionText.setText("");
        hasRecording = true;

        // Set max duration string
        recordButton.maxMilliseconds = recordButton.milliseconds;
        recordButton.playLabel = MediaUtils.formatDuration(recordButton.maxMilliseconds);

        recordButton.setState(VoiceRecordButton.RecordState.READY_TO_PLAY);
        buttonsLayout.setVisibility(View.VISIBLE);
    }

    public final void resetRecording() {
        instructionText.setText(getResources().getString(R.string.instruction_voice_tap_to_start));
        hasRecording = false;
        resultAccepted = false;
        recordButton.sweepAngle = 0.0F;
        // Fields are written directly rather than through setState, so invalidate is needed to
        // redraw the cleared sweep.
        recordButton.state = VoiceRecordButton.RecordState.READY_TO_RECORD;
        recordButton.invalidate();
        buttonsLayout.setVisibility(View.INVISIBLE);
        // While this screen is open the hardware volume keys adjust media volume, which is also
        // the stream checked before playback.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public final void stopPlayback() {
        if(player == null) return;

        // Stop is skipped when the player is not playing, e.g. after playback has already
        // completed.
        if(player.isPlaying()) {
            player.stop();
        }
        player.release();
        player = null;

        // Returns the button to ready-to-play so the next tap can start a new player.
        recordButton.setState(VoiceRecordButton.RecordState.READY_TO_PLAY);
    }
}
