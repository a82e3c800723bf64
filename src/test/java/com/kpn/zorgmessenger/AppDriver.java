package com.kpn.zorgmessenger;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app as a user does, from its start: the launcher, then the screens the app itself
 * opens. Work the app hands to background threads (the backend, the chat server) is awaited
 * while the main looper keeps running.
 */
public final class AppDriver {

    public final AndroidHost host = new AndroidHost();
    /** The screen on top. */
    public Activity current;

    /** Starts the app from its launcher and follows the screens it opens by itself. */
    public Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        current = host.start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        return followAll();
    }

    /** Starts the screens the app opened and closes the ones it finished, until nothing changes. */
    public Activity followAll() throws Exception {
        while (host.follow() != null) {
            current = host.top();
        }
        return current;
    }

    /** Waits until the screen of that class shows, following the screens the app opens. */
    public <T extends Activity> T awaitScreen(Class<T> type) throws Exception {
        return type.cast(awaitScreen(type.getSimpleName()));
    }

    /** Waits until one of the screens with these class names shows, following the screens the app opens. */
    public Activity awaitScreen(String... simpleNames) {
        List<String> names = Arrays.asList(simpleNames);
        try {
            await("screen " + names, () -> {
                try {
                    followAll();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return names.contains(current.getClass().getSimpleName());
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", showing " + current.getClass().getSimpleName());
        }
        return current;
    }

    /** Launches the app and logs in on its login screen with the user's name and password. */
    public Activity loginAs(String user, String password) throws Exception {
        Activity login = launch();
        assertTrue("login screen shows, not " + login.getClass().getName(),
                login.getClass().getSimpleName().equals("LoginActivity"));
        ((EditText) login.findViewById(R.id.login_email_edit)).setText(user);
        ((EditText) login.findViewById(R.id.login_password_edit)).setText(password);
        login.findViewById(R.id.login_login_button).performClick();
        // the first main screen asks once for consent to crash reports: the user declines
        if (awaitScreen("MainActivity", "ReportingConsentActivity").getClass().getSimpleName().startsWith("Reporting")) {
            current.findViewById(R.id.reporting_no_consent_button).performClick();
        }
        return awaitScreen("MainActivity");
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
