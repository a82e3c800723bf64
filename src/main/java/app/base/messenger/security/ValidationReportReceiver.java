package app.base.messenger.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.datatheorem.android.trustkit.reporting.BackgroundReporter;

import java.io.Serializable;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.emoji.store.CrashReporter;

/**
 * Registered in RensatorApplication on the local broadcast TrustKit sends after each failed pin
 * validation. The report is passed on to the crash reporter, which sends it only with consent.
 */
public class ValidationReportReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Serializable report = intent.getSerializableExtra(BackgroundReporter.EXTRA_REPORT);
        CrashReporter.instance.report(new SSLPeerUnverifiedException("Pin validation failed: " + report));
    }
}
