package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import app.chat.ui.ChatItemView;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.Verification;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Test
    public void showsAnotherUsersProfileTheirSharedChatsAndOpensTheChat() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("lotte", "lotte-pass-1");
        ChatActivity conversation = openConversation(app, "femke@chat.lan");
        ProfileActivity profile = openProfile(app, conversation);
        assertTrue(profile.nameText.getText().toString().startsWith("Femke Mulder"));
        assertTrue(profile.functionText.getText().toString().contains("Riverside Home Care"));
        // her company is verified, she is not (yet)
        assertEquals(View.VISIBLE, profile.userNotVerifiedBorder.getVisibility());
        assertEquals(View.VISIBLE, profile.companyVerificationsList.getVisibility());
        AppDriver.await("her company's verification", () -> profile.companyVerificationAdapter.getCount() > 0);
        assertEquals("riverside-sso", ((Verification) profile.companyVerificationAdapter.getItem(0))
                .getProviderData().getTarget().getIdpId());
        // not online: when she was last seen, asked from the server
        AppDriver.await("last seen", () -> profile.statusText.getText().length() > 0);

        profile.findViewById(R.id.profile_menu_button).performClick();
        AppDriver.chooseMenuItem(R.id.profile_menu_common_group_chats);
        ChatsActivity shared = app.awaitScreen(ChatsActivity.class);
        AppDriver.await("the group chat both are in", () -> shared.adapter.rows.stream()
                .anyMatch(row -> row instanceof Chat && "Home visits".equals(((Chat) row).getSubject())));
        shared.findViewById(R.id.chats_activity_back_button).performClick();
        app.awaitScreen(ProfileActivity.class);

        profile.findViewById(R.id.profile_menu_button).performClick();
        AppDriver.chooseMenuItem(R.id.profile_menu_item_chat);
        ChatActivity reopened = app.awaitScreen(ChatActivity.class);
        assertNotSame(conversation, reopened);
        assertEquals("femke@chat.lan", reopened.chatView.getChatData().getJid());

        // opened again, it lists her company's verification once, cached and fetched
        ProfileActivity again = openProfile(app, reopened);
        new app.ui.handlers.ProfileLoadRunnable(again).run();
        AppDriver.idle();
        assertEquals(1, again.companyVerificationAdapter.getCount());
    }

    /** Opens the conversation with that user from the chat list. */
    static ChatActivity openConversation(AppDriver app, String jid) throws Exception {
        MainActivity main = (MainActivity) app.current;
        AppDriver.await("the conversation listed", () -> item(main.getWindow().getDecorView(), jid) != null);
        item(main.getWindow().getDecorView(), jid).performClick();
        return app.awaitScreen(ChatActivity.class);
    }

    /** The chat menu's profile entry. */
    static ProfileActivity openProfile(AppDriver app, ChatActivity chat) throws Exception {
        chat.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_view_profile);
        return app.awaitScreen(ProfileActivity.class);
    }

    static ChatItemView item(View view, String jid) {
        if (view instanceof ChatItemView && ((ChatItemView) view).getChat() != null && jid.equals(((ChatItemView) view).getChat().getJid())) {
            return (ChatItemView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ChatItemView found = item(((ViewGroup) view).getChildAt(i), jid);
                if (found != null) return found;
            }
        }
        return null;
    }
}
