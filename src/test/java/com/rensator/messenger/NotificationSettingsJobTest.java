package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.emoji.store.AppPreferences;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsJobTest {

    @Test
    public void setsCallSoundVibrationAndFullScreenCalls() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = (MainActivity) app.loginAs("daan", "daan-pass-1");
        main.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_settings);
        SettingsActivity settings = app.awaitScreen(SettingsActivity.class);
        AppPreferences prefs = AppPreferences.getInstance(settings);

        // message sounds, vibration, priority and hidden content are Android's notification
        // settings of the app since Android 8
        assertEquals(View.GONE, settings.notificationsLayout.getVisibility());
        settings.findViewById(R.id.settings_notifications_settings).performClick();
        Intent system = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, system.getAction());
        assertEquals(settings.getPackageName(), system.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // the call sound comes from Android's ringtone picker
        settings.conferenceRingtoneOption.performClick();
        Uri tone = Uri.parse("content://media/internal/audio/media/7");
        Intent picker = app.answerOtherApp(Activity.RESULT_OK,
                request -> new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        assertEquals(RingtoneManager.TYPE_RINGTONE, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
        assertEquals(tone.toString(), prefs.getString(".call_notification_sound", ""));
        assertEquals(settings.getRingtoneTitle(tone), settings.conferenceRingtoneOption.getChosen());

        settings.findViewById(R.id.setting_conference_vibrate).performClick();
        assertFalse(prefs.getBoolean(".call_notification_vibrate", true));

        // calls ring in a notification instead of on a full screen; their sound and vibration rows go
        settings.conferenceUseScreenToggle.performClick();
        assertFalse(prefs.getBoolean(".call_notification_use_screen", true));
        assertEquals(View.GONE, settings.conferenceScreenLayout.getVisibility());
    }
}
