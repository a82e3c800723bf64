/*
 * Runs the screen for one conference call. onCreate reads a chat id and an optional action from
 * the intent extras, binds the chat and wires the call buttons. If a call is already running it
 * rebuilds the stream views; otherwise it asks for the START_CALL permission, and a granted
 * PermissionMessage leads to connectCall, which joins on a background thread. CallStatusMessage
 * events from MessageBus drive the stream layout, the floating self-preview (the
 * ownWindow/ownVideoView pair) and the mute icons, each through runOnUiThread. The shared
 * ConferenceCallManager in callController holds the call itself. Audio mode, speakerphone, audio
 * focus, proximity sensing and the wake lock are set up on create and resume and undone by finish,
 * onPause and onDestroy.
 */
package com.rensator.messenger;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationCompat;

import app.emoji.ApiClient;
import app.emoji.store.CameraSwitchCallback;
import app.emoji.store.ConferenceCallManager;
import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.emoji.store.ThemeManager;
import app.enums.ActionType;
import app.enums.CallType;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.crypto.store.CacheStore;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.util.StreamHolder;
import app.call.view.CallWindow;
import app.call.view.FloatingView;
import app.invite.model.ThemeColors;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.CallAction;
import app.ui.handlers.CallTimerRunnable;
import app.ui.handlers.CallFrameAspectListener;
import app.device.location.BluetoothHeadsetChecker;
import app.device.location.NotificationHelper;
import app.callbacks.VisibilityListener;
import app.shared.messenger.receivers.HeadsetReceiver;
import app.dialogs.DialogUtils;

import com.rensator.android.library.components.CallWindowLayout;
import com.rensator.android.library.components.ProgressCircle;
import com.rensator.android.library.messages.AudioMessage;
import com.rensator.android.library.messages.BluetoothMessage;
import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.WhiteboardView;
import com.rensator.messenger.services.ChatService;
import com.kpn.zorgmessenger.R;

import java.util.Set;

import org.webrtc.Camera1Capturer;

import owt.base.MediaConstraints;

/**
 * Screen for one conference call. It handles proximity, audio focus, and MessageBus events for
 * permissions, call status, headset and Bluetooth changes.
 */
public class CallActivity extends BaseActivity implements SensorEventListener, AudioManager.OnAudioFocusChangeListener,
        PermissionMessage.PermissionListener, CallStatusMessage.CallStatusListener, AudioMessage.AudioListener,
        BluetoothMessage.BluetoothListener {

    /**
     * Also used as the wake lock tag in setWakeLockHeld.
     */
    public static final String TAG = CallActivity.class.getSimpleName();

    /**
     * Shared ConferenceCallManager from getInstance; it holds the current call's chat, local and
     * remote streams, video size and camera capturer that this screen reads.
     */
    public ConferenceCallManager callController;
    /**
     * Registered in onCreate for ACTION_HEADSET_PLUG and unregistered in onDestroy; its static
     * headsetPlugged flag feeds the speakerphone rule in onCreate and routeAudio.
     */
    public HeadsetReceiver headsetReceiver;
    /**
     * Process-wide BluetoothHeadsetChecker instance, created in onCreate only if none exists yet,
     * and asked whether a Bluetooth headset is connected.
     */
    public BluetoothHeadsetChecker audioRouter;
    public NotificationHelper notificationHelper;
    public SensorManager sensorManager;
    public Sensor proximitySensor;
    /**
     * Proximity screen-off lock, created on first use by setWakeLockHeld and kept for reuse after
     * release.
     */
    public PowerManager.WakeLock wakeLock;
    public AudioManager audioManager;
    /**
     * Created in onCreate on the UI thread, so the runnables posted through it (focus loss, PiP
     * restore) run on the UI thread.
     */
    public Handler handler2;
    /**
     * Built once on the first focus loss and reposted on every later loss.
     */
    public Runnable focusLossRunnable;
    public LinearLayout bottomLayout;
    public CustomTextView subjectView;
    public ImageView muteVideoButton;
    public ImageView muteAudioButton;
    public ImageView whiteboardButton;
    /**
     * Alpha for dimmed controls: the integer resource divided by 255, so a value of 153 gives 0.6.
     * Buttons return to this value when their feature is turned off.
     */
    public float buttonAlpha;
    public CallWindowLayout windowLayout;
    public CallWindow ownVideoView;
    public ProgressCircle cpuLoadProgress;
    public WhiteboardView whiteboardView;
    /**
     * Floating container that holds ownVideoView; removeOwnWindow clears both together, so they
     * are always rebuilt as a pair.
     */
    public FloatingView ownWindow;
    /**
     * -1 means no chat; onCreate finishes at once in that case.
     */
    public long chatId;
    public Chat currentChat;
    public UserInfo currentUser;
    public AudioAttributes audioAttributes;
    public AudioFocusRequest focusRequest;
    /**
     * True only after a granted request on Android O and later, or after an AUDIOFOCUS_GAIN
     * callback; the pre-O request result is not stored.
     */
    public boolean audioFocused;
    /**
     * Speakerphone state before this screen changed it, read in onCreate and put back by finish.
     */
    public boolean speakerphoneWasOn;
    /**
     * The speakerphone state the call should use; reapplied each time audio focus comes back.
     */
    public boolean speakerphoneEnabled;
    
    /**
     * Can be called any number of times. The window is marked detached first, and its pending
     * inertia runnable is cancelled so it never runs against a removed view.
     */
    public final void removeOwnWindow() {
        if(ownWindow != null) {
            ownWindow.attached = false;
            Runnable pending = ownWindow.inertiaRunnable;
            if(pending != null) {
                ownWindow.removeCallbacks(pending);
            }
            // WindowManager.removeView throws for a view that is not attached, so removal happens
            // only when the view still has a parent.
            if(ownWindow.windowManager != null && ownWindow.getParent() != null) {
                ownWindow.windowManager.removeView(ownWindow);
            }
            // Both references are cleared so the next showOwnVideoWindow builds a fresh view and
            // window.
            ownWindow = null;
            ownVideoView = null;
        }
    }

    /**
     * Runs from onPause, onStop and onDestroy whenever the activity is finishing, so it can run
     * more than once per call. It hangs up, then lets the screen sleep, restores normal audio mode
     * and drops the preview.
     */
    public final void cleanUpCall() {
        callController.hangUp();
        setKeepScreenAwake(false);
        setCallAudioMode(false);
        removeOwnWindow();
    }

    /**
     * A chatId of -1 skips the cache lookup, leaving chat null. Then no event is posted and no
     * notification is cancelled, though action 6 still hangs up. Example: action 6 with chat 42
     * hangs up if a call is active and then cancels chat 42's call notification.
     */
    public final void handleCallAction(final int actionType, final long chatId) {
        Chat chat = null;

        if(chatId != -1) {
            // The inherited controller field is filled with the ApiClient instance before the chat
            // is read from CacheStore.
            if(controller == null) {
                controller = ApiClient.getInstance(this);
            }
            chat = CacheStore.getInstance().getChat(chatId);
        }

        switch (actionType) {
            // Actions 2 and 3 both announce the chat as answered on MessageBus; values other than
            // 2, 3 and 6 only cancel the notification.
            case 2:
            case 3:
                if(chat != null) {
                    MessageBus.getInstance().post2(
                            new CallStatusMessage(
                                    chat, CallStatusMessage.EventType.ANSWERED_CALL
                            )
                    );
                }
                break;
            case 6: //hang up
                if(callController.isInCall()) {
                    callController.hangUp();
                }
                break;
        }

        if(chat != null) {
            notificationHelper.cancelCallNotification(chat);
        }
    }

    /**
     * Does nothing without an AudioManager. On Android O and later it uses the focusRequest built
     * in onCreate, and returns if that was never built.
     */
    public final void requestAudioFocus() {
        if(audioManager == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(focusRequest == null) {
                return;
            }

            try {
                // Because the request accepts delayed gain, a delayed result also leaves
                // audioFocused false until onAudioFocusChange reports AUDIOFOCUS_GAIN. An
                // exception leaves the previous value unchanged.
                audioFocused =
                        audioManager.requestAudioFocus(
                                focusRequest
                        ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }catch (Exception e) {
                return;
            }

        }else {
            // Before Android O the legacy listener and voice-call stream form is used, and the
            // result is ignored, so audioFocused changes only through onAudioFocusChange.
            audioManager.requestAudioFocus(
                    this,
                    AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN
            );
        }
    }

    /**
     * Holding a PROXIMITY_SCREEN_OFF_WAKE_LOCK lets the system switch the screen off while the
     * sensor is covered. The lock is created once and then reused.
     */
    public final void setWakeLockHeld(final boolean held) {
        if(held) {
            if(wakeLock == null) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);

                if(pm == null) {
                    return;
                }

                wakeLock = pm.newWakeLock(
                        PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                        TAG
                );
            }

            // Wake locks are reference counted by default, so the isHeld check stops a second
            // acquire that one release could not undo.
            if(!wakeLock.isHeld()) {
                // The timeout is 10 × 60 × 1000 = 600000 ms, after which the system releases the
                // lock even if this method is never called with false.
                wakeLock.acquire(10*60*1000L /*10 minutes*/);
            }

        }else{
            // Release is a no-op when the lock was never created or is not held.
            if(wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
    }

    /**
     * With true, the device enters MODE_IN_COMMUNICATION and the volume keys control the
     * voice-call stream; with false, MODE_NORMAL and the default stream come back. Each value is
     * set only when it differs from the current one.
     */
    public final void setCallAudioMode(final boolean in) {
        if(in) {
            if(audioManager != null) {
                if(audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
            }
            if(getVolumeControlStream() != AudioManager.STREAM_VOICE_CALL) {
                setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            }
        }else{
            if(audioManager != null) {
                if(audioManager.getMode() != AudioManager.MODE_NORMAL) {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }
            }
            if(getVolumeControlStream() != AudioManager.USE_DEFAULT_STREAM_TYPE) {
                setVolumeControlStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
            }
        }
    }

    /**
     * Only a backgrounded screen with an active call chat gets the ongoing notification; in every
     * other case the helper's notifications are all cancelled. onPause passes true and onResume
     * and finish pass false.
     */
    public final void updateCallNotification(final boolean inBackground) {
        final Chat chat = callController.chat;

        if(!inBackground || chat == null) {
            notificationHelper.cancelAll();
            return;
        }

        final NotificationHelper nh = notificationHelper;

        final NotificationCompat.Builder builder = nh.createBuilder(
                "general_channel_18",
                true
        );

        // If the helper cannot create a builder for the channel, nothing is posted.
        if(builder == null) {
            return;
        }

        builder.setContentTitle(nh.context.getResources().getString(R.string.hash_0e40c4c30e3e3506ad8ed4c3b70d519c));
        builder.setContentText(nh.context.getResources().getString(R.string.hash_bfd744ecc20c36b8ceef24e83ad0ec90) + " " + chat.getSubject());
        builder.setLargeIcon(nh.getSmallLogo());
        NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();

        Bitmap background = BitmapFactory.decodeResource(
                nh.context.getResources(), R.drawable.wear_background
        );

        wearableExtender.setBackground(background);
        wearableExtender.extend(builder);

        // The decline action carries CallAction.END for this chat, so the call can be ended from
        // the notification.
        PendingIntent declineIntent = nh.createCallPendingIntent(chat, null, CallAction.END);
        builder.addAction(
                R.drawable.icon_call_decline_small, nh.context.getResources().getString(R.string.hash_1683c79b3536f93e696417714cda8ef3),
                declineIntent
        );

        // CLEAR_TOP with SINGLE_TOP brings back the running instance through onNewIntent instead
        // of starting a new screen; that intent has no extras, so onNewIntent returns early.
        builder.setContentIntent(PendingIntent.getActivity(
                nh.context,
                0,
                new Intent(nh.context, CallActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP),
                PendingIntent.FLAG_UPDATE_CURRENT
        ));

        builder.setOngoing(true);

        // A chat without an account still gets a notification; getAccountColor then receives null.
        Account account = null;
        try{
            account = chat.getAccount();
        }catch (MissingModelException ignored) {}

        builder.setColor(nh.getAccountColor(account));

        Notification notification = builder.build();

        // The fixed id Integer.MAX_VALUE makes every post replace the previous call notification
        // instead of stacking.
        nh.compatNotifier.notify(
                Integer.MAX_VALUE,
                notification
        );
    }

    /**
     * Builds the self-preview on first use, then attaches it if needed. The stream is set only
     * when the view is first made; later local streams arrive through OWN_STREAM_ADDED.
     */
    public final void showOwnVideoWindow() {
        if(ownVideoView == null) {
            ownVideoView = new CallWindow(this);
            ownVideoView.updateBottomLayout(false);
            ownVideoView.setOwner(true);
            ownVideoView.setVideoSizeCallBack(
                    new CallFrameAspectListener(this)
            );
            ownVideoView.setId(View.generateViewId());
            
            if(currentUser != null) {
                ownVideoView.setUserInfo(currentUser);
            }
            if(callController.localStream != null) {
                ownVideoView.setStream(callController.localStream);
            }
        }

        if(ownWindow == null) {
            int outline = getResources().getDimensionPixelSize(
                    R.dimen.call_window_own_outline
            );

            int width, height;
            // The preview follows the screen orientation: landscape uses videoWidth/videoHeight,
            // portrait swaps them. For 640×480 video, portrait gives 480/640 = 0.75 and landscape
            // gives 640/480 ≈ 1.33.
            if(MediaUtils.isLandscape(this)) {
                width = callController.videoWidth;
                height = callController.videoHeight;
            }else{
                width = callController.videoHeight;
                height = callController.videoWidth;
            }
            final float aspect = (float) width / height;

            ownWindow = new FloatingView(this);
            // The window is bounded by windowLayout, and the outline padding with the white
            // background draws a frame around the video.
            ownWindow.setKeyListener(this);
            ownWindow.setSize(
                    getResources().getDimensionPixelSize(R.dimen.call_window_own_window_size)
            );
            ownWindow.setMargin(
                    getResources().getDimensionPixelSize(
                            R.dimen.call_window_own_window_margin
                    )
            );
            ownWindow.setAspect(aspect);
            ownWindow.setFullscreen(true);
            ownWindow.setBoundingLayout(windowLayout);
            ownWindow.setPadding(outline, outline, outline, outline);
            ownWindow.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.white_button_background));
            ownWindow.setId(View.generateViewId());
            ownWindow.addView(ownVideoView);
        }

        // Attaches only when the window has no parent or is flagged detached, so repeated calls
        // while it is shown do nothing.
        if(ownWindow.getParent() == null || !ownWindow.attached) {
            ownWindow.attached = true;
            ownWindow.updateLayout(true);
        }

    }

    /**
     * A null chat, or the chat the call manager is already in, closes the screen without joining.
     */
    public final void connectCall(final Chat chat, final CallType callType) {
        if(chat == null) {
            finish();
            return;
        }

        if(chat.equals(callController.chat)) {
            finish();
            return;
        }

        // An unsupported device or no network shows a message and finishes before anything is
        // joined.
        if(!((MediaUtils) null).isDeviceSupported(this)) {
            DialogUtils.showMessage(
                    this,
                    getResources().getString(R.string.hash_c0fa28915782ec74358b53af440a03bd),
                    false,
                    true
            );
            finish();
            return;
        }

        if(!((MediaUtils) null).isNetworkAvailable(this)) {
            DialogUtils.showMessage(
                    this,
                    getResources().getString(R.string.hash_64e0b9bc128b489b66fa6489848ed474),
                    false,
                    true
            );
            finish();
            return;
        }
        // The screen is kept awake before the join starts, so it stays on during the wait.
        setKeepScreenAwake(true);

        // joinCall runs on a new thread; the UI thread is involved only when the join fails.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean joined = false;

                int messageStringId = -1;

                try {
                    joined = callController.joinCall(CallActivity.this, chat, callType);
                }catch (MessageServerException error) {
                    // Two server error codes have their own messages. Any other
                    // MessageServerException, or a plain false from joinCall, falls back to the
                    // same message used for an unsupported device. Example: code -32195 sets
                    // messageStringId, so that message is shown and the screen finishes.
                    switch (error.errorCode) {
                        case -32162 :
                            messageStringId = R.string.hash_81c3fa5bf6cbaf35646dcbd944a7046d;
                            break;
                        case -32195 :
                            messageStringId = R.string.hash_afde04866df95fcedd2b5e97ef725f8c;
                            break;
                    }
                }

                if(!joined) {
                    final int messageId = messageStringId == -1 ? R.string.hash_c0fa28915782ec74358b53af440a03bd
                            : messageStringId;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showMessage(
                                    CallActivity.this,
                                    messageId,
                                    false,
                                    true
                            );
                            finish();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Works only during a call. The whiteboard is hidden and its button dimmed first, so the small
     * window shows only video.
     */
    public final void enterPictureInPicture() {
        if(callController == null || !callController.isInCall()) {
            return;
        }

        if(whiteboardView != null && whiteboardButton != null) {
            whiteboardView.setVisibility(View.GONE);
            whiteboardButton.setAlpha(buttonAlpha);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PictureInPictureParams.Builder paramBuilder = new PictureInPictureParams.Builder();
            // On Android O and later the window asks for a 4:3 ratio; if the system refuses, a
            // message is shown and the screen stays as it is.
            paramBuilder.setAspectRatio(new Rational(4, 3));

            if (!enterPictureInPictureMode(paramBuilder.build()))
                DialogUtils.showMessage(
                        this,
                        getResources().getString(R.string.hash_1b501d626232cdf03ca951a0d31f55d1),
                        false,
                        false
                );

        } else {
            // Below O only the no-argument form exists; callers reach this branch only on Android
            // N or later.
            enterPictureInPictureMode();
        }

    }

    /**
     * Stores the chat, then requires the chat, its account and that account's user. Any missing
     * one finishes the screen and returns false; callers also finish on false.
     */
    public final boolean bindChat(final Chat chat) {
        currentChat = chat;

        if(currentChat == null) {
            finish();
            return false;
        }

        Account account = null;
        try {
            account = currentChat.getAccount();
        }catch (MissingModelException ignored) {}

        if(account == null) {
            finish();
            return false;
        }

        currentUser = null;
        try {
            currentUser = account.getUser();
        } catch (MissingModelException ignored) {}

        if(currentUser == null) {
            finish();
            return false;
        }

        // The views are updated only when present, so this also works if the views are not yet
        // built.
        if(subjectView != null) {
            subjectView.setText(currentChat.getSubject());
        }

        if(ownVideoView != null) {
            ownVideoView.setUserInfo(currentUser);
        }

        if(whiteboardButton != null) {
            // The whiteboard button is shown only for chats flagged as whiteboard chats.
            if(currentChat.isWhiteboard()) {
                whiteboardButton.setVisibility(View.VISIBLE);
            }else{
                whiteboardButton.setVisibility(View.GONE);
            }
        }

        return true;
    }

    /**
     * The sensor manager and proximity sensor are looked up once and kept. On a device without a
     * proximity sensor nothing is registered, and onSensorChanged never runs.
     */
    public final void setProximitySensing(final boolean on) {
        if(on) {
            if(sensorManager == null) {
                sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            }

            if(sensorManager == null) {
                return;
            }

            if(proximitySensor == null) {
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            }

            if(proximitySensor != null) {
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }else {
            if(sensorManager != null && proximitySensor != null) {
                // unregisterListener(this) removes this listener from every sensor. The wake lock
                // is released even when no sensor was registered.
                sensorManager.unregisterListener(this);
            }

            setWakeLockHeld(false);
        }
    }

    @Override
    public void finish() {
        // The speakerphone goes back to its state before the call, whatever routeAudio last set.
        speakerphoneEnabled = speakerphoneWasOn;
        if(audioManager != null) {
            audioManager.setSpeakerphoneOn(speakerphoneEnabled);
        }

        removeOwnWindow();
        // Every teardown step tolerates the fields onCreate may not have reached yet, because
        // onCreate can call finish before audio and sensors are set up.
        setCallAudioMode(false);
        setProximitySensing(false);
        updateCallNotification(false);
        setKeepScreenAwake(false);
        ChatService.onCallFinished(this);
        super.finish();
    }

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.TOP);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only a full AUDIOFOCUS_GAIN counts as focused; any transient or permanent loss counts as
        // lost.
        audioFocused = focusChange == AudioManager.AUDIOFOCUS_GAIN;
        if(audioFocused) {
            if(audioManager != null) {
                // Routing can be reset while focus is lost, so the stored speaker choice is
                // applied again on regain.
                audioManager.setSpeakerphoneOn(speakerphoneEnabled);
            }
        }else {
            if(focusLossRunnable == null) {
                focusLossRunnable = new CallTimerRunnable(this);
            }
            // The loss is acted on after 1000 ms through CallTimerRunnable, using the same
            // runnable object each time.
            handler2.postDelayed(focusLossRunnable, 1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        callController = ConferenceCallManager.getInstance(this);
        notificationHelper = NotificationHelper.getInstance(this);
        headsetReceiver = new HeadsetReceiver();
        // The receiver is registered before any early finish, which matches the unconditional
        // unregisterReceiver in onDestroy.
        this.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        handler2 = new Handler();

        speakerphoneWasOn = false;

        final Bundle bundle = getExtrasBundle();
        // Both extras use -1 as their missing value; an action is handled even when there is no
        // chat, and only then does a missing chat id close the screen.
        chatId = bundle.getLong(getResources().getString(R.string.key_chat_id), -1);
        int actionType = bundle.getInt(getResources().getString(R.string.key_call_action_type), -1);

        if(actionType != -1) {
            handleCallAction(actionType, chatId);
        }

        if(chatId == -1) {
            finish();
            return;
        }

        // Registered for the four message types whose onEvent overloads follow; onDestroy removes
        // the same four.
        MessageBus.getInstance().register2(this, CallStatusMessage.getType());
        MessageBus.getInstance().register2(this, PermissionMessage.getType());
        MessageBus.getInstance().register2(this, AudioMessage.getType());
        MessageBus.getInstance().register2(this, BluetoothMessage.getType());

        RelativeLayout callActivityLayout = findViewById(R.id.call_activity_layout);
        bottomLayout = callActivityLayout.findViewById(R.id.call_bottom_layout);
        // Example: an alpha resource of 128 gives 128 / 255 ≈ 0.50.
        buttonAlpha = getResources().getInteger(R.integer.call_activity_button_alpha) / 255f;
        subjectView = callActivityLayout.findViewById(R.id.call_chat_subject);
        subjectView.setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.TOP));
        subjectView.setAlpha(buttonAlpha);

        ImageView endCallButton = callActivityLayout.findViewById(R.id.end_call_button);
        endCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // During a call this only hangs up and leaves closing the screen to later events;
                // outside a call it closes the screen at once.
                if(callController.isInCall()) {
                    callController.hangUp();
                } else {
                    finish();
                }
            }
        });

        ImageView switchCamera = callActivityLayout.findViewById(R.id.call_switch_camera_button);
        switchCamera.setAlpha(buttonAlpha);
        switchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConferenceCallManager manager = callController;
                Camera1Capturer capturer = manager.videoCapturer;
                if(capturer != null) {
                    try {
                        // A NullPointerException from the camera switch is caught and ignored, so
                        // the tap then has no effect.
                        capturer.switchCamera(new CameraSwitchCallback(manager));
                    } catch (NullPointerException ignored) {}
                }
            }
        });

        muteVideoButton = callActivityLayout.findViewById(R.id.call_mute_video_button);
        muteVideoButton.setAlpha(buttonAlpha);
        muteVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConferenceCallManager manager = callController;
                StreamHolder localStream = manager.localStream;
                if(localStream != null) {
                    // Toggles by the stream's current video state. The icon is not changed here;
                    // it follows the STREAM_ENABLED_VIDEO or STREAM_DISABLED_VIDEO events for the
                    // local stream.
                    if(!localStream.isVideoShown()) {
                        manager.unmuteTrack(MediaConstraints.TrackKind.VIDEO);
                    } else {
                        manager.muteTrack(MediaConstraints.TrackKind.VIDEO);
                    }
                }
            }
        });

        muteAudioButton = callActivityLayout.findViewById(R.id.call_mute_audio_button);
        muteAudioButton.setAlpha(buttonAlpha);
        muteAudioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConferenceCallManager manager = callController;
                StreamHolder localStream = manager.localStream;
                if(localStream != null) {
                    // Same toggle for audio, keyed on checkHasAudio; the icon follows the audio
                    // enable and disable events.
                    if(!localStream.checkHasAudio()) {
                        manager.unmuteTrack(MediaConstraints.TrackKind.AUDIO);
                    } else {
                        manager.muteTrack(MediaConstraints.TrackKind.AUDIO);
                    }
                }
            }
        });

        // The picture-in-picture button exists only from Android N, the first version with
        // picture-in-picture mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ImageView enterPip = callActivityLayout.findViewById(R.id.call_pip_button);
            enterPip.setAlpha(buttonAlpha);
            enterPip.setVisibility(View.VISIBLE);
            enterPip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    enterPictureInPicture();
                }
            });
        }

        whiteboardView = callActivityLayout.findViewById(R.id.call_whiteboard_view);
        whiteboardButton = callActivityLayout.findViewById(R.id.call_whiteboard_button);
        whiteboardButton.setAlpha(buttonAlpha);
        whiteboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding dims the button; showing loads the current chat into the whiteboard and
                // sets the button to full opacity, and only when a chat is bound.
                if(whiteboardView.getVisibility() == View.VISIBLE) {
                    if(whiteboardView != null && whiteboardButton != null) {
                        whiteboardView.setVisibility(View.GONE);
                        whiteboardButton.setAlpha(buttonAlpha);
                    }
                }else {
                    if(currentChat != null) {
                        if(whiteboardView != null && whiteboardButton != null) {
                            whiteboardView.setVisibility(View.VISIBLE);
                            whiteboardView.loadChat(currentChat);
                            whiteboardButton.setAlpha(1f);
                        }
                    }
                }
            }
        });
        // When the whiteboard reports onShow, a message is shown and the whiteboard is hidden
        // again with its button dimmed.
        whiteboardView.setCallback(new VisibilityListener() {
            @Override
            public void onShow() {
                DialogUtils.showMessage(
                        CallActivity.this,
                        R.string.hash_3cf86667b57ea1ca129127cb3fa7de52
                );
                whiteboardView.setVisibility(View.GONE);
                whiteboardButton.setAlpha(buttonAlpha);
            }
            @Override
            public void onHide() {}
        });

        cpuLoadProgress = callActivityLayout.findViewById(R.id.call_cpu_load_progress);
        cpuLoadProgress.setVisibility(View.GONE);

        windowLayout = callActivityLayout.findViewById(R.id.call_window_layout);
        // The layout mode is restored from preferences, with 0 when none is saved.
        windowLayout.setMode(prefs.getInt(
                ".call_window_layout_mode", 0
        ));
        if(!bindChat(CacheStore.getInstance().getChat(chatId))) {
            finish();
            return;
        }

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Speech for voice communication; delayed gain is accepted, and focus changes come back to
        // onAudioFocusChange.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(audioAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(this)
                            .build();
        }
        audioFocused = false;
        if(BluetoothHeadsetChecker.instance == null) {
            BluetoothHeadsetChecker.instance = new BluetoothHeadsetChecker(this);
        }
        audioRouter = BluetoothHeadsetChecker.instance;

        // A call already running means the screen is being rebuilt mid-call. The placeholder text
        // shows only while there are no active views, and every remote stream the manager holds is
        // added again.
        if(callController.isInCall()) {
            if(callController.hasActiveViews()) {
                windowLayout.setPlaceholder(-1);
            }else{
                windowLayout.setPlaceholder(R.string.hash_68a274606982bc68b879fabdb8ca919e);
            }
            Set<String> streamIds = null;
            if(callController.remoteStreams != null) {
                streamIds = callController.remoteStreams.keySet();
            }

            if(streamIds != null && !streamIds.isEmpty()) {
                for(String streamId : streamIds) {
                    // The map and each entry are checked again inside the loop, and missing
                    // streams are skipped.
                    if(callController.remoteStreams == null) {
                        continue;
                    }

                    final StreamHolder stream = callController.remoteStreams.get(
                            streamId
                    );
                    if(stream == null) {
                        continue;
                    }

                    windowLayout.addStream(stream);
                }
            }

            StreamHolder localStream = callController.localStream;
            if(localStream != null) {
                // The self-preview is shown only when there are no active views, the same rule
                // RETRIEVED_ROOM_DATA uses.
                if(!callController.hasActiveViews()) {
                    if(ownVideoView != null) {
                        ownVideoView.setStream(localStream);
                    }
                    showOwnVideoWindow();
                }

                // Grey icons mark a track that was already muted when the screen was rebuilt; the
                // stream events later use the white icons.
                if(!localStream.isVideoShown()) {
                    muteVideoButton.setImageResource(R.drawable.icon_video_mute_grey);
                }

                if(!localStream.checkHasAudio()) {
                    muteAudioButton.setImageResource(R.drawable.icon_microphone_mute_grey);
                }
            }

        }else {
            windowLayout.setPlaceholder(R.string.hash_5f02f05c744a0f875aebb8625ae1486f);
            // With no call running, the permission result arrives as a PermissionMessage, and a
            // grant starts connectCall with CallType.VIDEO.
            PermissionManager.requestPermission(this, ActionType.START_CALL);
        }

        setFullscreen(true);
        setCallAudioMode(true);
        setProximitySensing(true);
        if(audioManager != null) {
            // The speaker state is read only after audio mode has switched to communication, and
            // before this screen sets its own choice.
            speakerphoneWasOn = audioManager.isSpeakerphoneOn();
        }

        final boolean headset = audioRouter.isHeadsetConnected();
        // The speaker is used only with neither a Bluetooth nor a wired headset.
        // routeAudio recomputes the same rule on headset and Bluetooth changes.
        speakerphoneEnabled = !headset && !HeadsetReceiver.headsetPlugged;

        if(audioManager != null) {
            audioManager.setSpeakerphoneOn(speakerphoneEnabled);
            if(headset) {
                // With a Bluetooth headset, call audio goes over SCO; onDestroy stops SCO under
                // the same condition.
                audioManager.startBluetoothSco();
            }
        }

        if(savedInstanceState != null) {
            // Only the whiteboard state is restored here; the call state lives in callController.
            whiteboardView.restoreState(savedInstanceState);
        }
    }

    /**
     * Frees the views and audio resources on every destroy, but hangs up only when the activity is
     * finishing, so a configuration change keeps the call alive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(windowLayout != null) {
            windowLayout.stopAll();
        }
        if(ownVideoView != null) {
            ownVideoView.release();
        }
        if(whiteboardView != null) {
            // Loading about:blank stops whatever the whiteboard's WebView was running.
            whiteboardView.webView.loadUrl("about:blank");
        }
        if(audioManager != null) {
            if(audioRouter != null) {
                if(audioRouter.isHeadsetConnected()) {
                    audioManager.stopBluetoothSco();
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if(focusRequest != null) {
                    // Focus is given up with the same request object or listener used to obtain
                    // it.
                    audioManager.abandonAudioFocusRequest(focusRequest);
                }
            }else {
                audioManager.abandonAudioFocus(this);
            }
            audioFocused = false;
        }

        MessageBus.getInstance().unregister2(this, CallStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, PermissionMessage.getType());
        MessageBus.getInstance().unregister2(this, AudioMessage.getType());
        MessageBus.getInstance().unregister2(this, BluetoothMessage.getType());

        if(isFinishing()) {
            cleanUpCall();
        }

        unregisterReceiver(headsetReceiver);
        removeOwnWindow();
        setProximitySensing(false);
    }

    /**
     * Events may arrive on any thread, so all view work is posted with runOnUiThread. Events that
     * return early never reach the stream handling below.
     */
    @Override
    public void onEvent(final CallStatusMessage message) {
        final CallStatusMessage.EventType eventType = message.getEventType();

        if(eventType == CallStatusMessage.EventType.CALL_STARTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(callController.hasActiveViews()) {
                        windowLayout.setPlaceholder(-1);
                    }else {
                        windowLayout.setPlaceholder(R.string.hash_68a274606982bc68b879fabdb8ca919e);
                    }
                }
            });
            return;

        } else if(eventType == CallStatusMessage.EventType.CALL_SWITCH) {
            final Chat newChat = message.getChat();
            final CallType newCallType = message.getCallType();

            // After 500 ms the layout is emptied and connectCall joins the new chat; if that chat
            // equals the one the manager is in, connectCall finishes the screen instead.
            windowLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    windowLayout.setPlaceholder(-1);
                    windowLayout.stopAll();
                    windowLayout.streamViews.clear();
                    windowLayout.streamContainer.removeAllViews();
                    windowLayout.placeholderText.setVisibility(View.VISIBLE);
                    connectCall(newChat, newCallType);
                }
            }, 500);
            return;

        } else if(eventType == CallStatusMessage.EventType.CALL_ENDED) {
            // The end message is shown, the layout emptied, and the screen finished; finish
            // restores the audio state.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showMessage(
                            CallActivity.this,
                            R.string.hash_a13373f9c88793f0a5a5272ca851bba1,
                            false,
                            true
                    );
                    windowLayout.setPlaceholder(-1);
                    windowLayout.stopAll();
                    windowLayout.streamViews.clear();
                    windowLayout.streamContainer.removeAllViews();
                    windowLayout.placeholderText.setVisibility(View.VISIBLE);
                    finish();
                }
            });
            return;

        } else if(eventType == CallStatusMessage.EventType.SERVER_DISCONNECTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Disconnects and timeouts show a message but keep the screen open.
                    DialogUtils.showMessage(
                            CallActivity.this,
                            R.string.hash_2dd44c28a7bf259ce1a16c267f53c6c9,
                            true,
                            true
                    );
                }
            });
            return;

        } else if(eventType == CallStatusMessage.EventType.CALL_TIMED_OUT) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showMessage(
                            CallActivity.this,
                            R.string.hash_80d548e0330299262ba61d9c8d047ca6,
                            true,
                            true
                    );
                }
            });
            return;

        } else if(eventType == CallStatusMessage.EventType.RETRIEVED_ROOM_DATA) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The floating self-preview is shown only while there are no active views.
                    if(callController.hasActiveViews()) {
                        removeOwnWindow();
                    }else {
                        showOwnVideoWindow();
                    }
                }
            });
            return;

        }else if(eventType == CallStatusMessage.EventType.CALL_WINDOW_LAYOUT_MODE_CHANGED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(windowLayout == null || subjectView == null || bottomLayout == null) {
                        return;
                    }
                    int mode = windowLayout.getMode();
                    // Modes 1 and 2 hide the subject and the bottom controls; any other mode shows
                    // them.
                    if(mode == 2 || mode == 1) {
                        subjectView.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                    }else {
                        subjectView.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            return;

        }else if(eventType == CallStatusMessage.EventType.DECLINED_CALL) {
            Chat chat = message.getChat();
            // A decline ends the call only for the bound chat and only when it is not a multi-user
            // chat. These branches do not return, so they continue to the stream check below,
            // which returns for messages without a StreamHolder.
            if(chat == null || !chat.equals(currentChat) || chat.isMultiUserChat()) {
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(callController.isInCall()) {
                        callController.hangUp();
                    }
                }
            });

        }else if(eventType == CallStatusMessage.EventType.STARTED_PHONE_CALL) {
            // A phone call starting hangs up any running conference call.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(callController.isInCall()) {
                        callController.hangUp();
                    }
                }
            });

        }else if(eventType == CallStatusMessage.EventType.SETTING_UP_CALL) {
            return;
        }

        final Object streamObject = message.getStream();
        // Everything below needs a StreamHolder; other stream objects or null end the handling.
        if(!(streamObject instanceof StreamHolder)) {
            return;
        }

        final StreamHolder holder = (StreamHolder) streamObject;
        final String streamId = holder.getId();

        if(eventType == CallStatusMessage.EventType.OWN_STREAM_ADDED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The local stream goes to the preview only when it is shown in place of
                    // active views.
                    if(ownVideoView != null && !callController.hasActiveViews()) {
                        ownVideoView.setStream(holder);
                    }
                }
            });

        } else if(eventType == CallStatusMessage.EventType.REMOTE_STREAM_ADDED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    windowLayout.addStream(holder);
                }
            });

        } else if(eventType == CallStatusMessage.EventType.REMOTE_STREAM_REMOVED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CallWindowLayout layout = windowLayout;
                    // leave mode 2 when the focused stream is the one removed
                    if(holder.getId().equals(layout.activeStreamId)) {
                        layout.activeStreamId = null;
                        if(layout.mode == 2) {
                            layout.setMode(0);
                        }
                    }

                    CallWindow window = layout.streamViews.remove(holder.getId());
                    if(window != null) {
                        window.release();
                        layout.streamContainer.removeView(window);
                        layout.updateLayout(true);
                        // Fewer than two views leaves nothing to compare, so the loudest-speaker
                        // check stops; an empty layout goes back to mode 0 with the placeholder
                        // text.
                        if(layout.streamViews.size() < 2) {
                            layout.stopLoudestCheck();
                        }
                        if(layout.streamViews.isEmpty()) {
                            layout.setMode(0);
                            layout.placeholderText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

        } else {
            StreamHolder localStream = callController.localStream;
            if(localStream == null) {
                return;
            }

            // Enable and disable events change the mute icons only for the local stream; remote
            // stream events end here.
            if(streamId.equals(localStream.getId())) {
                if(eventType == CallStatusMessage.EventType.STREAM_ENABLED_VIDEO) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(muteVideoButton != null) {
                                muteVideoButton.setImageResource(R.drawable.icon_video_call_white);
                            }
                        } });
                } else if(eventType == CallStatusMessage.EventType.STREAM_DISABLED_VIDEO) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(muteVideoButton != null) {
                                muteVideoButton.setImageResource(R.drawable.icon_video_mute_white);
                            }
                        } });
                } else if(eventType == CallStatusMessage.EventType.STREAM_ENABLED_AUDIO) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(muteAudioButton != null) {
                                muteAudioButton.setImageResource(R.drawable.icon_microphone_white);
                            }
                        } });
                } else if(eventType == CallStatusMessage.EventType.STREAM_DISABLED_AUDIO) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(muteAudioButton != null) {
                                muteAudioButton.setImageResource(R.drawable.icon_microphone_mute_white);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a call, Back first leaves any layout mode other than 0, and a second Back in mode
        // 0 hangs up. Both cases consume the key, so Back never closes the screen directly during
        // a call.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && callController.isInCall()) {
            if (windowLayout.getMode() != 0) {
                windowLayout.setMode(0);
                return true;
            }
            callController.hangUp();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A finishing screen ignores new intents, and an intent without extras (such as the
        // notification tap) changes nothing.
        if(isFinishing()) {
            return;
        }

        final Bundle bundle = intent.getExtras();
        if(bundle == null) {
            return;
        }

        long newChatId = bundle.getLong(getResources().getString(R.string.key_chat_id), -1);
        // A different chat id rebinds the screen and asks for the permission again, which leads to
        // connectCall. Example: chat 7 arriving while on chat 5 switches to 7, and any action in
        // that intent is ignored.
        if(newChatId != -1 && newChatId != chatId) {
            chatId = newChatId;

            ApiClient.getInstance(this);

            if(!bindChat(CacheStore.getInstance().getChat(chatId))) {
                finish();
                return;
            }

            PermissionManager.requestPermission(this, ActionType.START_CALL);
            return;
        }

        // For the same chat or no chat id, only the action extra is handled.
        int actionType = bundle.getInt(getResources().getString(R.string.key_call_action_type), -1);

        if(actionType != -1) {
            handleCallAction(
                    actionType,
                    bundle.getLong(getResources().getString(R.string.key_chat_id), -1)
            );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A finishing pause hangs up at once instead of posting a background notification.
        if(isFinishing()) {
            cleanUpCall();
            return;
        }

        // In picture-in-picture the video keeps running; otherwise video is paused and fullscreen
        // left.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode()) {
            // do nothing
        } else {
            callController.pauseVideo();
            setFullscreen(false);
        }

        // Posted in both cases, so a call in picture-in-picture also shows the ongoing
        // notification.
        updateCallNotification(true);
    }

    @Override
    public void onPictureInPictureModeChanged(
            boolean isInPictureInPictureMode,
            Configuration newConfig) {
        // Picture-in-picture shows only the stream layout: the subject, the controls and the
        // floating preview are removed.
        if(isInPictureInPictureMode) {
            subjectView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            removeOwnWindow();
        }else {
            subjectView.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            if(!callController.hasActiveViews()) {
                // On return the preview comes back after 1000 ms, and only if the activity is
                // still resumed then and the call has no active views.
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(resumed) {
                            showOwnVideoWindow();
                        }
                    }
                }, 1000);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Undoes onPause: video resumes, the background notification is cancelled, and the screen
        // may turn on and show over the lock screen.
        callController.resumeVideo();
        setCallAudioMode(true);
        updateCallNotification(false);
        setTurnScreenOn(true);
        setShowWhenLocked(true);
        setKeepScreenAwake(true);
        setFullscreen(true);
        if(ownWindow != null) {
            // The preview's fullscreen flag follows the activity's, which setFullscreen(true) has
            // just set.
            ownWindow.setFullscreen(this.fullscreen);
        }

        // Focus is requested on every resume.
        requestAudioFocus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key onCreate reads the chat id from.
        outState.putLong(getResources().getString(R.string.key_chat_id), chatId);
        if(whiteboardView != null) {
            whiteboardView.saveState(outState);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (proximitySensor != null) {
            // Near means a reading under half the sensor's maximum range. Example: with a 5 cm
            // range the threshold is 2.5, so 0 pauses video and holds the screen-off lock, while 5
            // resumes video and releases the lock.
            if(event.values[0] < proximitySensor.getMaximumRange() / 2f) {
                callController.pauseVideo();
                setWakeLockHeld(true);
            }else {
                callController.resumeVideo();
                setWakeLockHeld(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hangs up here too when finishing.
        if(isFinishing()) {
            cleanUpCall();
        }
    }

    @Override
    public void onUserLeaveHint() {
        // Leaving the app with Home during a call switches to picture-in-picture on Android N and
        // later; enterPictureInPicture itself checks for a running call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            enterPictureInPicture();
        }
    }

    @Override
    public void onEvent(PermissionMessage message) {
        // Only START_CALL results matter. A grant joins the bound chat as a video call; a denial
        // shows a message and closes the screen.
        if(message.getPermissionRequestType() == ActionType.START_CALL) {
            if(message.isGranted()) {
                connectCall(currentChat, CallType.VIDEO);
            } else {
                DialogUtils.showMessage(
                        CallActivity.this,
                        getResources().getString(R.string.hash_ce62a237ce0f82e14c0368f1db8e2b29),
                        false,
                        true
                );
                finish();
            }
        }
    }

    @Override
    public void onEvent(AudioMessage message) {
        // Every audio message causes a reroute, as long as the call manager and the audio manager
        // exist.
        if(callController == null || audioManager == null || message == null) {
            return;
        }

        message.isHeadsetPluggedIn();
        message.headsetHasMicrophone();

        routeAudio();
    }

    /**
     * Bluetooth turned on or off (BluetoothReceiver): a Bluetooth headset may have come or gone,
     * so the sound is routed again as for a wired headset.
     */
    @Override
    public void onEvent(BluetoothMessage message) {
        if(callController == null || audioManager == null) {
            return;
        }

        routeAudio();
    }

    /**
     * The speaker plays the call only with neither a Bluetooth nor a wired headset, the rule
     * onCreate applies at the start. Headset changes reroute audio only during a call.
     */
    public final void routeAudio() {
        if(!callController.isInCall()) {
            return;
        }

        // Example: with a wired headset plugged in, headsetPlugged is true, so speakerphoneEnabled
        // becomes false. Only the speakerphone changes here; Bluetooth SCO is started only in
        // onCreate.
        speakerphoneEnabled = !audioRouter.isHeadsetConnected() && !HeadsetReceiver.headsetPlugged;
        audioManager.setSpeakerphoneOn(speakerphoneEnabled);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}
}
