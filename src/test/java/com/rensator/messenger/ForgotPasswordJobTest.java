package com.rensator.messenger;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordJobTest {

    @Test
    public void mailsAResetLinkToTheAddress() throws Exception {
        AppDriver app = new AppDriver();
        LoginActivity login = (LoginActivity) app.launch();
        login.forgotPasswordLabel.performClick();
        assertEquals(View.GONE, login.passwordLayout.getVisibility());

        login.emailEdit.setText("carla@harbour.test");
        login.loginButton.performClick();

        AppDriver.await("the reset mail in the outbox", () -> AppDriver.outbox().matches(
                "(?s).*To: carla@harbour.test\n[^\n]*\nSubject: Reset your password\n\nSet a new password at https://\\S+/public/password/.*"));
        AppDriver.await("the confirmation", () -> (login.getString(R.string.email_address) + " carla@harbour.test")
                .equals(ShadowToast.getTextOfLatestToast()));
        // back to the password login
        assertEquals(0, login.mode);
        assertEquals(View.VISIBLE, login.passwordLayout.getVisibility());
    }
}
