/*
 * Click handler that opens the thumbnail's location in an external map app through a geo: view
 * intent, and shows a message dialog when no app can handle that intent.
 */
package app.chat.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.View;

import com.kpn.zorgmessenger.R;

import java.util.Locale;

import app.dialogs.DialogUtils;
import app.ui.handlers.BaseActivity;

public class LocationOpenListener implements View.OnClickListener {

    public final LocationThumbnailView locationView;

    public LocationOpenListener(LocationThumbnailView locationView) {
        this.locationView = locationView;
    }

    @Override
    public void onClick(View view) {
        // A BaseActivity context is needed to start the intent and show the dialog; without one,
        // or before a location is set, the click does nothing.
        if (!(locationView.context instanceof BaseActivity)) return;
        if (locationView.location == null) return;

        BaseActivity baseActivity = (BaseActivity) locationView.context;
        Location location = locationView.location;

        // Locale.ENGLISH forces a dot as decimal separator, since a comma would break the
        // coordinate pair in the URI.
        Locale locale = Locale.ENGLISH;
        // Example: latitude 52.1 and longitude 4.3 give
        // geo:52.100000,4.300000?q=52.100000,4.300000, as %f prints six decimals.
        String geoUri = new StringBuilder(String.format(locale, "geo:%f,%f",
                location.getLatitude(), location.getLongitude()))
                .append(String.format(locale, "?q=%f,%f",
                        location.getLatitude(), location.getLongitude()))
                .toString();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
        try {
            baseActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app accepts the geo intent.
            DialogUtils.showMessage(baseActivity,
                    baseActivity.getResources().getString(R.string.hash_689cd7caaf85fa4ca3d919a9a27e7a8a),
                    false, false);
        }
    }
}
