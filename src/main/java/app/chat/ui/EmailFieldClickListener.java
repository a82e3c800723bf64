/*
 * Passes a click on the email field to its domain spinner through performClick, so tapping the
 * field behaves like tapping the spinner itself.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.EmailInputField;

public class EmailFieldClickListener implements View.OnClickListener {
    public final EmailInputField field;
    public EmailFieldClickListener(EmailInputField field) {
        this.field = field;
    }

    @Override
    public void onClick(View v) {
        this.field.domainSpinner.performClick();
    }
}
