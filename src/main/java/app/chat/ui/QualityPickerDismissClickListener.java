/*
 * Clears QualityPickerPopup's static confirmed flag, then dismisses its static instance, which
 * must be non-null when this is clicked.
 */
package app.chat.ui;

import android.view.View;

public final class QualityPickerDismissClickListener implements View.OnClickListener {

    public QualityPickerDismissClickListener() {

    }

    @Override
    public void onClick(View v) {
        QualityPickerPopup.confirmed = false;
        QualityPickerPopup.instance.dismiss();
    }

}
