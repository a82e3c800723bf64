/*
 * Declares a location listener with start, stop and per-fix callbacks returning a boolean.
 */
package app.callbacks;

import android.location.Location;

public interface LocationRequestListener
{
	void onStart();
	boolean onLocation(Location location);
	void onStop();
}
