/*
 * Writes an OptionToggle's checked state to a boolean preference under the given key, but only
 * when it differs from the stored value.
 */
package app.ui.handlers;

import android.view.View;

import app.device.location.NotificationHelper;

import com.rensator.messenger.SettingsActivity;
import com.rensator.messenger.components.OptionToggle;

public class OptionToggleClickListener implements View.OnClickListener
{
    private final SettingsActivity settingsActivity;
    private final OptionToggle toggle;
    private final String key;

    public OptionToggleClickListener(SettingsActivity settingsActivity, OptionToggle toggle, String key)
    {
        this.settingsActivity = settingsActivity;
        this.toggle = toggle;
        this.key = key;
    }

    @Override
    public void onClick(View v)
    {
        // The default is the opposite of the current state, so a missing key always counts as a
        // change and gets written.
        if(toggle.toggle.checked == settingsActivity.prefs.getBoolean(key, !toggle.toggle.checked)) return;

        settingsActivity.prefs.putBoolean(key, toggle.toggle.checked);

        // Changing ".mask_notifications" refreshes notifications so the ones already shown follow
        // the new setting.
        if(key.equals(".mask_notifications"))
        {
            NotificationHelper.getInstance(settingsActivity).refreshNotifications();
        }
    }
}
