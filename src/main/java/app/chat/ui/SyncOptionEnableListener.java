/*
 * Copies foreverToggle into confirmed, then disables the hour and unit pickers while it is checked
 * and enables them when it is unchecked. A picker that is null is skipped.
 */
package app.chat.ui;

import android.view.View;

public final class SyncOptionEnableListener implements View.OnClickListener {
    public void onClick(View view) {
        ReminderDurationPopup.confirmed = ReminderDurationPopup.foreverToggle.checked;
        if (ReminderDurationPopup.hourPicker != null) {
            ReminderDurationPopup.hourPicker.setEnabled(!ReminderDurationPopup.confirmed);
        }
        if (ReminderDurationPopup.unitPicker != null) {
            ReminderDurationPopup.unitPicker.setEnabled(!ReminderDurationPopup.confirmed);
        }
    }
}
