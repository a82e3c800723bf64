/*
 * Receives each new Firebase Cloud Messaging registration token through onNewToken and passes it
 * unchanged to the shared LocationTracker instance through sendPushToken.
 */
package com.rensator.messenger.services;

import app.device.location.LocationTracker;

import com.google.firebase.messaging.FirebaseMessagingService;

public class InstanceListenerService extends FirebaseMessagingService {

    public static final String TAG = InstanceListenerService.class.getSimpleName();

    @Override
    public void onNewToken(final String token) {
        LocationTracker.getInstance(this).sendPushToken(token);
    }
}
