package com.rensator.messenger.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.messenger.ChatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class NotificationActionsJobTest {

    @Test
    public void repliesFromTheNotification() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        online();
        message("bram", "bram-pass-1", "Can you check bed 4?");
        Notification shown = awaitNotification(app, "Bram Visser");
        // a message without a location shows no location line
        assertFalse(String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(app.current.getString(R.string.text_message_location)));

        NotificationCompat.Action reply = NotificationCompat.getAction(shown, 0);
        RemoteInput input = reply.getRemoteInputs()[0];
        Intent typed = new Intent();
        Bundle text = new Bundle();
        text.putCharSequence(input.getResultKey(), "Checked, all fine");
        RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, text);
        reply.getActionIntent().send(app.current, 0, typed);

        AppDriver.await("notification gone", () -> notification(app, "Bram Visser") == null);
        AppDriver.await("reply on the server", () -> "Checked, all fine".equals(lastMessage("bram", "bram-pass-1", "anna@chat.lan").get("message")));
    }

    @Test
    public void marksReadAndDismissesNotifications() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        online();
        message("bram", "bram-pass-1", "The lab called about bed 4.");
        message("carla", "carla-pass-1", "Please call me back.");
        awaitNotification(app, "Bram Visser");
        Notification carla = awaitNotification(app, "Carla Jansen");

        long bramChat = chatIdOf(app, "Bram Visser");
        long carlaChat = chatIdOf(app, "Carla Jansen");
        // a car's message reader marks bram's messages heard
        Intent heard = new Intent("com.kpn.zorgmessenger.ACTION_MESSAGE_HEARD").setPackage(app.current.getPackageName());
        heard.putExtra(app.current.getString(R.string.key_chat_id), bramChat);
        app.current.sendBroadcast(heard);
        AppDriver.await("bram's notification gone", () -> notification(app, "Bram Visser") == null);
        assertNotNull(notification(app, "Carla Jansen"));

        // the user swipes carla's away: it stays away when bram writes again
        notifications(app).cancel((int) carlaChat);
        carla.deleteIntent.send();
        message("bram", "bram-pass-1", "They need an answer today.");
        awaitNotification(app, "Bram Visser");
        assertNull(notification(app, "Carla Jansen"));
    }

    @Test
    public void tappingTheNotificationOpensTheChat() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        online();
        message("bram", "bram-pass-1", "Room 3.12 is free now.");
        Notification shown = awaitNotification(app, "Bram Visser");

        shown.contentIntent.send();
        ChatActivity chat = app.awaitScreen(ChatActivity.class);
        AppDriver.await("chat shown", () -> chat.chatView.chat != null);
        assertEquals("Bram Visser", chat.chatView.chat.getSubject());
    }

    /** Waits until anna's app is connected to the chat server, where new messages reach it. */
    static void online() {
        AppDriver.await("chat connection", () -> {
            synchronized (XmppManager.LOCK) {
                XmppManager manager = XmppManager.managers.get("anna@chat.lan");
                return manager != null && manager.state == 1;
            }
        });
    }

    /** The user writes anna a message from their own device. */
    public static void message(String user, String password, String text) throws Exception {
        AppDriver.serverAs(user, password).sendDirectMessageWithAttachments("anna@chat.lan", user + "@chat.lan", text, "",
                java.util.Collections.emptyList(), UUID.randomUUID().toString(), "android", null, null);
    }

    static Map lastMessage(String user, String password, String otherJid) {
        try {
            return lastMessageOnServer(user, password, otherJid);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map lastMessageOnServer(String user, String password, String otherJid) throws Exception {
        ApiClient2 server = AppDriver.serverAs(user, password);
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", user + "@chat.lan");
        params.put("conversation", conversation(server, user + "@chat.lan", otherJid));
        params.put("page", 0);
        params.put("itemsPerPage", 20);
        List messages = server.asList(server.invoke("chat", "getConversationMessages", params));
        return server.asMap(messages.get(messages.size() - 1));
    }

    static Object conversation(ApiClient2 server, String userJid, String otherJid) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", userJid);
        params.put("withJid", otherJid);
        params.put("createConversation", false);
        params.put("messageCount", 0);
        return server.asMap(server.invoke("chat", "getConversationByJid", params)).get("conversation");
    }

    static NotificationManager notifications(AppDriver app) {
        return (NotificationManager) app.current.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The notification of the chat with that title, as the status bar shows it, or null. */
    static Notification notification(AppDriver app, String title) {
        for (Notification n : shadowOf(notifications(app)).getAllNotifications()) {
            if ((n.flags & Notification.FLAG_GROUP_SUMMARY) == 0 && title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }

    static Notification awaitNotification(AppDriver app, String title) {
        AppDriver.await("notification of " + title, () -> {
            app.passTime(200);
            return notification(app, title) != null;
        });
        return notification(app, title);
    }

    /** The chat the notification opens. */
    static long chatIdOf(AppDriver app, String title) {
        Intent open = shadowOf(notification(app, title).contentIntent).getSavedIntent();
        return open.getLongExtra(app.current.getString(R.string.key_chat_id), -1);
    }
}
