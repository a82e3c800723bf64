package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import com.kpn.zorgmessenger.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Registration is switched off in this build (RensatorApplication: registrationEnabled = false). */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Test
    public void theRegisterEntryIsHidden() throws Exception {
        AppDriver app = new AppDriver();
        LoginActivity login = (LoginActivity) app.launch();
        assertEquals(View.GONE, login.dontHaveAccountLabel.getVisibility());
        login.dontHaveAccountLabel.performClick();
        assertNull(Shadows.shadowOf(login).peekNextStartedActivity());
    }
}
