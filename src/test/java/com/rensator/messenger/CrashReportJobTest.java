package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import app.emoji.store.CrashReporter;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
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
        // a crash now reaches the report server
        String crash = "crash " + UUID.randomUUID();
        crash(crash);
        AppDriver.await("report kept", () -> reports().contains(crash));

        // the answer holds in the next process too
        app.host.newProcess();
        app.launch();
        assertEquals(1, CrashReporter.instance.consentLevel);
    }

    @Test
    public void afterACrashTheAppStartsAgain() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("bram", "bram-pass-1");

        String crash = "crash " + UUID.randomUUID();
        crash(crash);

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
        assertFalse("no report without consent", reports().contains(crash));
    }

    private static void crash(String message) throws InterruptedException {
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException(message);
        });
        crashing.start();
        crashing.join();
    }

    /** The reports the backend replacement keeps in its data folder, beside the trust store the tests use. */
    private static String reports() {
        StringBuilder all = new StringBuilder();
        Path folder = Paths.get(System.getProperty("javax.net.ssl.trustStore")).resolveSibling("reports");
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Files.createDirectories(folder))) {
            for (Path file : files) {
                all.append(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return all.toString();
    }
}
