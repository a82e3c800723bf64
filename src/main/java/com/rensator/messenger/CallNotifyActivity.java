/*
 * Shows a full-screen incoming-call alert that rings and vibrates until the call is answered,
 * declined or ended, or until one minute has passed since the call message was created.
 * showNotification decides whether to alert at all. From Android Q on it posts a call
 * notification; below that it starts this activity with chat, user, message and room ids as
 * extras. onCreate reloads those models from CacheStore and finishes at once if any is missing. A
 * static map keyed by chat jid holds weak references to live screens so isActive can block
 * duplicate alerts; onCreate adds the entry and finish removes it. Lifecycle callbacks and the
 * proximity sensor switch between in-screen ringing and the system call notification, and
 * message-bus events close the screen.
 */
package com.rensator.messenger;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.widget.RelativeLayout;

import app.emoji.ApiClient;
import app.enums.CallType;
import app.enums.ChatType;
import app.enums.ChatMessageType;
import app.enums.ConferenceEvent;
import app.enums.NotificationType;
import app.error.MissingModelException;
import app.crypto.store.CacheStore;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.emoji.store.MessageBus;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.RingVibrationRunnable;
import app.ui.handlers.CallNotifyFinishRunnable;
import app.device.location.NotificationHelper;

import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayload;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.Avatar;
import com.rensator.messenger.components.CallAnswerView;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CallNotifyActivity extends BaseActivity
		implements SensorEventListener, CallAnswerView.AnswerListener, AudioManager.OnAudioFocusChangeListener,
		MessageStatusMessage.MessageStatusListener, CallStatusMessage.CallStatusListener {
    public static final String logTag = CallNotifyActivity.class.getSimpleName();

	/**
	 * Shared by all instances and created lazily in onCreate; every access shown here synchronizes
	 * on logTag, so callers must take that same lock.
	 */
	public static Map<String, WeakReference<CallNotifyActivity>> instances;

	public Handler handler;
	public Runnable vibrationRunnable;
	public Runnable finishRunnable;

	public UserInfo user;
	public Chat chat;
	public Account account;
	public MessageData messageData;

	public long messageId;
	public long chatId;
	public long userId;
	public String roomId;

	public Avatar avatar;
	public CustomTextView nameView;

	public Ringtone ringtone;
	public AudioManager audioManager;

	public Sensor proximitySensor;
	public SensorManager sensorManager;

	public Vibrator vibrator;
	public VibrationEffect vibrationEffect;
	public long[] vibrationPattern = { 0, 1000 };
	public PowerManager.WakeLock wakeLock;
	public NotificationHelper notificationHelper;
	/**
	 * True only between onResume and onPause; onSensorChanged checks it so that moving away from
	 * the sensor restarts ringing only while the screen is in front.
	 */
	private boolean isScreenResumed;

	/**
	 * Before looking up jid, removes entries whose activity has been garbage collected, so a
	 * collected screen never counts as active; returns false if no screen has registered yet.
	 */
	public static boolean isActive(final String jid) {
		synchronized (logTag) {
			if (instances == null)
				return false;
			// Drop entries whose activity has already been collected
			for (final Iterator<String> iterator = instances.keySet().iterator(); iterator.hasNext(); ) {
				final String key = iterator.next();
				final WeakReference<CallNotifyActivity> callNotifyActivityReference = instances.get(key);
				if (callNotifyActivityReference.get() != null)
					continue;
				iterator.remove();
			}
			if (!instances.containsKey(jid))
				return false;
            return instances.get(jid).get() != null;
        }
	}

	/**
	 * Lazily creates a PROXIMITY_SCREEN_OFF wake lock, which lets the system blank the screen
	 * while something is near the sensor; returns silently if there is no PowerManager.
	 */
	public final void setScreenWakeLockHeld(final boolean enable) {
		synchronized (logTag) {
			if (enable) {
				if (wakeLock == null) {
					PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
					if (powerManager == null)
						return;
					wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, logTag);
				}
				// Wake locks are reference counted by default, so the isHeld check keeps repeated
				// sensor events from stacking acquisitions; the timeout of 10 * 60 * 1000 = 600000
				// ms releases it even if release is never reached.
				if (!wakeLock.isHeld())
					wakeLock.acquire(10 * 60 * 1000L /*10 minutos*/);
			}
			else {
				if (wakeLock != null && wakeLock.isHeld())
					wakeLock.release();
			}
		}
	}

	public final void setNotificationActive(final boolean active) {
        if (active)
            notificationHelper.showCallNotification(chat, user, messageId, roomId, 0);
        else
            notificationHelper.cancelCallNotification(chat);
	}

	/**
	 * Vibration is on unless the preference says otherwise; any posted vibration runnable is
	 * removed before it is posted again, so repeated calls from onResume and the sensor never run
	 * two vibration loops on the handler.
	 */
	public final void startAlerting() {
		boolean vibrate = prefs.getBoolean(".call_notification_vibrate", true);
		if (vibrate) {
            if (vibrationRunnable != null)
                handler.removeCallbacks(vibrationRunnable);

            if (vibrationRunnable == null)
                vibrationRunnable = new RingVibrationRunnable(this);

            handler.post(vibrationRunnable);
        }
		// ringtone is null when the sound preference is "none", in which case only vibration runs.
		if (ringtone != null && !ringtone.isPlaying())
			ringtone.play();
	}

	/**
	 * Checks every field for null because onCreate can finish early, before the vibration runnable
	 * or ringtone exist, and onDestroy still calls this.
	 */
	public final void stopAlerting() {
        if (handler != null && vibrationRunnable != null)
            handler.removeCallbacks(vibrationRunnable);
		if (vibrator != null)
			vibrator.cancel();
		if (ringtone != null && ringtone.isPlaying())
			ringtone.stop();
	}

	/**
	 * If the device has no proximity sensor, nothing is registered and onSensorChanged never
	 * fires; disabling also drops the wake lock so the screen-off lock cannot outlive the
	 * listener.
	 */
	public final void setProximityListening(final boolean enable) {
		if (enable) {
			if (sensorManager == null)
				sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

			if (sensorManager == null)
				return;

            if (proximitySensor == null)
                proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

            if (proximitySensor != null)
                sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
		else {
			if (sensorManager != null && proximitySensor != null)
				sensorManager.unregisterListener(this);
			setScreenWakeLockHeld(false);
		}
	}

	@Override
	@SuppressLint("SourceLockedOrientationActivity")
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_notify);

		if (!MediaUtils.isLargeScreen(this))
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		notificationHelper = NotificationHelper.getInstance(this);

		handler = new Handler();

		Bundle bundle = getExtrasBundle();

		// Missing extras default to -1, which skips the cache lookups below; each missing model
		// finishes and returns before any runnable, bus listener or map entry is set up.
		messageId = bundle.getLong(getResources().getString(R.string.key_message_id), -1);
		chatId = bundle.getLong(getResources().getString(R.string.key_chat_id), -1);
		userId = bundle.getLong(getResources().getString(R.string.key_user_id), -1);
		roomId = bundle.getString(getResources().getString(R.string.key_webtrc_room_id), null);

		if (messageId != -1)
			messageData = CacheStore.getInstance().getMessageData(messageId);

		if (messageData == null) {
			finish();
			return;
		}

		if (chatId != -1)
			chat = CacheStore.getInstance().getChat(chatId);

		if (chat == null) {
			finish();
			return;
		}

		if (userId != -1)
			user = CacheStore.getInstance().getUserInfo(userId);

		if (user == null) {
			finish();
			return;
		}

		Date messageDate = messageData.getCreated();
		if (messageDate == null) {
			finish();
			return;
		}

		long currentTime = System.currentTimeMillis();
		long messageTime = messageDate.getTime();
		long diff = currentTime - messageTime;
		// Remaining ring time is one minute minus the message's age; for example a message created
		// 45000 ms ago gives 60000 - 45000 = 15000 ms before finishRunnable fires, while one 70000
		// ms old gives -10000 and the screen closes at once.
		long ringTime = 60000L - diff;

		if (ringTime <= 0) {
			finish();
			// When the window has already passed and MainActivity does not report itself active,
			// the user is sent to RootActivity, reusing an existing instance through CLEAR_TOP and
			// SINGLE_TOP.
			if (!MainActivity.isActive) {
				Intent backIntent = new Intent(this, RootActivity.class);
				backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(backIntent);
			}
			return;
		}

		if (finishRunnable == null)
			finishRunnable = new CallNotifyFinishRunnable(this);

		// Closes the screen automatically when the window ends; onDestroy removes this callback so
		// it cannot fire after the activity is gone.
		handler.postDelayed(finishRunnable, ringTime);

		// Both registrations are undone in onDestroy.
		MessageBus.getInstance().register2(this, MessageStatusMessage.getType());
		MessageBus.getInstance().register2(this, CallStatusMessage.getType());

		RelativeLayout rootLayout = findViewById(R.id.notify_activity_layout);

		avatar = rootLayout.findViewById(R.id.notify_activity_avatar);

		avatar.setShowStatus(false);
		avatar.setStrokeWidth(MessageTextFormatter.getColorCompat(getResources(), R.color.notify_activity_background));

		avatar.setUser(user);

		nameView = rootLayout.findViewById(R.id.notify_activity_name);

		// Group calls show the caller's name above the group subject, separated by a blank line;
		// other chat types show only the subject.
		if (chat.getType() == ChatType.GROUP && user != null)
			nameView.setText(MessageTextFormatter.getUserDisplayName(this, user) + "\n\n" + chat.getSubject());
		else
            nameView.setText(chat.getSubject());

		CustomTextView label = rootLayout.findViewById(R.id.notify_activity_label);
        label.setText(getResources().getString(R.string.hash_688436f713d8749381154ef81bf8f7d8));

        CallAnswerView callAnswerView = rootLayout.findViewById(R.id.notify_activity_call_answer_view);
        callAnswerView.setAnswerListener(this);
		callAnswerView.setCallType(CallType.VIDEO);

		String ringtonePreference = prefs.getString(".call_notification_sound", "");

		// "none" means silent, an empty value falls back to the app's bundled raw phone sound
		// through an android.resource URI, and any other value is parsed as a ringtone URI.
		if (ringtonePreference.equals("none"))
            ringtone = null;
		else if (!ringtonePreference.isEmpty())
            ringtone = RingtoneManager.getRingtone(this, Uri.parse(ringtonePreference));
		else
            ringtone  = RingtoneManager.getRingtone(this, Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.phone));

		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);

		if (audioManager != null) {
            // From Android O on, focus is requested with a ringtone-usage AudioFocusRequest that
            // refuses delayed gain; older versions use the stream-based request on STREAM_MUSIC.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                AudioFocusRequest.Builder audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN);

                audioFocusRequest.setOnAudioFocusChangeListener(this);

                audioFocusRequest.setAcceptsDelayedFocusGain(false);
                AudioAttributes.Builder audioAttributes = new AudioAttributes.Builder();
                audioAttributes.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
                audioAttributes.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC);
                audioAttributes.setLegacyStreamType(AudioManager.STREAM_MUSIC);
                audioFocusRequest.setAudioAttributes(audioAttributes.build());

                audioManager.requestAudioFocus(audioFocusRequest.build());
            }
			else {
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }

		// Reloads user and chat from the cache; if the chat has disappeared by now, the screen
		// finishes before registering itself.
		if (userId != -1)
			user = CacheStore.getInstance().getUserInfo(userId);

		if (chatId != -1) {
			chat = CacheStore.getInstance().getChat(chatId);

			if (chat == null) {
				finish();
				return;
			}

			setNotificationActive(false);

			try {
				account =  chat.getAccount();
			} catch (MissingModelException e) {
				// account stays as it was
			}

			// For one-to-one chat types a missing user is fetched through the controller by chat
			// jid and account.
			if (user == null && (chat.getType() == ChatType.CONTACT || chat.getType() == ChatType.COWORKER))
				user = controller.getUserInfo(chat.getJid(), account);
		}

		try {
			account =  chat.getAccount();
		} catch (MissingModelException e) {
			// account stays as it was
		}

        // The screen itself now alerts, so the system call notification for this chat is hidden.
        setNotificationActive(false);
        setProximityListening(true);

		final String jid = chat.getJid();

		synchronized (logTag) {
			if (instances == null)
				instances = new HashMap<>();

			// Registering under the chat jid makes isActive true for this chat, so
			// showNotification skips further alerts while this screen lives.
			instances.put(jid, new WeakReference<>(this));
		}
	}

	@Override
	public int getThemeColor() {
        return MessageTextFormatter.getColorCompat(getResources(), R.color.notify_activity_background);
	}

	/**
	 * Saves the ids under the same resource keys onCreate reads, so a recreated screen can look up
	 * the same message, chat and user.
	 */
	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putLong(getResources().getString(R.string.key_user_id), userId);
		outState.putLong(getResources().getString(R.string.key_chat_id), chatId);
		outState.putLong(getResources().getString(R.string.key_message_id), messageId);
		outState.putString(getResources().getString(R.string.key_webtrc_room_id), roomId);
	}

	@Override
	public void onDestroy() {
		// The notification is hidden only when the screen is really closing, not when it is
		// destroyed for recreation.
		if (chat != null && isFinishing()) {
            setNotificationActive(false);
		}

		stopAlerting();

		if (audioManager != null)
			audioManager.abandonAudioFocus(this);

		if (finishRunnable != null)
			handler.removeCallbacks(finishRunnable);

		MessageBus.getInstance().unregister2(this, MessageStatusMessage.getType());
		MessageBus.getInstance().unregister2(this, CallStatusMessage.getType());

		setProximityListening(false);

		super.onDestroy();
	}

    /**
     * Removes the map entry as soon as finishing starts rather than in onDestroy, so a new call
     * for the same chat is no longer blocked by a closing screen.
     */
    @Override
    public void finish() {
        super.finish();

		if (chat != null) {
			final String jid = chat.getJid();

			synchronized (logTag) {
				if (instances != null)
					instances.remove(jid);
			}
		}
    }

	@Override
	public void onPause() {
		super.onPause();
		isScreenResumed = false;
		// Leaving the screen without finishing hands the alert over to the system notification and
		// stops ringing here.
		if (chat != null && !isFinishing()) {
            setNotificationActive(true);
			stopAlerting();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		isScreenResumed = true;
		if (chat != null) {
            setNotificationActive(false);
        }
		// Ringing resumes on every return to the front, and the screen is asked to turn on, appear
		// over the lock screen and stay awake.
		startAlerting();
		setTurnScreenOn(true);
		setShowWhenLocked(true);
		setKeepScreenAwake(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		stopAlerting();
	}

	@Override
	public void onSensorChanged(final SensorEvent event) {
		if (proximitySensor == null)
			return;

		// Device held close to the face: silence the ring and turn the screen off
		if (event.values[0] < proximitySensor.getMaximumRange() / 2.0f) {
			setNotificationActive(true);
			stopAlerting();
			setScreenWakeLockHeld(true);
		}
		else {
			if (isScreenResumed) {
				setNotificationActive(false);
				startAlerting();
			}
			setScreenWakeLockHeld(false);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onAudioFocusChange(final int arg) {

	}

	@Override
	public void onEvent(final MessageStatusMessage messageStatusMessage) {

		MessageStatusMessage.EventType eventType = messageStatusMessage.getEventType();

		// Only newly received messages are considered; chatId below 1 means this screen has no
		// valid chat, so nothing matches.
		if (eventType != MessageStatusMessage.EventType.RECEIVED)
			return;

		MessageData messageData = messageStatusMessage.getMessageData();

		if (messageData == null)
			return;

		Chat messageChat = null;
		try {
			messageChat = messageData.getChat();
		} catch (MissingModelException e) {
			// messageChat stays null
		}

		if (messageChat == null || chatId < 1 || messageChat.getId() != chatId)
			return;

		UserInfo messageUser = null;

		try {
			messageUser = messageData.getUser();
		} catch (MissingModelException e) {
			// messageUser stays null
		}

		if (messageUser == null)
			return;

		// Closes when the own account joined or rejected the conference, when the user this screen
		// shows left it, or when the conference ended.
		if ((messageData.getType() == ChatMessageType.CONFERENCE_JOINED && messageData.isOwner()) ||
			(messageData.getType() == ChatMessageType.CONFERENCE_REJECTED && messageData.isOwner()) ||
			(messageData.getType() == ChatMessageType.CONFERENCE_LEFT && messageUser.getId() == userId) ||
			(messageData.getType() == ChatMessageType.CONFERENCE_ENDED)) {
			finish();
		}
	}

    @Override
    public void onEvent(final CallStatusMessage callStatusMessage) {
        CallStatusMessage.EventType eventType = callStatusMessage.getEventType();

        // An answered or declined call status for the same chat id closes the screen; other event
        // types and other chats are ignored.
        if (eventType == CallStatusMessage.EventType.ANSWERED_CALL ||
                eventType == CallStatusMessage.EventType.DECLINED_CALL) {
            Chat statusChat = callStatusMessage.getChat();
            if (statusChat != null && statusChat.getId() == chatId) {
                finish();
            }
        }
    }

	/**
	 * Gives up silently when the device is unsupported, an argument is null, a screen for this
	 * chat is already active, the creation date is missing, more than 60000 ms have passed, or the
	 * sender cannot be loaded.
	 */
	public static void showNotification(final Context context, final MessageData messageData, final Chat chat) {
		synchronized (logTag) {
			if (!MediaUtils.isDeviceSupported(context))
				return;

			if (messageData == null || chat == null)
				return;

			if (CallNotifyActivity.isActive(chat.getJid()))
				return;

			Date messageDate = messageData.getCreated();

			if (messageDate == null)
				return;

			long currentTime = System.currentTimeMillis();
			long messageTime = messageDate.getTime();
			long diff = currentTime - messageTime;
			long ringTime = 60000L - diff;

			if (ringTime < 0)
				return;

			UserInfo messageUser = null;

			try {
				messageUser = messageData.getUser();
			} catch (MissingModelException e) {
				// messageUser stays null
			}

			if (messageUser == null)
				return;

			// The room id comes from the conference payload and stays null when there is none; the
			// activity then reads it back as null.
			MessagePayload messagePayload = messageData.getMessagePayload(NotificationType.CONFERENCE);

			String roomId = null;
			if (messagePayload != null)
				roomId = messagePayload.getRoomId();

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				NotificationHelper.getInstance(context).showCallNotification(chat, messageUser, messageData.getId(), roomId, 0);
			}
			else {
				final Intent activityIntent = new Intent(context, CallNotifyActivity.class);
				activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activityIntent.setAction(Intent.ACTION_MAIN);
				activityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				// The message's reference id is added as an intent category.
				activityIntent.addCategory(messageData.getReferenceId());
				activityIntent.putExtra(context.getResources().getString(R.string.key_chat_id), chat.getId());
				activityIntent.putExtra(context.getResources().getString(R.string.key_user_id), messageUser.getId());
				activityIntent.putExtra(context.getResources().getString(R.string.key_message_id), messageData.getId());
				if (roomId != null)
					activityIntent.putExtra(context.getResources().getString(R.string.key_webtrc_room_id), roomId);
				context.startActivity(activityIntent);
			}
        }
	}

    /**
     * Sends nothing without a room id or when the chat has no account; the rejection is sent on a
     * new thread so the caller is not blocked, and its result is not observed.
     */
    public static void rejectCall(final Context context, final Chat chat, final String roomId) {
		if (roomId == null) {
			return;
		}

		ApiClient apiClient = ApiClient.getInstance(context);

		Account rejectAccount;
		try {
			rejectAccount = chat.getAccount();
		} catch (MissingModelException e) {
			rejectAccount = null;
		}

		if (rejectAccount == null) {
			return;
		}

		final Account account = rejectAccount;

		final Thread rejectThread = new Thread(new Runnable() {
			public void run() {
				apiClient.sendConferenceEvent(account, roomId, ConferenceEvent.REJECTED);
			}
		});
		rejectThread.start();
    }
}
