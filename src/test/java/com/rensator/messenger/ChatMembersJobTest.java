package com.rensator.messenger;

import static com.rensator.messenger.CreateGroupJobTest.params;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import app.chat.ui.UserThumbnail;
import app.crypto.store.CacheStore;
import app.emoji.ApiClient2;

import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatMembersJobTest {

    @Test
    public void handsTheGroupOverToAnotherMember() throws Exception {
        String group = CreateGroupJobTest.annasGroup("J41 handover", "bram@chat.lan");
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        ChatSettingsActivity settings = AddParticipantsJobTest.openMembers(app, "J41 handover");
        AppDriver.await("bram's row", () -> row(settings.pager, "bram@chat.lan") != null);
        row(settings.pager, "bram@chat.lan").emblem.performClick();
        confirm();

        ApiClient2 bram = AppDriver.serverAs("bram", "bram-pass-1");
        AppDriver.await("bram owns the group", () -> {
            try {
                Map<?, ?> thread = bram.asMap(bram.invoke("chat", "getThread", params("threadJid", group,
                        "userJid", "bram@chat.lan", "includeVCard", false, "includeAvatar", false,
                        "includeMembers", false, "updateLastView", false, "messageCount", 0)));
                return Boolean.TRUE.equals(thread.get("isOwner"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        AppDriver.await("the app knows anna owns it no more", () -> !settings.chat.isOwner());
    }

    @Test
    public void cancelsAPendingInvitation() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("anna", "anna-pass-1");
        main.mainView.newButton.performClick();
        NewActivity choose = app.awaitScreen(NewActivity.class);
        AppDriver.await("contact row", () -> choose.contactLayout.getVisibility() == View.VISIBLE);
        choose.contactLayout.performClick();
        InviteActivity invite = app.awaitScreen(InviteActivity.class);
        invite.emailInput.setEmail("nina.j41@mail.test");
        invite.firstNameInput.setText("Nina");
        invite.lastNameInput.setText("Nieuw");
        invite.sendButton.performClick();
        app.awaitScreen(InviteSuccessActivity.class).findViewById(R.id.invite_success_close_button).performClick();

        // the invited person's chat is among the contacts; it offers to cancel the invitation
        app.awaitScreen(MainActivity.class);
        main.mainView.contactsButton.performClick();
        ChatActivity chat = (ChatActivity) app.openChat("Nina Nieuw");
        String invited = chat.chatView.getChatData().getJid();
        long chatId = chat.chatView.getChatData().getId();
        AppDriver.await("the cancel button", () -> chat.chatView.chatInfoBarCancel.getVisibility() == View.VISIBLE);
        chat.chatView.chatInfoBarCancel.performClick();
        confirm();

        ApiClient2 anna = AppDriver.serverAs("anna", "anna-pass-1");
        AppDriver.await("the invitation is gone on the server", () -> {
            try {
                Map<?, ?> user = anna.asMap(anna.invoke("user", "getUserByJid", params("userJid", "anna@chat.lan",
                        "getJid", invited, "includeVCard", false, "includeAvatar", false)));
                return "removed".equals(user.get("type"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        AppDriver.await("the chat is gone from the app", () -> CacheStore.getInstance().getChat(chatId) == null);
    }

    /** The user answers yes in the dialog shown last. */
    static void confirm() {
        AppDriver.await("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static UserThumbnail row(View view, String jid) {
        if (view instanceof UserThumbnail && ((UserThumbnail) view).getUserInfo() != null
                && jid.equals(((UserThumbnail) view).getUserInfo().getJid())) {
            return (UserThumbnail) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                UserThumbnail found = row(((ViewGroup) view).getChildAt(i), jid);
                if (found != null) return found;
            }
        }
        return null;
    }
}
