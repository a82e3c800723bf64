package app.chat.ui;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {

    public DismissClickListener2() {

    }

    @Override
    public void onClick(View v) {
        // Cleared before dismissing, so the flag is false by the time the dismissal runs. A popup
        // instance must already exist.
        QualityPickerPopup.confirmed = false;
        QualityPickerPopup.instance.dismiss();
    }

}
