package app.device.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;

import app.callbacks.LocationRequestListener;
import app.emoji.ApiClient;
import app.emoji.store.AppPreferences;
import app.emoji.store.MessageBus;
import app.util.CryptoUtil;
import app.util.MediaUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import com.rensator.android.library.messages.ExceptionMessage;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.LinkedList;

/**
 * Singleton that holds GPS callbacks waiting for a fix. It also uploads the push token at most
 * once every 12 hours.
 */
public class LocationTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    public static final String TAG = LocationTracker.class.getSimpleName();

    public final Context context;

    public static LocationTracker instance;
    public static PowerManager.WakeLock wakeLock;

    public ApiClient apiClient;
    public AppPreferences preferences;
    public LocationManager locationManager;

    public FusedLocationProviderClient fusedLocationClient;
    public Handler handler;
    public Runnable timeoutRunnable;

    public final LinkedList<LocationRequestListener> pendingCallbacks;

    public FirebaseInstanceId instanceId;
    public OnSuccessListener<InstanceIdResult> successListener;
    public OnFailureListener failureListener;
    public OnCanceledListener cancelListener;

    public long lastTokenUploadTime;

    // --- Creation and acquisition --- //

    public LocationTracker(Context context) {
        this.context = context;
        apiClient = ApiClient.getInstance(context);
        preferences = AppPreferences.getInstance(context);
        // Return value is ignored
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        handler = new Handler();

        pendingCallbacks = new LinkedList<>();

        lastTokenUploadTime = 0;
    }

    /**
     * The context passed on the first call is kept for the rest of the process.
     */
    public static LocationTracker getInstance(Context context) {
        if(instance == null)
            instance = new LocationTracker(context);
        return instance;
    }

    // --- Wake lock --- //

    public final synchronized void acquireWakeLock() {

        if(wakeLock == null && context != null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null)
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        }

        if(wakeLock != null) {
            if(!wakeLock.isHeld()) {
                wakeLock.acquire(10 * 60 * 1000L);
            }
        }
    }

    public final synchronized void releaseWakeLock() {
        if(wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
    }

    // --- Public methods --- //

    public synchronized void register() {

        if(MediaUtils.isAscomDevice())
            return;

        acquireWakeLock();

        if(instanceId == null)
            instanceId = FirebaseInstanceId.getInstance();

        if(successListener == null) {
            successListener = new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    sendPushToken(instanceIdResult.getToken());
                }
            };
        }

        if(failureListener == null) {
            failureListener = new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    releaseWakeLock();
                }
            };
        }

        if(cancelListener == null) {
            cancelListener = new OnCanceledListener() {
                @Override
                public void onCanceled() {
                    releaseWakeLock();
                }
            };
        }


        try {
            Task<InstanceIdResult> task = instanceId.getInstanceId();
            task.addOnSuccessListener(successListener);
            task.addOnFailureListener(failureListener);
            task.addOnCanceledListener(cancelListener);
        } catch (NullPointerException e) { }
    }

    // Called from LocationFailureCallback and LocationResultCallback
    public final void requestLastLocation(LocationRequestListener callback) {
        if(locationManager == null)
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if(locationManager == null) {
            callback.onStop();
            return;
        }

        Location location = null;

        if(locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
            try {
                location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            } catch (SecurityException e) {
                MessageBus.getInstance().post2(new ExceptionMessage(e));
                callback.onStop();
            }
        }

        if(location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            try {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException e) {
                MessageBus.getInstance().post2(new ExceptionMessage(e));
                callback.onStop();
            }
        }

        if(location == null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            try {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                MessageBus.getInstance().post2(new ExceptionMessage(e));
                callback.onStop();
            }
        }

        if(location == null) {
            requestGpsUpdate(callback);
        } else {
            callback.onLocation(location);
        }
    }

    /**
     * Every return path releases the wake lock, including the background thread. A changed token
     * resets lastTokenUploadTime so it uploads at once. The limit is 12 * 60 * 60 * 1000 =
     * 43200000 ms.
     */
    public synchronized void sendPushToken(final String token) {

        if(token == null || token.isEmpty()) {
            releaseWakeLock();
            return;
        }

        if(!token.equals(CryptoUtil.decryptGeneral(preferences.getString(".push_token", "")))) {
            preferences.putString(".push_token", CryptoUtil.encryptGeneral(token));
            lastTokenUploadTime = 0;
        }

        if(System.currentTimeMillis() - lastTokenUploadTime < 12 * 60 * 60 * 1000) {
            releaseWakeLock();
            return;
        }

        if(!preferences.hasCredentials()) {
            releaseWakeLock();
            return;
        }

        (new Thread(new Runnable() {
            @Override
            public void run() {

                // A failed upload keeps the old time, so the next call retries.
                boolean success = apiClient.sendPushToken(token);
                if(success)
                    lastTokenUploadTime = System.currentTimeMillis();

                releaseWakeLock();
            }
        })).start();
    }

    /**
     * Each request reposts the same timeout runnable for 300000 ms (5 minutes). Zero time and
     * distance deliver every fix. If GPS is off, the callback gets onStop immediately.
     */
    public final void requestGpsUpdate(LocationRequestListener callback) {
        if(locationManager == null)
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if(locationManager == null) {
            callback.onStop();
            return;
        }

        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            callback.onStart();

            pendingCallbacks.add(callback);

            handler.postDelayed(timeoutRunnable == null ? (timeoutRunnable = new LocationTimeoutTask(this)) : timeoutRunnable, 300000L);

            try { locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this); }
            catch (SecurityException e) {
                MessageBus.getInstance().post2(new ExceptionMessage(e));
                pendingCallbacks.remove(callback);
                callback.onStop();
            }
        } else {
            callback.onStop();
        }
    }

    // --- Overridden methods --- //

    @Override
    public void onConnected(Bundle bundle) {}

    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {}

    @Override
    public void onLocationChanged(Location location) {
        // Any fix cancels the timeout, even for callbacks that stay pending. Only callbacks
        // returning true are removed, and removal happens after the loop to avoid modifying the
        // list while iterating it.
        if (timeoutRunnable != null)
            handler.removeCallbacks(timeoutRunnable);

        if (location != null) {
            LinkedList<LocationRequestListener> toRemove = new LinkedList<>();
            for (LocationRequestListener callback: pendingCallbacks) {
                if(callback.onLocation(location))
                    toRemove.add(callback);
            }
            if(!toRemove.isEmpty())
                pendingCallbacks.removeAll(toRemove);

            if(pendingCallbacks.isEmpty()) {
                try { locationManager.removeUpdates(this); }
                catch (SecurityException e) { MessageBus.getInstance().post2(new ExceptionMessage(e)); }
            }
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if((status == LocationProvider.OUT_OF_SERVICE) ||
                (status == LocationProvider.AVAILABLE) ||
                (status == LocationProvider.TEMPORARILY_UNAVAILABLE))
        {} else {
            String.valueOf(status);
        }
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    /**
     * Any disabled provider stops every pending callback. A timeout still posted then finds the
     * list empty.
     */
    @Override
    public void onProviderDisabled(String provider) {
        try { locationManager.removeUpdates(this); }
        catch (SecurityException e) { MessageBus.getInstance().post2(new ExceptionMessage(e)); }

        for(LocationRequestListener callback: pendingCallbacks) {
            callback.onStop();
        }
        pendingCallbacks.clear();
    }
}
