package app.emoji.store;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.kpn.zorgmessenger.R;

import app.invite.model.AppConfig;

import io.sentry.Sentry;
import io.sentry.SentryClient;
import io.sentry.event.BreadcrumbBuilder;
import io.sentry.event.Event;
import io.sentry.event.helper.ShouldSendEventCallback;

/**
 * Singleton, created by RensatorApplication.
 *
 * Crash and error reporting to Sentry (AppConfig.reportUrl), only with the user's consent:
 * consentLevel is the answer stored by ReportingConsentActivity (1 given, 0 refused or not asked).
 * The Sentry client is made on first use after consent, and every event is checked against the
 * consent again before it is sent, so a withdrawn consent stops sending at once. After a crash
 * the app is started again in the given activity.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    public static CrashReporter instance;

    public final Application application;

    public final Class<? extends Activity> restartActivity;

    /**
     * The handler that was in place before this one; it ends the process.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public int consentLevel;

    /**
     * 1 once the Sentry client exists, 0 before.
     */
    public int status;

    public SentryClient sentryClient;

    public CrashReporter(Application application, Class<? extends Activity> restartActivity) {
        this.application = application;
        this.restartActivity = restartActivity;
        consentLevel = AppPreferences.getInstance(application).getInt(".report_consent", 0);

        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Null without consent. Making the client opens no connection; Sentry adds its own crash
     * handler in front of this one, which reports through the client Sentry.init stores.
     */
    public synchronized SentryClient getClient() {
        if (consentLevel != 1) {
            return null;
        }
        if (sentryClient == null) {
            sentryClient = Sentry.init(AppConfig.getInstance().reportUrl);
            sentryClient.addShouldSendEventCallback(new ShouldSendEventCallback() {
                @Override
                public boolean shouldSend(Event event) {
                    return consentLevel == 1;
                }
            });
            status = 1;
        }
        return sentryClient;
    }

    public void report(Exception exception) {
        final SentryClient client = getClient();
        if (client != null) {
            client.sendException(exception);
        }
    }

    /**
     * Kept locally and sent along with the next report.
     */
    public void addBreadcrumb(String message) {
        final SentryClient client = getClient();
        if (client != null) {
            client.getContext().recordBreadcrumb(new BreadcrumbBuilder().setMessage(message).build());
        }
    }

    /**
     * Schedules the restart one second ahead, then hands the crash on to the previous handler.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        final Intent intent = new Intent(application, restartActivity);
        intent.putExtra(application.getResources().getString(R.string.key_restarted_from_crash), System.currentTimeMillis());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final PendingIntent restartIntent = PendingIntent.getActivity(application, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        final AlarmManager alarmManager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            throwable.printStackTrace();
        }
    }
}
