/*
 * Handles a tap on one option of RadioPickerPopup: turns off the previously selected button, turns
 * this one on, and stores its value in the popup's static fields, which hold the single current
 * selection. The radio button and its label each get their own instance.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.CustomRadioButton;

public final class RadioOptionClickListener implements View.OnClickListener {

    public final String value;
    public final CustomRadioButton button;
    
    public RadioOptionClickListener(CustomRadioButton button, String value) {
        this.button = button;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        CustomRadioButton customRadioButton = RadioPickerPopup.selectedButton;
        if(customRadioButton != null) {
            customRadioButton.setOn(false);
        }
        RadioPickerPopup.selectedButton = button;
        button.setOn(true);
        RadioPickerPopup.selectedValue = value;
    }
}
