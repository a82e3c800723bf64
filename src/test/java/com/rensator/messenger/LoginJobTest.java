package com.rensator.messenger;

import static org.junit.Assert.assertNotNull;

import com.kpn.zorgmessenger.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void logsInWithNameAndPassword() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("anna", "anna-pass-1");
        assertNotNull(main);
    }
}
