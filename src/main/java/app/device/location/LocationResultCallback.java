package app.device.location;

import android.location.Location;

import app.callbacks.LocationRequestListener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * When task.getResult() returns null, it falls back to requestLastLocation, which tries cached fixes and
 * then a live GPS request.
 */
public class LocationResultCallback implements OnCompleteListener<Location> {

    public final LocationTracker tracker;
    public final LocationRequestListener callback;

    public LocationResultCallback(LocationTracker tracker, LocationRequestListener callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<Location> task) {
        // A failed task is handled by LocationFailureCallback; getResult() would throw here.
        if(!task.isSuccessful()) return;
        Location location = task.getResult();
        if(location != null) {
            callback.onLocation(location);
        } else {
            tracker.requestLastLocation(callback);
        }
    }
}
