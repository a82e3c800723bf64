package com.rensator.messenger;

import static org.junit.Assert.assertEquals;


import android.view.ViewGroup;
import app.chat.ui.StatusPopupWindow;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.enums.PresenceStatus;
import com.kpn.zorgmessenger.AppDriver;
import com.rensator.android.library.model.Chat;
import com.rensator.messenger.components.MainView;
import com.rensator.messenger.receivers.BackgroundSyncJobTest;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.RobolectricTestRunner;

/**
 * The status in the main screen's bar sets the own presence; the server keeps it and the
 * chat server shows it to the others in the account's group chats.
 */
@RunWith(RobolectricTestRunner.class)
public class PresenceStatusJobTest {

    @Test
    public void busyStatusReachesAnotherAccount() throws Exception {
        AppDriver app = new AppDriver();
        MainView view = ((MainActivity) app.loginAs("rik", "rik-pass-1")).mainView;
        Chat round = BackgroundSyncJobTest.roundOf(app.current);
        ApiClient api = ApiClient.getInstance(app.current);

        // vera, on her own device, sits in the group chat with rik
        XMPPTCPConnection vera = chatAs("vera", "vera-pass-1");
        MultiUserChat room = MultiUserChatManager.getInstanceFor(vera).getMultiUserChat(JidCreate.entityBareFrom(round.getJid()));
        room.join(room.getEnterConfigurationBuilder(Resourcepart.from("vera@chat.lan")).requestNoHistory().build());
        String rik = round.getJid() + "/rik@chat.lan";
        AppDriver.await("vera sees rik in the room", () -> mode(room, rik) != null);

        view.actionBar.statusView.performClick();
        ViewGroup panel = (ViewGroup) StatusPopupWindow.popupContainer.getChildAt(0);
        panel.getChildAt(2).performClick(); // divider, online, busy, away, offline
        AppDriver.await("vera sees rik busy", () -> mode(room, rik) == Presence.Mode.dnd);
        assertEquals(PresenceStatus.BUSY, view.actionBar.statusView.getStatusType());

        // the chosen status holds while the user works, is away while the app is in the
        // background, and comes back with the app
        app.current.onUserInteraction();
        AppDriver.idleFor(1100);
        Thread.sleep(1000);
        assertEquals(Presence.Mode.dnd, mode(room, rik));
        app.host.toBackground();
        AppDriver.await("vera sees rik offline", () -> mode(room, rik) == Presence.Mode.xa);
        app.host.toForeground();
        AppDriver.idleFor(100);
        AppDriver.await("vera sees rik busy again", () -> mode(room, rik) == Presence.Mode.dnd);
        assertEquals(PresenceStatus.BUSY, api.getCurrentAccount().getStatus());
        vera.disconnect();
    }

    private static Presence.Mode mode(MultiUserChat room, String occupant) {
        try {
            Presence presence = room.getOccupantPresence(JidCreate.entityFullFrom(occupant));
            return presence == null ? null : presence.getMode();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain chat client logged in as that user, with the chat password the server hands his devices. */
    static XMPPTCPConnection chatAs(String user, String password) throws Exception {
        ApiClient2 server = AppDriver.serverAs(user, password);
        Map<String, Object> params = new HashMap<>();
        params.put("includeVCard", false);
        params.put("includeAvatar", false);
        Map account = server.asMap(server.asList(server.invoke("chat", "getAccounts", params)).get(0));
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("chat.lan")
                .setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(5222)
                .setUsernameAndPassword(user, account.get("password").toString())
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build());
        connection.connect().login();
        return connection;
    }
}
