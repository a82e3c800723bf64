package com.kpn.zorgmessenger;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.EditText;
import app.emoji.ApiClient2;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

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
        return awaitMain();
    }

    /** Waits for the main screen after a login; the first one asks once for consent to crash reports: the user declines. */
    public Activity awaitMain() {
        if (awaitScreen("MainActivity", "ReportingConsentActivity").getClass().getSimpleName().startsWith("Reporting")) {
            current.findViewById(R.id.reporting_no_consent_button).performClick();
        }
        return awaitScreen("MainActivity");
    }

    /** Taps the item with that id in the popup menu shown last: Android hands the tap to the menu's listener. */
    public static void chooseMenuItem(int itemId) {
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        android.view.MenuItem item = menu.getMenu().findItem(itemId);
        assertTrue("menu item " + item.getTitle() + " shown", item.isVisible());
        org.robolectric.Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
    }

    /** Answers the permission request the screen on top made last, as the user does in Android's dialog. */
    public void answerPermissions(boolean grant) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request =
                org.robolectric.Shadows.shadowOf(current).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            org.robolectric.Shadows.shadowOf(current.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, android.content.pm.PackageManager.PERMISSION_DENIED);
        }
        // Android's permission dialog, started as another app, closes before the screen gets the
        // answer (which may start the next screen); a second request the screen made while it was
        // open is dropped with it, as Android handles one at a time
        Intent dialog;
        while ((dialog = org.robolectric.Shadows.shadowOf(current).peekNextStartedActivity()) != null
                && "android.content.pm.action.REQUEST_PERMISSIONS".equals(dialog.getAction())) {
            org.robolectric.Shadows.shadowOf(current).getNextStartedActivityForResult();
            org.robolectric.Shadows.shadowOf(current).getNextStartedActivity();
        }
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Plays the other app (camera, gallery, chooser) the screen on top started for a result: it
     * gets the request, and what it returns comes back to that screen with the result code.
     */
    public Intent answerOtherApp(int resultCode, java.util.function.UnaryOperator<Intent> otherApp) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(current);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        shadow.getNextStartedActivity();
        shadow.receiveResult(request, resultCode, otherApp.apply(request));
        idle();
        return request;
    }

    /**
     * The mails the backend has sent so far: its stand-in for a mail server appends each to
     * outbox.txt in its data folder, beside the trust store the tests use.
     */
    public static String outbox() {
        java.nio.file.Path file = java.nio.file.Paths.get(System.getProperty("javax.net.ssl.trustStore"))
                .resolveSibling("outbox.txt");
        try {
            return java.nio.file.Files.exists(file)
                    ? new String(java.nio.file.Files.readAllBytes(file), java.nio.charset.StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The app's own transport to the backend, logged in as another user (as that user's device
     * would be), to act on the server as them: invoke("chat", "addMessageWithAttachments", ...).
     */
    public static ApiClient2 serverAs(String user, String password) throws Exception {
        ApiClient2 client = new ApiClient2(RuntimeEnvironment.getApplication());
        Map<String, Object> params = new HashMap<>();
        params.put("username", user);
        params.put("password", password);
        params.put("deviceId", "other-device-" + user);
        Map login = client.asMap(client.invoke("auth", "login", params));
        client.token = login.get("token").toString();
        client.tokenSecret = login.get("secret").toString();
        return client;
    }

    /**
     * Another user's own connection to the chat server (prosody), as that user's device would
     * have it: logged in with the chat password the backend hands out for the account.
     */
    public static org.jivesoftware.smack.tcp.XMPPTCPConnection chatAs(String user, String password) throws Exception {
        ApiClient2 server = serverAs(user, password);
        Map<String, Object> params = new HashMap<>();
        params.put("includeVCard", false);
        params.put("includeAvatar", false);
        Map account = server.asMap(server.asList(server.invoke("chat", "getAccounts", params)).get(0));
        String jid = account.get("jid").toString();
        org.jivesoftware.smack.tcp.XMPPTCPConnection connection = new org.jivesoftware.smack.tcp.XMPPTCPConnection(
                org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration.builder()
                        .setXmppDomain(jid.substring(jid.indexOf('@') + 1))
                        .setHostAddress(java.net.InetAddress.getByName("127.0.0.1"))
                        .setPort(5222)
                        .setUsernameAndPassword(jid.substring(0, jid.indexOf('@')), account.get("password").toString())
                        .setResource("other-device")
                        .setSecurityMode(org.jivesoftware.smack.ConnectionConfiguration.SecurityMode.disabled)
                        .build());
        connection.connect().login();
        return connection;
    }

    /** Taps the chat with that title in the main screen's list once it shows there; returns the chat screen it opens. */
    public Activity openChat(String title) {
        android.view.View list = current.findViewById(R.id.main_list_view);
        await("chat " + title + " in the list", () -> {
            if (chatItem(list, title) != null) {
                return true;
            }
            // further down a long list: the user scrolls on (from the top again after the end)
            android.widget.ListView rows = (android.widget.ListView) list;
            if (rows.getLastVisiblePosition() >= rows.getCount() - 1) {
                rows.setSelection(0);
            } else {
                rows.scrollListBy(Math.max(rows.getHeight() / 2, 1));
            }
            return false;
        });
        chatItem(list, title).performClick();
        return awaitScreen("ChatActivity");
    }

    private static android.view.View chatItem(android.view.View view, String title) {
        if (view instanceof app.chat.ui.ChatItemView
                && title.equals(((app.chat.ui.ChatItemView) view).titleView.getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = chatItem(((android.view.ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root (root included) of that type that matches, or null. */
    public static <T extends android.view.View> T find(android.view.View root, Class<T> type, java.util.function.Predicate<? super T> matches) {
        if (type.isInstance(root) && matches.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type, matches);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** How far the device's clocks were moved ahead of real time by passTime. */
    public long timePassed;

    /**
     * Lets time pass on the device: the app's delayed work for that time runs, and Android's alarm
     * service fires the alarms that fell due (the app reads the wall clock from the real one).
     */
    public void passTime(long millis) {
        idleFor(millis);
        timePassed += millis;
        org.robolectric.shadows.ShadowAlarmManager alarms = org.robolectric.Shadows.shadowOf(
                RuntimeEnvironment.getApplication().getSystemService(android.app.AlarmManager.class));
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : new java.util.ArrayList<>(alarms.getScheduledAlarms())) {
            boolean wallClock = alarm.type == android.app.AlarmManager.RTC || alarm.type == android.app.AlarmManager.RTC_WAKEUP;
            if (alarm.triggerAtTime <= (wallClock ? System.currentTimeMillis() + timePassed : android.os.SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
            }
        }
        idle();
    }

    /** Installs another app (camera, gallery, ...) that handles intents with that action. */
    public static void installOtherApp(String action) {
        android.content.ComponentName app = new android.content.ComponentName("other.app", "other.app." + action);
        android.content.IntentFilter filter = new android.content.IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        org.robolectric.shadows.ShadowPackageManager packages =
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(app);
        packages.addIntentFilterForActivity(app, filter);
    }

    /**
     * Runs the main looper's tasks that are due, as ShadowLooper.idleMainLooper does, but lets its
     * clock pass a second at most: each frame moves Robolectric's clock on, so a list's scroll
     * that never reaches its row (Android's scroller then asks for frame after frame) would keep
     * the looper busy for ever.
     */
    public static void idle() {
        ShadowLooper looper = ShadowLooper.shadowMainLooper();
        long end = SystemClock.uptimeMillis() + 1000;
        while (!looper.isIdle() && SystemClock.uptimeMillis() < end) {
            looper.runOneTask();
        }
    }

    /** Lets the main looper's clock pass that long, running what falls due on the way (see idle). */
    public static void idleFor(long millis) {
        ShadowLooper looper = ShadowLooper.shadowMainLooper();
        long end = SystemClock.uptimeMillis() + millis;
        for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) != 0 && next <= end
                && SystemClock.uptimeMillis() < end; ) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(1, next - SystemClock.uptimeMillis())));
            idle();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
        idle();
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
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
