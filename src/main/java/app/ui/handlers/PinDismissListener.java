/*
 * Reacts to the PIN screen's popup closing. If the popup reports authenticated, it clears the
 * message, fills the entry view to four digits, and then saves the chosen PIN with true in the
 * CHOOSE_PIN flow or finishes unlocking otherwise. If not authenticated, a PIN being chosen is
 * still saved, with false. pinPopup is set to null at the end, so a later dismissal with no popup
 * recorded returns at once.
 */
package app.ui.handlers;

import android.widget.PopupWindow;

import com.rensator.messenger.PinActivity;

public class PinDismissListener implements PopupWindow.OnDismissListener {

    public final PinActivity activity;

    public PinDismissListener(final PinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        final ChatMenuAction requestType = ChatMenuAction.CHOOSE_PIN;
        if(this.activity.pinPopup == null) {
            return;
        }

        if(this.activity.pinPopup.authenticated) {
            if(this.activity.messageText != null) {
                this.activity.messageText.setText("");
            }
            if(this.activity.pinEntryView != null) {
                this.activity.pinEntryView.setEnteredLength(4);
            }
            if(this.activity.requestType == requestType) {
                this.activity.savePin(this.activity.firstChoicePin, true);
            } else {
                this.activity.finishUnlock();
            }
        } else {
            if (this.activity.requestType == requestType) {
                this.activity.savePin(this.activity.firstChoicePin, false);
            }
        }
        this.activity.pinPopup = null;
    }
}
