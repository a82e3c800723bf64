package com.rensator.android.library.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.emoji.ApiClient;
import app.enums.PresenceStatus;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.UUID;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account's XmppManager, as ApiClient hands it out, logs in to the local chat server (prosody,
 * started here by stubs/prosody/start.sh), joins a group chat's room, sends a message into it and
 * receives one that another account (a plain Smack client) sends there.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppManagerTest {

    @Test
    public void groupChatMessagesGoBothWays() throws Exception {
        // surefire runs in target/ and names the project folder in basedir
        File scripts = new File(System.getProperty("basedir", ".."), "stubs/prosody");
        Process start = new ProcessBuilder("bash", new File(scripts, "start.sh").getPath(), "xmpptest-a:secret-a", "xmpptest-b:secret-b")
                .redirectErrorStream(true).start();
        String startOutput = read(start.getInputStream());
        assertEquals("stubs/prosody/start.sh: " + startOutput, 0, start.waitFor());
        XMPPTCPConnection other = null;
        try {
            Account account = new Account();
            account.setJid("xmpptest-a@chat.lan");
            account.setXmpp("secret-a");
            Chat chat = new Chat();
            chat.setJid("test-" + UUID.randomUUID() + "@conference.chat.lan");

            XmppManager manager = ApiClient.getInstance(RuntimeEnvironment.getApplication()).getXmppManager(account, true);
            assertTrue("login to the chat server", manager.connect());
            assertEquals(1, manager.state);
            manager.setPresence(PresenceStatus.ONLINE);
            MultiUserChat room = manager.getMultiUserChat(chat.getJid());
            assertNotNull("room joined", room);

            other = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain("chat.lan")
                    .setHostAddress(InetAddress.getByName("127.0.0.1"))
                    .setPort(5222)
                    .setUsernameAndPassword("xmpptest-b", "secret-b")
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .build());
            other.connect().login();
            MultiUserChat otherRoom = MultiUserChatManager.getInstanceFor(other).getMultiUserChat(JidCreate.entityBareFrom(chat.getJid()));
            otherRoom.join(otherRoom.getEnterConfigurationBuilder(Resourcepart.from("xmpptest-b@chat.lan")).requestNoHistory().build());

            // Into the room as the app sends there (ChatMenus, DeleteMessageTask)
            Message message = room.createMessage();
            message.setStanzaId(XmppManager.generateStanzaId());
            message.setFrom(manager.getUserJid());
            message.setBody("hello from a");
            String stanzaId = manager.sendGroupMessage(message, room);
            assertNotNull(stanzaId);
            Message arrived = nextWithBody(otherRoom);
            assertEquals("hello from a", arrived.getBody());
            assertEquals(stanzaId, arrived.getStanzaId());
            assertEquals("xmpptest-a@chat.lan", arrived.getFrom().getResourceOrEmpty().toString());

            // From the other account into the app's room
            otherRoom.sendMessage("hello from b");
            Message received;
            do {
                received = nextWithBody(manager.multiUserChats.get(chat.getJid()));
            } while (!"hello from b".equals(received.getBody()));
            assertEquals("xmpptest-b@chat.lan", received.getFrom().getResourceOrEmpty().toString());
            // The manager saw the other account's presence in the room
            assertEquals(PresenceStatus.ONLINE, manager.getPresence("xmpptest-b@chat.lan"));

            manager.disconnect();
        } finally {
            if (other != null) other.disconnect();
            if (startOutput.contains("prosody started")) {
                new ProcessBuilder("bash", new File(scripts, "stop.sh").getPath()).inheritIO().start().waitFor();
            }
        }
    }

    private static Message nextWithBody(MultiUserChat room) throws Exception {
        Message message;
        do {
            message = room.nextMessage(5000);
            assertNotNull("message in " + room.getRoom(), message);
        } while (message.getBody() == null);
        return message;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
