package com.rensator.messenger.services;

import static com.rensator.messenger.receivers.BackgroundSyncJobTest.chatState;
import static com.rensator.messenger.receivers.BackgroundSyncJobTest.postAs;
import static com.rensator.messenger.receivers.BackgroundSyncJobTest.roundOf;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import app.emoji.ApiClient2;
import com.google.firebase.messaging.RemoteMessage;
import com.kpn.zorgmessenger.AppDriver;
import com.rensator.android.library.model.Chat;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A push for a new message from someone else, arriving while the app has no chat
 * connection, shows a notification of it.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void pushOfANewMessageNotifies() throws Exception {
        AppDriver app = new AppDriver();
        Chat round = roundOf(app.loginAs("rik", "rik-pass-1"));
        app.host.toBackground();
        app.host.fireAlarm("STOP_XMPP_CONNECTION");
        AppDriver.await("chat connection closed", () -> chatState() != 1);
        String text = postAs("vera", "vera-pass-1", round.getJid());

        NotificationManager notifications = (NotificationManager) app.current.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(notified(notifications));
        PushService push = Robolectric.buildService(PushService.class).create().get();
        push.onMessageReceived(new RemoteMessage.Builder("rik@push").setData(payload(round.getJid(), text, "")).build());
        // rik's company keeps message texts out of notifications: one tells of new messages in the group chat
        AppDriver.await("notification of the message", () -> {
            AppDriver.idleFor(200);
            return notified(notifications);
        });
    }

    /** A notification of new group chat messages shows. */
    static boolean notified(NotificationManager notifications) {
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if ("thread_channel_18".equals(notification.getChannelId())) {
                return true;
            }
        }
        return false;
    }

    /** The data of the push the server sends rik for that message of the group chat. */
    static Map<String, String> payload(String threadJid, String text, String status) throws Exception {
        ApiClient2 server = AppDriver.serverAs("rik", "rik-pass-1");
        Map<String, Object> params = new HashMap<>();
        params.put("threadJid", threadJid);
        params.put("userJid", "rik@chat.lan");
        params.put("page", 0);
        Map message = null;
        for (Object m : server.asList(server.invoke("chat", "getMessages", params))) {
            if (text.equals(server.asMap(m).get("message"))) {
                message = server.asMap(m);
            }
        }
        Map<String, String> data = new HashMap<>();
        data.put("notification", server.gson.toJson(message));
        data.put("fromJid", "vera@chat.lan");
        data.put("toJid", "rik@chat.lan");
        data.put("threadJid", threadJid);
        data.put("status", status);
        data.put("type", "message");
        return data;
    }
}
