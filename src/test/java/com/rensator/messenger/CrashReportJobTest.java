package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import app.emoji.store.CrashReporter;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class CrashReportJobTest {

    @Test
    public void crashReportsOnlyWithTheConsentTheUserGaveInTheSettings() throws Exception {
        AppDriver app = new AppDriver();
        // the first main screen asks; loginAs declines
        app.loginAs("bram", "bram-pass-1");
        assertEquals(0, CrashReporter.instance.consentLevel);
        assertNull("no report client without consent", CrashReporter.instance.getClient());

        SettingsActivity settings = PinJobTest.openSettings(app);
        settings.statisticsConsentOption.performClick();
        app.awaitScreen(ReportingConsentActivity.class).findViewById(R.id.reporting_give_consent_button).performClick();
        app.awaitScreen(SettingsActivity.class);
        assertEquals(settings.getString(R.string.hash_0809740c3dae22fd94fb5a4ce192d088), settings.statisticsConsentOption.getChosen());
        assertNotNull(CrashReporter.instance.getClient());

        // the answer holds in the next process too
        app.host.newProcess();
        app.launch();
        assertEquals(1, CrashReporter.instance.consentLevel);
    }

    @Test
    public void afterACrashTheAppStartsAgain() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("bram", "bram-pass-1");

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        crashing.join();

        // the restart Android runs a second later, in a new process
        String key = app.current.getString(R.string.key_restarted_from_crash);
        Intent intent = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().hasExtra(key)) {
                intent = shadowOf(alarm.operation).getSavedIntent();
            }
        }
        assertNotNull("a restart is scheduled", intent);
        assertEquals(RootActivity.class.getName(), intent.getComponent().getClassName());
        app.host.newProcess();
        app.current = app.host.open(intent);
        app.awaitScreen(MainActivity.class);
    }
}
