/*
 * Copies MuteDurationPopup.toggle into toggleOn and enables the value and unit pickers only while
 * it is checked, which is the reverse of the reminder popup's forever toggle. The constructor's
 * popup argument is not kept.
 */
package app.chat.ui;

import android.view.View;

public class ToggleEnableListener implements View.OnClickListener {
    public ToggleEnableListener(MuteDurationPopup popup) {
    }

    @Override
    public void onClick(View v) {
        MuteDurationPopup.toggleOn = MuteDurationPopup.toggle.checked;
        if (MuteDurationPopup.valuePicker != null) {
            MuteDurationPopup.valuePicker.setEnabled(MuteDurationPopup.toggleOn);
        }
        if (MuteDurationPopup.unitPicker != null) {
            MuteDurationPopup.unitPicker.setEnabled(MuteDurationPopup.toggleOn);
        }
    }
}
