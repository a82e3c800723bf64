package com.rensator.messenger.receivers;

import static org.junit.Assert.assertEquals;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When the phone's language changes, the notification channels get their names in it. */
@RunWith(RobolectricTestRunner.class)
public class LocaleChangeJobTest {

    @Test
    public void channelsAreRenamedForTheNewLanguage() throws Exception {
        AppDriver app = new AppDriver();
        app.launch();
        NotificationManager notifications = (NotificationManager) app.current.getSystemService(Context.NOTIFICATION_SERVICE);
        // the channel as the previous language named it
        notifications.createNotificationChannel(new NotificationChannel("conversation_channel_18", "Gesprekken",
                NotificationManager.IMPORTANCE_HIGH));
        assertEquals("Gesprekken", notifications.getNotificationChannel("conversation_channel_18").getName());

        app.current.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        AppDriver.await("renamed", () -> app.current.getString(R.string.hash_b20efa4e974b89bfad083a7da9e9ab3f)
                .equals(notifications.getNotificationChannel("conversation_channel_18").getName().toString()));
        assertEquals(9, notifications.getNotificationChannels().size());
    }
}
