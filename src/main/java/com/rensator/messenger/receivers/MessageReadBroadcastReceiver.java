/*
 * Cancels a chat's notifications when a read action arrives with a chat id in its extras. Missing
 * extras or a missing id (read as -1) cancel nothing, but ordered broadcasts still get RESULT_OK.
 */
package com.rensator.messenger.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.device.location.NotificationHelper;

import com.kpn.zorgmessenger.R;

public class MessageReadBroadcastReceiver extends BroadcastReceiver {

    public final static String TAG = MessageReadBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        if(bundle == null) {
            if (isOrderedBroadcast()) {
                setResultCode(Activity.RESULT_OK);
            }
            return;
        }

        long chatId = bundle.getLong(context.getResources().getString(R.string.key_chat_id), -1L);
        if(chatId != -1) {

            NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
            notificationHelper.cancelChatNotifications(chatId);
        }

        if (isOrderedBroadcast()) {
            setResultCode(Activity.RESULT_OK);
        }
    }
}
