package com.rensator.messenger.receivers;

import static com.rensator.messenger.receivers.BackgroundSyncJobTest.chatState;
import static com.rensator.messenger.receivers.BackgroundSyncJobTest.has;
import static com.rensator.messenger.receivers.BackgroundSyncJobTest.postAs;
import static com.rensator.messenger.receivers.BackgroundSyncJobTest.roundOf;

import android.content.Intent;
import app.emoji.ApiClient;
import com.kpn.zorgmessenger.AppDriver;
import com.rensator.android.library.model.Chat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After the phone started, the logged-in app syncs and connects the chat server. */
@RunWith(RobolectricTestRunner.class)
public class BootJobTest {

    @Test
    public void bootSyncsTheLoggedInAccount() throws Exception {
        AppDriver app = new AppDriver();
        Chat round = roundOf(app.loginAs("rik", "rik-pass-1"));
        ApiClient api = ApiClient.getInstance(app.current);
        app.host.toBackground();
        app.host.fireAlarm("STOP_XMPP_CONNECTION");
        AppDriver.await("chat connection closed", () -> chatState() != 1);
        String text = postAs("vera", "vera-pass-1", round.getJid());

        app.current.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppDriver.await("message synced", () -> has(api, round, text));
        AppDriver.await("chat connection back", () -> chatState() == 1);
    }
}
