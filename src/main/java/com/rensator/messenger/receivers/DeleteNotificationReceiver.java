/*
 * Cancels notifications when the broadcast carries a notification id. The id 0 clears all
 * notifications. Any other id below 1073741823 cancels the chat notifications for that id. The
 * NotificationHelper is kept in a static field after the first use.
 */
package com.rensator.messenger.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.location.NotificationHelper;

import com.kpn.zorgmessenger.R;

public class DeleteNotificationReceiver extends BroadcastReceiver {

    public final static String TAG = DeleteNotificationReceiver.class.getSimpleName();

    public static NotificationHelper notificationHelper;

    @Override
    public void onReceive(Context context, Intent intent) {

        int notificationId = intent.getIntExtra(context.getResources().getString(R.string.key_notification_id), -1);
        // A missing id reads as -1 and does nothing.
        if (notificationId != -1) {

            if (notificationHelper == null)
                notificationHelper = NotificationHelper.getInstance(context);

            if(notificationId == 0) {

                // Clear all
                notificationHelper.clearAll();

            } else {

                // Both bounds are checked, so the smaller bound, 1073741823, decides. Larger ids
                // are left alone, while negative ids other than -1 pass the check.
                if (notificationId < 2147483547 &&
                        notificationId < 1073741823) {

                    // Chat notification
                    notificationHelper.cancelChatNotifications(notificationId);

                }
            }
        }

        if (isOrderedBroadcast()) {
            setResultCode(Activity.RESULT_OK);
        }
    }
}
