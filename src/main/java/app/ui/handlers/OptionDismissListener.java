package app.ui.handlers;

import android.widget.PopupWindow;

import app.chat.ui.MuteDurationPopup;
import app.dialogs.DialogUtils;

import com.rensator.messenger.NewChatActivity;
import com.rensator.messenger.components.OptionText;
import com.kpn.zorgmessenger.R;

import java.util.Objects;

/**
 * Listener class for the option text.<br />
 * Ensures that the correct value is chosen when the mute duration selector closes.
 * Used for the auto close and auto expire feature.
 *
 */
public class OptionDismissListener implements PopupWindow.OnDismissListener {

    public final NewChatActivity activity;
    public final OptionText optionText;

    public OptionDismissListener(NewChatActivity activity, OptionText optionText) {
        this.activity = activity;
        this.optionText = optionText;
    }

    @Override
    public void onDismiss() {
        //Check if the duration was changed
        Objects.requireNonNull(activity.popupWindow);
        // Nothing changes unless the popup reports a changed value, but popupWindow is cleared in
        // every case.
        if(MuteDurationPopup.valueChanged) {
            //Check if the toggle is activated
            Objects.requireNonNull(activity.popupWindow);
            if(MuteDurationPopup.toggleOn) {
                //Set it to the custom time
                Objects.requireNonNull(activity.popupWindow);
                long millis = MuteDurationPopup.durationMillis;
                optionText.setChosen(DialogUtils.formatDuration(activity.getResources(), millis));
                if(optionText == activity.inactivityTime) {
                    // Stored in whole days, truncated: 129,600,000 ms (36 hours) gives 1.
                    activity.autoCloseAfter = (int) (millis / (1000 * 60 * 60 * 24));
                    activity.autoClose = true;
                } else if(optionText == activity.expireTime) {
                    // Stored in whole seconds, truncated: 90,500 ms gives 90.
                    activity.autoExpireAfter = (int) (millis / 1000);
                    activity.autoExpire = true;
                }
            }
            else {
                //Reset to Off
                if(optionText == activity.inactivityTime) {
                    optionText.setChosen(R.string.hash_b092e22b0fbe4cd8b900adc3c88242ba);
                    activity.autoCloseAfter = 0;
                    activity.autoClose = false;
                } else if(optionText == activity.expireTime) {
                    optionText.setChosen(R.string.hash_0238864729430361a6877dd0edfb2df2);
                    activity.autoExpireAfter = 0;
                    activity.autoExpire = false;
                }
            }
        }
        activity.popupWindow = null;
    }
}
