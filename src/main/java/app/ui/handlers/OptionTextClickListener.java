/*
 * Lets the user pick one of five labelled choices for a settings preference from a radio popup,
 * and stores the choice as an index. onClick builds the labels in a fixed order, opens the popup
 * with the stored index preselected and registers it in the activity's popup list. The dismiss
 * listener maps the chosen label back to its index, updates the option text and removes the popup
 * from that list.
 */
package app.ui.handlers;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import app.chat.ui.RadioPickerPopup;

import com.rensator.messenger.SettingsActivity;
import com.rensator.messenger.components.OptionText;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;

import app.util.MediaUtils;

public class OptionTextClickListener implements View.OnClickListener {

    public final SettingsActivity activity;
    public final String prefKey;
    public final OptionText optionText;

    public OptionTextClickListener(SettingsActivity activity, String prefKey, OptionText optionText) {
        this.activity = activity;
        this.prefKey = prefKey;
        this.optionText = optionText;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> options = new ArrayList<>();
        final String ALLES = activity.getResources().getString(R.string.settingsbewaartijdAlles);
        final String WEEK = activity.getResources().getString(R.string.settingsbewaartijdWeek);
        final String MAAND = activity.getResources().getString(R.string.settingsbewaartijdMaand);
        final String KWARTAAL = activity.getResources().getString(R.string.settingsbewaartijdKwartaal);
        final String JAAR = activity.getResources().getString(R.string.settingsbewaartijdJaar);
        options.add(ALLES);
        options.add(WEEK);
        options.add(MAAND);
        options.add(KWARTAAL);
        options.add(JAAR);

        // A key with no stored value preselects index 0, the first label.
        final int selected = activity.prefs.getInt(prefKey, 0);
        final RadioPickerPopup popup = new RadioPickerPopup(activity, options, selected);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The selection is applied only when the popup reports shown; the list removal
                // below runs in either case.
                if(popup.shown) {
                    String selectedValue = popup.selectedValue;
                    // Labels are matched by string equality, and each stored index equals the
                    // label's position in the list. For example, choosing the third label stores
                    // 2.
                    if(selectedValue.equals(ALLES)) {
                        optionText.setChosen(ALLES);
                        activity.prefs.putInt(prefKey, 0);

                    } else if(selectedValue.equals(WEEK)) {
                        optionText.setChosen(WEEK);
                        activity.prefs.putInt(prefKey, 1);

                    } else if(selectedValue.equals(MAAND)) {
                        optionText.setChosen(MAAND);
                        activity.prefs.putInt(prefKey, 2);

                    } else if(selectedValue.equals(KWARTAAL)) {
                        optionText.setChosen(KWARTAAL);
                        activity.prefs.putInt(prefKey, 3);

                    } else if(selectedValue.equals(JAAR)) {
                        optionText.setChosen(JAAR);
                        activity.prefs.putInt(prefKey, 4);
                    }
                }
                activity.popupWindows.remove(popup);
            }
        });
        activity.popupWindows.add(popup);
        // The popup is shown at the top-left, offset down by the status bar height, only when the
        // settings layout exists.
        if (activity.settingsLayout != null) {
            popup.showAtLocation(activity.settingsLayout, Gravity.TOP | Gravity.LEFT,
                    0, MediaUtils.getStatusBarHeight(activity));
        }
    }
}
