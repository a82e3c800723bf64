/*
 * Copies the result of the duration popup into the chat settings when it closes, reading the
 * result from static fields of MuteDurationPopup, then releases the activity's popup.
 */
package app.chat.settings;

import android.text.format.DateUtils;
import android.widget.PopupWindow;

import app.chat.ui.MuteDurationPopup;
import app.dialogs.DialogUtils;

import com.rensator.messenger.components.OptionText;
import com.kpn.zorgmessenger.R;

public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final ChatScreen panel;
    public final MuteDurationPopup picker;
    public final OptionText option;

    public PopupDismissListener(final ChatScreen panel, final MuteDurationPopup picker, final OptionText option) {
        this.panel = panel;
        this.picker = picker;
        this.option = option;
    }

    @Override
    public void onDismiss() {
        // Nothing changes unless the value was changed. With the toggle on, the duration is stored
        // as whole days for auto-close and whole seconds for auto-expire; for example, 172,800,000
        // ms gives closeAfter 2 or expireAfter 172800, and 36 hours truncates to 1 day.
        if (MuteDurationPopup.valueChanged && MuteDurationPopup.toggleOn) {
            final long durationMillis = MuteDurationPopup.durationMillis;
            option.setChosen(DialogUtils.formatDuration(panel.context.getResources(), durationMillis));
            if (option == panel.autoCloseOption) {
                panel.settings.closeAfter = durationMillis / DateUtils.DAY_IN_MILLIS;
                panel.settings.autoClose = true;
            } else if (option == panel.autoExpireOption) {
                panel.settings.expireAfter = durationMillis / DateUtils.SECOND_IN_MILLIS;
                panel.settings.autoExpire = true;
            }
        } else if (MuteDurationPopup.valueChanged) {
            if (option == panel.autoCloseOption) {
                option.setChosen(R.string.hash_b092e22b0fbe4cd8b900adc3c88242ba);
                panel.settings.closeAfter = 0;
                panel.settings.autoClose = false;
            } else if (option == panel.autoExpireOption) {
                option.setChosen(R.string.hash_0238864729430361a6877dd0edfb2df2);
                panel.settings.expireAfter = 0;
                panel.settings.autoExpire = false;
            }
        }
        // Clearing menuWindow makes OptionClickListener build a new popup on the next click;
        // dismiss is called only while the popup is still showing.
        if (panel.chatSettingsActivity != null && panel.chatSettingsActivity.menuWindow != null) {
            if (panel.chatSettingsActivity.menuWindow.isShowing()) panel.chatSettingsActivity.menuWindow.dismiss();
            panel.chatSettingsActivity.menuWindow = null;
        }
    }
}
