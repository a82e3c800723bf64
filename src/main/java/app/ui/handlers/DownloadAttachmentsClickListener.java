/*
 * Opens a three-option radio popup for the automatic attachment download setting. The choice is
 * saved under ".download_attachments" as the name of an AutoDownloadPolicy constant. The stored
 * name decides which row is preselected. On dismiss, the selected label is compared with the three
 * localized labels to choose both the constant to save and the label shown on the settings option.
 * The popup stays in the activity's popupWindows list from when it is shown until it is dismissed.
 */
package app.ui.handlers;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.chat.ui.RadioPickerPopup;
import app.util.MediaUtils;

import com.rensator.messenger.SettingsActivity;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;

public class DownloadAttachmentsClickListener implements View.OnClickListener
{
    private final SettingsActivity activity;

    public DownloadAttachmentsClickListener(SettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The list order never, Wi-Fi, always must match indices 0 to 2 used in the preselection
        // below.
        final ArrayList<String> options = new ArrayList<>();
        final String neverOption = activity.getResources().getString(R.string.hash_b092e22b0fbe4cd8b900adc3c88242ba);
        final String wifiOption = activity.getResources().getString(R.string.hash_7b1d3fa8952b7c2149e8f14c9fd94f91);
        final String alwaysOption = activity.getResources().getString(R.string.hash_5c5ef9256b5a49c9d8803bf1ad8025d3);
        options.add(neverOption);
        options.add(wifiOption);
        options.add(alwaysOption);
        // A missing value (default "") or an unknown name keeps index 0, the never row.
        int selectedIndex = 0;
        String prefValue = activity.prefs.getString(".download_attachments", "");
        if(prefValue.equals(AutoDownloadPolicy.NEVER.name()))
        {
            selectedIndex = 0;
        }
        else if(prefValue.equals(AutoDownloadPolicy.WIFI.name()))
        {
            selectedIndex = 1;
        }
        else if(prefValue.equals(AutoDownloadPolicy.ALWAYS.name()))
        {
            selectedIndex = 2;
        }
        final RadioPickerPopup popup = new RadioPickerPopup(activity, options, selectedIndex);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss()
            {
                // Saving happens only while the static RadioPickerPopup.shown flag is set.
                // Otherwise the dismiss only unregisters the popup.
                if(RadioPickerPopup.shown)
                {
                    // Matching is by label text, so the three localized strings must differ from
                    // each other.
                    if(popup.selectedValue.equals(neverOption))
                    {
                        activity.autoDownloadOption.setChosen(neverOption);
                        activity.prefs.putString(".download_attachments", AutoDownloadPolicy.NEVER.name());
                    }
                    else if(popup.selectedValue.equals(wifiOption))
                    {
                        activity.autoDownloadOption.setChosen(wifiOption);
                        activity.prefs.putString(".download_attachments", AutoDownloadPolicy.WIFI.name());
                    }
                    else if(popup.selectedValue.equals(alwaysOption))
                    {
                        activity.autoDownloadOption.setChosen(alwaysOption);
                        activity.prefs.putString(".download_attachments", AutoDownloadPolicy.ALWAYS.name());
                    }
                }
                // Runs on every dismiss, whether or not a value was saved.
                activity.popupWindows.remove(popup);
            }
        });
        activity.popupWindows.add(popup);
        if(activity.settingsLayout != null)
        {
            // Drawn from the top-left of the settings layout, offset down by the status bar
            // height.
            popup.showAtLocation(
                activity.settingsLayout,
                Gravity.TOP | Gravity.LEFT,
                0,
                MediaUtils.getStatusBarHeight(activity)
            );
        }
    }
}
