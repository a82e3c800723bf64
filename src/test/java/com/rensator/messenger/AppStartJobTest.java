package com.rensator.messenger;

import static org.junit.Assert.assertEquals;

import com.kpn.zorgmessenger.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start with a PIN set (the PIN screen first): PinJobTest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobTest {

    @Test
    public void startsOnTheLoginScreenAndAfterALoginOnTheMainScreen() throws Exception {
        AppDriver app = new AppDriver();
        assertEquals(LoginActivity.class, app.launch().getClass());

        app.loginAs("bram", "bram-pass-1");
        // the app starts again later, in a new process, with the stored credentials
        app.host.newProcess();
        assertEquals(MainActivity.class, app.launch().getClass());
    }
}
