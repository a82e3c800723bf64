/*
 * Plays an audio attachment inside the message view. It keeps a static MediaPlayer for each file
 * path, so a view bound again to the same path can take over a player that is still playing.
 * setAttachment must run first: it stores the attachment, looks up the timeline and time labels,
 * and reattaches through play when that path's player is already playing. play finds a playable
 * path, using the decrypted copy for encrypted attachments and starting decryption in the
 * background if that copy is missing. It then reuses or creates the player, starts it, asks for
 * audio focus and posts a runnable that updates the UI every 15 ms. stopPlayback undoes all of
 * this.
 */
package com.rensator.messenger.components;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.chat.ui.AttachmentView;
import app.chat.ui.PlayerCompletionListener;
import app.callbacks.MediaTimeLineCallback;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;
import app.util.MediaUtils;
import app.dialogs.DialogUtils;

import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.model.Attachment;
import com.kpn.zorgmessenger.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AudioAttachment extends AttachmentView implements MediaTimeLineCallback,
        MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    public static final String TAG = AudioAttachment.class.getSimpleName();

    /**
     * Shared by every instance and keyed by file path. An entry is dropped only by play, when its
     * player is found not playing.
     */
    public static Map<String, MediaPlayer> players;
    /**
     * For each shared player, the views that have played it. A player's list is removed together
     * with its players entry.
     */
    public static Map<MediaPlayer, List<MediaPlayer.OnCompletionListener>> listeners;

    public Context context;

    public Attachment attachment;

    public MediaTimeLine timeLine;

    public CustomTextView currentTimeText;
    public CustomTextView remainingTimeText;
    /**
     * Compared with MediaPlayer.getCurrentPosition, which is in milliseconds. A value of 0 means
     * no duration is known, and then the labels fall back to "0:00".
     */
    public long duration;

    public MediaPlayer mediaPlayer;
    public Runnable playingRunnable;

    /**
     * Kept so abandonAudioFocus can release the same request that was made on API 26 and later.
     */
    private AudioFocusRequest audioFocusRequest;

    public AudioAttachment(Context context) {
        super(context);

        initView(context);
    }

    public AudioAttachment(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    @Override
    public void clearFileSize() {
        if(fileSizeView != null) {
            fileSizeView.setText("");
        }
        // Reset duration
        duration = 0;
        // Reset time values
        if(currentTimeText != null) {
            currentTimeText.setText("");
        }
        if(remainingTimeText != null) {
            remainingTimeText.setText("");
        }
    }

    @Override
    public void showFileSize(String path) {
        super.showFileSize(path);

        // The duration is read again for each path. If it is not positive, the time labels keep
        // their earlier text.
        duration = MediaUtils.getMediaDuration(path);
        if(duration > 0){
            String negativeTime = "-" + MediaUtils.formatDuration(duration);
            if(currentTimeText != null) {
                currentTimeText.setText("0:00");
            }
            if(remainingTimeText != null) {
                remainingTimeText.setText(negativeTime);
            }
        }
    }

    private void initView(Context context) {
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater == null) {
            return;
        }
        layoutInflater.inflate(R.layout.attachment_audio_view, this);
        setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));

        overlay = findViewById(R.id.attachment_view_overlay);

        imageView = findViewById(R.id.attachment_view_play_image);
        // One button works as a toggle: while this view's player is playing, a tap stops it;
        // otherwise a tap calls play.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    stopPlayback();
                } else {
                    play();
                }
            }
        });
    }

    /**
     * Needs setAttachment to have run first, because it reads attachment and, through the runnable
     * and stopPlayback, the timeline and time labels. Each early return leaves the icon and
     * this.mediaPlayer as they were.
     */
    public final void play() {
        // Get display path
        String path;
        if(AttachmentController.isEncrypted(context, attachment)){
            // Check decrypted path
            path = AttachmentController.findExistingDecryptedPath(context, attachment);
            // The decrypted copy is not there yet, so decryption starts on a worker thread and
            // this call ends. Nothing here starts playback when decryption finishes, so the user
            // has to tap again.
            if(path.isEmpty()) {
                // Cannot play yet, missing file
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Get decrypted path in background
                        AttachmentController.getDecryptedPath(context, attachment);
                    }
                }).start();
                return;
            }
        }
        else {
            // Not encrypted attachment
            path = attachment.getPath();
        }

        if(path == null) {
            // Invalid path
            return;
        }

        if(path.isEmpty()) {
            // No path found
            return;
        }

        File file = new File(path);
        // When the file is missing and the original path ends with the encryption suffix, a
        // missing decrypted copy is fetched on a background thread and this call returns. Otherwise the same
        // path is checked again.
        if(!file.exists()) {
            // File not exists
            if (attachment != null) {
                String orgPath = attachment.getPath();
                AttachmentController.initialize(context);
                if (orgPath.endsWith(AttachmentController.encryptionSuffix)) {
                    // Org path is encrypted
                    if (AttachmentController.findExistingDecryptedPath(context, attachment).isEmpty()) {
                        // No found decrypted path, download again
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                AttachmentController.getDecryptedPath(context, attachment);
                            }
                        }).start();
                        return;
                    } else {
                        // Found decrypted path, check file still not exists
                        file = new File(path);
                    }
                }
            }
            if(!file.exists()) {
                // No decrypted file found
                return;
            }
        }

        MediaPlayer mediaPlayer = null;

        if(!path.isEmpty()) {
            try {
                if(players == null) {
                    players = new HashMap<>();
                }
                // A player found for this path is reused only while it is still playing. If
                // isPlaying throws IllegalStateException, for example after stopPlayback released
                // it, the player counts as not playing. It is then dropped with its listener list
                // and a new one is built.
                mediaPlayer = players.get(path);
                if(mediaPlayer != null) {
                    boolean playing = false;
                    try{
                        playing = mediaPlayer.isPlaying();
                    } catch (IllegalStateException ise) {
                    }
                    if(!playing) {
                        // Stopped playing, remove from players
                        players.remove(path);
                        if(listeners != null) {
                            listeners.remove(mediaPlayer);
                        }
                        mediaPlayer = null;
                    }
                }
                if(mediaPlayer == null) {
                    // If setDataSource throws IOException, the catch below sets mediaPlayer to
                    // null, and play returns before it changes the icon.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(path));
                    players.put(path, mediaPlayer);
                }
                if(listeners == null) {
                    listeners = new HashMap<>();
                }
                List<MediaPlayer.OnCompletionListener> listenerList = listeners.get(mediaPlayer);
                if(listenerList == null) {
                    listenerList = new LinkedList<>();
                    listeners.put(mediaPlayer, listenerList);
                }
                // The contains check keeps this view from being added twice when play is called
                // again on the same player.
                if(!listenerList.contains(this)) {
                    listenerList.add(this);
                }
            }
            catch (IOException ioe) {
                // Data source could not be set, no player to use
                mediaPlayer = null;
            }
        }

        this.mediaPlayer = mediaPlayer;
        if(this.mediaPlayer == null) {
           return;
        }

        try {
            // Prepare, start and audio focus happen only for a player that is not yet playing.
            // Reattaching to a player that is already playing skips this block and only changes
            // the icon and posts the runnable.
            if(!this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();

                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                // Returning here also skips the icon change and the runnable below, although
                // playback has already started.
                if(audioManager == null) {
                    return;
                }

                float maxSystemVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The float divisor makes this a real fraction. With a maximum of 15, volume 3
                // gives 0.2 and shows the hint, while volume 4 gives about 0.27 and shows nothing.
                if(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / maxSystemVolume < 0.25)
                {
                    // Volume is low, give user a hint
                    DialogUtils.showMessage(context, R.string.hash_2e22b8429a4079d1f6fbabef43204714);
                }

                // On API 26 and later, the request object is stored so it can be abandoned later.
                // Older versions use the call that takes a listener and stream type.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioFocusRequest.Builder builder = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);
                    builder.setOnAudioFocusChangeListener(this);
                    // With delayed gain turned off, focus is granted or refused at once, never
                    // later.
                    builder.setAcceptsDelayedFocusGain(false);

                    AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
                    attributesBuilder.setUsage(AudioAttributes.USAGE_MEDIA);
                    attributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
                    attributesBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                    builder.setAudioAttributes(attributesBuilder.build());

                    audioFocusRequest = builder.build();
                    audioManager.requestAudioFocus(audioFocusRequest);
                }
                else {
                    audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
            }
        }
        catch (IllegalArgumentException iae) {
        }
        catch (SecurityException se) {
        }
        catch (IOException ioe) {
        }
        catch (IllegalStateException ise) {
        }
        // This line is reached even after an exception above. If the player never started, the
        // runnable's first tick sees isPlaying false and calls stopPlayback, which puts the play
        // icon back and releases the player.
        imageView.setImageResource(R.drawable.icon_block_white);
        post(getPlayingRunnable());
    }

    /**
     * Resets the UI first, so the labels and icon are reset even when no player is attached. It
     * relies on setAttachment having looked up timeLine and the time labels.
     */
    public void stopPlayback() {
        timeLine.setIndicatorPos(0);
        currentTimeText.setText("0:00");
        if(duration > 0){
            remainingTimeText.setText("-" + MediaUtils.formatDuration(duration));
        }
        else {
            remainingTimeText.setText("0:00");
        }
        imageView.setImageResource(R.drawable.icon_play_white);

        abandonAudioFocus();

        if(mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // The released player is still in the static players map. The next play for this path
            // sees isPlaying throw, treats it as not playing and replaces it.
            mediaPlayer.release();
        }
        catch (IllegalStateException ise) {
        }
        // Clearing the field ends the runnable's loop and makes the next tap call play.
        mediaPlayer = null;
    }

    private void abandonAudioFocus() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if(audioManager == null) {
            return;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(audioFocusRequest != null) {
                audioManager.abandonAudioFocusRequest(audioFocusRequest);
                audioFocusRequest = null;
            }
        }
        else {
            // Before API 26, focus is abandoned by listener, so no stored request is needed.
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Every kind of loss, including transient losses and ducking, stops and releases the
        // player instead of pausing it.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                stopPlayback();
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        stopPlayback();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // When the activity is not finishing, detaching leaves playback running, so a view bound
        // later to the same path can reattach. A context that is not an Activity always stops
        // playback.
        if(context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                // Not finishing, do nothing
                return;
            }
        }

        stopPlayback();
    }

    /**
     * Built once per view and reused, so each post schedules the same object.
     */
    private Runnable getPlayingRunnable() {
        if(playingRunnable == null) {
            playingRunnable = new Runnable() {
                @Override
                public void run() {
                    if(mediaPlayer != null){
                        try{
                            if(mediaPlayer.isPlaying()) {
                                long currentTime = mediaPlayer.getCurrentPosition();
                                // The position is shown as a fraction of duration. For example,
                                // 30000 ms into a 120000 ms file places the indicator at 0.25.
                                timeLine.setIndicatorPos((float)currentTime/(float)duration);
                                currentTimeText.setText(MediaUtils.formatDuration(currentTime));
                                long remainingTime = duration - currentTime;
                                if(remainingTime > 0){
                                    remainingTimeText.setText("-" + MediaUtils.formatDuration(remainingTime));
                                }
                                else {
                                    remainingTimeText.setText("0:00");
                                }
                                // Posts itself again every 15 ms while playing. Once the player
                                // stops or throws, it falls through to stopPlayback, which clears
                                // mediaPlayer and ends the loop.
                                postDelayed(this, 15);
                                return;
                            }
                        }
                        catch (IllegalStateException ise) {
                        }
                        stopPlayback();
                    }
                }
            };
        }
        return playingRunnable;
    }

    @Override
    public void setAttachment(Attachment attachment) {
        super.setAttachment(attachment);

        // Store attachment
        this.attachment = attachment;
        // Reset duration
        duration = 0;

        // Display path
        String path;
        fileSizeView = findViewById(R.id.attachment_view_duration);

        currentTimeText = findViewById(R.id.attachment_view_current_time);
        remainingTimeText = findViewById(R.id.attachment_view_remaining_time);

        timeLine = findViewById(R.id.attachment_view_timeline);
        timeLine.setCallback(this);

        if(AttachmentController.isEncrypted(context, attachment)) {
            // Attachment is encrypted, check if decrypted path exists
            path = AttachmentController.findExistingDecryptedPath(context, attachment);
        }
        else {
            // No decrypted path needed
            path = attachment.getPath();
        }
        if(path != null) {
            if (!path.isEmpty()) {
                // Path found
                // Show file size
                showFileSize(path);

                // Check if playing
                boolean playing = false;
                if(players != null && !path.isEmpty()) {
                    MediaPlayer mediaPlayer = players.get(path);
                    if(mediaPlayer != null) {
                        try {
                            playing = mediaPlayer.isPlaying();
                        }
                        catch (IllegalStateException ise) {
                        }
                    }
                }

                // play goes through its reuse branch and takes over the running shared player
                // without restarting it.
                if(playing) {
                    // Player already exists and is playing
                    // Reattach media player for this AudioAttachment
                    play();
                }
            }
        }
    }
}
