package com.rensator.messenger.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.emoji.ApiClient;
import app.emoji.store.MessageBus;

import com.rensator.android.library.messages.ConnectionMessage;

/**
 * Runs the background sync of accounts, chats and messages (ApiClient.synchronize) for the boot
 * and alarm receivers and the sync adapter. Started as a service, it keeps the process alive
 * until the sync reports SYNC_END.
 */
public class SynchronizeService extends Service implements ConnectionMessage.ConnectionListener {

    /**
     * Starts the sync on its own thread, because receivers call this on the main thread.
     */
    public static void synchronize(final Context context) {
        final ApiClient apiClient = ApiClient.getInstance(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                apiClient.synchronize(true, true);
            }
        }).start();
    }

    /**
     * Runs the sync inside this service.
     */
    public static void start(final Context context) {
        context.startService(new Intent(context, SynchronizeService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MessageBus.getInstance().register2(this, ConnectionMessage.getType());
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        synchronize(this);
        return START_NOT_STICKY;
    }

    @Override
    public void onEvent(final ConnectionMessage message) {
        if (message.getEventType() == ConnectionMessage.EventType.SYNC_END) {
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        MessageBus.getInstance().unregister2(this, ConnectionMessage.getType());
        super.onDestroy();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }
}
