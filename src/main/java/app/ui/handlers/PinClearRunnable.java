/*
 * Delayed reset after a wrong PIN: empties the typed code, refreshes the attempts text, then sets
 * the entry view back to zero digits.
 */
package app.ui.handlers;

import com.rensator.messenger.PinActivity;

public class PinClearRunnable implements Runnable {

    public final PinActivity activity;

    public PinClearRunnable(final PinActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.pinCode = "";
        this.activity.updateAttemptsText();
        this.activity.pinEntryView.setEnteredLength(0);
    }
}
