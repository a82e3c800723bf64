/*
 * Clears the validator's edit text on click whenever its state is anything other than VALID, so a
 * valid entry survives the click; a missing edit text is skipped.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.EditTextValidator;

public class ClearInvalidTextListener implements View.OnClickListener {
    public final EditTextValidator validator;

    public ClearInvalidTextListener(EditTextValidator validator) {
        this.validator = validator;
    }

    @Override
    public void onClick(View v) {
        if (this.validator.state != EditTextValidator.ValidationState.VALID
                && this.validator.editText != null) {
            this.validator.editText.setText("");
        }
    }
}
