package app.device.location;

import app.callbacks.LocationListener2;

/**
 * Any failure falls back to requestLastLocation, so the caller still gets a location or onStop.
 */
public class LocationFailureCallback implements c.e.a.a.i.d_2 {

    public final LocationTracker tracker;
    public final LocationListener2 callback;

    public LocationFailureCallback(LocationTracker tracker, LocationListener2 callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void c(Exception e) {
        tracker.requestLastLocation(callback);
    }
}
