package app.callbacks;

import android.location.Location;

/**
 * Location callback with start and stop hooks around boolean-returning updates.
 */
public interface LocationListener2
{
	void onStart();
	boolean onLocation(Location location);
	void onStop();
}
