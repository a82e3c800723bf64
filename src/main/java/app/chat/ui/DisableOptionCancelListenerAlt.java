/*
 * Sets MuteDurationPopup.valueChanged to false, then dismisses the shared popup instance.
 */
package app.chat.ui;

import android.view.View;

public final class DisableOptionCancelListenerAlt implements View.OnClickListener {
    public void onClick(View view) {
        MuteDurationPopup.valueChanged = false;
        MuteDurationPopup.instance.dismiss();
    }
}
