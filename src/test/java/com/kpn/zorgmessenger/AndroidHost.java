package com.kpn.zorgmessenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does Android's part for the app under Robolectric and no more: starts activities (create, start,
 * resume, main looper idle), runs the services the app starts (one instance per class, created once,
 * then onStartCommand for each start, as Android does) and hands a service's binder to the app's
 * bindService calls.
 */
public final class AndroidHost {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, Service> services = new HashMap<>();
    private int startId;

    /** Starts an activity as Android would and returns it once the main looper is idle. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        runStartedServices();
        controller.start().postCreate(null).resume().visible();
        ShadowLooper.idleMainLooper();
        runStartedServices();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Starts the activity the given one started last, if any; else returns null. */
    public Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Runs every service start the app asked for since the last call. */
    public void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            Service service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent)
                            .create().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(name, e);
                }
                services.put(name, service);
                IBinder binder = service.onBind(intent);
                if (binder != null) {
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                            new Intent(app, service.getClass()), intent.getComponent(), binder);
                }
            }
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    /** The running service of that class, or null. */
    public <T extends Service> T service(Class<T> type) {
        return type.cast(services.get(type.getName()));
    }
}
