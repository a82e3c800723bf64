/*
 * Handles scheduled broadcasts by request type. Type 23 runs ApiClient.performScheduledCheck on a
 * new thread, unless the device check matches or a conference call is in progress. Type 24
 * registers the location tracker and starts a chat sync. Any other value, including a missing type
 * read as -1, does nothing except set RESULT_OK on ordered broadcasts.
 */
package com.rensator.messenger.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.emoji.ApiClient;
import app.emoji.store.ConferenceCallManager;
import app.util.MediaUtils;
import app.device.location.LocationTracker;

import com.rensator.messenger.services.SynchronizeService;
import com.kpn.zorgmessenger.R;

public class ScheduleReceiver extends BroadcastReceiver {

    public final static String TAG = ScheduleReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        int requestType = intent.getIntExtra(context.getResources().getString(R.string.key_request_type), -1);
        if(requestType == 23) {

            if (MediaUtils.isAscomDevice()) {
                // This early return also skips setting the result code.
                return;
            }

            if(ConferenceCallManager.isInCall()){
                // Do not check if there is a call ongoing
                return;
            }

            // Make api call
            final ApiClient apiClient = ApiClient.getInstance(context);
            // The API call runs off the main thread, and onReceive does not wait for it to finish.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    apiClient.performScheduledCheck();
                }
            }).start();

        } else if(requestType == 24) {

            // Register
            LocationTracker.getInstance(context).register();
            // Synchronize chats
            SynchronizeService.synchronize(context);
        }

        if (isOrderedBroadcast()) {
            setResultCode(Activity.RESULT_OK);
        }
    }
}
