package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import app.emoji.store.AppPreferences;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Uses the seed user jade, whom only this test touches: her account is gone afterwards. */
@RunWith(RobolectricTestRunner.class)
public class ForgetAccountJobTest {

    @Test
    public void deletesTheAccountAfterTheUserLogsInAgain() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("jade", "jade-pass-1");
        main.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_edit_profile);
        EditProfileActivity profile = app.awaitScreen(EditProfileActivity.class);
        AppDriver.await("the account actions", () -> profile.findViewById(R.id.edit_profile_account_delete_button) != null);
        profile.findViewById(R.id.edit_profile_account_delete_button).performClick();

        // the login screen asks for the password of this account once more
        LoginActivity login = app.awaitScreen(LoginActivity.class);
        assertEquals(35, login.requestType);
        assertEquals(View.GONE, login.emailLayout.getVisibility());
        login.passwordEdit.setText("jade-pass-1");
        login.loginButton.performClick();

        AppDriver.await("the question", () -> {
            AppDriver.idleFor(200);
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // the app's buttons: the second one leads on to a confirmation, whose first one deletes
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(confirmation == question);
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();

        AppDriver.await("logged out to the login screen", () -> {
            try {
                app.followAll();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return app.current instanceof LoginActivity && app.current != login;
        });
        LoginActivity after = (LoginActivity) app.current;
        assertEquals(login.getString(R.string.account_deleted).replace("%%account_name%%", "jade@mail.test"),
                ShadowToast.getTextOfLatestToast());
        assertFalse(AppPreferences.getInstance(after).hasCredentials());

        // the server no longer knows her
        after.emailEdit.setText("jade");
        after.passwordEdit.setText("jade-pass-1");
        after.loginButton.performClick();
        AppDriver.await("the login error", () -> after.getString(R.string.loginUnknownUserOrPass).equals(ShadowToast.getTextOfLatestToast()));
    }
}
