package com.rensator.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import app.emoji.store.AppPreferences;
import com.kpn.zorgmessenger.AppDriver;
import com.kpn.zorgmessenger.R;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    @Test
    public void logsOutThroughTheMenu() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("bram", "bram-pass-1");
        logOutThroughTheMenu(app);
        assertFalse(AppPreferences.getInstance(app.current).hasCredentials());
    }

    @Test
    public void threeWrongPinsLogOut() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        AppDriver app = new AppDriver();
        app.loginAs("bram", "bram-pass-1");
        PinJobTest.choosePinInSettings(app, "1357");
        PinActivity pin = PinJobTest.startAgainLater(app);

        for (int attempt = 1; attempt <= 3; attempt++) {
            PinJobTest.enter(pin, "2468");
            // the keypad clears half a second after a wrong PIN
            AppDriver.idleFor(1000);
        }
        assertEquals(pin.getString(R.string.hash_3d4c66c21e36daddb7b8c627a168cfb7), ShadowToast.getTextOfLatestToast());
        app.awaitScreen(LoginActivity.class);
        assertFalse(AppPreferences.getInstance(pin).hasCredentials());
    }

    /** Uses the seed user wim, whose password this test changes. */
    @Test
    public void aSessionThatEndedOnTheServerLogsOutWithANotice() throws Exception {
        AppDriver app = new AppDriver();
        app.loginAs("wim", "wim-pass-1");
        // on the website wim sets a new password, which ends the sessions of the old one
        rpc("auth", "requestPasswordReset", "{\"email\":\"wim@mail.test\"}");
        Matcher link = Pattern.compile("To: wim@mail.test\n(?:.*\n){3}Set a new password at (\\S+)").matcher(AppDriver.outbox());
        assertTrue(link.find());
        post(link.group(1), "password=wim-pass-2");

        // later the app's hourly sync runs
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getIntExtra(app.current.getString(R.string.key_request_type), -1) == 24) {
                alarm.operation.send();
            }
        }
        app.awaitScreen(LoginActivity.class);
        assertFalse(AppPreferences.getInstance(app.current).hasCredentials());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull("the notice why", shadowOf(notifications).getNotification(2147483645));
    }

    /** Main menu, "log out", confirmed when the app warns about the chat keys; ends on the login screen. */
    static void logOutThroughTheMenu(AppDriver app) throws Exception {
        MainActivity main = (MainActivity) app.current;
        main.getCustomActionBar().menuButton.performClick();
        AppDriver.chooseMenuItem(R.id.main_menu_item_logout);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        if (warning != null && warning.isShowing()) {
            warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        app.awaitScreen(LoginActivity.class);
    }

    /** A JSON-RPC call to the backend's public part, as its website makes it. */
    static void rpc(String controller, String method, String params) throws Exception {
        post("https://127.0.0.1:8443/msrv/" + controller,
                "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"" + method + "\",\"params\":" + params + "}");
    }

    static void post(String address, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }
}
