/*
 * Opens a duration picker popup for one of the new-chat activity's two timing options when its row
 * is clicked. The popup is built only while activity.popupWindow is null. It is titled after the
 * clicked option and given an OptionDismissListener for that option. It is placed at the top left,
 * just below the status bar.
 */
package app.ui.handlers;

import android.view.Gravity;
import android.view.View;

import app.chat.ui.MuteDurationPopup;

import com.rensator.messenger.NewChatActivity;
import com.rensator.messenger.components.OptionText;
import com.kpn.zorgmessenger.R;

import app.util.MediaUtils;

public class NewChatOptionClickListener implements View.OnClickListener {
    public final NewChatActivity activity;
    public final OptionText optionText;

    public NewChatOptionClickListener(NewChatActivity activity, OptionText optionText) {
        this.activity = activity;
        this.optionText = optionText;
    }

    @Override
    public void onClick(View v) {
        // Does nothing without the advanced thread settings, which hold these options.
        if (activity.sessionHelper.canUseAdvancedThreadSettings()) {
            // An existing popup is reused even when a different option was clicked, so its title
            // and dismiss listener stay those of the option that created it.
            if (activity.popupWindow == null) {
                int titleRes;
                int subTitleRes;

                // Options are matched by identity; any other OptionText returns before a popup is
                // created.
                if (optionText == activity.inactivityTime) {
                    titleRes = R.string.inactivity_time;
                    subTitleRes = R.string.choose_the_inactivity_time;
                } else if (optionText == activity.expireTime) {
                    titleRes = R.string.expire_time;
                    // -1 is passed instead of a subtitle resource for the expire time.
                    subTitleRes = -1;
                } else
                    return;

                activity.popupWindow = new MuteDurationPopup(activity, subTitleRes);
                activity.popupWindow.addToggle(titleRes, true);
                // The picker is a static field of MuteDurationPopup; it is set to index 4 each
                // time a popup is built.
                MuteDurationPopup.valuePicker.setCurrentIndex(4);
                activity.popupWindow.setOnDismissListener(new OptionDismissListener((activity), optionText));
            }

            // Without a root layout to anchor to, the popup is built but not shown.
            if (activity.rootLayout != null) {
                activity.popupWindow.showAtLocation(activity.rootLayout,
                        Gravity.TOP | Gravity.LEFT,
                        0, MediaUtils.getStatusBarHeight(activity));
            }
        }
    }
}
