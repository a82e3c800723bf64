package com.rensator.messenger.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.kpn.zorgmessenger.AppDriver;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.ChatActivity;

import java.util.Map;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendMessageJobTest {

    @Test
    public void sendsATextWithAMentionToTheOtherMember() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatView chat = ((ChatActivity) app.openChat("Night shift")).chatView;
        AppDriver.await("members known", () -> !chat.participants.isEmpty());
        XMPPTCPConnection noor = AppDriver.chatAs("noor", "noor-pass-1");
        MultiUserChat room = ChatSteps.joinRoom(noor, chat.chat.getJid());

        // typing @No offers Noor; choosing the suggestion puts the tag in the text
        ChatSteps.focus(chat);
        chat.inputText.append("Bed 7 is asleep now @No");
        AppDriver.await("Noor suggested", () -> chat.inputText.isPopupShowing());
        org.robolectric.Shadows.shadowOf(chat.activity.getApplication()).getLatestListPopupWindow().performItemClick(0);
        assertEquals("Bed 7 is asleep now [tag=noor@chat.lan] ", chat.inputText.getText().toString());
        chat.sendButton.performClick();
        AppDriver.await("input emptied", () -> chat.inputText.length() == 0);

        // it shows as Mila's own message, and Noor gets it through the chat server
        MessageData shown = ChatSteps.message(chat, "Bed 7 is asleep now");
        assertTrue(shown.isOwner());
        Message arrived = ChatSteps.nextWithBody(room);
        assertEquals("Bed 7 is asleep now [tag=noor@chat.lan]", arrived.getBody());
        assertEquals(shown.getReferenceId(), arrived.getStanzaId());
        noor.disconnect();
        // the server keeps it for Noor
        Map<?, ?> stored = ChatSteps.serverMessage(AppDriver.serverAs("noor", "noor-pass-1"), chat.chat.getJid(), shown.getReferenceId());
        assertNotNull(stored);
        assertEquals("mila@chat.lan", stored.get("userJid"));
        assertEquals("Bed 7 is asleep now [tag=noor@chat.lan]", stored.get("message"));

        // a suggestion left unchosen before a send is offered again after it
        chat.inputText.append("@No");
        AppDriver.await("Noor suggested", () -> chat.inputText.isPopupShowing());
        chat.inputText.setText("Thanks");
        chat.sendButton.performClick();
        AppDriver.await("input emptied", () -> chat.inputText.length() == 0);
        chat.inputText.append("@No");
        AppDriver.await("Noor suggested again", () -> chat.inputText.isPopupShowing());

        // deleting the closing bracket of one of two equal tags takes that tag alone
        chat.inputText.setText("[tag=noor@chat.lan] and [tag=noor@chat.lan]");
        chat.inputText.setSelection(chat.inputText.length());
        chat.inputText.getText().delete(chat.inputText.length() - 1, chat.inputText.length());
        assertEquals("[tag=noor@chat.lan] and ", chat.inputText.getText().toString());
    }
}
