package com.kpn.zorgmessenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Does Android's part for the app under Robolectric and no more: keeps the back stack of screens
 * (create, start, resume; the one below pauses and stops; a finished screen hands its result to the
 * one that asked for it, which comes back), runs the services the app starts (one instance per
 * class, created once, then onStartCommand for each start) and hands a service's binder to the
 * app's bindService calls.
 */
public final class AndroidHost {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, Service> services = new HashMap<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Map<Activity, Boolean> forResult = new HashMap<>();
    private int startId;

    /** Starts a screen on top of the stack and returns it once the main looper is idle. */
    public <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
        runStartedServices();
        controller.start().postCreate(null).resume().visible();
        stack.push(controller);
        if (below != null) {
            below.stop();
            if (below.get().isFinishing()) {
                below.destroy();
                stack.remove(below);
            }
        }
        ShadowLooper.idleMainLooper();
        runStartedServices();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Starts the screen the app opened last, if any, else drops finished screens from the top (each
     * hands its result back) and resumes the one below. Returns the new top screen, or null when
     * nothing changed.
     */
    public Activity follow() throws ClassNotFoundException {
        ShadowActivity shadow = shadowOf(top());
        ShadowActivity.IntentForResult pending = shadow.peekNextStartedActivityForResult();
        Intent next = shadow.getNextStartedActivity();
        if (next != null) {
            boolean asked = pending != null && pending.intent.filterEquals(next);
            if (asked) {
                shadow.getNextStartedActivityForResult();
            }
            Activity started = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            forResult.put(started, asked);
            return started;
        }
        if (stack.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Activity finished = done.pause().get();
            ActivityController<? extends Activity> below = stack.peek();
            if (Boolean.TRUE.equals(forResult.remove(finished))) {
                shadowOf(below.get()).receiveResult(finished.getIntent(),
                        shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            below.restart().resume();
            done.stop().destroy();
            ShadowLooper.idleMainLooper();
            runStartedServices();
            return below.get();
        }
        return null;
    }

    /** The screen on top of the stack. */
    public Activity top() {
        return stack.peek().get();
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
