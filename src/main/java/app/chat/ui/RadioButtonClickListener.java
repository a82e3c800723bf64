/*
 * Keeps two independent radio groups, primary and secondary, whose current button and ImageQuality
 * live in static fields of QualityPickerPopup. Each click turns the group's previous button off,
 * turns the clicked one on and records its value.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.CustomRadioButton;

import app.enums.ImageQuality;

public final class RadioButtonClickListener implements View.OnClickListener {

    public final boolean primary;

    public final CustomRadioButton button;

    public final ImageQuality value;

    public RadioButtonClickListener(boolean primary, CustomRadioButton button, ImageQuality value) {
        this.primary = primary;
        this.button = button;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        if(primary) {
            // The group's first click finds no previous button. Clicking the button that is
            // already current turns it off and then on again.
            if(QualityPickerPopup.primaryRadio != null) {
                QualityPickerPopup.primaryRadio.setOn(false);
            }
            QualityPickerPopup.primaryRadio = button;
            button.setOn(true);
            QualityPickerPopup.primaryQuality = value;
        }
        else {
            if(QualityPickerPopup.secondaryRadio != null) {
                QualityPickerPopup.secondaryRadio.setOn(false);
            }
            QualityPickerPopup.secondaryRadio = button;
            button.setOn(true);
            QualityPickerPopup.secondaryQuality = value;
        }
    }
}
