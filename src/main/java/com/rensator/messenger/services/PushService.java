/*
 * Turns Firebase push data messages into chat and call notifications. onMessageReceived reads
 * string fields from the data map and loads the message through the API client from the
 * notification payload and recipient. Depending on message type, ownership and the sender-supplied
 * presence status, it then opens the call screen, removes call or chat notifications, or shows a
 * message notification. The static client, prefs and notifications fields are created on first use
 * and shared by every instance.
 */
package com.rensator.messenger.services;

import android.os.Build;
import android.util.Log;

import app.device.location.NotificationHelper;
import app.emoji.ApiClient;
import app.error.MissingModelException;
import app.emoji.store.AppPreferences;
import app.enums.ChatMessageType;

import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.CallNotifyActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PushService extends FirebaseMessagingService {

    public static final String TAG = PushService.class.getSimpleName();

    /**
     * Static, so the singletons fetched here outlive a single service instance; each is fetched
     * only while still null.
     */
    public static ApiClient client;
    public static AppPreferences prefs;
    public static NotificationHelper notifications;

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {

        if(notifications == null) {
            notifications = NotificationHelper.getInstance(this);
        }

        if(prefs == null) {
            prefs = AppPreferences.getInstance(this);
        }

        final Map<String, String> data = remoteMessage.getData();
        // A null data map drops the push before any field is read.
        if(data == null) {
            return;
        }

        final String notificationData = data.get("notification");
        final String fromJid = data.get("fromJid");
        final String toJid = data.get("toJid");
        final String status = data.get("status");

        final String conversationData = data.get("conversation");
        final String threadData = data.get("threadJid");
        final String roomId = data.get("roomId");

        final String message = data.get("type");
        final String date = data.get("date");
        final String error = data.get("error");

        String feedback = null;

        // True when error is absent or empty; only then is the feedback text built for a push
        // without notification data.
        final boolean isEmpty = (error == null || error.isEmpty());

        // Without notification data the push is not handled as a message. When error is empty,
        // each key is appended to feedback with its value and the value's class name, or null for
        // both.
        if(notificationData == null) {

            if(isEmpty) {
                //Create feedback message
                feedback = "Received incomplete or unknown data: ";
                for(final String key : data.keySet()) {
                    final Object value = data.get(key);
                    if(value != null) {
                        feedback += "\nKey: \"" + key + "\" Value: \"" + value + "\" Class: \"" + value.getClass().getSimpleName() + "\"";
                    } else {
                        feedback += "\nKey: \"" + key + "\" Value: \"null\" Class: \"null\"";
                    }
                }
            }

        } else {

            if(client == null) {
                client = ApiClient.getInstance(this);
            }

            MessageData messageData = null;
            try {
                // A load failure is logged; it or a null result drops the push.
                messageData = client.loadMessageData(notificationData, toJid);

            } catch (Exception exception) {
                Log.e(TAG, "Failed to load message data", exception);
            }

            if(messageData == null) {
                //The message was not loaded and thus nothing received
                return;
            }

            //Check if we know to which chat we are receiving this message
            Chat chat;
            try {
                chat = messageData.getChat();
            } catch (MissingModelException exception) {
                chat = null;
            }

            if(chat == null) {
                return;
            }
			
            // An incoming conference start from another user in an unmuted chat opens the call
            // screen when the preference (default true) allows, and nothing else runs for that
            // push.
            if(messageData.getType() == ChatMessageType.CONFERENCE_STARTED
					&& !messageData.isOwner() && !notifications.isChatMuted(chat)
					&& prefs.getBoolean(".call_notification_use_screen", true)) {
				CallNotifyActivity.showNotification(this, messageData, chat);
				return;
			}

            // Same rule as ChatService on Android 10 and later: this user's joins or rejections,
            // and any conference end, remove the call notification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (messageData.getType() == ChatMessageType.CONFERENCE_JOINED && messageData.isOwner()
                        || messageData.getType() == ChatMessageType.CONFERENCE_REJECTED && messageData.isOwner()
                        || messageData.getType() == ChatMessageType.CONFERENCE_ENDED) {
                    notifications.cancelCallNotification(chat);
                }
            }

			if (messageData.isOwner()) {
				notifications.cancelChatNotifications(chat.getId());
			
			//Message from another user
            } else {

                //Check if user is online
                final boolean statusNotification = !(status != null && (status.equals("dnd")
						|| status.equals("xa")
						|| status.equals("offline")));

                // status carries XMPP presence values. dnd, xa and offline suppress the
                // notification, while null or any other value still notifies: status "xa" gives
                // false and a null status gives true.
                if (statusNotification) {
                    notifications.showMessageNotification(messageData);
                }
            }
		}
    }
}
