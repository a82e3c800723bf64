package com.rensator.messenger;

import static com.rensator.messenger.CreateGroupJobTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.crypto.store.CacheStore;
import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test ends a chat of its own, made first from anna's other device. */
@RunWith(RobolectricTestRunner.class)
public class LeaveChatJobTest {

    @Test
    public void leavesAGroup() throws Exception {
        String group = CreateGroupJobTest.annasGroup("J42 leave me", "bram@chat.lan");
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatSettingsActivity settings = openSettings(app, "J42 leave me");
        long chatId = settings.chat.getId();
        settings.pager.findViewById(R.id.chat_settings_leave_layout).performClick();
        ChatMembersJobTest.confirm();

        app.awaitScreen(MainActivity.class);
        assertNull(CacheStore.getInstance().getChat(chatId));
        List<?> members = AddParticipantsJobTest.members(group);
        assertFalse(members.contains("anna@chat.lan"));
        assertTrue(members.contains("bram@chat.lan"));
    }

    @Test
    public void closesAGroupAndRemovesItAfterwards() throws Exception {
        String group = CreateGroupJobTest.annasGroup("J42 close me", "bram@chat.lan");
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatSettingsActivity settings = openSettings(app, "J42 close me");
        long chatId = settings.chat.getId();
        settings.pager.findViewById(R.id.chat_settings_close_layout).performClick();
        ChatMembersJobTest.confirm();

        app.awaitScreen(MainActivity.class);
        assertTrue(CacheStore.getInstance().getChat(chatId).isClosed());
        assertEquals(Boolean.TRUE, thread(group).get("closed"));

        // a closed group offers to remove it from the list
        ChatSettingsActivity closed = openSettings(app, "J42 close me");
        closed.pager.findViewById(R.id.chat_settings_remove_thread_layout).performClick();
        ChatMembersJobTest.confirm();
        app.awaitScreen(MainActivity.class);
        assertNull(CacheStore.getInstance().getChat(chatId));
        assertFalse(AddParticipantsJobTest.members(group).contains("anna@chat.lan"));
    }

    @Test
    public void deletesAConversation() throws Exception {
        // a conversation of anna's with carla, a contact from another company
        ApiClient2 anna = AppDriver.serverAs("anna", "anna-pass-1");
        anna.invoke("chat", "getConversationByJid", params("withJid", "carla@chat.lan", "userJid", "anna@chat.lan",
                "createConversation", true, "messageCount", 0));
        anna.invoke("chat", "addChatMessageWithAttachments", params("toUserJid", "carla@chat.lan",
                "userJid", "anna@chat.lan", "message", "J42 see you at the handover", "referenceId", "j42-delete-1",
                "client", "test", "checksum", "", "attachments", null));
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatSettingsActivity settings = openSettings(app, "Carla Jansen");
        long chatId = settings.chat.getId();
        settings.pager.findViewById(R.id.chat_settings_block_contact_layout).performClick();
        ChatMembersJobTest.confirm();

        app.awaitScreen(MainActivity.class);
        assertNull(CacheStore.getInstance().getChat(chatId));
        List<?> left = anna.asList(anna.invoke("chat", "getConversationMessages", params("conversation", "carla@chat.lan",
                "userJid", "anna@chat.lan", "page", 0, "itemsPerPage", 20)));
        assertTrue("the history is gone for anna: " + left, left.isEmpty());
    }

    /** Opens the chat from the list and its settings from the chat's menu. */
    static ChatSettingsActivity openSettings(AppDriver app, String title) throws Exception {
        ChatActivity chat = (ChatActivity) app.openChat(title);
        chat.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_chat_settings);
        return app.awaitScreen(ChatSettingsActivity.class);
    }

    static Map<?, ?> thread(String group) throws Exception {
        ApiClient2 bram = AppDriver.serverAs("bram", "bram-pass-1");
        return bram.asMap(bram.invoke("chat", "getThread", params("threadJid", group, "userJid", "bram@chat.lan",
                "includeVCard", false, "includeAvatar", false, "includeMembers", false, "updateLastView", false,
                "messageCount", 0)));
    }
}
