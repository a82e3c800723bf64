/*
 * Sets ReminderDurationPopup.valueChanged to false, then dismisses the shared popup instance.
 */
package app.chat.ui;

import android.view.View;

public final class DisableOptionCancelListener implements View.OnClickListener {
    public void onClick(View view) {
        ReminderDurationPopup.valueChanged = false;
        ReminderDurationPopup.instance.dismiss();
    }
}
