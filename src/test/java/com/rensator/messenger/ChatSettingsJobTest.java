package com.rensator.messenger;

import static com.rensator.messenger.CreateGroupJobTest.params;
import static org.junit.Assert.assertEquals;

import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.xmpp.extensions.SettingsExtension;
import com.rensator.android.library.xmpp.extensions.SubjectExtension;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatSettingsJobTest {

    @Test
    public void changesTheSubjectAndSettingsAndTheMembersHearOfIt() throws Exception {
        String group = CreateGroupJobTest.annasGroup("J40 planning", "bram@chat.lan");
        // bram's own device is in the group's room
        ApiClient2 bram = AppDriver.serverAs("bram", "bram-pass-1");
        XMPPTCPConnection bramsDevice = CreateGroupJobTest.chatConnection(bram, "bram");
        List<String> heard = new CopyOnWriteArrayList<>();
        bramsDevice.addAsyncStanzaListener(stanza -> {
            // the payloads as the app's XMPP layer reads them
            if (stanza.getExtension("payload", "msrv:muc:message:subjects") instanceof SubjectExtension) {
                heard.add("subject " + ((SubjectExtension) stanza.getExtension("payload", "msrv:muc:message:subjects")).newSubject);
            }
            if (stanza.getExtension("payload", "msrv:muc:message:settings") instanceof SettingsExtension) {
                heard.add("settings by " + ((SettingsExtension) stanza.getExtension("payload", "msrv:muc:message:settings")).value);
            }
        }, MessageTypeFilter.GROUPCHAT);
        MultiUserChat room = MultiUserChatManager.getInstanceFor(bramsDevice).getMultiUserChat(JidCreate.entityBareFrom(group));
        room.join(room.getEnterConfigurationBuilder(Resourcepart.from("bram-other-device")).requestNoHistory().build());
        try {
            AppDriver app = new AppDriver();
            app.loginAs("anna", "anna-pass-1");
            ChatActivity chat = (ChatActivity) app.openChat("J40 planning");
            chat.getCustomActionBar().menuButton.performClick();
            AppDriver.chooseMenuItem(R.id.main_menu_item_chat_settings);
            ChatSettingsActivity settings = app.awaitScreen(ChatSettingsActivity.class);
            settings.pagerAdapter.subjectInput.setText("J40 planning, week 2");
            settings.pagerAdapter.memberInviteToggle.performClick();
            settings.pager.findViewById(R.id.chat_settings_save_button).performClick();

            app.awaitScreen(ChatActivity.class);
            Map<?, ?> thread = bram.asMap(bram.invoke("chat", "getThread", params("threadJid", group,
                    "userJid", "bram@chat.lan", "includeVCard", false, "includeAvatar", false, "includeMembers", false,
                    "updateLastView", false, "messageCount", 0)));
            assertEquals("J40 planning, week 2", thread.get("subject"));
            assertEquals(Boolean.FALSE, ((Map<?, ?>) thread.get("settings")).get("allowMemberInvite"));
            AppDriver.await("the new subject in the chat", () ->
                    "J40 planning, week 2".equals(chat.chatView.getChatData().getSubject()));
            AppDriver.await("bram's device hears of the new subject and settings", () ->
                    heard.contains("subject J40 planning, week 2") && heard.contains("settings by anna@chat.lan"));
        } finally {
            bramsDevice.disconnect();
        }
    }
}
