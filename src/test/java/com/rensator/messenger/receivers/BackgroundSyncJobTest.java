package com.rensator.messenger.receivers;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.util.MediaUtils;
import com.kpn.zorgmessenger.AppDriver;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.messenger.MainActivity;
import com.rensator.messenger.components.MainView;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The hourly background sync (ScheduleReceiver type 24) brings what others changed on the
 * server while the app had no chat connection, and connects the chat server again. rik's group
 * chat "Wound care round" with vera (seed.json) serves the sync tests.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundSyncJobTest {

    @Test
    public void hourlySyncBringsAMessageSentWhileDisconnected() throws Exception {
        AppDriver app = new AppDriver();
        Chat round = roundOf(app.loginAs("rik", "rik-pass-1"));
        ApiClient api = ApiClient.getInstance(app.current);
        app.host.toBackground();
        app.host.fireAlarm("STOP_XMPP_CONNECTION");
        AppDriver.await("chat connection closed", () -> chatState() != 1);

        String text = postAs("vera", "vera-pass-1", round.getJid());
        Thread.sleep(500);
        assertFalse(has(api, round, text));
        app.host.fireAlarm("BACKGROUND_SYNC");
        AppDriver.await("message synced", () -> has(api, round, text));
        AppDriver.await("chat connection back", () -> chatState() == 1);
    }

    /** Waits for rik's group chat "Wound care round" in the main screen's list and for his chat connection. */
    public static Chat roundOf(Activity main) {
        MainView view = ((MainActivity) main).mainView;
        Chat[] round = new Chat[1];
        AppDriver.await("group chat listed and connected", () -> {
            for (Chat chat : view.chatAdapter.getAllChats()) {
                if ("Wound care round".equals(chat.getSubject())) {
                    round[0] = chat;
                }
            }
            return round[0] != null && chatState() == 1;
        });
        return round[0];
    }

    /** That user, on his own device, writes a new message into the group chat; returns its text. */
    public static String postAs(String user, String password, String threadJid) throws Exception {
        String text = "Bed 7 is free again " + UUID.randomUUID();
        ApiClient2 server = AppDriver.serverAs(user, password);
        server.sendThreadMessage(threadJid, user + "@chat.lan", text, MediaUtils.hashString(text, "SHA256"),
                null, XmppManager.generateReferenceId(), "android", null, null);
        return text;
    }

    public static boolean has(ApiClient api, Chat chat, String text) {
        for (MessageData message : api.getStoredMessages(chat)) {
            if (text.equals(message.getMessage())) {
                return true;
            }
        }
        return false;
    }

    /** The state of rik's chat connection: 1 while logged in to the chat server. */
    public static int chatState() {
        synchronized (XmppManager.LOCK) {
            XmppManager manager = XmppManager.managers.get("rik@chat.lan");
            return manager == null ? 0 : manager.state;
        }
    }
}
