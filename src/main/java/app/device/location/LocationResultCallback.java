package app.device.location;

import android.location.Location;

import app.callbacks.LocationListener2;

import c.e.a.a.i.g_2;

/**
 * When task.j() returns null, it falls back to requestLastLocation, which tries cached fixes and
 * then a live GPS request.
 */
public class LocationResultCallback implements c.e.a.a.i.c_2<Location> {

    public final LocationTracker tracker;
    public final LocationListener2 callback;

    public LocationResultCallback(LocationTracker tracker, LocationListener2 callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void a(g_2<Location> task) {
        Location location = task.j();
        if(location != null) {
            callback.onLocation(location);
        } else {
            tracker.requestLastLocation(callback);
        }
    }
}
