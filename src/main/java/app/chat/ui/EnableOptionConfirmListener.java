/*
 * Sets ReminderDurationPopup.valueChanged to true, then dismisses the shared popup instance.
 */
package app.chat.ui;

import android.view.View;

public final class EnableOptionConfirmListener implements View.OnClickListener {
    public void onClick(View view) {
        ReminderDurationPopup.valueChanged = true;
        ReminderDurationPopup.instance.dismiss();
    }
}
