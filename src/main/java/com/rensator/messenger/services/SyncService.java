package com.rensator.messenger.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.chat.settings.SyncAdapter;

/**
 * Hands the system the SyncAdapter for the account SyncAdapter.addSyncAccount registers
 * (manifest action android.content.SyncAdapter, meta-data @xml/syncadapter).
 */
public class SyncService extends Service {

    public SyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        syncAdapter = new SyncAdapter(getApplicationContext(), true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
