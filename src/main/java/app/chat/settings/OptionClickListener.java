/*
 * Opens the duration popup for a chat's auto-close or auto-expire option. It creates the popup on
 * the activity's shared menuWindow field only when none exists, and sets a PopupDismissListener
 * that applies the chosen value when the popup closes.
 */
package app.chat.settings;

import android.view.Gravity;
import android.view.View;

import app.chat.ui.MuteDurationPopup;
import app.util.MediaUtils;

import com.rensator.messenger.ChatSettingsActivity;
import com.rensator.messenger.components.OptionText;
import com.kpn.zorgmessenger.R;

public class OptionClickListener implements View.OnClickListener {

    public final ChatScreen panel;
    public final OptionText option;

    public OptionClickListener(final ChatScreen panel, final OptionText option) {
        this.panel = panel;
        this.option = option;
    }

    @Override
    public void onClick(final View view) {
        // Without the settings activity, or for any other option, it returns before a popup is
        // built.
        if (panel.chatSettingsActivity == null) return;
        final int question;
        final int toggle;
        // Auto-close shows a question and a toggle; auto-expire passes -1 as the question and
        // shows only the toggle.
        if (option == panel.autoCloseOption) {
            toggle = R.string.hash_a3af66d222e9060c8d9277328df48148;
            question = R.string.hash_fd33f987f3ba99001d3ed1fa98a3e729;
        } else if (option == panel.autoExpireOption) {
            toggle = R.string.hash_3cdc3610d9cc82d979be9aa3434d0273;
            question = -1;
        } else {
            return;
        }
        // An existing popup is reused; PopupDismissListener clears menuWindow so the next click
        // builds a fresh one.
        if (panel.chatSettingsActivity.menuWindow == null) {
            panel.chatSettingsActivity.menuWindow = new MuteDurationPopup(panel.chatSettingsActivity, question);
            // The picker is static on MuteDurationPopup, and each newly built popup preselects
            // index 4.
            MuteDurationPopup.valuePicker.setCurrentIndex(4);
            if (toggle != -1) panel.chatSettingsActivity.menuWindow.addToggle(toggle, true);
        }
        if (panel.chatSettingsActivity.rootLayout != null)
            panel.chatSettingsActivity.menuWindow.showAtLocation(panel.chatSettingsActivity.rootLayout, Gravity.LEFT | Gravity.TOP, 0, MediaUtils.getStatusBarHeight(panel.chatSettingsActivity));
        panel.chatSettingsActivity.menuWindow.setOnDismissListener(new PopupDismissListener(panel, panel.chatSettingsActivity.menuWindow, option));
    }
}
