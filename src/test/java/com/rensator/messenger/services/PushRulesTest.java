package com.rensator.messenger.services;

import static com.rensator.messenger.receivers.BackgroundSyncJobTest.chatState;
import static com.rensator.messenger.receivers.BackgroundSyncJobTest.has;
import static com.rensator.messenger.receivers.BackgroundSyncJobTest.postAs;
import static com.rensator.messenger.receivers.BackgroundSyncJobTest.roundOf;
import static org.junit.Assert.assertFalse;

import android.app.NotificationManager;
import android.content.Context;
import app.emoji.ApiClient;
import com.google.firebase.messaging.RemoteMessage;
import com.kpn.zorgmessenger.AppDriver;
import com.rensator.android.library.model.Chat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules of push handling. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest {

    /** A push sent while the user's status is busy stores the message but shows no notification. */
    @Test
    public void busyStatusSuppressesTheNotification() throws Exception {
        AppDriver app = new AppDriver();
        Chat round = roundOf(app.loginAs("rik", "rik-pass-1"));
        app.host.toBackground();
        app.host.fireAlarm("STOP_XMPP_CONNECTION");
        AppDriver.await("chat connection closed", () -> chatState() != 1);
        String text = postAs("vera", "vera-pass-1", round.getJid());

        Robolectric.buildService(PushService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("rik@push").setData(PushJobTest.payload(round.getJid(), text, "dnd")).build());
        AppDriver.await("message stored", () -> has(ApiClient.getInstance(app.current), round, text));
        AppDriver.idleFor(1500);
        Thread.sleep(500);
        NotificationManager notifications = (NotificationManager) app.current.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(PushJobTest.notified(notifications));
    }
}
