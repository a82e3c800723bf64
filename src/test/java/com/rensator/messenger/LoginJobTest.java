package com.rensator.messenger;

import static org.junit.Assert.assertEquals;

import app.chat.settings.ChatListAdapter;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import com.rensator.android.library.model.Chat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void logsInWithNameAndPasswordAndListsTheAccountsChats() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("anna", "anna-pass-1");

        ChatListAdapter list = main.mainView.chatAdapter;
        AppDriver.await("the thread and the conversation with bram in the main list",
                () -> listed(list, "Ward 3 handover") && listed(list, "bram@chat.lan"));
    }

    @Test
    public void aWrongPasswordShowsTheErrorAndStaysOnTheLoginScreen() throws Exception {
        AppDriver app = new AppDriver();
        LoginActivity login = (LoginActivity) app.launch();
        login.emailEdit.setText("anna");
        login.passwordEdit.setText("not-her-password");
        login.loginButton.performClick();

        String error = login.getString(R.string.loginUnknownUserOrPass);
        AppDriver.await("the error message", () -> error.equals(ShadowToast.getTextOfLatestToast()));
        AppDriver.await("the login button is enabled again", () -> login.loginButton.isEnabled());
        assertEquals(LoginActivity.class, app.followAll().getClass());
    }

    /** A row of the list for the thread with that subject or the conversation with that user. */
    static boolean listed(ChatListAdapter list, String subjectOrJid) {
        for (Object row : list.rows) {
            if (row instanceof Chat && (subjectOrJid.equals(((Chat) row).getSubject())
                    || subjectOrJid.equals(((Chat) row).getJid()))) {
                return true;
            }
        }
        return false;
    }
}
