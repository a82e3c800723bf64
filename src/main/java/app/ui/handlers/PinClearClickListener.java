/*
 * Clear key for PIN entry: empties the typed code and resets the entry view to show zero entered
 * digits.
 */
package app.ui.handlers;

import android.view.View;

import com.rensator.messenger.PinActivity;

public class PinClearClickListener implements View.OnClickListener {

    public final PinActivity activity;

    public PinClearClickListener(final PinActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View v) {
        this.activity.pinCode = "";
        this.activity.pinEntryView.setEnteredLength(0);
    }
}
