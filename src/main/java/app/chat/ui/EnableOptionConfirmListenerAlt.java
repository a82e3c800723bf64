/*
 * Sets MuteDurationPopup.valueChanged to true, then dismisses the shared popup instance.
 */
package app.chat.ui;

import android.view.View;

public final class EnableOptionConfirmListenerAlt implements View.OnClickListener {
    public void onClick(View view) {
        MuteDurationPopup.valueChanged = true;
        MuteDurationPopup.instance.dismiss();
    }
}
