package com.rensator.messenger.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.chat.settings.SyncAuthenticator;

/**
 * Serves the authenticator for the sync account type (manifest action
 * android.accounts.AccountAuthenticator, meta-data @xml/authenticator).
 */
public class AuthenticatorService extends Service {

    public SyncAuthenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new SyncAuthenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
