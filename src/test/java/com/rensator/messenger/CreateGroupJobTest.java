package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupJobTest {

    @Test
    public void createsAGroupWithAMemberAnInviteeAndItsOptions() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("anna", "anna-pass-1");
        main.mainView.newButton.performClick();
        NewActivity choose = app.awaitScreen(NewActivity.class);
        AppDriver.await("group row", () -> choose.groupLayout.getVisibility() == View.VISIBLE);
        choose.groupLayout.performClick();
        NewChatActivity form = app.awaitScreen(NewChatActivity.class);
        form.subjectField.setText("Night shift J37");
        form.findViewById(R.id.new_chat_members_add).performClick();

        // a member found on the server
        AddParticipantsActivity pick = app.awaitScreen(AddParticipantsActivity.class);
        pickFromSearch(pick, "bram", "bram@chat.lan");
        // and someone invited by e-mail
        pick.findViewById(R.id.add_participants_invite_button).performClick();
        NewActivity kind = app.awaitScreen(NewActivity.class);
        AppDriver.await("contact row", () -> kind.contactLayout.getVisibility() == View.VISIBLE);
        kind.contactLayout.performClick();
        InviteActivity invite = app.awaitScreen(InviteActivity.class);
        invite.emailInput.setEmail("gina.j37@mail.test");
        invite.firstNameInput.setText("Gina");
        invite.lastNameInput.setText("Groen");
        invite.sendButton.performClick();
        app.awaitScreen(AddParticipantsActivity.class);
        assertEquals(1, pick.adapter.invites.size());
        pick.findViewById(R.id.add_participants_choose_button).performClick();

        app.awaitScreen(NewChatActivity.class);
        assertEquals(1, form.selectedUsers.size());
        assertEquals(1, form.inviteUsers.size());
        AppDriver.await("server defaults applied", () -> form.loaded);
        form.addMembersToggle.performClick();
        form.createButton.performClick();

        ChatActivity chat = app.awaitScreen(ChatActivity.class);
        Chat created = chat.chatView.getChatData();
        assertEquals("Night shift J37", created.getSubject());
        assertTrue(created.isMultiUserChat());
        assertFalse(created.isAllowMemberInvite());

        // bram sees the group with its members and settings
        ApiClient2 bram = AppDriver.serverAs("bram", "bram-pass-1");
        Map<?, ?> thread = bram.asMap(bram.invoke("chat", "getThread", params("threadJid", created.getJid(),
                "userJid", "bram@chat.lan", "includeVCard", false, "includeAvatar", false, "includeMembers", true,
                "updateLastView", false, "messageCount", 0)));
        assertEquals("Night shift J37", thread.get("subject"));
        List<?> members = (List<?>) thread.get("memberJids");
        assertTrue(members.toString(), members.contains("anna@chat.lan") && members.contains("bram@chat.lan")
                && members.size() == 3);
        assertEquals(Boolean.FALSE, ((Map<?, ?>) thread.get("settings")).get("allowMemberInvite"));
        // the invitee got a mail
        assertTrue(AppDriver.outbox(), AppDriver.outbox().contains("gina.j37@mail.test"));
        // the room is on the chat server
        XMPPTCPConnection connection = chatConnection(bram, "bram");
        try {
            assertNotNull(MultiUserChatManager.getInstanceFor(connection)
                    .getRoomInfo(JidCreate.entityBareFrom(created.getJid())));
        } finally {
            connection.disconnect();
        }
    }

    /** That user's own connection to the chat server, with the chat password the backend gives. */
    static XMPPTCPConnection chatConnection(ApiClient2 server, String user) throws Exception {
        Map<?, ?> account = (Map<?, ?>) server.asList(server.invoke("chat", "getAccounts",
                params("includeVCard", false, "includeAvatar", false))).get(0);
        XMPPTCPConnection connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("chat.lan")
                .setHostAddress(InetAddress.getByName("127.0.0.1"))
                .setPort(5222)
                .setUsernameAndPassword(user, (String) account.get("password"))
                .setResource("other-device")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                .build());
        connection.connect().login();
        return connection;
    }

    /**
     * A group of anna's, made from her other device before the test logs in, for a test that
     * changes or ends a group: the seed's groups stay as they are. Returns the group's jid.
     */
    static String annasGroup(String subject, String... members) throws Exception {
        ApiClient2 anna = AppDriver.serverAs("anna", "anna-pass-1");
        return anna.asString(anna.invoke("chat", "createThread", params("userJid", "anna@chat.lan", "subject", subject,
                "extraMembers", java.util.Arrays.asList(members), "settings", new HashMap<>(), "endToEndEncrypted", false)));
    }

    static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Types a search into the picker, waits for the server's answer and checks that user. */
    static void pickFromSearch(AddParticipantsActivity pick, String query, String jid) {
        // the user types once the picker shows its first users
        AppDriver.await("the first users", () -> !pick.adapter.rows.isEmpty() && !pick.adapter.loading);
        pick.searchField.setText(query);
        // the picker searches 500 ms after the last key
        AppDriver.idleFor(600);
        AppDriver.await(jid + " found", () -> row(pick, jid) >= 0);
        pick.adapter.getView(row(pick, jid), null, pick.listView).performClick();
    }

    static int row(AddParticipantsActivity pick, String jid) {
        int i = 0;
        for (Object row : pick.adapter.rows) {
            if (row instanceof UserInfo && jid.equals(((UserInfo) row).getJid())) return i;
            i++;
        }
        return -1;
    }
}
