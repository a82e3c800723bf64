package com.rensator.messenger.services;


import com.kpn.zorgmessenger.AppDriver;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new push token from the push service is registered with the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenJobTest {

    @Test
    public void newTokenReachesTheServer() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("anna", "anna-pass-1");
        String token = "push-token-" + UUID.randomUUID();

        Robolectric.buildService(InstanceListenerService.class).create().get().onNewToken(token);
        AppDriver.await("server keeps the token", () -> serverState().contains(token));
    }

    /** The backend's stored state (state.json in its data folder, beside the trust store the tests use). */
    static String serverState() {
        Path file = Paths.get(System.getProperty("javax.net.ssl.trustStore")).resolveSibling("state.json");
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
