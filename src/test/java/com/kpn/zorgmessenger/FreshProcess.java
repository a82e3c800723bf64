package com.kpn.zorgmessenger;

import com.google.firebase.FirebaseApp;
import com.rensator.android.library.xmpp.XmppManager;
import io.objectbox.BoxStore;
import java.lang.reflect.Field;
import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.AsyncButOrdered;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Android starts each app in a new process; Robolectric runs every test in one JVM and creates the
 * application again for each test. Before it does, this ends the "previous process": it closes the
 * chat connections and the stores and drops the process-wide singletons that the app and its
 * libraries keep in static fields, so that RensatorApplication.onCreate runs as at a fresh start.
 * It is also where the app's start is skipped on machines that can't open its store.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    private static final String[][] SINGLETONS = {
            {"com.squareup.picasso.Picasso", "singleton"},
            {"com.datatheorem.android.trustkit.TrustKit", "trustKitInstance"},
            {"com.datatheorem.android.trustkit.pinning.TrustManagerBuilder", "baselineTrustManager"},
            {"app.emoji.ApiClient", "instance"},
            {"app.emoji.store.AccountFeatures", "instance"},
            {"app.emoji.store.ImageCache", "instance"},
            {"app.emoji.store.MessageBus", "instance"},
            {"app.emoji.store.ConferenceCallManager", "instance"},
            {"app.emoji.store.AppPreferences", "instance"},
            {"app.emoji.store.CrashReporter", "instance"},
            {"app.emoji.store.EmojiDatabase", "instance"},
            {"app.crypto.store.CacheStore", "instance"},
            {"app.crypto.store.CryptoStore", "instance"},
            {"app.device.location.NotificationHelper", "instance"},
            {"app.device.location.LocationTracker", "instance"},
            {"app.device.location.BluetoothHeadsetChecker", "instance"},
            {"app.device.location.BluetoothHeadsetChecker", "bluetoothManager"},
            {"app.device.location.BluetoothHeadsetChecker", "bluetoothAdapter"},
            {"app.invite.model.ThemeResources", "instance"},
            {"app.invite.model.AppConfig", "instance"},
            // state a new process starts without (primitives go back to false / 0)
            {"com.rensator.messenger.services.ChatService", "running"},
            {"com.rensator.messenger.services.ChatService", "syncIntent"},
            {"com.rensator.messenger.services.ChatService", "stopConnectionIntent"},
            {"com.rensator.messenger.services.PushService", "client"},
            {"com.rensator.messenger.services.PushService", "prefs"},
            {"com.rensator.messenger.services.PushService", "notifications"},
            {"com.rensator.messenger.components.ChatView", "instances"},
            {"app.ui.handlers.BaseActivity", "activeActivities"},
            {"app.ui.handlers.BaseActivity", "logoutInProgress"},
            {"com.rensator.messenger.MainActivity", "isActive"},
            {"com.rensator.messenger.PinActivity", "created"},
            {"com.rensator.messenger.PinActivity", "unlocked"},
            {"com.rensator.messenger.PinActivity", "fingerprintPermitted"},
            {"com.rensator.messenger.PinActivity", "lastUnlockTime"},
            {"app.util.MediaUtils", "cachedSystemCheck"},
            {"app.util.CryptoUtil", "prefix"},
            {"com.rensator.android.library.controllers.AttachmentController", "alarmManager"},
            {"com.rensator.android.library.controllers.AttachmentController", "wakeLock"},
            {"com.rensator.android.library.controllers.AttachmentController", "fileTasks"},
            {"com.rensator.android.library.controllers.AttachmentController", "outputStreams"},
            {"com.rensator.android.library.controllers.AttachmentController", "pendingKeys"},
            {"com.rensator.messenger.receivers.DeleteNotificationReceiver", "notificationHelper"},
            {"com.rensator.messenger.components.AudioAttachment", "players"},
            {"com.rensator.messenger.components.AudioAttachment", "listeners"},
            {"app.messenger.ui.restrictions.RestrictionsReceiver", "restrictionsChanged"},
    };

    private static final sun.misc.Unsafe UNSAFE = (sun.misc.Unsafe) get("sun.misc.Unsafe", "theUnsafe");

    @Override
    public void onSetupApplicationState() {
        endProcess(false);
    }

    /** Ends the last process; with sameFolder the next one opens the same stores again (AndroidHost.newProcess). */
    static void endProcess(boolean sameFolder) {
        // RensatorApplication opens its ObjectBox store at start, and ObjectBox has a native library for
        // Linux on x86_64 only: elsewhere no test can start the app
        String arch = System.getProperty("os.arch");
        org.junit.Assume.assumeTrue("ObjectBox has no native library for " + arch, "amd64".equals(arch) || "x86_64".equals(arch));
        java.util.List<XmppManager> managers = new java.util.ArrayList<>();
        if (initialized("com.rensator.android.library.xmpp.XmppManager")) {
            managers.addAll(XmppManager.managers.values());
            XmppManager.managers.clear();
        }
        endConnections(managers);
        quitAppLoopers();
        boolean idle = appThreadsEnded();
        // work of the last process (a sync, a reconnect) may have logged a connection in again meanwhile
        if (endConnections(managers)) {
            idle = appThreadsEnded() && idle;
        }
        close("app.crypto.store.CacheStore", sameFolder && idle);
        close("app.crypto.store.CryptoStore", sameFolder && idle);
        if (initialized("com.google.firebase.FirebaseApp")) {
            FirebaseApp.clearInstancesForTest();
        }
        if (initialized("androidx.core.content.FileProvider")) {
            // the file provider keeps the folders of the last process, and each test has its own
            ((java.util.Map<?, ?>) get("androidx.core.content.FileProvider", "sCache")).clear();
        }
        if (initialized("io.sentry.Sentry")) {
            // the crash report client and its crash handler end with the process
            io.sentry.Sentry.close();
        }
        for (String[] s : SINGLETONS) {
            if (initialized(s[0])) {
                set(s[0], s[1], null);
            }
        }
    }

    /**
     * Classes the last process never initialized hold nothing to drop, and touching them now would run
     * their class initializers before the main looper exists.
     */
    private static boolean initialized(String className) {
        try {
            return !UNSAFE.shouldBeInitialized(Class.forName(className, false, FreshProcess.class.getClassLoader()));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(className, e);
        }
    }

    /**
     * A store closed under a thread still using it crashes the JVM (native code), and work of a
     * finished test (a delayed post, a sync it started) can reach its stores after any wait: they
     * are left open, as each test has its own data folder. A new process within a test opens the
     * same folder again, so there they are closed, once no thread runs the app's code.
     */
    private static void close(String storeClass, boolean closeIt) {
        if (!initialized(storeClass)) {
            return;
        }
        BoxStore store = (BoxStore) get(storeClass, "boxStore");
        if (store != null) {
            if (closeIt) {
                store.close();
            }
            set(storeClass, "boxStore", null);
        }
    }

    /**
     * Closes the chat connections of the last process. The stanzas a connection read before it closed
     * are still handed to its listeners on Smack's threads: that work is waited for, so that none of
     * it reaches the singletons of the next process, and nothing is handed on after. Tells whether
     * one was connected.
     */
    private static boolean endConnections(java.util.List<XmppManager> managers) {
        boolean connected = false;
        for (XmppManager manager : managers) {
            AbstractXMPPConnection connection = manager.connection;
            if (connection != null && connection.isConnected()) {
                connected = true;
                connection.removeConnectionListener(manager);
                connection.removeAsyncStanzaListener(manager);
                DeliveryReceiptManager.getInstanceFor(connection).removeReceiptReceivedListener(manager);
                manager.disconnect();
            }
        }
        long end = System.currentTimeMillis() + 5000;
        for (XmppManager manager : managers) {
            while (manager.connection != null && listenerWorkPending(manager.connection) && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return connected;
                }
            }
        }
        return connected;
    }

    /** Smack 4.3 hands stanzas to async listeners through the connection's limited executor, to sync ones through ASYNC_BUT_ORDERED. */
    private static boolean listenerWorkPending(AbstractXMPPConnection connection) {
        java.util.Queue<?> deferred = (java.util.Queue<?>) get(AbstractXMPPConnection.class, connection, "deferredAsyncRunnables");
        synchronized (deferred) {
            if ((Integer) get(AbstractXMPPConnection.class, connection, "currentAsyncRunnables") > 0 || !deferred.isEmpty()) {
                return true;
            }
        }
        java.util.Map<?, ?> active = (java.util.Map<?, ?>) get(AsyncButOrdered.class,
                get(AbstractXMPPConnection.class, null, "ASYNC_BUT_ORDERED"), "threadActiveMap");
        synchronized (active) {
            return Boolean.TRUE.equals(active.get(connection));
        }
    }

    /** The app's own handler threads end with its process, and the posts still waiting there with them. */
    private static void quitAppLoopers() {
        java.util.Set<Object> names = new java.util.HashSet<>(java.util.Arrays.asList("ApiClient",
                app.device.location.NotificationHelper.TAG, app.emoji.store.ConferenceCallManager.THREAD_NAME));
        if (initialized("com.rensator.android.library.RensatorService")) {
            names.add(get("com.rensator.android.library.RensatorService", "SERVICE_THREAD_NAME"));
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof android.os.HandlerThread && names.contains(t.getName())) {
                ((android.os.HandlerThread) t).quit();
            }
        }
    }

    /**
     * Gives threads that still run the app's code (background work of the last test) a few seconds to end.
     * They count as ended once two looks 50 ms apart find none: a thread just started holds no frame of
     * the app's code yet.
     */
    private static boolean appThreadsEnded() {
        long end = System.currentTimeMillis() + 5000;
        boolean quietBefore = false;
        while (true) {
            boolean busy = false;
            for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : t.getValue()) {
                    String c = frame.getClassName();
                    if (t.getKey() != Thread.currentThread()
                            && (c.startsWith("app.") || c.startsWith("com.rensator.") || c.startsWith("com.kpn."))) {
                        busy = true;
                    }
                }
            }
            if (!busy && quietBefore) {
                return true;
            }
            quietBefore = !busy;
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    private static Object get(String className, String field) {
        try {
            return get(Class.forName(className), null, field);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(className, e);
        }
    }

    private static Object get(Class<?> type, Object owner, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName() + "." + field, e);
        }
    }

    private static void set(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value == null && f.getType().isPrimitive()
                    ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(f.getType(), 1), 0) : value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + field, e);
        }
    }
}
