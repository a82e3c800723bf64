/*
 * Opens the PIN screen from settings, for a result, only while PIN use is turned on.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.rensator.messenger.PinActivity;
import com.rensator.messenger.SettingsActivity;
import com.kpn.zorgmessenger.R;

public class PinSettingsClickListener implements View.OnClickListener {

    public final SettingsActivity settingsActivity;

    public PinSettingsClickListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        boolean usePin = settingsActivity.prefs.getBoolean(".use_pin", false);
        // With PIN use off, the click does nothing.
        if(!usePin) {
            return;
        }

        Intent pinIntent = new Intent(settingsActivity, PinActivity.class);
        pinIntent.putExtra(settingsActivity.getResources().getString(R.string.key_request_type), 19);
        pinIntent.putExtra(settingsActivity.getResources().getString(R.string.key_allowed_to_exit), true);
        // Request code 19 matches the request type extra put on the intent.
        settingsActivity.startActivityForResult(pinIntent, 19);
    }
}
