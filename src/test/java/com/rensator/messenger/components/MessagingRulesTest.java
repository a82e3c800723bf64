package com.rensator.messenger.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.emoji.ApiClient2;
import app.ui.handlers.ComposerAction;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.ChatActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules the message jobs rest on: who may do what in a chat, and when. */
@RunWith(RobolectricTestRunner.class)
public class MessagingRulesTest {

    @Test
    public void aChatClosedByItsOwnerNoLongerTakesMessages() throws Exception {
        String subject = "Closing soon " + UUID.randomUUID().toString().substring(0, 8);
        ApiClient2 noor = AppDriver.serverAs("noor", "noor-pass-1");
        String jid = thread(noor, subject, new HashMap<>());
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatView chat = ((ChatActivity) app.openChat(subject)).chatView;
        AppDriver.await("composer shown", () -> chat.chat != null && chat.communicationLayout.getVisibility() == View.VISIBLE);

        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "noor@chat.lan");
        params.put("threadJid", jid);
        noor.invoke("chat", "closeThread", params);
        AppDriver.await("composer gone", () -> chat.chat.isClosed() && chat.communicationLayout.getVisibility() == View.GONE);
    }

    @Test
    public void inAnAutoExpiringChatEveryMessageGetsTheChatsLifespan() throws Exception {
        String subject = "Short lived " + UUID.randomUUID().toString().substring(0, 8);
        Map<String, Object> settings = new HashMap<>();
        settings.put("autoExpire", true);
        settings.put("expireAfter", 3600);
        thread(AppDriver.serverAs("noor", "noor-pass-1"), subject, settings);
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatView chat = ((ChatActivity) app.openChat(subject)).chatView;
        AppDriver.await("chat loaded", () -> chat.chat != null && chat.chat.isAutoExpire());

        // the lifespan picker is not offered: a notice says why
        chat.findViewById(R.id.special_input_toggle).performClick();
        AppDriver.idle();
        LifespanJobTest.button(chat.specialInputPanel.getContentView(), ComposerAction.CONFIGURE_LIFESPAN).performClick();
        assertNull(chat.inputHelper);
        assertEquals(chat.getResources().getString(R.string.hash_181d4dad4936804594bacbddd3ff5f19), ShadowToast.getTextOfLatestToast());
        chat.findViewById(R.id.special_input_toggle).performClick();

        long sentAt = System.currentTimeMillis();
        ChatSteps.send(chat, "Visitor at bed 2");
        long lifespan = ChatSteps.message(chat, "Visitor at bed 2").getLifespan().getTime() - sentAt;
        assertTrue("expires in an hour, not in " + lifespan + " ms", lifespan > 3595000 && lifespan <= 3601000);
    }

    @Test
    public void searchStartsFromThreeCharacters() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatActivity screen = (ChatActivity) app.openChat("Night shift");
        AppDriver.await("history shows", () -> ChatSteps.message(screen.chatView, "restless") != null);
        screen.actionBar.menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_search_in_chat);

        screen.actionBar.searchEdit.append("Be");
        AppDriver.idleFor(2000);
        assertTrue(SearchInChatJobTest.texts(screen.chatView).isEmpty());
        screen.actionBar.searchEdit.append("d");
        AppDriver.idleFor(600);
        AppDriver.await("found", () -> SearchInChatJobTest.texts(screen.chatView).contains("Bed 7 had a restless night, please check at 2:00."));
    }

    @Test
    public void typingIsNoLongerAnnouncedFiveSecondsAfterTheLastKey() throws Exception {
        XMPPTCPConnection noor = AppDriver.chatAs("noor", "noor-pass-1");
        BlockingQueue<ChatState> fromMila = new LinkedBlockingQueue<>();
        noor.addSyncStanzaListener(stanza -> {
            ChatStateExtension state = (ChatStateExtension) stanza.getExtension(ChatStateExtension.NAMESPACE);
            if (state != null && stanza.getFrom().asBareJid().toString().equals("mila@chat.lan")) {
                fromMila.add(state.getChatState());
            }
        }, StanzaTypeFilter.MESSAGE);
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatView chat = ((ChatActivity) app.openChat("Noor Willems")).chatView;
        AppDriver.await("chat loaded", () -> chat.chat != null);

        chat.inputText.append("Let me check");
        assertEquals(ChatState.composing, fromMila.poll(10, TimeUnit.SECONDS));
        AppDriver.idleFor(4000);
        assertNull(fromMila.poll(1, TimeUnit.SECONDS));
        AppDriver.idleFor(1000);
        assertEquals(ChatState.paused, fromMila.poll(10, TimeUnit.SECONDS));
        noor.disconnect();
    }

    @Test
    public void aSentMessageLeavesNoDraft() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatActivity screen = (ChatActivity) app.openChat("Night shift");
        AppDriver.await("chat loaded", () -> screen.chatView.chat != null);
        ChatSteps.send(screen.chatView, "All quiet on the ward");
        screen.actionBar.backButton.performClick();
        app.awaitScreen("MainActivity");
        ChatView again = ((ChatActivity) app.openChat("Night shift")).chatView;
        AppDriver.await("chat loaded", () -> again.chat != null && ChatSteps.message(again, "All quiet on the ward") != null);
        assertEquals("", again.inputText.getText().toString());
    }

    @Test
    public void onlyOwnMessagesCanBeDeletedAndAMessageIsLikedOnce() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatActivity screen = (ChatActivity) app.openChat("Night shift");
        ChatView chat = screen.chatView;
        String delete = screen.getString(R.string.hash_f0a56e00294cd939b5428eaa856da231);
        String like = screen.getString(R.string.hash_e317a97798762988f978986fdaab441e);
        String noorsText = "Bed 9 is free again " + UUID.randomUUID();
        ChatSteps.post(AppDriver.serverAs("noor", "noor-pass-1"), chat.chat.getJid(), noorsText);

        List<String> others = ChatSteps.menu(ChatSteps.row(chat, noorsText));
        assertFalse(others.contains(delete));
        ChatSteps.choose(ChatSteps.row(chat, noorsText), like);
        AppDriver.await("like counted", () -> ChatSteps.row(chat, noorsText).getMessageData().getNumLikes() == 1);
        assertFalse(ChatSteps.menu(ChatSteps.row(chat, noorsText)).contains(like));

        ChatSteps.send(chat, "Noted, thanks");
        assertTrue(ChatSteps.menu(ChatSteps.row(chat, "Noted, thanks")).contains(delete));
    }

    @Test
    public void aLongUnreadHistoryIsLoadedPageByPageInOrder() throws Exception {
        String subject = "Long night " + UUID.randomUUID().toString().substring(0, 8);
        ApiClient2 noor = AppDriver.serverAs("noor", "noor-pass-1");
        String jid = thread(noor, subject, new HashMap<>());
        List<String> sent = new java.util.ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            sent.add("Check " + i);
            ChatSteps.post(noor, jid, "Check " + i);
        }
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatView chat = ((ChatActivity) app.openChat(subject)).chatView;
        AppDriver.await("all 25 shown", () -> {
            if (texts(chat).size() >= 25) {
                return true;
            }
            // older ones come as the user scrolls up to the top
            chat.messagesListView.setSelection(chat.messagesListView.getCount() - 1);
            AppDriver.idle();
            chat.messagesListView.setSelection(0);
            return false;
        });
        assertEquals(sent, texts(chat));
    }

    /** The texts of the chat's messages that start with "Check", as they show top to bottom. */
    private static List<String> texts(ChatView chat) {
        List<String> texts = new java.util.ArrayList<>();
        for (Object item : chat.messagesAdapter.items) {
            if (item instanceof MessageData && ((MessageData) item).getMessage().startsWith("Check")) {
                texts.add(((MessageData) item).getMessage());
            }
        }
        return texts;
    }

    /** A thread Noor makes with Mila, through the server as his device does; returns its jid. */
    private static String thread(ApiClient2 noor, String subject, Map<String, Object> settings) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "noor@chat.lan");
        params.put("subject", subject);
        params.put("extraMembers", Collections.singletonList("mila@chat.lan"));
        params.put("settings", settings);
        params.put("endToEndEncrypted", false);
        return noor.invoke("chat", "createThread", params).toString();
    }
}
