/*
 * On click, copies the checked state of ReminderDurationPopup.timerToggle into its static enabled
 * field.
 */
package app.chat.ui;

import android.view.View;

public final class SyncFlagFromCheckboxListener implements View.OnClickListener {
    public void onClick(View view) {
        ReminderDurationPopup.enabled = ReminderDurationPopup.timerToggle.checked;
    }
}
