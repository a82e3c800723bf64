package com.kpn.zorgmessenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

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
    private final Map<Activity, Integer> forResult = new HashMap<>();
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
        AppDriver.idle();
        runStartedServices();
        AppDriver.idle();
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
        Intent next = shadow.peekNextStartedActivity();
        if (next != null && (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName()))) {
            // another app (camera, gallery, permission dialog) is on top: the test answers it
            return null;
        }
        shadow.getNextStartedActivity();
        if (next != null) {
            boolean asked = pending != null && pending.intent.filterEquals(next);
            if (asked) {
                shadow.getNextStartedActivityForResult();
            }
            if (singleTop(next)) {
                // a singleTop screen already on top gets the intent instead of a new instance
                stack.peek().newIntent(next);
                AppDriver.idle();
                return top();
            }
            Activity started = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            forResult.put(started, asked ? pending.requestCode : null);
            return started;
        }
        if (stack.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Activity finished = done.pause().get();
            ActivityController<? extends Activity> below = stack.peek();
            below.restart();
            Integer requestCode = forResult.remove(finished);
            if (requestCode != null) {
                // with the request code it was asked with (intents that differ in extras only look
                // alike to receiveResult, which takes the last such request)
                shadowOf(below.get()).internalCallDispatchActivityResult(null, requestCode,
                        shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            // as in Android, a screen that finished itself on the result does not resume
            if (!below.get().isFinishing()) {
                below.resume();
            }
            done.stop().destroy();
            AppDriver.idle();
            runStartedServices();
            return below.get();
        }
        return null;
    }

    private boolean singleTop(Intent next) {
        if (!top().getComponentName().equals(next.getComponent()) || top().isFinishing()) {
            return false;
        }
        try {
            int mode = app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode;
            return mode != ActivityInfo.LAUNCH_MULTIPLE || (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user leaves the app (home button): the screen on top pauses and stops. */
    public void toBackground() {
        stack.peek().pause().stop();
        AppDriver.idle();
    }

    /** The user comes back to the app: the screen on top starts and resumes again. */
    public void toForeground() {
        stack.peek().restart().resume();
        AppDriver.idle();
        runStartedServices();
    }

    /**
     * Android ends the app's process while it is in the background; the next start runs in a new
     * one. Screens and services vanish without callbacks, the process-wide state goes as between
     * tests (FreshProcess) and the application is created again on the data the app stored.
     */
    public void newProcess() {
        stack.clear();
        forResult.clear();
        services.clear();
        shadowOf(app).clearNextStartedActivities();
        while (shadowOf(app).getNextStartedService() != null) {
            // dropped with the old process
        }
        FreshProcess.endProcess(true);
        // nor does the old process's pending work on its main thread
        org.robolectric.shadows.ShadowPausedMessageQueue queue =
                org.robolectric.shadow.api.Shadow.extract(android.os.Looper.getMainLooper().getQueue());
        queue.reset();
        app.onCreate();
        AppDriver.idle();
    }

    /** The app's screen class an intent starts (named, or by the app's intent filters), or null. */
    private String screenFor(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return info != null && app.getPackageName().equals(info.activityInfo.packageName) ? info.activityInfo.name : null;
    }

    /**
     * Android hands the app an intent from outside, e.g. a link another app opens: the screen whose
     * filter takes it starts on top; a singleTask screen that is open already gets it through
     * onNewIntent instead, and the screens above it close.
     */
    public Activity open(Intent intent) throws ClassNotFoundException {
        String target = screenFor(intent);
        if (target == null) {
            throw new IllegalArgumentException("no screen of the app takes " + intent);
        }
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().getClass().getName().equals(target) && launchMode(target) == ActivityInfo.LAUNCH_SINGLE_TASK) {
                if (stack.peek() == c) {
                    c.pause();
                } else {
                    stack.pop().pause().stop().destroy();
                    while (stack.peek() != c) {
                        stack.pop().destroy();
                    }
                    c.restart();
                }
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(Activity.class, c.get(), "onNewIntent",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, intent));
                // as in Android, a screen that finished itself on the intent does not resume
                if (!c.get().isFinishing()) {
                    c.resume();
                }
                AppDriver.idle();
                return c.get();
            }
        }
        return start(Class.forName(target).asSubclass(Activity.class), intent);
    }

    private int launchMode(String screen) {
        try {
            return app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, screen), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The alarm the app set with an intent of this category goes off (its time is not waited for). */
    public void fireAlarm(String category) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().hasCategory(category)) {
                shadowOf(alarms).fireAlarm(alarm);
                AppDriver.idle();
                runStartedServices();
                return;
            }
        }
        throw new AssertionError("no alarm set for " + category);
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
