package com.rensator.messenger;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.xmpp.extensions.DeletedExtension;
import com.rensator.messenger.components.ChatSteps;
import com.rensator.messenger.components.ChatView;
import com.rensator.messenger.receivers.NotificationActionsJobTest;

import java.util.UUID;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DirectLikeAndDeleteJobTest {

    @Test
    public void aLikeAndADeleteInAOneToOneChatStayOnTheServer() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatView chat = ((ChatActivity) app.openChat("Bram Visser")).chatView;
        String bramsText = "Bed 4 goes home today " + UUID.randomUUID();
        NotificationActionsJobTest.message("bram", "bram-pass-1", bramsText);
        ChatSteps.choose(ChatSteps.row(chat, bramsText), chat.activity.getString(R.string.hash_e317a97798762988f978986fdaab441e));
        AppDriver.await("like shown", () -> ChatSteps.row(chat, bramsText).getMessageData().getNumLikes() == 1);
        // the like stays when its row is built again: Bram writes on, anna scrolls down and back up
        String last = null;
        for (int i = 0; i < 12; i++) {
            last = "Round " + i + " " + UUID.randomUUID();
            NotificationActionsJobTest.message("bram", "bram-pass-1", last);
        }
        ChatSteps.row(chat, last);
        assertTrue(ChatSteps.row(chat, bramsText).likeText.getText().toString().startsWith("1"));
        String annasText = "Sent to the wrong chat " + UUID.randomUUID();
        ChatSteps.send(chat, annasText);
        String annasReference = ChatSteps.message(chat, annasText).getReferenceId();
        ChatSteps.choose(ChatSteps.row(chat, annasText), chat.activity.getString(R.string.hash_f0a56e00294cd939b5428eaa856da231));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.await("deletion confirmed", () -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .startsWith(chat.activity.getString(R.string.hash_7a50fc4c88fa0da4426869242793c7c0)));
        AppDriver.await("deletion shown", () -> ChatSteps.byReference(chat, annasReference).isDeleted());

        // Bram deletes a message of his from his own device: the open chat shows it deleted
        String bramsSlip = "Wrong patient " + UUID.randomUUID();
        NotificationActionsJobTest.message("bram", "bram-pass-1", bramsSlip);
        String slipReference = ChatSteps.row(chat, bramsSlip).getMessageData().getReferenceId();
        XMPPTCPConnection bram = AppDriver.chatAs("bram", "bram-pass-1");
        Message deletion = new Message(JidCreate.from("anna@chat.lan"), Message.Type.chat);
        deletion.addExtension(new DeletedExtension(slipReference));
        bram.sendStanza(deletion);
        AppDriver.await("Bram's deletion shown", () -> ChatSteps.byReference(chat, slipReference).isDeleted());
        bram.disconnect();

        // logged in again, the app loads the chat's history from the server
        app.current.onBackPressed();
        app.awaitScreen(MainActivity.class);
        LogoutJobTest.logOutThroughTheMenu(app);
        app.loginAs("anna", "anna-pass-1");
        ChatView again = ((ChatActivity) app.openChat("Bram Visser")).chatView;
        AppDriver.await("like kept", () -> ChatSteps.message(again, bramsText) != null
                && ChatSteps.message(again, bramsText).getNumLikes() == 1);
        AppDriver.await("deletion kept", () -> ChatSteps.byReference(again, annasReference) != null
                && ChatSteps.byReference(again, annasReference).isDeleted());
    }
}
