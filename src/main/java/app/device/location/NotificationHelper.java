/*
 * Shows, updates and cancels the app's message and incoming-call notifications, and keeps the
 * launcher badge count current. showMessageNotification filters each new message (per-chat mute
 * setting, chat already on screen, active conference), adds it to pendingMessages and schedules
 * updateNotifications on a private handler thread after one second. updateNotifications rebuilds
 * one notification per chat, whose id is the chat id, plus a group summary with id 0 from
 * everything still pending. onString, cancelChatNotifications and clearAll remove entries from
 * pendingMessages, then cancel those ids or redraw silently. On Android O and later the
 * constructor removes outdated channels and creates the "_18" channels; below O, createBuilder
 * applies sound, vibration, lights and priority itself. Call notifications use the chat id plus
 * 1073741823 and are reposted every 4 seconds until cancelled, while badge updates are debounced
 * by 2 seconds and sent through launcher-specific broadcasts.
 */
package app.device.location;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;

import app.emoji.ApiClient;
import app.emoji.store.AppPreferences;
import app.emoji.store.ConferenceCallManager;
import app.emoji.store.ImageCache;
import app.emoji.store.ThemeManager;
import app.call.listeners.StringCallback;
import app.chat.sorting.ChatComparator;
import app.chat.sorting.MessageComparator;
import app.enums.ChatMessageType;
import app.enums.SortOrder;
import app.error.MissingModelException;
import app.invite.model.AppConfig;
import app.invite.model.ThemeColors;
import app.invite.model.ThemeResources;
import app.invite.model.Triplet;
import app.ui.handlers.CallAction;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.common.StringUtils;

import com.rensator.android.library.controllers.LifespanController;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.ThemeData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.CallActivity;
import com.rensator.messenger.CallNotifyActivity;
import com.rensator.messenger.MainActivity;
import com.rensator.messenger.RootActivity;
import com.rensator.messenger.components.ChatView;
import com.rensator.messenger.receivers.DeleteNotificationReceiver;
import com.rensator.messenger.receivers.MessageReplyBroadcastReceiver;
import com.rensator.messenger.services.ChatService;
import com.kpn.zorgmessenger.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An helper class used to show or update notifications in the notification bar.
 */
public class NotificationHelper implements StringCallback {
	
	/**
	 * Used as the name of the private handler thread and as the wake lock tag.
	 */
	public static final String TAG = "f";
	
	/**
	 * Set lazily by getInstance and kept from then on; the constructor is public, so it is not the
	 * only way to get an instance.
	 */
	public static NotificationHelper instance;

	/**
	 * Partial wake lock created on the first updateWakeLock(true); it keeps the CPU awake until a
	 * debounced message update has run.
	 */
	public PowerManager.WakeLock wakeLock;
	/**
	 * Assigned only on Android O and later; the channel methods (assignChannelGroup,
	 * createOrUpdateChannel) are reached only on those versions.
	 */
	public NotificationManager systemNotificationManager;
	public NotificationManagerCompat compatNotifier;

	/**
	 * Fetched lazily, either by the badge runnable or by getAccountColor, whichever runs first.
	 */
	public ApiClient chatDatabase;
	public AppPreferences preferences;

	/**
	 * Built on first use by getVibratePattern and createBuilder, then reused.
	 */
	public long[] vibratePattern;
	public long[] silentVibratePattern;
	/**
	 * Bitmap caches filled by getSmallLogo and getWearBackground.
	 */
	public Bitmap smallLogo;
	public Bitmap wearBackground;

	/**
	 * On O and later these hold the platform importance levels used for channels; below O they
	 * hold the legacy priority values -2, 0, 1 and 2, which createBuilder passes to setPriority.
	 */
	public final int minImportance, defaultImportance, highImportance, maxImportance;

	public final Context context;
	/**
	 * Messages currently represented in the notification bar. Every read and write synchronizes on
	 * this list, because the handler thread and callers on other threads both touch it.
	 */
	public final ArrayList<MessageData> pendingMessages = new ArrayList<>();

	/**
	 * Each runnable is created once and reused, so removeCallbacks can drop an earlier posting and
	 * restart the delay. This debounces bursts of updates.
	 */
	public Runnable badgeRunnable;
	public Runnable notifyRunnable;
	/**
	 * The current call repeat task, replaced by each showCallNotification and cleared by
	 * cancelCallNotification.
	 */
	public Runnable callRepeatRunnable;
	/**
	 * Bound to the looper of the handler thread started in the constructor, so all delayed work
	 * runs off the caller's thread.
	 */
	public Handler handler;

	/**
	 * Create or return the NotificationHelper instance.
	 */
	public static NotificationHelper getInstance(Context context) {
		// No locking: the first caller creates the instance with its context, and later calls
		// return it whatever context they pass.
		if(instance == null) {
			instance = new NotificationHelper(context);
		}
		return instance;
	}

	public NotificationHelper(Context context) {
		this.context = context;
		// The thread must be started before getLooper is called, since it only has a looper once
		// it runs.
		final HandlerThread handlerThread = new HandlerThread(TAG);
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());

		compatNotifier = NotificationManagerCompat.from(context);
		preferences = AppPreferences.getInstance(context);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			minImportance = NotificationManager.IMPORTANCE_MIN;
			defaultImportance = NotificationManager.IMPORTANCE_DEFAULT;
			highImportance = NotificationManager.IMPORTANCE_HIGH;
			maxImportance = NotificationManager.IMPORTANCE_MAX;
			
			systemNotificationManager = (NotificationManager)
					context.getSystemService(Context.NOTIFICATION_SERVICE);
			
			// The stored channel version defaults to 0. Any value below 18 triggers a one-time
			// cleanup of the old unsuffixed ids and of the ids suffixed with that previous
			// version. For example, version 17 deletes "conversation_channel_17", and a fresh
			// install with 0 deletes the "_0" ids.
			int previousVersion = preferences.getInt(".notification_channels_version", 0);
			if(previousVersion < 18) {
				systemNotificationManager.deleteNotificationChannel("foreground_service_channel");
				systemNotificationManager.deleteNotificationChannel("conversation_channel");
				systemNotificationManager.deleteNotificationChannel("thread_channel");
				systemNotificationManager.deleteNotificationChannel("silent_conversation_channel");
				systemNotificationManager.deleteNotificationChannel("silent_thread_channel");
				systemNotificationManager.deleteNotificationChannel("background_service_channel");
				systemNotificationManager.deleteNotificationChannel("general_channel");
				systemNotificationManager.deleteNotificationChannel("error_channel");
				
				systemNotificationManager.deleteNotificationChannel("conversation_channel_"+previousVersion);
				systemNotificationManager.deleteNotificationChannel("thread_channel_"+previousVersion);
				systemNotificationManager.deleteNotificationChannel("silent_conversation_channel_"+previousVersion);
				systemNotificationManager.deleteNotificationChannel("silent_thread_channel_"+previousVersion);
				systemNotificationManager.deleteNotificationChannel("background_service_channel_"+previousVersion);
				systemNotificationManager.deleteNotificationChannel("general_channel_"+previousVersion);
				systemNotificationManager.deleteNotificationChannel("error_channel_"+previousVersion);
				
				// Storing 18 makes the cleanup run only once; the live channel ids all carry the
				// "_18" suffix.
				preferences.putInt(".notification_channels_version", 18);
			}
			// With false, only missing channels are created and existing ones are left as the user
			// configured them.
			createChannels(false);
		} else {
			// These match NotificationCompat's PRIORITY_MIN, PRIORITY_DEFAULT, PRIORITY_HIGH and
			// PRIORITY_MAX, so createBuilder can use them directly below O.
			minImportance = -2;
			defaultImportance = 0;
			highImportance = 1;
			maxImportance = 2;
		}
		// Registers this helper with LifespanController; the strings it delivers arrive in
		// onString.
		LifespanController.addListener(this);
	}
	
	@Override
	public void onString(String request) {
		synchronized (pendingMessages) {
			LinkedList<MessageData> matches = new LinkedList<>();
			Chat chat;
			for(MessageData message : pendingMessages) {
				// Messages with a different reference id stay pending and keep their
				// notifications.
				if(!request.equals(message.getReferenceId())) continue;

				matches.add(message);
				
				chat = null;
				try {
					chat = message.getChat();
				} catch (MissingModelException ignored) {}
				// A message whose chat cannot be loaded is still removed from the pending list;
				// only its per-chat cancel is skipped.
				if(chat == null) continue;
				
				// Per-chat notifications use the chat id cast to int. The whole chat's
				// notification goes away here, and updateNotifications below reposts it if other
				// messages of that chat remain.
				compatNotifier.cancel((int) chat.getId());
			}
			if(!matches.isEmpty()) {
				pendingMessages.removeAll(matches);
				// Summary id 0 is cancelled when nothing remains; otherwise the rebuild runs with
				// sound off, so removing a message never alerts the user.
				if(pendingMessages.isEmpty()) {
					compatNotifier.cancel(0);

				} else {
					updateNotifications(false);
				}
			}
		}
		// Runs even when nothing matched, so the badge is refreshed after every request.
		scheduleBadgeUpdate();
	}
	
	/**
	 * Synchronized on the helper, so an acquire and a release from different threads cannot
	 * interleave.
	 */
	public final synchronized void updateWakeLock(boolean acquire) {
		if(acquire) {
			
			if(wakeLock == null) {
				final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				if(powerManager != null) {
					wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
				}
			}
			
			// The isHeld check keeps repeated acquires from stacking on a reference-counted lock.
			// The 10 minute timeout releases it even if the matching release never runs.
			if(wakeLock != null && !wakeLock.isHeld()) {
				// Acquire for max. 10 minutes
				wakeLock.acquire(10 * 60 * 1000L);
			}
		} else {
			
			// Release only when held, so an extra release call does nothing.
			if(wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		}
	}
	
	/**
	 * Request a badge update for the app icon.
	 */
	public void scheduleBadgeUpdate() {
		// Update the badge with slight delay
		if(badgeRunnable == null) {
			// Built only on the first call; later calls cancel the pending run and post it again,
			// so several requests within 2 seconds cause one badge update.
			badgeRunnable = new Runnable() {
				@Override
				public void run() {
					if(chatDatabase == null) {
						chatDatabase = ApiClient.getInstance(context);
					}
					final int unreadCount;
					// Without stored credentials the count is 0, which hides the badge.
					if(preferences.hasCredentials()) {
						unreadCount = chatDatabase.getUnreadChatCountForAll();
					} else {
						unreadCount = 0;
					}
					updateBadgeCount(unreadCount);
				}
			};
		} else {
			handler.removeCallbacks(badgeRunnable);
		}
		// Each call restarts the 2000 ms delay from now.
		handler.postDelayed(badgeRunnable, 2000);
	}
	
	/**
	 * Start the notification flow which updates all notifications if necessary.
	 */
	public void refreshNotifications() {
		// The lock covers only the emptiness check; updateNotifications takes its own snapshot and
		// runs on the calling thread, without sound.
		synchronized (pendingMessages) {
			if(pendingMessages.isEmpty()) return;
		}
		updateNotifications(false);
	}

	/**
	 * Reuses an existing group with the given id. Otherwise it creates one, but only for
	 * "message_group" and "call_group"; any other id leaves the channel ungrouped. It must only be
	 * called on O and later, where systemNotificationManager is set.
	 */
	public final void assignChannelGroup(NotificationChannel channel, String groupId) {
		final List<NotificationChannelGroup> groups = systemNotificationManager.getNotificationChannelGroups();
		for(NotificationChannelGroup group : groups) {
			if(groupId.equals(group.getId())) {
				channel.setGroup(groupId);
				return;
			}
		}
		NotificationChannelGroup channelGroup = null;
		if(groupId.equals("message_group")) {
			channelGroup = new NotificationChannelGroup("message_group", "Messages");
		} else if(groupId.equals("call_group")) {
			channelGroup = new NotificationChannelGroup("call_group", "Calls");
		}
		if(channelGroup == null) return;

		if(systemNotificationManager != null) {
			systemNotificationManager.createNotificationChannelGroup(channelGroup);
		}
		channel.setGroup(groupId);
	}

	/**
	 * Create or update an incoming call notification. Its body opens the call screen with the
	 * extras CallNotifyActivity needs: the chat, the caller, the call's message and its room.
	 */
	public void showCallNotification(final Chat chat, final UserInfo user, final long messageId, final String roomId, final int tries) {

		// The title is the chat subject in both cases. Group calls and one-to-one calls differ in
		// the text, where the one-to-one text replaces %%username%% with the subject, and in the
		// channel, which decides the ring sound on O and later.
		final String title;
		final String message;
		final String channelId;
		if(chat.isMultiUserChat()) {
			title = chat.getSubject();
			message = context.getResources().getString(R.string.hash_bfd744ecc20c36b8ceef24e83ad0ec90) + " " + chat.getSubject();
			channelId = "call_thread_channel_18";
		} else {
			title = chat.getSubject();
			message = context.getResources().getString(R.string.hash_1b0ceeb83349126e11ab11c65b67c09b)
					.replace("%%username%%", chat.getSubject());
			channelId = "call_conversation_channel_18";
		}

		// Call channel ids fall into createBuilder's final branch, whose priority is
		// defaultImportance and never the -100 that makes it return null.
		final NotificationCompat.Builder builder = createBuilder(channelId, true);
		if(builder == null) return;

		builder.setContentTitle(title);
		builder.setContentText(message);

		// A known caller gets their avatar scaled to 64dp. A group call without a caller uses the
		// chat avatar as loaded. When neither yields a bitmap, the small logo is used.
		Bitmap wearAvatarBitmap = null;
		if(user != null) {
			Bitmap avatarBitmap = ImageCache.getInstance(context).loadBitmap(user.getAvatarUrl());
			if(avatarBitmap != null) {
				final int imageSize = MediaUtils.dpToPx(context, 64);
				wearAvatarBitmap = Bitmap.createScaledBitmap(avatarBitmap, imageSize, imageSize, true);
			}
		} else if(chat.isMultiUserChat()) {
			wearAvatarBitmap = ImageCache.getInstance(context).loadBitmap(chat.getAvatarUrl());
		}

		builder.setLargeIcon((wearAvatarBitmap == null) ? getSmallLogo() : wearAvatarBitmap);

		NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
		wearableExtender.setBackground(BitmapFactory.decodeResource(context.getResources(), R.drawable.wear_background));
		wearableExtender.extend(builder);

		// Actions are added only on devices MediaUtils accepts. Group calls get one accept-video
		// action; one-to-one calls get accept-video and decline.
		if(MediaUtils.isDeviceSupported(context)) {
			if(chat.isMultiUserChat()) {
				builder.addAction(R.drawable.icon_video_call_small,
						context.getResources().getString(R.string.hash_688436f713d8749381154ef81bf8f7d8),
						createCallPendingIntent(chat, roomId, CallAction.ACCEPT_VIDEO));
			} else {
				builder.addAction(R.drawable.icon_video_call_small,
						context.getResources().getString(R.string.hash_c4408d335012a56ff58937d78050efad),
						createCallPendingIntent(chat, roomId, CallAction.ACCEPT_VIDEO));
				builder.addAction(R.drawable.icon_call_decline_small,
						context.getResources().getString(R.string.hash_d98ac12774fca5c3cbaffe276840c55f),
						createCallPendingIntent(chat, roomId, CallAction.DECLINE));
			}
		}

		// The chat jid as category makes this Intent differ between chats. With request code 0 and
		// FLAG_UPDATE_CURRENT, calls in two chats would otherwise share one PendingIntent, and the
		// second would overwrite the first one's extras.
		final Intent intent = new Intent(context, CallNotifyActivity.class);
		intent.addCategory(chat.getJid());
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra(context.getResources().getString(R.string.key_chat_id), chat.getId());
		if(user != null) {
			intent.putExtra(context.getResources().getString(R.string.key_user_id), user.getId());
		}
		intent.putExtra(context.getResources().getString(R.string.key_message_id), messageId);
		if(roomId != null) {
			intent.putExtra(context.getResources().getString(R.string.key_webtrc_room_id), roomId);
		}
		builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

		// A missing account is passed on as null, and getAccountColor then falls back to the theme
		// color.
		Account account = null;
		try {
			account = chat.getAccount();
		} catch(MissingModelException ignored) {}

		builder.setColor(getAccountColor(account));

		// Swiping the notification away sends IGNORE to ChatService through
		// createCallPendingIntent.
		builder.setDeleteIntent(createCallPendingIntent(chat, roomId, CallAction.IGNORE));

		final Notification callNotification = builder.build();
		// The offset keeps call ids apart from per-chat ids for small chat ids, e.g. chat 42 gives
		// 1073741865. The addition is done in int, so it wraps for chat ids above 1073741824.
		// cancelCallNotification uses the same formula.
		compatNotifier.notify((int) chat.getId()+1073741823, callNotification);

		// Removes the previous repeat task before a new one is made, so reposting for the same
		// call does not keep an older chain running.
		if(callRepeatRunnable != null) {
			handler.removeCallbacks(callRepeatRunnable);
			callRepeatRunnable = null;
		}
		// Repeat every 4 seconds with a total of 1 minute
		callRepeatRunnable = new Runnable() {
			@Override
			public void run() {
				// Repeat until 15 times is reached (1 minute)
				int newTries = tries;
				// Started with tries 0, the runs see 1, 2 and so on; the run holding 14 reaches 15
				// and cancels instead of reposting. A start value of 15 or more never equals 15
				// after incrementing, so that chain ends only through cancelCallNotification.
				if(++newTries == 15) {
					cancelCallNotification(chat);
					return;
				}
				showCallNotification(chat, user, messageId, roomId, newTries);
				handler.postDelayed(callRepeatRunnable, 4000);
			}
		};
		handler.postDelayed(callRepeatRunnable, 4000);
	}
	
	/**
	 * Start the notification flow which updates all notifications if necessary.
	 */
	public void showMessageNotification(MessageData message) {

		synchronized (pendingMessages) {
			// contains relies on MessageData equality, so delivering the same message twice does
			// not notify twice.
			if(pendingMessages.contains(message)) return;
		}

		Chat chat = null;
		try {
			chat = message.getChat();
		} catch(MissingModelException ignored) {}
		if(chat == null) return;

		// The value 2 means message notifications are off; getMessagePriority maps the same value
		// to its -100 sentinel.
		int priority = preferences.getInt(".message_notification_priority", 0);
		if(priority == 2) return;

		// Check if any setting disables notifications for the chat
		final String key = preferences.chatKey(chat);
		// An empty chat key skips the per-chat check, and a chat without a stored value counts as
		// enabled.
		if(!key.isEmpty()) {
			if(!preferences.getBoolean(".notifications_for_chat_"+key, true)) {
				return;
			}
		}

		// Don't notify for a chat that is currently shown
		boolean showNotification = true;
		List<WeakReference<ChatView>> instances = ChatView.instances;
		// A resumed ChatView in mode 0 showing a chat with the same id suppresses the
		// notification.
		if(instances != null && !instances.isEmpty()) {
			// Cleared weak references are collected during the loop and removed afterwards,
			// because removing them while iterating the same list would break the iteration.
			LinkedList<WeakReference<ChatView>> deadReferences = new LinkedList<>();
			for(WeakReference<ChatView> chatViewReference : ChatView.instances) {
				ChatView view = chatViewReference.get();
				if(view == null) {
					deadReferences.add(chatViewReference);
					continue;
				}
				if(view.resumed) {
					if(view.mode == 0) {
						Chat currentChat = view.getChatData();
						if(currentChat != null) {
							if (currentChat.getId() == chat.getId()) {
								showNotification = false;
							}
						}
					}
				}
			}
			if(!deadReferences.isEmpty()) {
				ChatView.instances.removeAll(deadReferences);
			}
		}
		if(!showNotification) return;

		final ChatMessageType messageType = message.getType();
		if(messageType == ChatMessageType.CONFERENCE_STARTED
				|| messageType == ChatMessageType.CONFERENCE_ENDED
				|| messageType == ChatMessageType.CONFERENCE_JOINED
				|| messageType == ChatMessageType.CONFERENCE_LEFT
				|| messageType == ChatMessageType.CONFERENCE_REJECTED
				|| messageType == ChatMessageType.CONFERENCE_RECORDING_STARTED
				|| messageType == ChatMessageType.CONFERENCE_RECORDING_STOPPED) {

			// Conference events are dropped only for the chat of the conference currently held by
			// ConferenceCallManager; those of other chats are notified.
			if(ConferenceCallManager.instance != null) {
				if(chat.equals(ConferenceCallManager.instance.chat)) {
					return;
				}
			}
		}

		synchronized (pendingMessages) {
			pendingMessages.add(message);
		}

		// Holds the CPU awake through the one second delay; notifyRunnable releases it after the
		// update.
		updateWakeLock(true);

		// Use delay so that messages arriving shortly after each other are shown in a single update
		if(notifyRunnable == null) {
			// Runs the update with sound on and then releases the wake lock.
			notifyRunnable = new Runnable() {
				@Override
				public void run() {
					updateNotifications(true);
					updateWakeLock(false);
				}
			};
		} else {
			// Removing the pending run restarts the 1000 ms delay, so messages arriving in quick
			// succession end up in one sounding update.
			handler.removeCallbacks(notifyRunnable);
		}

		handler.postDelayed(notifyRunnable, 1000);
	}
	
	/**
	 * Cancels any active call notification for a chat.
	 */
	public void cancelCallNotification(Chat chat) {
		// Uses the same chat id plus 1073741823 id as showCallNotification, and stops the repeat
		// task so the notification is not posted again.
		compatNotifier.cancel((int) chat.getId() + 1073741823);
		if(callRepeatRunnable != null) {
			handler.removeCallbacks(callRepeatRunnable);
			callRepeatRunnable = null;
		}
	}

	/**
	 * Cancel the notification with the highest id.
	 */
	public void cancelAll() {
		// Only a notification posted with id Integer.MAX_VALUE is affected; the summary (0),
		// per-chat and call notifications stay.
		compatNotifier.cancel(Integer.MAX_VALUE);
	}

	/**
	 * Remove all active message notifications.
	 */
	public void clearAll() {
		// The summary is cancelled even when nothing is pending, for example after a restart
		// emptied the list.
		compatNotifier.cancel(0);

		synchronized (pendingMessages) {
			if(pendingMessages.isEmpty()) return;

			Chat chat;
			for(MessageData message : pendingMessages) {
				chat = null;
				try {
					chat = message.getChat();
				} catch (MissingModelException ignored) {}
				if(chat == null) continue;

				// Each pending message's chat id is cancelled, and duplicates simply cancel the
				// same id again. The list is then cleared, so the next message starts a new
				// summary.
				compatNotifier.cancel((int) chat.getId());
			}
			pendingMessages.clear();
		}
	}

	/**
	 * On O and later only the small icon is set, because the channel decides sound, vibration and
	 * lights. Below O it mirrors each channel's settings on the builder. It returns null when
	 * message notifications are off for a message channel id.
	 */
	public final NotificationCompat.Builder createBuilder(String channelId, boolean playSound) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
		builder.setSmallIcon(R.drawable.logo);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return builder;
		}

		boolean vibrate = false, showLights = false;
		Uri soundUri = null;
		int priority = defaultImportance;
		// Sounding message channels vibrate according to the user setting and take their priority
		// from getMessagePriority. Silent channels set only priority and lights.
		if (channelId.equals("conversation_channel_18")) {
			vibrate = preferences.getBoolean(".new_message_notification_vibrate", true);
			if (playSound) {
				soundUri = getSoundUri(channelId);
			}
			priority = getMessagePriority();
			showLights = true;
		} else if (channelId.equals("thread_channel_18")) {
			vibrate = preferences.getBoolean(".new_message_notification_vibrate", true);
			if (playSound) {
				soundUri = getSoundUri(channelId);
			}
			priority = getMessagePriority();
			showLights = true;
		} else if (channelId.equals("silent_conversation_channel_18")) {
			priority = getMessagePriority();
			showLights = true;
		} else if (channelId.equals("silent_thread_channel_18")) {
			priority = getMessagePriority();
			showLights = true;
		} else if (channelId.equals("background_service_channel_18")) {
			priority = minImportance;
		} else if (channelId.equals("general_channel_18")) {
			if (playSound) {
				soundUri = getSoundUri(channelId);
			}
			vibrate = true;
			showLights = true;
		} else if (channelId.equals("error_channel_18")) {
			if (playSound) {
				soundUri = getSoundUri(channelId);
			}
			priority = maxImportance;
			vibrate = true;
			showLights = true;
		} else {
			if (playSound) {
				soundUri = getSoundUri(channelId);
			}
			vibrate = true;
			showLights = true;
		}
		// -100 comes only from getMessagePriority, when message notifications are switched off, so
		// callers must check for null.
		if(priority <= -100)
			return null;

		// Vibration needs both the channel flag and playSound. Otherwise the pattern {0}, a single
		// zero delay, is set, so nothing vibrates.
		if (vibrate && playSound) {
			long[] vibratePattern = getVibratePattern();
			builder.setVibrate(vibratePattern);
		} else {
			if(silentVibratePattern == null) {
				silentVibratePattern = new long[]{ 0 };
			}
			builder.setVibrate(silentVibratePattern);
		}
		if(showLights) {
			// The LED color comes from AppConfig; the on and off durations come from integer
			// resources.
			builder.setLights(AppConfig.getInstance().lightColor,
					context.getResources().getInteger(R.integer.notification_led_on),
					context.getResources().getInteger(R.integer.notification_led_off));
		}
		if(soundUri != null) {
			builder.setSound(soundUri);
		}
		builder.setPriority(priority);
		builder.setChannelId(channelId);
		builder.setAutoCancel(true);
		return builder;
	}
	
	/**
	 * Creates the channel when missing. An existing channel is left alone unless backgroundChange
	 * is true, in which case it gets its name refreshed, silent channels have their sound cleared
	 * again, and it is registered again. Sound, vibration, lights and group are set only when the
	 * channel is first created.
	 */
	public final void createOrUpdateChannel(String channelId, boolean backgroundChange) {
		
		NotificationChannel notificationChannel = systemNotificationManager.getNotificationChannel(channelId);
		
		if(notificationChannel != null) {
			if(!backgroundChange) {
				return;
			}
		}
		
		if(channelId.equals("conversation_channel_18")) {
			
			final String channelName = context.getResources().getString(R.string.hash_b20efa4e974b89bfad083a7da9e9ab3f);
			
			if(notificationChannel == null) {
				// Conversation and thread message channels are created at high importance with
				// vibration, lights and the default notification sound.
				notificationChannel = new NotificationChannel(channelId, channelName, highImportance);
				notificationChannel.enableVibration(true);
				notificationChannel.setVibrationPattern(getVibratePattern());
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(AppConfig.getInstance().lightColor);

				Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				if(sound != null) {
					AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
					audioAttributesBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION);
					notificationChannel.setSound(sound, audioAttributesBuilder.build());
				}
				assignChannelGroup(notificationChannel, "message_group");
				
			} else {
				notificationChannel.setName(channelName);
			}
			
		} else if(channelId.equals("thread_channel_18")) {
			
			final String channelName = context.getResources().getString(ThemeResources.getInstance().coworkerButton);
			
			if(notificationChannel == null) {
				notificationChannel = new NotificationChannel(channelId, channelName, highImportance);
				notificationChannel.enableVibration(true);
				notificationChannel.setVibrationPattern(getVibratePattern());
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(AppConfig.getInstance().lightColor);

				Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				if(sound != null) {
					AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
					audioAttributesBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION);
					notificationChannel.setSound(sound, audioAttributesBuilder.build());
				}
				assignChannelGroup(notificationChannel, "message_group");
				
			} else {
				notificationChannel.setName(channelName);
			}
			
		} else if (channelId.equals("silent_conversation_channel_18")) {

			final String channelName = context.getResources().getString(R.string.hash_66514a265f08ec9c616fa5755dffd683);

			if(notificationChannel == null) {
				// Silent message channels keep high importance but have no vibration, lights or
				// sound; setSound(null, null) below applies to both new and existing channels.
				notificationChannel = new NotificationChannel(channelId, channelName, highImportance);
				notificationChannel.enableVibration(false);
				notificationChannel.enableLights(false);
				assignChannelGroup(notificationChannel, "message_group");
			} else {
				notificationChannel.setName(channelName);
			}
			notificationChannel.setSound(null, null);

		} else if (channelId.equals("silent_thread_channel_18")) {

			final String channelName = context.getResources().getString(ThemeResources.getInstance().groupButton);

			if(notificationChannel == null) {
				notificationChannel = new NotificationChannel(channelId, channelName, highImportance);
				notificationChannel.enableVibration(false);
				notificationChannel.enableLights(false);
				assignChannelGroup(notificationChannel, "message_group");
			} else {
				notificationChannel.setName(channelName);
			}
			notificationChannel.setSound(null, null);

		} else if(channelId.equals("call_conversation_channel_18")) {
			
			final String channelName = context.getResources().getString(R.string.hash_06bad0fde8ea2b8f4fcda48e8de995c1);
			
			if(notificationChannel == null) {
				notificationChannel = new NotificationChannel(channelId, channelName, highImportance);
				notificationChannel.enableVibration(true);
				notificationChannel.setVibrationPattern(getVibratePattern());
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(AppConfig.getInstance().lightColor);

				// Both call channels play a sound from the app's own resources, with ringtone
				// usage instead of notification usage.
				Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/2131492864");
				if(sound != null) {
					AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
					audioAttributesBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
					notificationChannel.setSound(sound, audioAttributesBuilder.build());
				}
				assignChannelGroup(notificationChannel, "call_group");
				
			} else {
				notificationChannel.setName(channelName);
			}
			
		} else if(channelId.equals("call_thread_channel_18")) {
			
			final String channelName = context.getResources().getString(ThemeResources.getInstance().privateButton);
			
			if(notificationChannel == null) {
				notificationChannel = new NotificationChannel(channelId, channelName, highImportance);
				notificationChannel.enableVibration(true);
				notificationChannel.setVibrationPattern(getVibratePattern());
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(AppConfig.getInstance().lightColor);

				Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/2131492864");
				if(sound != null) {
					AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
					audioAttributesBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE);
					notificationChannel.setSound(sound, audioAttributesBuilder.build());
				}
				assignChannelGroup(notificationChannel, "call_group");
				
			} else {
				notificationChannel.setName(channelName);
			}
			
		} else if(channelId.equals("background_service_channel_18")) {

			final String channelName = context.getResources().getString(R.string.hash_7417e2c689577631a8b37f3dd067a77c);

			if(notificationChannel == null) {
				// Created at minImportance and then set to IMPORTANCE_NONE before registration, so
				// the platform receives it with IMPORTANCE_NONE.
				notificationChannel = new NotificationChannel(channelId, channelName, minImportance);
				notificationChannel.enableVibration(false);
				notificationChannel.enableLights(false);
				notificationChannel.setShowBadge(false);
				notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
			} else {
				notificationChannel.setName(channelName);
			}
			notificationChannel.setSound(null, null);
			
		} else if(channelId.equals("general_channel_18")) {
			
			final String channelName = context.getResources().getString(R.string.hash_7f8408de12fd39b73344e2af86853d25);
			
			if(notificationChannel == null) {
				// The general channel uses default importance with no vibration or lights; its
				// sound is left at the platform default.
				notificationChannel = new NotificationChannel(channelId, channelName, defaultImportance);
				notificationChannel.enableVibration(false);
				notificationChannel.enableLights(false);
			} else {
				notificationChannel.setName(channelName);
			}
			
		} else if(channelId.equals("error_channel_18")) {
			
			final String channelName = context.getResources().getString(R.string.hash_fb01cb224426565ae42b8be1c70e9074);
			
			if(notificationChannel == null) {
				notificationChannel = new NotificationChannel(channelId, channelName, highImportance);
				notificationChannel.enableVibration(true);
				notificationChannel.setVibrationPattern(getVibratePattern());
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(AppConfig.getInstance().lightColor);

				Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				if (sound != null) {
					AudioAttributes.Builder audioAttributesBuilder = new AudioAttributes.Builder();
					audioAttributesBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION);
					notificationChannel.setSound(sound, audioAttributesBuilder.build());
				}
				
			} else {
				notificationChannel.setName(channelName);
			}
			
		} else {
			// Unknown ids return here without registering anything.
			return;
		}
		
		// Only the four message channels show badges and are private on the lock screen. Call,
		// background, general and error channels show no badge.
		if(channelId.equals("conversation_channel_18")
				|| channelId.equals("thread_channel_18")
				|| channelId.equals("silent_conversation_channel_18")
				|| channelId.equals("silent_thread_channel_18")) {
			notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			notificationChannel.setShowBadge(true);

		} else {
			notificationChannel.setShowBadge(false);
		}
		
		// No channel bypasses Do Not Disturb.
		notificationChannel.setBypassDnd(false);
		
		if(systemNotificationManager != null) {
			systemNotificationManager.createNotificationChannel(notificationChannel);
		}
	}
	
	/**
	 * Handles all nine "_18" channel ids. With false, missing channels are created; with true,
	 * existing ones are also renamed and registered again.
	 */
	public void createChannels(boolean backgroundChange) {
		createOrUpdateChannel("conversation_channel_18", backgroundChange);
		createOrUpdateChannel("thread_channel_18", backgroundChange);
		createOrUpdateChannel("silent_conversation_channel_18", backgroundChange);
		createOrUpdateChannel("silent_thread_channel_18", backgroundChange);
		createOrUpdateChannel("call_conversation_channel_18", backgroundChange);
		createOrUpdateChannel("call_thread_channel_18", backgroundChange);
		createOrUpdateChannel("background_service_channel_18", backgroundChange);
		createOrUpdateChannel("general_channel_18", backgroundChange);
		createOrUpdateChannel("error_channel_18", backgroundChange);
	}

	/**
	 * DECLINE, IGNORE and END start ChatService; every other action opens CallActivity. The action
	 * travels as its ordinal, so the receiving side must read it with the same enum order.
	 */
	public final PendingIntent createCallPendingIntent(Chat chat, String roomId, CallAction callAction) {
		Intent intent;
		final boolean startService;
		if(callAction == CallAction.DECLINE || callAction == CallAction.IGNORE || callAction == CallAction.END) {
			startService = true;
			intent = new Intent(context, ChatService.class);
		} else {
			startService = false;
			intent = new Intent(context, CallActivity.class);
		}
		// Request code 0 is shared, so the category of jid plus action name keeps each chat and
		// action apart. For a jid J, DECLINE and IGNORE give "JDECLINE" and "JIGNORE", and the two
		// never overwrite each other.
		intent.addCategory(chat.getJid()+callAction.name());
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(context.getResources().getString(R.string.key_chat_id), chat.getId());
		if(roomId != null) {
			intent.putExtra(context.getResources().getString(R.string.key_webtrc_room_id), roomId);
		}
		intent.putExtra(context.getResources().getString(R.string.key_call_action_type), callAction.ordinal());

		if(startService) {
			return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		} else {
			return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
	}
	
	/**
	 * Uses the main color of the account's cached theme. It falls back to the theme manager's main
	 * color when the account is null, no theme is cached, or the color is -1, which is treated as
	 * unset.
	 */
	public final int getAccountColor(Account account) {
		final ThemeColors.ThemeColorKey key = ThemeColors.ThemeColorKey.MAIN;
		if(account != null) {
			if (chatDatabase == null) {
				chatDatabase = ApiClient.getInstance(context);
			}
			final ThemeData themeData = chatDatabase.getCachedTheme(account.getThemeId());
			if (themeData != null) {
				final int color = themeData.getMainColor();
				if(color != -1) {
					return color;
				}
			}
		}
		return ThemeManager.getColor(key);
	}
	
	/**
	 * Maps the stored setting: 0 gives highImportance, 2 gives the -100 sentinel that makes
	 * createBuilder return null, and any other value gives defaultImportance.
	 */
	public final int getMessagePriority() {
		int messagePriority = preferences.getInt(".message_notification_priority", 0);
		if(messagePriority == 2) {
			return -100;
		}
		return (messagePriority == 0) ? highImportance : defaultImportance;
	}
	
	/**
	 * Only the thread channel reads the group sound setting; all other channels read the message
	 * sound setting.
	 */
	public final Uri getSoundUri(String channelId) {
		final String key;
		if(channelId.equals("thread_channel_18")) {
			key = ".new_group_notification_sound";
		} else {
			key = ".new_message_notification_sound";
		}
		
		String soundPath = preferences.getString(key, "");
		
		// "none" means silent. The empty default means the system's default notification sound,
		// and anything else is parsed as a sound URI.
		if(soundPath == null || soundPath.equals("none")) {
			return null;
			
		} else if(soundPath.isEmpty()) {
			return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		}
		return Uri.parse(soundPath);
	}
	
	/**
	 * All delete PendingIntents share request code 0, so the category with the id keeps them
	 * apart. The summary uses id 0 and each chat uses its chat id.
	 */
	public final PendingIntent createDeleteIntent(int id) {
		final Intent intent = new Intent(context, DeleteNotificationReceiver.class);
		intent.addCategory("deleteIntent" + id);
		intent.putExtra(context.getResources().getString(R.string.key_notification_id), id);

		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Returns the first launcher activity belonging to this package. It returns null when none
	 * matches or any error occurs, and updateBadgeCount then does nothing.
	 */
	public final String getLauncherActivityName() {
		try {
			PackageManager pm = context.getPackageManager();
			Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
			launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List<ResolveInfo> resolves = pm.queryIntentActivities(launcherIntent, 0 );
			for(ResolveInfo reslove : resolves) {
				if (reslove.activityInfo.applicationInfo.packageName.equalsIgnoreCase(context.getPackageName())){
					return reslove.activityInfo.name;
				}
			}
		} catch (Throwable e) {

		}
		return null;
	}
	
	/**
	 * Decoded and scaled to 24dp once, then served from the cache.
	 */
	public final Bitmap getSmallLogo() {
		if(smallLogo == null) {
			smallLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
			final int imageSize = MediaUtils.dpToPx(context, 24);
			smallLogo = Bitmap.createScaledBitmap(smallLogo, imageSize, imageSize, true);
		}
		return smallLogo;
	}
	
	public final long[] getVibratePattern() {
		if(vibratePattern == null) {
			// Using the platform's delay-on-off format: no delay, 200 ms vibration, 500 ms pause,
			// 200 ms vibration.
			vibratePattern = new long[] { 0, 200, 500, 200 };
		}
		return vibratePattern;
	}

	/**
	 * Goes to MainActivity while it is active, otherwise to RootActivity; with CLEAR_TOP and
	 * SINGLE_TOP an existing instance is reused.
	 */
	public final PendingIntent createMainPendingIntent() {
		Intent intent;
		if(MainActivity.isActive) {
			intent = new Intent(context, MainActivity.class);
		} else {
			intent = new Intent(context, RootActivity.class);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	/**
	 * Per-chat intents use request code 0 and carry chat and account ids. Summary intents for
	 * several chats or accounts use request code 1 and leave out the chat id or account id
	 * respectively, so they never overwrite the per-chat extras.
	 */
	public final PendingIntent createChatPendingIntent(Chat chat, boolean group, boolean combinedAccounts) {
		Intent intent;
		if(MainActivity.isActive) {
			intent = new Intent(context, MainActivity.class);
		} else {
			intent = new Intent(context, RootActivity.class);
		}
		intent.addCategory(chat.getJid());
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		if(!group) {
			intent.putExtra(context.getResources().getString(R.string.key_chat_id), chat.getId());
		}
		if(!combinedAccounts) {
			Account account = null;
			try {
				account = chat.getAccount();
			} catch(MissingModelException ignored) {}
			if(account != null) {
				intent.putExtra(context.getResources().getString(R.string.key_account_id), account.getId());
			}
		}
		return PendingIntent.getActivity(context, (group || combinedAccounts) ? 1 : 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public final Bitmap getWearBackground() {
		if(wearBackground == null) {
			wearBackground = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.wear_background);
		}
		return wearBackground;
	}
	
	/**
	 * Check if notifications are disabled for a chat.
	 */
	public boolean isChatMuted(Chat chat) {
		// The stored mute value -1 means not muted and 0 means muted indefinitely. Any other value
		// is an end time in epoch milliseconds. For example, an end time of 5000 read at time 6000
		// has expired, so both chat preferences are removed and false is returned.
		final String key = preferences.chatKey(chat);
		if(key.isEmpty()) return false;
		
		long until = preferences.getLong(".mute_chat_"+key, -1);
		if(until == -1) return false;
		
		if(until == 0) return true;
		
		if(System.currentTimeMillis() < until) return true;
		else {
			StringUtils.removePreference(".notifications_for_chat_", key, preferences);
			StringUtils.removePreference(".mute_chat_", key, preferences);
		}
		return false;
	}
	
	/**
	 * Check if the notification body should be replaced with a static text.
	 */
	public boolean shouldShowContext(Account account) {
		if(account == null) return false;

		if(!account.isShowNotificationContext() || !account.getFeatureShowNotificationContext()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Update all the notifications grouped by chat.
	 * 
	 * @param sound The new message should come with sound and vibration
	 */
	public final void updateNotifications(final boolean sound) {
		final SortOrder sortOrder = SortOrder.DATE_DESCENDING;
		
		final List<Chat> chats = new LinkedList<>();
		final Map<String, List<MessageData>> messageMap = new HashMap<>();
		
		MessageData lastMessage = null;
		UserInfo lastUser = null;
		Account currentAccount = null;
		boolean unavailableContext = false;
		boolean multipleUsers = false, multipleAccounts = false;
		int totalMessageCount;
		
		synchronized (pendingMessages) {
			if(pendingMessages.isEmpty()) return;
			
			// The total counts every pending message, including ones skipped below because their
			// chat, user or account is missing.
			totalMessageCount = pendingMessages.size();
			
			for(MessageData message : pendingMessages) {
				Chat messageChat;
				UserInfo messageUser;
				try {
					messageChat = message.getChat();
					messageUser = message.getUser();
				} catch(MissingModelException ignored) {
					continue;
				}
				
				// Each user is compared with the previous one until a difference is found. For
				// users A, A, B the flag turns true at B and stays true.
				if(!multipleUsers) {
					if(lastUser != null) {
						if(lastUser.getId() != messageUser.getId()) {
							multipleUsers = true;
						}
					}
					lastUser = messageUser;
				}
				
				Account account;
				try {
					account = messageChat.getAccount();
				} catch(MissingModelException ignored) {
					continue;
				}
				
				// Accounts are compared by jid, in the same first-difference way as users.
				if(!multipleAccounts) {
					if(currentAccount != null) {
						if(!currentAccount.getJid().equals(account.getJid())) {
							multipleAccounts = true;
						}
					}
					currentAccount = account;
				}
				
				// The newest message by creation time drives the channel choice, the summary time
				// and the avatar; on equal times the earlier one in the list wins.
				if(lastMessage == null || message.getCreated().getTime() > lastMessage.getCreated().getTime()) {
					lastMessage = message;
				}
				
				// One account that hides content is enough to set the flag.
				if(shouldShowContext(account)) {
					unavailableContext = true;
				}
				
				// Every chat added here also gets a map entry under its jid in the same pass, so
				// the lookup in the per-chat loop never returns null.
				if(!chats.contains(messageChat)) {
					chats.add(messageChat);
				}
				
				List<MessageData> messages = messageMap.get(messageChat.getJid());
				if(messages == null) {
					messages = new LinkedList<>();
					messageMap.put(messageChat.getJid(), messages);
				}
				messages.add(message);
			}
		}
		if(messageMap.isEmpty() || lastMessage == null) return;

		Chat chat = null;
		try {
			chat = lastMessage.getChat();
		} catch(MissingModelException ignored) {}
		if(chat == null) return;

		Account account = null;
		try {
			account = chat.getAccount();
		} catch(MissingModelException ignored) {}
		if(account == null) return;
		
		// An update without sound, or for a muted newest chat, uses a silent channel; a muted chat
		// never alerts.
		final boolean isMuted = !sound || isChatMuted(chat);
		
		final String channelId;
		// Don't mute message following a new conference
		if(!isMuted && lastMessage.getType() == ChatMessageType.CONFERENCE_STARTED) {
			if(chat.isMultiUserChat()) {
				channelId = "thread_channel_18";
			} else {
				channelId = "conversation_channel_18";
			}
		} else {
			if(chat.isMultiUserChat()) {
				channelId = isMuted ? "silent_thread_channel_18" : "thread_channel_18";
			} else {
				channelId = isMuted ? "silent_conversation_channel_18" : "conversation_channel_18";
			}
		}
		
		// Below O this returns null when message notifications are off, and then nothing is
		// posted.
		final NotificationCompat.Builder summaryBuilder = createBuilder(channelId, sound);
		if(summaryBuilder == null) return;

		CharSequence summaryContent = "";
		NotificationCompat.InboxStyle summaryStyle = new NotificationCompat.InboxStyle();
		
		final boolean multipleChats = chats.size() > 1;
		final boolean maskContext = preferences.getBoolean(".mask_notifications", false);
		
		// Masking applies when content is hidden for a single-account set of messages, or when the
		// global mask setting is on. With two accounts of which only one hides content, the
		// summary stays unmasked, but that account's chats are still masked below.
		final boolean maskNotification = (unavailableContext && !multipleAccounts) || maskContext;
		
		if(maskNotification) {
			final String maskedText;
			// Only a count is shown, e.g. 3 messages give "3 " followed by the plural text. In
			// this branch no per-chat notifications are posted, so only the summary is refreshed.
			if(totalMessageCount > 1) {
				maskedText = totalMessageCount + " " +
						context.getResources().getString(R.string.hash_f14e82a4f16efbc86afeefd6ccb74ad6);
			} else {
				maskedText = context.getResources().getString(R.string.hash_1a28811196e329b23344a56d5e39c990);
			}
			summaryStyle.addLine(maskedText);
			
			summaryContent = TextUtils.concat("", maskedText);
		} else {
			
			// Chats are ordered newest first by ChatComparator before the lines are built.
			if(chats.size() > 1) {
				Collections.sort(chats, new ChatComparator(sortOrder));
			}
			
			for (Chat individualChat : chats) {
				
				Account chatAccount = null;
				try {
					chatAccount = individualChat.getAccount();
				} catch(MissingModelException ignored) {}
				
				List<MessageData> messages = messageMap.get(individualChat.getJid());
				int messageCount = messages.size();

				CharSequence content = "";
				
				NotificationCompat.InboxStyle imageStyle = new NotificationCompat.InboxStyle();
				
				// Starts at the chat's last message time and is raised by any newer pending
				// message below.
				long notificationTime = individualChat.getLastMessage().getTime();
				
				final boolean contextHidden = shouldShowContext(chatAccount);
				
				final NotificationCompat.CarExtender.UnreadConversation.Builder unreadConversationBuilder;
				
				// The car conversation gets an empty name and one count line, and the content text
				// stays empty.
				if(contextHidden) {
					
					unreadConversationBuilder = new NotificationCompat.CarExtender.UnreadConversation.Builder("");
					
					final String text;
					if(messageCount > 1) {
						text = messageCount + " " +
								context.getResources().getString(R.string.hash_f14e82a4f16efbc86afeefd6ccb74ad6);
					} else {
						text = context.getResources().getString(R.string.hash_1a28811196e329b23344a56d5e39c990);
					}
					summaryStyle.addLine(text);
					imageStyle.addLine(text);
					unreadConversationBuilder.addMessage(text);
					content = "";
					
				} else {
					
					unreadConversationBuilder = new NotificationCompat.CarExtender.UnreadConversation.Builder(individualChat.getSubject());
					
					// Sorting the chat's message list in place also changes the order stored in
					// messageMap.
					Collections.sort(messages, new MessageComparator(sortOrder));
					
					CharSequence messageText;
					for(MessageData message : messages) {
						
						UserInfo messageUser;
						try {
							messageUser = message.getUser();
						} catch(MissingModelException ignored) {
							continue;
						}
						
						long messageTime = message.getCreated().getTime();
						if(messageTime > notificationTime) {
							notificationTime = messageTime;
						}
						
						messageText = MessageTextFormatter.getMessageText(context, message, false, true);
						unreadConversationBuilder.addMessage(messageText.toString());
						
						CharSequence styledText;
						// In group chats each line gets a bold sender prefix, style 1 over the
						// whole "name: " part.
						if(individualChat.isMultiUserChat()) {
							String userName = messageUser.toString() + ": ";
							// Style 1 is bold
							styledText = TextUtils.concat(
									MessageTextFormatter.styleSpanFromString(
											userName, 1, 0, userName.length()),
									messageText);
						} else {
							styledText = messageText;
						}
						imageStyle.addLine(styledText);
						
						if(content.length() == 0) {
							content = TextUtils.concat(content, styledText);
						} else {
							content = TextUtils.concat(content, "\n\n", styledText);
						}
						
						// Summary line with a bold sender prefix
						final LinkedList<Triplet> ranges = new LinkedList<>();
						String userName;
						// With several chats, group lines are prefixed "Subject(User): " and
						// one-to-one lines "User: ". A single group chat uses "User: ", and a
						// single one-to-one chat has no prefix.
						if(multipleChats) {
							if(individualChat.isMultiUserChat()) {
								userName = individualChat.getSubject() + "(" + messageUser.toString() +  "): ";
								ranges.add(new Triplet(1, 0, userName.length()));
							} else {
								userName = messageUser.toString() + ": ";
								ranges.add(new Triplet(1, 0, userName.length()));
							}
						} else if(individualChat.isMultiUserChat()) {
							userName = messageUser.toString() + ": ";
							ranges.add(new Triplet(1, 0, userName.length()));
						} else {
							userName = "";
						}
						CharSequence summaryLine = TextUtils.concat(
								MessageTextFormatter.applyRangesToString(userName, ranges), messageText);

						summaryStyle.addLine(summaryLine);
						
						// Summary content joins the lines with " - ", with no separator before the
						// first.
						summaryContent = (summaryContent.length() == 0)
								? TextUtils.concat(summaryContent, summaryLine)
								: TextUtils.concat(summaryContent, " - ", summaryLine);
					}
				}
				
				if(!contextHidden) {
					imageStyle.setBigContentTitle(individualChat.getSubject());
				}
				
				if(messageCount > 1) {
					imageStyle.setSummaryText(messageCount + " " +
							context.getResources().getString(R.string.hash_f14e82a4f16efbc86afeefd6ccb74ad6));
				} else {
					imageStyle.setSummaryText(
							context.getResources().getString(R.string.hash_1a28811196e329b23344a56d5e39c990));
				}
				
				// Built directly rather than through createBuilder, so below O it carries no sound
				// or vibration of its own. Together with GROUP_ALERT_SUMMARY, only the summary
				// alerts.
				final NotificationCompat.Builder individualBuilder = new NotificationCompat.Builder(context, channelId);
				individualBuilder.setSmallIcon(R.drawable.logo);
				
				// The reply action is added only when content is visible. Its broadcast uses
				// request code 16 and the chat jid as category to keep each chat's reply apart.
				if(!contextHidden) {
					individualBuilder.setContentTitle(individualChat.getSubject());

					final Intent intent = new Intent(context, MessageReplyBroadcastReceiver.class);
					intent.addCategory(individualChat.getJid());
					intent.putExtra(context.getResources().getString(R.string.key_chat_id), individualChat.getId());

					final PendingIntent messageReplyIntent = PendingIntent.getBroadcast(context, 16, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					final String resultKey = context.getResources().getString(R.string.key_message_reply);
					if(resultKey == null) {
						throw new IllegalArgumentException("Result key can't be null");
					}

					String replyLabel;
					if(individualChat.isMultiUserChat()) {
						replyLabel = context.getResources().getString(R.string.hash_574f1c0d2a6005c77c8a5aafd76e7cf5)
								+ " " + individualChat.getSubject();
					} else {
						replyLabel = context.getResources().getString(R.string.hash_6f42743625bcb8acac383b9990b9f4a3)
								+ " " + individualChat.getSubject();
					}

					// Preset answers come from a string array resource, and free text is allowed
					// as well.
					final String[] choices = context.getResources().getStringArray(R.array.message_reply_presets);

					final RemoteInput remoteInput = new RemoteInput.Builder(resultKey).setLabel(replyLabel)
							.setChoices(choices).setAllowFreeFormInput(true).build();

					NotificationCompat.Action mainAction = new NotificationCompat.Action.Builder(R.drawable.icon_balloon_white,
							replyLabel, messageReplyIntent).addRemoteInput(remoteInput).build();
					individualBuilder.addAction(mainAction);
				}
				
				individualBuilder.setContentText(content);
				
				individualBuilder.setWhen(notificationTime);

				individualBuilder.setChannelId(channelId);
				individualBuilder.setStyle(imageStyle);

				individualBuilder.setColor(getAccountColor(chatAccount));

				individualBuilder.setColorized(true);
				individualBuilder.setContentIntent(createChatPendingIntent(individualChat, false, false));
				individualBuilder.setAutoCancel(true);
				individualBuilder.setGroup("message_group");

				individualBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);

				// The read and reply Intents share the chat id request code but differ in action,
				// so they resolve to separate PendingIntents.
				Intent replyIntent = new Intent();
				replyIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				replyIntent.setPackage("com.kpn.zorgmessenger");
				replyIntent.setAction("com.kpn.zorgmessenger.ACTION_MESSAGE_HEARD");
				replyIntent.putExtra(context.getResources().getString(R.string.key_chat_id), individualChat.getId());
				// Unlike the reply Intent above, this Intent has no category, so the chat id is
				// used as request code to give each chat its own PendingIntent.
				PendingIntent readPendingIntent =
						PendingIntent.getBroadcast(context, (int) individualChat.getId(), replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				unreadConversationBuilder.setReadPendingIntent(readPendingIntent);

				replyIntent = new Intent();
				replyIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				replyIntent.setPackage("com.kpn.zorgmessenger");
				replyIntent.setAction("com.kpn.zorgmessenger.ACTION_MESSAGE_REPLY");
				replyIntent.putExtra(context.getResources().getString(R.string.key_chat_id), individualChat.getId());

				// PendingIntent identity ignores extras, so the chat id is used as request code to
				// keep each chat's reply PendingIntent apart.
				final PendingIntent quickReplyIntent = PendingIntent.getBroadcast(context, (int) individualChat.getId(), replyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				final String key = context.getResources().getString(R.string.key_message_reply);
				if(key == null) {
					throw new IllegalArgumentException("Result key can't be null");
				}

				final String label = context.getResources().getString(R.string.hash_6f42743625bcb8acac383b9990b9f4a3)
						+ " " + individualChat.getSubject();

				final String[] options = context.getResources().getStringArray(R.array.message_reply_presets);

				unreadConversationBuilder.setReplyAction(quickReplyIntent, new RemoteInput.Builder(key).setLabel(label)
						.setChoices(options).setAllowFreeFormInput(true).build());

				NotificationCompat.CarExtender carExtender = new NotificationCompat.CarExtender();
				carExtender.setUnreadConversation(unreadConversationBuilder.build());
				carExtender.extend(individualBuilder);

				// The delete intent carries the chat id, matching the id this notification is
				// posted under.
				individualBuilder.setDeleteIntent(createDeleteIntent((int) individualChat.getId()));

				Notification individualNotification = individualBuilder.build();
				// The same (int) chat id is cancelled by onString, clearAll and
				// cancelChatNotifications.
				compatNotifier.notify((int) individualChat.getId(), individualNotification);
			}
		}
		
		final String summaryTitle;
		// Masked summaries get no title. Several chats get a generic title; a single chat uses its
		// subject.
		if(maskNotification) {
			summaryTitle = "";
		} else if(multipleChats) {
			summaryTitle = context.getResources().getString(R.string.hash_f08d50397194b8e1679b11fd16f60ebc);
		} else {
			summaryTitle = chat.getSubject();
		}
		summaryStyle.setBigContentTitle(summaryTitle);
		if(totalMessageCount > 1) {
			summaryStyle.setSummaryText(totalMessageCount + " " +
					context.getResources().getString(R.string.hash_f14e82a4f16efbc86afeefd6ccb74ad6));
		} else {
			summaryStyle.setSummaryText(
					context.getResources().getString(R.string.hash_1a28811196e329b23344a56d5e39c990));
		}
		
		summaryBuilder.setStyle(summaryStyle);
		// Without a title, the joined or masked text becomes the title so the collapsed summary is
		// not blank.
		if(summaryTitle.isEmpty()) {
			summaryBuilder.setContentTitle(summaryContent);
		} else {
			summaryBuilder.setContentText(summaryContent);
			summaryBuilder.setContentTitle(summaryTitle);
		}
		
		// The total appears both as content info and as the notification number, which some
		// launchers show as a count.
		summaryBuilder.setContentInfo(String.valueOf(totalMessageCount));
		
		long messageTime = lastMessage.getCreated().getTime();

		summaryBuilder.setWhen(messageTime);

		Bitmap wearAvatarBitmap = null;
		// An avatar is shown only when content is visible and all pending messages come from one
		// sender. A group chat uses its own avatar when set; otherwise the newest sender's avatar
		// is used.
		if(!maskNotification && !multipleUsers) {
			if(chat.isMultiUserChat() && !chat.getAvatarUrl().isEmpty()) {
				wearAvatarBitmap = ImageCache.getInstance(context).loadBitmap(chat.getAvatarUrl());
			} else {
				UserInfo messageUser = null;
				try {
					messageUser = lastMessage.getUser();
				} catch(MissingModelException ignored) {}
				if(messageUser != null && !messageUser.getAvatarUrl().isEmpty()) {
					wearAvatarBitmap = ImageCache.getInstance(context).loadBitmap(messageUser.getAvatarUrl());
				}
			}
		}
		
		NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
		// The avatar fills the wearable background and is scaled to 64dp for the large icon.
		// Without one, the stock wearable background and the small logo are used.
		if(wearAvatarBitmap != null) {
			wearableExtender.setBackground(wearAvatarBitmap);
			final int imageSize = MediaUtils.dpToPx(context, 64);
			summaryBuilder.setLargeIcon(Bitmap.createScaledBitmap(wearAvatarBitmap, imageSize, imageSize, true));
		} else {
			wearableExtender.setBackground(getWearBackground());
			summaryBuilder.setLargeIcon(getSmallLogo());
		}
		wearableExtender.extend(summaryBuilder);
		
		// Several chats or accounts give the summary its own request code 1 intent, without chat
		// or account ids.
		summaryBuilder.setContentIntent(createChatPendingIntent(chat, multipleChats, multipleAccounts));
		
		summaryBuilder.setColor(getAccountColor(account));

		summaryBuilder.setColorized(true);
		summaryBuilder.setGroup("message_group");
		summaryBuilder.setGroupSummary(true);
		summaryBuilder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_SUMMARY);
		// The summary alone alerts for the group, because the per-chat notifications use
		// GROUP_ALERT_SUMMARY.
		summaryBuilder.setNumber(totalMessageCount);
		
		final PendingIntent deleteIntent = createDeleteIntent(0);
		summaryBuilder.setDeleteIntent(deleteIntent);
				
		Notification summaryNotification = summaryBuilder.build();
		compatNotifier.notify(0, summaryNotification);
	}

	/**
	 * Cancel all connected notifications for a chat.
	 */
	public void cancelChatNotifications(long chatId) {
		// The chat's notification is cancelled before any check, even when none of its messages
		// are pending.
		compatNotifier.cancel((int) chatId);

		synchronized (pendingMessages) {
			// With nothing pending the summary is cancelled as well, which also clears a summary
			// left over from before.
			if(pendingMessages.isEmpty()) {
				compatNotifier.cancel(0);
				return;
			}
			LinkedList<MessageData> matches = new LinkedList<>();
			Chat chat;
			for(MessageData message : pendingMessages) {

				try {
					chat = message.getChat();
				} catch(MissingModelException ignored) {
					continue;
				}
				if(chat.getId() != chatId) continue;

				matches.add(message);
			}
			// When the chat had no pending messages the rest of the group is left as it is.
			if(matches.isEmpty()) return;

			pendingMessages.removeAll(matches);
			// With other chats left, the group is redrawn silently so the summary count drops.
			if(pendingMessages.isEmpty()) {
				compatNotifier.cancel(0);

			} else {
				updateNotifications(false);
			}
		}
	}
	
	/**
	 * Sends the count through one of three launcher mechanisms picked by Build.MANUFACTURER: one
	 * manufacturer's badge broadcast, another's launcher content provider call, or a generic badge
	 * broadcast. Every error is swallowed, so an unsupported launcher simply shows no badge.
	 */
	public final void updateBadgeCount(int count) {
		try {
			String launcherActivity = getLauncherActivityName();
			if(launcherActivity == null) {
				// Impossible to update badge if there is no launcher activity
				return;
			}
			
			final String manufacturer = Build.MANUFACTURER;
			
			if(manufacturer.equalsIgnoreCase("sony")) {
				
				Intent intent = new Intent();
				intent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
				intent.putExtra(
						"com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME", launcherActivity);
				intent.putExtra(
						"com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", (count > 0));
				intent.putExtra(
						"com.sonyericsson.home.intent.extra.badge.MESSAGE", String.valueOf(count));
				intent.putExtra(
						"com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME", context.getPackageName());
				
				context.sendBroadcast(intent);
				
			} else if(manufacturer.equalsIgnoreCase("huawei")) {
				
				Bundle extra = new Bundle();
				extra.putString("package", context.getPackageName());
				extra.putString("class", launcherActivity);
				extra.putInt("badgenumber", count);

				// Here the badge is changed through a call on the launcher's content provider
				// instead of a broadcast.
				context.getContentResolver().call(
						Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
						"change_badge", null, extra);
				
			} else {
				
				// Every other manufacturer gets the generic badge broadcast with count, package
				// and launcher activity.
				Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
				intent.putExtra("badge_count", count);
				intent.putExtra("badge_count_package_name", context.getPackageName());
				intent.putExtra("badge_count_class_name", launcherActivity);
				
				context.sendBroadcast(intent);
			}
			
		} catch(Throwable ignored) {}
	}
	
}
