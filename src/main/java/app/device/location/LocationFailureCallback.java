package app.device.location;

import app.callbacks.LocationRequestListener;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Any failure falls back to requestLastLocation, so the caller still gets a location or onStop.
 */
public class LocationFailureCallback implements OnFailureListener {

    public final LocationTracker tracker;
    public final LocationRequestListener callback;

    public LocationFailureCallback(LocationTracker tracker, LocationRequestListener callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        tracker.requestLastLocation(callback);
    }
}
