/*
 * Copies the chosen spinner entry into the email validator as its suffix text, and resets the
 * suffix to an empty string when nothing is selected.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import com.rensator.messenger.components.EmailInputField;

public class SuffixSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final EmailInputField field;
    public SuffixSpinnerListener(EmailInputField field) {
        this.field = field;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        Object nameObj = parent.getItemAtPosition(pos);
        // A null item at that position leaves the previous suffix unchanged.
        if (nameObj == null) return;

        String name = nameObj.toString();
        this.field.validator.setSuffixText(name);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        this.field.validator.setSuffixText("");
    }
}
