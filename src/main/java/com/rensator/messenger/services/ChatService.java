/*
 * Keeps the messenger's background service running around the chat connection. It arms alarms that
 * sync after an hour and stop the connection after five minutes without activity. It shows or
 * removes an ongoing foreground notification whose text follows the connection state, and it
 * reacts to message bus events about messages, chats, connections, theme and account. onCreate
 * registers receivers and bus listeners, and onDestroy removes that same set, so the two must stay
 * paired. The static intent fields and running are shared with the static helpers, which callers
 * use with only a Context.
 */
package com.rensator.messenger.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import app.ui.handlers.ChatMenuAction;
import app.ui.handlers.AutoDownloadPolicy;
import app.ui.handlers.BaseActivity;
import app.device.location.LocationTracker;
import app.device.location.NotificationHelper;
import app.shared.messenger.receivers.HeadsetReceiver;
import app.messenger.ui.restrictions.RestrictionsReceiver;
import app.chat.settings.SyncAdapter;
import app.emoji.ApiClient;
import app.crypto.store.CacheStore;
import app.error.MissingModelException;
import app.invite.model.ThemeColors;
import app.emoji.store.AppPreferences;
import app.emoji.store.ConferenceCallManager;
import app.emoji.store.CrashReporter;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.enums.ChatMessageType;
import app.enums.PresenceStatus;
import app.util.CryptoUtil;
import app.util.MediaUtils;

import com.rensator.android.library.RensatorService;
import com.rensator.android.library.controllers.AttachmentController;
import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.CallNotifyActivity;
import com.rensator.messenger.receivers.ScheduleReceiver;
import com.kpn.zorgmessenger.R;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Implements the five bus listener interfaces; each onEvent below is reached only after onCreate
 * registers this instance for that message type.
 */
public class ChatService extends RensatorService implements
		MessageStatusMessage.MessageStatusListener, ChatStatusMessage.ChatStatusListener, ConnectionMessage.ConnectionListener,
		ThemeUpdateMessage.ThemeUpdateListener, AccountStatusMessage.AccountListener {

    public static final String TAG = ChatService.class.getSimpleName();

    /**
     * Cached alarm PendingIntents; null until the first schedule call creates them, after which
     * later calls cancel and re-arm the same intent instead of building a new one.
     */
    public static PendingIntent syncIntent;
    public static PendingIntent stopConnectionIntent;

    /**
     * Set true at the end of onCreate and false in onDestroy and onTaskRemoved; startServices
     * reads it to skip a redundant startService call.
     */
    public static boolean running = false;

    public AppPreferences prefs;
    public NotificationHelper notifications;

    /**
     * Last state passed to showForeground (1, 2 or 3 in this class), or -1 after stopForeground2;
     * updateForeground skips work when its computed state equals this value.
     */
    public int foregroundState = -1;

	public HeadsetReceiver headsetReceiver;
	public RestrictionsReceiver restrictionsReceiver;

    /**
     * Arms a one-shot wakeup alarm one hour ahead that broadcasts to ScheduleReceiver with the
     * background sync category. Calling again cancels the pending alarm and sets a fresh one, so
     * the hour counts from the latest call: calls at time t and t plus 20 minutes leave a single
     * alarm at t plus 80 minutes.
     */
    public static synchronized void scheduleSync(final Context context) {

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if(alarmManager == null) {
            return;
        }

        // The category keeps this PendingIntent apart from the stop one, since both use request
        // code 0 and the same receiver and extras do not count when Android matches intents.
        if (syncIntent == null) {
            final Intent syncIntent = new Intent(context, ScheduleReceiver.class);
            syncIntent.addCategory(ChatMenuAction.BACKGROUND_SYNC.name());
            syncIntent.putExtra(context.getResources().getString(R.string.key_request_type), 24);
            ChatService.syncIntent = PendingIntent.getBroadcast(context, 0, syncIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        } else {
            alarmManager.cancel(ChatService.syncIntent);
        }

        // A failure to set the alarm is swallowed, so no sync is pending until the next call.
        try {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, syncIntent);

        } catch (Exception e) {
            // Intentionally left blank
        }
    }

    /**
     * Arms a wakeup alarm 300000 ms (five minutes) ahead that tells ScheduleReceiver to stop the
     * connection; calling again pushes it back, which is how resetInactivityTimeout extends the
     * session. Nothing is armed when the MediaUtils device check is true, the mode where onCreate
     * always connects, or while a conference call runs, which is why onCallFinished calls this
     * again.
     */
    public static synchronized void scheduleStopConnection(final Context context) {
		
		if (MediaUtils.isAscomDevice())
			return;

		if (ConferenceCallManager.isInCall()) {
			return;
		}

        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if(alarmManager == null) {
            return;
        }

		// Same create-once, cancel-and-reset pattern as scheduleSync; the stop category keeps this
		// PendingIntent separate from the sync one.
		if (stopConnectionIntent == null) {
			final Intent disconnectIntent = new Intent(context, ScheduleReceiver.class);
			disconnectIntent.addCategory(ChatMenuAction.STOP_XMPP_CONNECTION.name());
			disconnectIntent.putExtra(context.getResources().getString(R.string.key_request_type), 23);
			stopConnectionIntent = PendingIntent.getBroadcast(context, 0, disconnectIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
		} else {
			alarmManager.cancel(stopConnectionIntent);
		}
		
		try {
			alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000, stopConnectionIntent);
			
		} catch (Exception e) {
			// Intentionally left blank
		}
	}

    /**
     * Arms what onCreate arms for a logged-in user, for a login that happens after the service
     * was created: starts the service if it is not running, then the stop and sync alarms.
     */
    public static void startServices(final Context context) {
        if (!running) {
            // startService can throw IllegalStateException when the app may not start a background
            // service; the alarms below are still armed in that case.
            try {
                context.startService(new Intent(context, ChatService.class));
            } catch (IllegalStateException ignored) { }
        }
        scheduleStopConnection(context);
        scheduleSync(context);
    }

    /**
     * User activity pushes the scheduled connection stop five minutes ahead again.
     */
    public static void resetInactivityTimeout(final Context context) {
        scheduleStopConnection(context);
    }

    /**
     * The connection stop is not armed during a call, so it is armed once the call screen closes.
     */
    public static void onCallFinished(final Context context) {
        scheduleStopConnection(context);
    }

    /**
     * Before a logout: cancels the stop and sync alarms and leaves the foreground.
     */
    public final void stopConnection() {
        // The null checks cover a process in which neither schedule method has run yet, so there
        // is nothing to cancel.
        final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            if (stopConnectionIntent != null) {
                alarmManager.cancel(stopConnectionIntent);
            }
            if (syncIntent != null) {
                alarmManager.cancel(syncIntent);
            }
        }
        stopForeground2();
    }

    /**
     * Returned by onBind so components in the same process can reach this instance through
     * LocalBinder.getService().
     */
    public final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {

        public ChatService getService() {
            return ChatService.this;
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

		// The client is assigned before anything here uses rensatorClient, including the connect
		// thread at the end of this method and later updateForeground calls.
		this.rensatorClient = ApiClient.getInstance(this);

        prefs = AppPreferences.getInstance(this);
        notifications = NotificationHelper.getInstance(this);

		// Both receivers are unregistered again in onDestroy.
		headsetReceiver = new HeadsetReceiver();
		registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		restrictionsReceiver = new RestrictionsReceiver();
		registerReceiver(restrictionsReceiver, new IntentFilter(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));

        // With stored credentials this arms what a logged-in session needs: location registration,
        // the stop and sync alarms, the system sync account and a badge refresh. Without
        // credentials the sync account is removed and the badge is set to 0.
        if(prefs.hasCredentials()) {
            final LocationTracker locationTracker = LocationTracker.getInstance(this);
            locationTracker.register();

            scheduleStopConnection(this);
            scheduleSync(this);

			SyncAdapter.addSyncAccount(this);

			notifications.scheduleBadgeUpdate();

        } else {
            SyncAdapter.removeSyncAccount(this);
            notifications.updateBadgeCount(0);
        }

        final String attachmentTag = AttachmentController.TAG;

        //Retry deleting files of which an earlier removal failed
        final AppPreferences removalPrefs = AppPreferences.getInstance(this);
        // Stored paths are encrypted; each is decrypted only to build the File, and the encrypted
        // form is what is kept for the next attempt. A path is kept only if the file still exists
        // and delete() fails, so a file that is already gone counts as removed.
        final Set<String> plannedRemovals = removalPrefs.getStringSet(".planned_file_removal", new LinkedHashSet<>());

        if(!plannedRemovals.isEmpty()) {
            final Set<String> remainingRemovals = new LinkedHashSet<>();
            for(final String storedPath : plannedRemovals) {
                final String path = CryptoUtil.decryptGeneral(storedPath);
                final File file = new File(path);
                if(file.exists() && !file.delete() && !remainingRemovals.contains(path)) {
                    remainingRemovals.add(storedPath);
                }
            }

            // Removing the key when nothing is left makes the next onCreate read an empty default
            // set and skip the loop.
            if(remainingRemovals.isEmpty()) {
                removalPrefs.remove(".planned_file_removal");
            } else {
                removalPrefs.putStringSet(".planned_file_removal", remainingRemovals);
            }
        }

        // The same five types are unregistered in onDestroy; the onEvent handlers can be called
        // from this point on.
        MessageBus.getInstance().register2(this, MessageStatusMessage.getType());
        MessageBus.getInstance().register2(this, ChatStatusMessage.getType());
        MessageBus.getInstance().register2(this, ConnectionMessage.getType());
        MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());
		
		ChatService.running = true;
		
		//Always connect if in ASCOM mode
		if (MediaUtils.isAscomDevice()) {
            // State 3 is shown before connecting, and startConnections runs on its own thread so
            // the connection work stays off the main thread that calls onCreate.
            showForeground(3);
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					rensatorClient.startConnections(true, true);
				}
			}).start();
		}
    }

    @Override
    public void onDestroy() {

        // Fetched here as in the other methods, so a null field never reaches the calls below.
        if(notifications == null) {
            notifications = NotificationHelper.getInstance(this);
        }

        // Removes the foreground notification, the id startForeground uses, before clearing the
        // rest.
        notifications.compatNotifier.cancel(2147483646);
        notifications.cancelAll();

        //Remove the notifications of messages with a lifespan
        synchronized (notifications.pendingMessages) {
            // Holds the pendingMessages lock, the same one the UPDATED branch of onEvent uses.
            // Messages with a lifespan are collected first and removed after the loop, because
            // removing them inside the for-each would break the iteration. A failing or null chat
            // lookup skips only the per-chat cancel; the message is still removed.
            if (!notifications.pendingMessages.isEmpty()) {
                final LinkedList<MessageData> expiredMessages = new LinkedList<>();
                for (final MessageData data : notifications.pendingMessages) {
                    if (!data.hasLifespan()) {
                        continue;
                    }

                    Chat chat;
                    try {
                        chat = data.getChat();
                    } catch (MissingModelException exception) {
                        chat = null;
                    }

                    if (chat != null) {
                        notifications.compatNotifier.cancel((int) chat.getId());
                    }
                    expiredMessages.add(data);
                }

                // When nothing stays pending, notification 0 is cancelled; otherwise
                // updateNotifications(false) is called for the remaining messages.
                if (!expiredMessages.isEmpty()) {
                    notifications.pendingMessages.removeAll(expiredMessages);
                    if (notifications.pendingMessages.isEmpty()) {
                        notifications.compatNotifier.cancel(0);
                    } else {
                        notifications.updateNotifications(false);
                    }
                }
            }
        }

        unregisterReceiver(headsetReceiver);
		if (restrictionsReceiver != null) unregisterReceiver(restrictionsReceiver);

        MessageBus.getInstance().unregister2(this, MessageStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, ChatStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, ConnectionMessage.getType());
        MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());
		
		// running is cleared before scheduleRestore. With credentials and the MediaUtils device
		// check true, that method arms a restart of this service two seconds later.
		ChatService.running = false;

        scheduleRestore();
        stopForeground2();

        super.onDestroy();
    }

    /**
     * Arms an exact wakeup alarm that starts this service again with the restoreChatService
     * category. It does nothing without credentials or when the MediaUtils device check is false,
     * so only that mode is restarted after onDestroy or onTaskRemoved. From Android 6.0 (API 23)
     * setExactAndAllowWhileIdle is used so the alarm also fires in Doze; older versions use
     * setExact.
     */
    public final void scheduleRestore() {

        if(prefs == null) {
            prefs = AppPreferences.getInstance(this);
        }

        if(!prefs.hasCredentials()) {
            return;
        }

		if (!MediaUtils.isAscomDevice()) {
			return;
		}

		Objects.requireNonNull(CrashReporter.instance);

        final AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        if(alarmManager == null) {
            return;
        }

        final Intent recoveryIntent = new Intent(this, ChatService.class);
        recoveryIntent.addCategory("restoreChatService");

        // Absolute trigger time, now plus 2000 ms: a clock reading of 1000000 gives 1002000.
        final long restartServiceInterval = System.currentTimeMillis() + (2 * 1000);

        try {
            final PendingIntent restartServicePendingIntent = PendingIntent.getService(this, 0, recoveryIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, restartServiceInterval, restartServicePendingIntent);
            } else {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, restartServiceInterval, restartServicePendingIntent);
            }

        } catch (final Exception e) {
            //Intentionally left blank
        }
    }

    /**
     * Posts the ongoing status notification for the given state and puts the service in the
     * foreground under id 2147483646, the id that stopForeground2 and onDestroy cancel.
     */
    public final void showForeground(final int foregroundState) {

		// Stored before the credentials check, so foregroundState changes even when no
		// notification is shown.
		this.foregroundState = foregroundState;

        if(prefs == null) {
            prefs = AppPreferences.getInstance(this);
        }

        if(!prefs.hasCredentials()) {
            return;
        }

        if(notifications == null) {
            notifications = NotificationHelper.getInstance(this);
        }

        // States 1 and 2 each pick their own text; any other value, such as 3, keeps the default
        // text.
        int contentTextResId = R.string.hash_0f5b2faed5799a52fd4b8de4318c011f;
		if(foregroundState == 1) {
			contentTextResId = R.string.hash_bc9441e5d80a82bc4f6c4bb8157da292;
		} else if(foregroundState == 2) {
			contentTextResId = R.string.hash_dc9a1481ae5201a75fa5f3336da8a861;
		}

        // createBuilder may return null; then no notification is built and startForeground is not
        // called.
        final NotificationCompat.Builder builder = notifications.createBuilder("background_service_channel_18", false);

        final Notification notification;
        if(builder == null) {
            notification = null;

        } else {
            builder.setContentTitle(notifications.context.getResources().getString(R.string.app_name));
            builder.setContentText(notifications.context.getResources().getString(contentTextResId));
            builder.setLargeIcon(notifications.getSmallLogo());

            final NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();
            extender.setBackground(notifications.getWearBackground());
            extender.extend(builder);

            builder.setContentIntent(notifications.createMainPendingIntent());
            builder.setColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));
            builder.setColorized(true);
            // Ongoing, alerting only once, with no timestamp and priority -2 (the minimum), so the
            // status notification stays in place without repeated sounds or prominence.
            builder.setOngoing(true);
            builder.setOnlyAlertOnce(true);
            builder.setShowWhen(false);
            builder.setPriority(-2);
            notification = builder.build();
        }

        if(notification == null) {
            return;
        }

        Objects.requireNonNull(notifications);
        startForeground(2147483646, notification);
    }

    /**
     * Leaves the foreground with its notification removed, resets foregroundState to -1 and also
     * cancels id 2147483646 directly.
     */
    public final void stopForeground2() {
        stopForeground(true);
        foregroundState = -1;

        if(notifications == null) {
            notifications = NotificationHelper.getInstance(this);
        }

        notifications.compatNotifier.cancel(2147483646);
    }
	
	/**
	 * Derives the wanted state from the client and activity state and acts only when it differs
	 * from foregroundState or forceUpdate is set. The checks run in order: the MediaUtils device
	 * check with credentials gives 3; connected with no resumed activity gives 1; logged in and
	 * either reconnecting or with no resumed activity gives 2; anything else gives -1. Example:
	 * connected, logged in, an activity resumed and not reconnecting gives -1, so a shown
	 * notification is removed.
	 */
	public final void updateForeground(final boolean forceUpdate) {

        if (prefs == null) {
            prefs = AppPreferences.getInstance(this);
        }

		int newState = -1;
		if (MediaUtils.isAscomDevice() && prefs.hasCredentials()) {
			newState = 3;
		
		} else if (this.rensatorClient.connected && !BaseActivity.isAnyActivityResumed()) {
			newState = 1;
		
		} else if (this.rensatorClient.loggedIn && (this.rensatorClient.reconnecting || !BaseActivity.isAnyActivityResumed())) {
			newState = 2;
		}
		
		// forceUpdate lets a theme change redraw the notification even when the state is
		// unchanged.
		if (this.foregroundState == newState && !forceUpdate) {
			return;
		}

        if (newState > -1) {
            showForeground(newState);

        } else if (this.foregroundState > -1) {
            // -1 removes the notification only if one is shown; when foregroundState is already -1
            // nothing happens.
            stopForeground2();
        }
	}

    /**
     * Handles call actions sent from notifications, then decides whether the service is sticky.
     * Action 4 rejects the call, removes its notification and posts DECLINED_CALL. Action 5 only
     * removes the call notification. Action 6 hangs up if this chat is the active conference and
     * clears all notifications. A chat id of -1 or a chat missing from the cache skips the
     * actions.
     */
    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {

		boolean extraConnect = false;
		// The intent is null when the system restarts a sticky service, so extras are read only
		// when an intent is present.
		if (intent != null) {
			final boolean connect = intent.getBooleanExtra(this.getResources().getString(R.string.key_start_service_foreground), false);
			
			if (connect) extraConnect = true;

			final long chatId = intent.getLongExtra(
					getResources().getString(R.string.key_chat_id), -1);

			Chat chat = null;

			if (chatId != -1) {
				chat = CacheStore.getInstance().getChat(chatId);
			}

			if (chat != null) {
				final int callActionType = intent.getIntExtra(getResources().getString(R.string.key_call_action_type), -1);
				// Reject action from notification
				if (callActionType == 4) {

					CallNotifyActivity.rejectCall(this, chat,
							intent.getStringExtra(getResources().getString(R.string.key_webtrc_room_id)));

					notifications.cancelCallNotification(chat);

					MessageBus.getInstance().post2(
							new CallStatusMessage(chat, CallStatusMessage.EventType.DECLINED_CALL));

				} else if (callActionType == 5) {
					notifications.cancelCallNotification(chat);
					
				//Hang up action
				} else if (callActionType == 6) {
					final ConferenceCallManager conferenceCallManager = ConferenceCallManager.getInstance(this);
					if (chat.equals(conferenceCallManager.chat)) {
						conferenceCallManager.hangUp();
					}
					
					notifications.cancelAll();
				}
			}
		}
    	
		// By Java precedence this is (!extraConnect && !device check) || !credentials. With no
		// credentials, or with neither the start extra nor the device check, updateForeground
		// decides the foreground and the system does not restart the service. Otherwise state 3 is
		// shown, and START_STICKY asks for a restart after the process is killed.
		if (!extraConnect && !MediaUtils.isAscomDevice() || !prefs.hasCredentials()) {
			updateForeground(false);
			return START_NOT_STICKY;
		}
		
        showForeground(3);
        return START_STICKY;
    }

    /**
     * Runs the same running, restart-alarm and foreground steps as onDestroy when the app's task
     * is removed from recents.
     */
    @Override
    public void onTaskRemoved(final Intent rootIntent) {
		ChatService.running = false;
        scheduleRestore();
        stopForeground2();
        super.onTaskRemoved(rootIntent);
    }

    /**
     * NEW and UPDATED refresh the badge and clear the chat's notifications once the chat is marked
     * seen; DELETED and KICKED always clear them. Other event types and a null chat are ignored.
     */
    @Override
    public void onEvent(final ChatStatusMessage chatStatusMessage) {

        final Chat chat = chatStatusMessage.getChat();

        if(chat == null) {
            return;
        }

        final ChatStatusMessage.EventType eventType = chatStatusMessage.getEventType();

        if(eventType == ChatStatusMessage.EventType.NEW || eventType == ChatStatusMessage.EventType.UPDATED) {

            if(notifications == null) {
                notifications = NotificationHelper.getInstance(this);
            }

            notifications.scheduleBadgeUpdate();

            if(chat.isHasSeen()) {
                notifications.cancelChatNotifications(chat.getId());
            }

        } else if(eventType == ChatStatusMessage.EventType.DELETED || eventType == ChatStatusMessage.EventType.KICKED) {

            if(notifications == null) {
                notifications = NotificationHelper.getInstance(this);
            }

            notifications.cancelChatNotifications(chat.getId());
        }
    }

    /**
     * Maps connection phases to foreground states. A sync start with no resumed activity shows 1.
     * A message queue start with no resumed activity, or any retry, shows 2. Sync end, queue end
     * and app foreground or background changes let updateForeground recompute. SYNC_END also
     * re-registers location and schedules a badge update, and LOGGED_IN cancels notification
     * 2147483645.
     */
    @Override
    public void onEvent(final ConnectionMessage connectionMessage) {

        final ConnectionMessage.EventType eventType = connectionMessage.getEventType();

        if(eventType == ConnectionMessage.EventType.SYNC_START && !BaseActivity.isAnyActivityResumed()) {
            showForeground(1);

        } else if(eventType == ConnectionMessage.EventType.SYNC_END) {
			final LocationTracker locationTracker = LocationTracker.getInstance(this);
            locationTracker.register();

            if (notifications == null) {
				notifications = NotificationHelper.getInstance(this);
			}
			
			notifications.scheduleBadgeUpdate();

            updateForeground(false);

        } else if(eventType == ConnectionMessage.EventType.MESSAGE_QUEUE_START) {

            if(!BaseActivity.isAnyActivityResumed()) {
                showForeground(2);
            }

        } else if(eventType == ConnectionMessage.EventType.MESSAGE_QUEUE_RETRY) {
            showForeground(2);

        } else if(eventType == ConnectionMessage.EventType.MESSAGE_QUEUE_END) {
            updateForeground(false);

        } else if (eventType == ConnectionMessage.EventType.LOGGED_IN) {
            if (notifications == null) {
                notifications = NotificationHelper.getInstance(this);
            }
            notifications.compatNotifier.cancel(2147483645);

        } else if (ConnectionMessage.EventType.APP_TO_FOREGROUND == eventType
                || ConnectionMessage.EventType.APP_TO_BACKGROUND == eventType) {
            updateForeground(false);
        }
    }
	
	/**
	 * Acts only while a notification is shown, forcing updateForeground to redo it so the new
	 * ThemeManager colour is applied.
	 */
	@Override
	public void onEvent(final ThemeUpdateMessage themeUpdateMessage) {

        if (foregroundState > -1) {
			updateForeground(true);
		}
	}
	
	/**
	 * When the current account is reported, credentials exist and the MediaUtils device check is
	 * true, state 3 is shown again.
	 */
	@Override
	public void onEvent(final AccountStatusMessage accountStatusMessage) {
		
		if (accountStatusMessage.getEventType() == AccountStatusMessage.EventType.CURRENT
				&& MediaUtils.isAscomDevice() && prefs.hasCredentials()) {
			
			this.showForeground(3);
		}
	}

    /**
     * RECEIVED drives notifications and auto-download. UPDATED drops notifications of deleted or
     * seen messages. EXPIRED passes the reference id to notifications.onString. REJECTED posts an
     * error notification under id 2147483644. A null message data ends handling for every type.
     */
    @Override
    public void onEvent(final MessageStatusMessage messageStatusMessage) {

        final MessageStatusMessage.EventType eventType = messageStatusMessage.getEventType();
        final MessageData messageData = messageStatusMessage.getMessageData();

        if(messageData == null) {
            return;
        }

        if(notifications == null) {
            notifications = NotificationHelper.getInstance(this);
        }

        //New message
        if(eventType == MessageStatusMessage.EventType.RECEIVED) {

            // A missing chat or account model ends handling for this message, so no notification
            // or download happens.
            Chat chat;
            try {
                chat = messageData.getChat();
            } catch (MissingModelException exception) {
                return;
            }

            if(chat == null) {
                return;
            }

            if(!messageData.isOwner()) {

                Account account;
                try {
                    account = chat.getAccount();
                } catch (MissingModelException exception) {
                    return;
                }

                if(account == null) {
                    return;
                }

				//Start call notification screen
                if(messageData.getType() == ChatMessageType.CONFERENCE_STARTED
						&& !notifications.isChatMuted(chat) && prefs.getBoolean(".call_notification_use_screen", true)) {
					// An incoming conference start in an unmuted chat opens the call screen when
					// the preference (default true) allows, then returns before the message
					// notification, call cancel and download steps.
					CallNotifyActivity.showNotification(this, messageData, chat);
					return;
				}
				
				//Conference rejected
				if(messageData.getType() == ChatMessageType.CONFERENCE_REJECTED) {
					MessageBus.getInstance().post2(new CallStatusMessage(chat, CallStatusMessage.EventType.DECLINED_CALL));
				}

                //Only notify when the account is not busy or offline
                final PresenceStatus presenceStatus = account.getStatus();
                // BUSY or OFFLINE suppress only the message notification; the call cancel and
                // downloads below still run.
                final boolean statusNotification = (presenceStatus != PresenceStatus.BUSY && presenceStatus != PresenceStatus.OFFLINE);

                if (statusNotification) {
                    notifications.showMessageNotification(messageData);
                }

            } else {
                // A message sent by this user clears that chat's notifications.
                notifications.cancelChatNotifications(chat.getId());
            }

            // From Android 10 (API 29) the call notification is removed when this user joined or
            // rejected the conference, or when anyone ended it; because && binds tighter than ||,
            // the owner check applies only to JOINED and REJECTED.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (messageData.getType() == ChatMessageType.CONFERENCE_JOINED && messageData.isOwner()
                        || messageData.getType() == ChatMessageType.CONFERENCE_REJECTED && messageData.isOwner()
                        || messageData.getType() == ChatMessageType.CONFERENCE_ENDED) {
                    notifications.cancelCallNotification(chat);
                }
            }

            //Download attachment
            final List<Attachment> attachments = messageData.getAttachments();

            if(!attachments.isEmpty()) {

                if(prefs == null) {
                    prefs = AppPreferences.getInstance(this);
                }

                // Auto-download needs a non-empty setting other than NEVER and an available
                // network. WIFI downloads only on Wi-Fi, ALWAYS on any network, and any other
                // stored value downloads nothing.
                final String downloadSetting = prefs.getString(".download_attachments", "");

                if(downloadSetting.isEmpty() || downloadSetting.equals(AutoDownloadPolicy.NEVER.name())
                        || !MediaUtils.isNetworkAvailable(this)) {
                    return;
                }

                boolean download = false;
                if(downloadSetting.equals(AutoDownloadPolicy.WIFI.name())) {
                    download = MediaUtils.isWifiConnected(this);

                } else if(downloadSetting.equals(AutoDownloadPolicy.ALWAYS.name())) {
                    download = true;
                }

                if(!download) {
                    return;
                }

                //Start download
                for(final Attachment attachment : attachments) {
                    // Each attachment gets its own thread, so downloads run in parallel and off
                    // the thread that delivers the event.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            rensatorClient.downloadAttachment(attachment);
                        }
                    }).start();
                }
            }
        } else if (eventType == MessageStatusMessage.EventType.UPDATED) {
            if (messageData.isDeleted() || messageData.isHasSeen()) {
                // Uses the same lock as onDestroy. Only a message that is still pending causes
                // changes: it is removed and its chat notification cancelled, then notification 0
                // is cancelled if none remain, otherwise updateNotifications(false) runs for the
                // rest.
                synchronized (notifications.pendingMessages) {
                    if (notifications.pendingMessages.contains(messageData)) {
                        notifications.pendingMessages.remove(messageData);

                        Chat chat;
                        try {
                            chat = messageData.getChat();
                        } catch (MissingModelException exception) {
                            chat = null;
                        }

                        if (chat != null) {
                            notifications.compatNotifier.cancel((int) chat.getId());
                        }

                        if (notifications.pendingMessages.isEmpty()) {
                            notifications.compatNotifier.cancel(0);
                        } else {
                            notifications.updateNotifications(false);
                        }
                    }
                }
            }
		} else if (eventType == MessageStatusMessage.EventType.EXPIRED) {
			notifications.onString(messageData.getReferenceId());
        } else if (eventType == MessageStatusMessage.EventType.REJECTED) {
            // If the error channel builder is null, no notification is shown. BigTextStyle repeats
            // the title and text so the full text shows when expanded.
            final NotificationCompat.Builder builder = notifications.createBuilder("error_channel_18", true);
            if (builder != null) {
                final String title = notifications.context.getResources().getString(R.string.hash_6609dd239e143d00002123326c5e4aad);
                final String text = notifications.context.getResources().getString(R.string.hash_b8b7824237cbfb2a90c536c3141251df);
                builder.setContentTitle(title);
                builder.setContentText(text);

                final NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.setBigContentTitle(title);
                style.bigText(text);
                builder.setStyle(style);

                builder.setLargeIcon(notifications.getSmallLogo());

                final NotificationCompat.WearableExtender extender = new NotificationCompat.WearableExtender();
                extender.setBackground(notifications.getWearBackground());
                extender.extend(builder);

                builder.setContentIntent(notifications.createMainPendingIntent());
                builder.setColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));
                final Notification notification = builder.build();
                notifications.compatNotifier.notify(2147483644, notification);
            }
        }
    }
}
