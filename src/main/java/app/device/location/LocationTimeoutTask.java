package app.device.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import app.callbacks.LocationRequestListener;

import androidx.core.content.ContextCompat;

import java.util.LinkedList;
import java.util.List;

/**
 * Runs when a GPS request times out. It stops updates and sends onStop to every pending callback.
 */
public class LocationTimeoutTask implements Runnable {

    public final LocationTracker tracker;

    public LocationTimeoutTask(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        // Returns with updates and callbacks untouched unless the result equals
        // PERMISSION_GRANTED.
        if(ContextCompat.checkSelfPermission(tracker.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if(tracker.locationManager == null)
            tracker.locationManager = (LocationManager) tracker.context.getSystemService(Context.LOCATION_SERVICE);
        if(tracker.locationManager != null)
            tracker.locationManager.removeUpdates(tracker);

        if(!tracker.pendingCallbacks.isEmpty()) {
            // Works on a copy, so callbacks that request again from onStop do not change the list
            // being iterated.
            List<LocationRequestListener> pending = new LinkedList<>(tracker.pendingCallbacks);
            tracker.pendingCallbacks.clear();
            for (LocationRequestListener callback: pending) {
                callback.onStop();
            }
        }
    }
}
