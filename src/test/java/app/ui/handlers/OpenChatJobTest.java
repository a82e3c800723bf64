package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import app.util.TrackedThread;
import com.kpn.zorgmessenger.AppDriver;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.messenger.ChatActivity;
import com.rensator.messenger.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenChatJobTest {

    @Test
    public void opensAChatFromTheListShowsItsHistoryAndJoinsItsRoom() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");

        AppDriver.await("history shows", () -> texts(chat).size() >= 3);
        assertEquals("Ward 3 handover", chat.actionBar.titleText.getText().toString());
        List<String> seeded = Arrays.asList("Good morning, the handover is at 8:00 in room 3.12.",
                "I will be there. Bed 4 needs a new prescription.", "The lab results for bed 4 are in.");
        List<String> shown = texts(chat);
        shown.retainAll(seeded);
        assertEquals(seeded, shown);
        // the chat's room on the chat server is joined while it shows, and left when the user goes back
        String room = chat.chatView.chat.getJid();
        XmppManager xmpp = XmppManager.managers.get("anna@chat.lan");
        AppDriver.await("room joined", () -> xmpp.multiUserChats.containsKey(room) && xmpp.multiUserChats.get(room).isJoined());

        // background work that runs meanwhile does not keep the user in the room
        java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
        TrackedThread.spawn(() -> {
            try { busy.await(); } catch (InterruptedException e) { }
        }, null);
        chat.actionBar.backButton.performClick();
        MainActivity main = app.awaitScreen(MainActivity.class);
        AppDriver.await("room left", () -> !xmpp.multiUserChats.containsKey(room));
        busy.countDown();
        assertFalse(main.isFinishing());
    }

    /** The texts of the chat's messages as they show, top to bottom. */
    static List<String> texts(ChatActivity chat) {
        List<String> texts = new ArrayList<>();
        for (Object item : chat.chatView.messagesAdapter.items) {
            if (item instanceof MessageData && !((MessageData) item).getMessage().isEmpty()) {
                texts.add(((MessageData) item).getMessage());
            }
        }
        return texts;
    }
}
