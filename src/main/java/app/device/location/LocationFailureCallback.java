package app.device.location;

import app.callbacks.LocationListener2;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Any failure falls back to requestLastLocation, so the caller still gets a location or onStop.
 */
public class LocationFailureCallback implements OnFailureListener {

    public final LocationTracker tracker;
    public final LocationListener2 callback;

    public LocationFailureCallback(LocationTracker tracker, LocationListener2 callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        tracker.requestLastLocation(callback);
    }
}
