/*
 * Recreates the notification channels when the locale broadcast arrives. The true argument makes
 * the channel names follow the new language. Before Android O there are no channels, so nothing
 * happens.
 */
package com.rensator.messenger.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.device.location.NotificationHelper;

public class LocaleReceiver extends BroadcastReceiver {

	public final static String TAG = LocaleReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Update notification channel names
            NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
            notificationHelper.createChannels(true);
        }
	}
}
