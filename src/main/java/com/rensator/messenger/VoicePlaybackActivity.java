/*
 * Plays one voice attachment looked up in the cache by id, showing its name, an audio view bound
 * to it and a close button that finishes the activity. The id comes from saved state on
 * recreation, otherwise from the launching intent, and is saved again in onSaveInstanceState. The
 * activity finishes at once when the id is -1 or the cache has no attachment for it. Volume keys
 * drive the media stream while it is open and are reset in onDestroy.
 */
package com.rensator.messenger;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.crypto.store.CacheStore;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;
import app.ui.handlers.BaseActivity;

import com.rensator.android.library.model.Attachment;
import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.AudioAttachment;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

/**
 * Activity to play back a voice attachment
 *
 */
public class VoicePlaybackActivity extends BaseActivity {

    public static final String TAG = VoicePlaybackActivity.class.getSimpleName();

    public long attachmentId;

    public AudioAttachment audioView;

    @Override
    public int getThemeColor() {
        // Same main theme color used for the layout background in onCreate.
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN);
    }

    /**
     * Called on creation
     * @param savedInstanceState the saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_voice_playback);

        // -1 marks no id; either source below overwrites it.
        attachmentId = -1;

        // get the attachment information
        if(savedInstanceState != null) {
            attachmentId = savedInstanceState.getLong(getResources().getString(R.string.key_attachment_id));
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle intentBundle = intent.getExtras();
                if (intentBundle != null) {
                    attachmentId = intentBundle.getLong(getResources().getString(R.string.key_attachment_id));
                }
            }
        }

        // Returning after finish() keeps the view setup below from running on a finishing
        // activity.
        if(attachmentId == -1) {
            // finish
            finish();
            return;
        }

        // An id the cache no longer holds also ends the activity.
        Attachment attachment = CacheStore.getInstance().getAttachment(attachmentId);
        if(attachment == null) {
            // finish
            finish();
            return;
        }

        LinearLayout layout = (LinearLayout) findViewById(R.id.voice_playback_layout);
        layout.setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));

        CustomTextView label = (CustomTextView) findViewById(R.id.voice_playback_label);
        label.setText(attachment.getName());

        audioView = (AudioAttachment) findViewById(R.id.voice_playback_attachment_item);
        audioView.setAttachment(attachment);

        ActionButton closeButton = (ActionButton) findViewById(R.id.voice_playback_close_button);
        // The close button takes the main color, with the active variant as its second theme.
        closeButton.setThemes(ThemeColors.ThemeColorKey.MAIN, ThemeColors.ThemeColorKey.MAIN_ACTIVE);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Called just before finishing
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    /**
     * Save the state of the activity
     * @param outState the save
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets a recreated activity take the saved-state branch of onCreate with the same
        // attachment.
        outState.putLong(getResources().getString(R.string.key_attachment_id), attachmentId);
    }

    @Override
    public void onStop() {
        super.onStop();

        isFinishing();
    }
}
