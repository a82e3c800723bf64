package app.ui.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.ChatActivity;
import com.rensator.messenger.DetailsActivity;
import com.rensator.messenger.components.ChatSteps;
import com.rensator.messenger.components.ChatView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageActionsJobTest {

    @Test
    public void copiesLikesSharesDeletesAndShowsDetails() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("mila", "mila-pass-1");
        ChatActivity screen = (ChatActivity) app.openChat("Night shift");
        ChatView chat = screen.chatView;
        String room = chat.chat.getJid();
        ApiClient2 noorServer = AppDriver.serverAs("noor", "noor-pass-1");
        XMPPTCPConnection noor = AppDriver.chatAs("noor", "noor-pass-1");
        MultiUserChat noorRoom = ChatSteps.joinRoom(noor, room);
        String noorsText = "Lab called about bed 7 " + UUID.randomUUID();
        ChatSteps.post(noorServer, room, noorsText);

        // copy
        ChatSteps.choose(ChatSteps.row(chat, noorsText), title(screen, R.string.hash_e3172b3344a006cdc2ce58c860c743e3));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(noorsText, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // like: it goes into the room; the server counts it and the app shows who liked
        ChatSteps.choose(ChatSteps.row(chat, noorsText), title(screen, R.string.hash_e317a97798762988f978986fdaab441e));
        Message like = next(noorRoom, "liked");
        assertTrue(like.toXML(null).toString().contains(ChatSteps.message(chat, noorsText).getReferenceId()));
        AppDriver.await("like counted", () -> ChatSteps.row(chat, noorsText).getMessageData().getNumLikes() == 1);
        assertEquals(java.util.Collections.singletonList("mila@chat.lan"), ChatSteps.serverMessage(noorServer, room,
                ChatSteps.message(chat, noorsText).getReferenceId()).get("likes"));
        ChatSteps.choose(ChatSteps.row(chat, noorsText), "1 " + screen.getString(R.string.hash_09fba1602f8adae9800b4412114a3283));
        DetailsActivity likes = app.awaitScreen(DetailsActivity.class);
        AppDriver.await("Mila listed as liking it", () -> names(likes).equals("mila@chat.lan "));
        likes.findViewById(R.id.details_back_button).performClick();
        app.awaitScreen(ChatActivity.class);

        // share out through the system chooser
        ChatSteps.choose(ChatSteps.row(chat, noorsText), title(screen, R.string.hash_3e9b2fddcb1fac192378b683b6e87f59));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(noorsText, shared.getStringExtra(Intent.EXTRA_TEXT));

        // seen by: Noor reads Mila's message
        String milasText = "Thanks, I will call them back " + UUID.randomUUID();
        ChatSteps.send(chat, milasText);
        markSeen(noorServer, room);
        ChatSteps.choose(ChatSteps.row(chat, milasText), title(screen, R.string.hash_dcb8e1b17ec9001dcf2031f9db4189b0));
        DetailsActivity seen = app.awaitScreen(DetailsActivity.class);
        AppDriver.await("Noor listed as having seen it", () -> names(seen).equals("noor@chat.lan "));
        seen.findViewById(R.id.details_back_button).performClick();
        app.awaitScreen(ChatActivity.class);

        // delete: after confirming, it goes into the room as deleted and shows deleted
        String milasReference = ChatSteps.message(chat, milasText).getReferenceId();
        ChatSteps.choose(ChatSteps.row(chat, milasText), title(screen, R.string.hash_f0a56e00294cd939b5428eaa856da231));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        Message deleted = next(noorRoom, "deleted");
        assertTrue(deleted.toXML(null).toString().contains(milasReference));
        AppDriver.await("message shows deleted", () -> ChatSteps.byReference(chat, milasReference).isDeleted());
        assertEquals("", ChatSteps.serverMessage(noorServer, room, milasReference).get("message"));
        noor.disconnect();
    }

    private static String title(ChatActivity screen, int id) {
        return screen.getResources().getString(id);
    }

    private static String names(DetailsActivity details) {
        StringBuilder jids = new StringBuilder();
        for (UserInfo user : details.adapter.members) {
            jids.append(user.getJid()).append(' ');
        }
        return jids.toString();
    }

    /** The next message in the room that carries an extension with that element name. */
    private static Message next(MultiUserChat room, String element) throws Exception {
        while (true) {
            Message message = room.nextMessage(10000);
            assertNotNull("a message with " + element + " in the room", message);
            for (org.jivesoftware.smack.packet.ExtensionElement e : message.getExtensions()) {
                if (e.getElementName().equals(element)) {
                    return message;
                }
            }
        }
    }

    private static void markSeen(ApiClient2 server, String threadJid) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("userJid", "noor@chat.lan");
        params.put("threadJid", threadJid);
        server.invoke("chat", "markSeen", params);
    }
}
