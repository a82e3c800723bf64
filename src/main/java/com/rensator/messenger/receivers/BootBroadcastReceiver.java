/*
 * Runs on every broadcast it receives, since no action is checked. On devices matched by
 * MediaUtils.isAscomDevice, it starts ChatService in foreground mode if the service is not already
 * running. When credentials are stored, it also registers the location tracker and starts a chat
 * sync.
 */
package com.rensator.messenger.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.emoji.store.AppPreferences;
import app.util.MediaUtils;
import app.device.location.LocationTracker;

import com.rensator.messenger.services.ChatService;
import com.rensator.messenger.services.SynchronizeService;
import com.kpn.zorgmessenger.R;

public class BootBroadcastReceiver extends BroadcastReceiver {

    public final static String TAG = BootBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        AppPreferences appPreferences = AppPreferences.getInstance(context);

        if(MediaUtils.isAscomDevice() && !ChatService.running) {
            int buildVer = Build.VERSION.SDK_INT;
            Intent chatService = new Intent(context, ChatService.class);
            chatService.putExtra(context.getResources().getString(R.string.key_start_service_foreground), true);
            try {
                // From Android O on, background apps must use startForegroundService. The extra
                // asks ChatService to enter foreground mode.
                if (buildVer >= Build.VERSION_CODES.O) {
                    context.startForegroundService(chatService);
                } else {
                    // An IllegalStateException from the start call is swallowed, so the credential
                    // step below still runs.
                    context.startService(chatService);
                }
            } catch (IllegalStateException ex) {
            }
        }

        if (appPreferences.hasCredentials()) {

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
