package com.kpn.zorgmessenger;

import com.google.firebase.FirebaseApp;
import com.rensator.android.library.xmpp.XmppManager;
import io.objectbox.BoxStore;
import java.lang.reflect.Field;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Android starts each app in a new process; Robolectric runs every test in one JVM and creates the
 * application again for each test. Before it does, this ends the "previous process": it closes the
 * chat connections and the stores and drops the process-wide singletons that the app and its
 * libraries keep in static fields, so that RensatorApplication.onCreate runs as at a fresh start.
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
            {"app.invite.model.ThemeResources", "instance"},
            {"app.invite.model.AppConfig", "instance"},
    };

    private static final sun.misc.Unsafe UNSAFE = (sun.misc.Unsafe) get("sun.misc.Unsafe", "theUnsafe");

    @Override
    public void onSetupApplicationState() {
        if (initialized("com.rensator.android.library.xmpp.XmppManager")) {
            for (XmppManager manager : XmppManager.managers.values()) {
                manager.disconnect();
            }
            XmppManager.managers.clear();
        }
        close("app.crypto.store.CacheStore");
        close("app.crypto.store.CryptoStore");
        if (initialized("com.google.firebase.FirebaseApp")) {
            FirebaseApp.clearInstancesForTest();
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

    private static void close(String storeClass) {
        if (!initialized(storeClass)) {
            return;
        }
        BoxStore store = (BoxStore) get(storeClass, "boxStore");
        if (store != null) {
            store.close();
            set(storeClass, "boxStore", null);
        }
    }

    private static Object get(String className, String field) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + field, e);
        }
    }

    private static void set(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(className + "." + field, e);
        }
    }
}
