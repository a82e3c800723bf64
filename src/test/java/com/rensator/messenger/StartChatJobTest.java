package com.rensator.messenger;

import static com.rensator.messenger.CreateGroupJobTest.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.Chat;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartChatJobTest {

    @Test
    public void startsAOneToOneChatWithAUserFoundByEmail() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("anna", "anna-pass-1");
        main.mainView.newButton.performClick();
        NewActivity choose = app.awaitScreen(NewActivity.class);
        AppDriver.await("contact row", () -> choose.contactLayout.getVisibility() == View.VISIBLE);
        choose.contactLayout.performClick();

        InviteActivity invite = app.awaitScreen(InviteActivity.class);
        invite.emailInput.setEmail("daan@mail.test");
        invite.firstNameInput.setText("Daan");
        invite.lastNameInput.setText("Bakker");
        invite.sendButton.performClick();
        InviteSuccessActivity done = app.awaitScreen(InviteSuccessActivity.class);
        done.findViewById(R.id.invite_success_close_button).performClick();

        // back on the list: a conversation without messages shows in its contacts tab, daan is a
        // private user; the user opens it from there
        app.awaitScreen(MainActivity.class);
        main.mainView.privatesButton.performClick();
        ChatActivity chat = (ChatActivity) app.openChat("Daan Bakker");
        Chat opened = chat.chatView.getChatData();
        assertEquals("daan@chat.lan", opened.getJid());
        assertFalse(opened.isMultiUserChat());
        // the conversation exists for daan too
        ApiClient2 daan = AppDriver.serverAs("daan", "daan-pass-1");
        Map<?, ?> conversation = daan.asMap(daan.invoke("chat", "getConversationByJid", params("withJid", "anna@chat.lan",
                "userJid", "daan@chat.lan", "createConversation", false, "messageCount", 0)));
        assertEquals("anna@chat.lan", conversation.get("jid"));
    }
}
