package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.chat.ui.ChatItemView;
import app.chat.ui.OpenAttachmentJobTest;
import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.messenger.ChatActivity;
import com.rensator.messenger.ForwardActivity;
import com.rensator.messenger.components.ChatSteps;
import com.rensator.messenger.components.ChatView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForwardJobTest {

    @Test
    public void forwardsAMessageToAnotherChat() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatActivity screen = (ChatActivity) app.openChat("Night shift");
        String text = "Bed 7 had a restless night, please check at 2:00.";
        ChatSteps.choose(ChatSteps.row(screen.chatView, text), screen.getString(R.string.hash_5a9a0993c0d63da7c638a069e2498fea));

        // the chats to forward to: the source chat is not offered; Mila ticks her chat with Noor
        ForwardActivity forward = app.awaitScreen(ForwardActivity.class);
        AppDriver.await("chats offered", () -> item(forward, "Noor Willems") != null);
        assertEquals(null, item(forward, "Night shift"));
        item(forward, "Noor Willems").performClick();
        forward.chatsNextButton.performClick();

        // the app opens the chat it went to, where it shows as Mila's own message
        AppDriver.await("forwarded chat open", () -> follow(app) != screen && app.current instanceof ChatActivity
                && ((ChatActivity) app.current).chatView.chat != null && !((ChatActivity) app.current).chatView.chat.isMultiUserChat());
        ChatView chat = ((ChatActivity) app.current).chatView;
        AppDriver.await("forwarded message shows", () -> ChatSteps.message(chat, text) != null);
        assertTrue(ChatSteps.message(chat, text).isOwner());

        // Noor finds it in his chat with Mila, from her
        boolean found = false;
        for (Map<?, ?> m : conversation(AppDriver.serverAs("noor", "noor-pass-1"), "noor@chat.lan", "mila@chat.lan")) {
            found |= text.equals(m.get("message")) && "mila@chat.lan".equals(m.get("userJid"));
        }
        assertTrue("forwarded message on the server", found);
    }

    /** A received file forwarded on its own, from its menu: a chat ticked, then sent from the summary. */
    @Test
    public void forwardsAFileToAnotherChat() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatActivity chat = (ChatActivity) app.openChat("Ward 3 handover");
        OpenAttachmentJobTest.sendFile("bram", "bram-pass-1", chat.chatView.chat.getJid(), "fall-report.pdf", "application/pdf",
                "%PDF-1.4 fall report".getBytes("UTF-8"));
        AppDriver.await("bram's file shown", () -> OpenAttachmentJobTest.attachmentView(chat, "fall-report.pdf") != null);
        SaveShareAttachmentJobTest.download(app, chat, "fall-report.pdf");
        SaveShareAttachmentJobTest.choose(OpenAttachmentJobTest.attachmentView(chat, "fall-report.pdf"), R.string.hash_5a9a0993c0d63da7c638a069e2498fea);

        ForwardActivity forward = app.awaitScreen(ForwardActivity.class);
        AppDriver.await("chats offered", () -> item(forward, "Bram Visser") != null);
        item(forward, "Bram Visser").performClick();
        forward.chatsNextButton.performClick();
        forward.findViewById(R.id.forward_summary_send_button).performClick();

        // bram finds a file from anna in his chat with her
        ApiClient2 bram = AppDriver.serverAs("bram", "bram-pass-1");
        AppDriver.await("a file from anna in bram's chat with her", () -> {
            try {
                for (Map<?, ?> m : conversation(bram, "bram@chat.lan", "anna@chat.lan")) {
                    Map<?, ?> payload = (Map<?, ?>) m.get("payload");
                    if (payload != null && "anna@chat.lan".equals(m.get("userJid")) && payload.get("attachment") != null) return true;
                }
                return false;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** The user's messages with another user, as the server gives them to the user. */
    static List<Map<?, ?>> conversation(ApiClient2 server, String userJid, String with) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", userJid);
        params.put("conversation", with);
        params.put("page", 0);
        params.put("itemsPerPage", 20);
        List<Map<?, ?>> messages = new ArrayList<>();
        for (Object m : server.asList(server.invoke("chat", "getConversationMessages", params))) {
            messages.add(server.asMap(m));
        }
        return messages;
    }

    private static android.app.Activity follow(AppDriver app) {
        try {
            return app.followAll();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static ChatItemView item(ForwardActivity forward, String title) {
        AppDriver.idle();
        for (int i = 0; i < forward.chatList.getChildCount(); i++) {
            View child = forward.chatList.getChildAt(i);
            if (child instanceof ChatItemView && title.equals(((ChatItemView) child).titleView.getText().toString())) {
                return (ChatItemView) child;
            }
        }
        return null;
    }
}
