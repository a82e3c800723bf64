/*
 * Handles one digit key on the PIN screen by appending to activity.pinCode; work happens only when
 * the fourth digit is reached. In the CHOOSE_PIN flow the PIN is entered twice: the first entry
 * must pass a strength test, the second must equal it, and then fingerprint permission is
 * requested on API 23 and later or the PIN is saved directly. Otherwise the stored PIN is
 * decrypted under CryptoUtil.pinLock and compared; each miss raises and persists failedAttempts
 * along with a checksum, and the third miss logs the user out.
 */
package app.ui.handlers;

import android.view.View;

import app.dialogs.DialogUtils;
import app.emoji.store.PermissionManager;
import app.enums.ActionType;
import app.util.CryptoUtil;
import app.util.MediaUtils;
import com.rensator.messenger.PinActivity;
import com.kpn.zorgmessenger.R;

public class PinDigitClickListener implements View.OnClickListener {

    public final PinActivity activity;
    public final int digit;

    public PinDigitClickListener(final PinActivity activity, final int digit) {
        this.activity = activity;
        this.digit =digit;
    }

    public void onClick(final View v) {
        // Once four digits are entered, further taps are ignored until something clears pinCode.
        if(this.activity.pinCode.length() >= 4) {
            return;
        }

        this.activity.pinCode += String.valueOf(this.digit);
        this.activity.pinEntryView.setEnteredLength(this.activity.pinCode.length());

        // Only the tap that completes the fourth digit goes on to choose or check the PIN.
        if(this.activity.pinCode.length() != 4) {
            return;
        }

        if (this.activity.requestType == ChatMenuAction.CHOOSE_PIN) {
            // An empty firstChoicePin means this is the first of the two entries.
            if(this.activity.firstChoicePin.isEmpty()) {
                // a new PIN is only accepted when its digits differ enough from one another
                boolean strongPin = false;
                final String code = this.activity.pinCode;
                if(code != null && code.length() >= 4) {
                    boolean numeric = true;
                    // Strength is the sum of absolute differences between neighbouring digits and
                    // must exceed 3: 1234 gives 1+1+1 = 3 and is rejected, 1357 gives 2+2+2 = 6
                    // and passes, 0000 gives 0.
                    int distance = 0;
                    int previous = -1;
                    for(final char c : code.toCharArray()) {
                        final int value;
                        try {
                            // Any character that is not a digit marks the code weak and stops the
                            // scan.
                            value = Integer.parseInt(String.valueOf(c));
                        } catch (final NumberFormatException e) {
                            numeric = false;
                            break;
                        }
                        if(previous != -1) {
                            distance += Math.abs(value - previous);
                        }
                        previous = value;
                    }
                    strongPin = numeric && distance > 3;
                }

                if(strongPin) {
                    // The first entry is kept and the field cleared, ready for the confirmation
                    // entry.
                    this.activity.firstChoicePin = this.activity.pinCode;
                    this.activity.pinCode = "";
                    this.activity.pinEntryView.setEnteredLength(0);
                    this.activity.messageText.setText(R.string.hash_3917d2c8996e5be57b1a8dd0628b4007);
                } else {
                    // A weak PIN resets both choices, so the whole choosing step starts over.
                    this.activity.pinCode = "";
                    this.activity.pinEntryView.setEnteredLength(0);
                    this.activity.firstChoicePin = "";
                    this.activity.secondChoicePin = "";
                    this.activity.messageText.setText(R.string.hash_b393a72a997181da525b48d4acca4fe1);
                    DialogUtils.showMessage(this.activity, this.activity.getResources().getString(R.string.hash_95535e5e132339364637122733024390), false, true);
                }
            } else {
                this.activity.secondChoicePin = this.activity.pinCode;
                // A confirmation that differs also resets both choices and starts again from the
                // first entry.
                if(!this.activity.firstChoicePin.equals(this.activity.secondChoicePin)) {
                    this.activity.pinCode = "";
                    this.activity.pinEntryView.setEnteredLength(0);
                    this.activity.firstChoicePin = "";
                    this.activity.secondChoicePin = "";
                    this.activity.messageText.setText(R.string.hash_b393a72a997181da525b48d4acca4fe1);
                    DialogUtils.showMessage(this.activity, this.activity.getResources().getString(R.string.hash_c5fbc28a069ad8262b4266b7fdc0a852), false, true);
                } else {
                    // On API 23 and later this branch requests fingerprint permission rather than
                    // calling savePin here.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        PermissionManager.requestPermission(this.activity, ActionType.FINGERPRINT);
                    } else {
                        this.activity.savePin(this.activity.firstChoicePin, false);
                    }
                }
            }
            return;
        }

        // The stored PIN is read from prefs in encrypted form and decrypted with the PIN IV while
        // holding pinLock.
        final String pin = this.activity.prefs.getString(".pin_code", "");

        final String decryptedPin;
        synchronized (CryptoUtil.pinLock) {
            decryptedPin = CryptoUtil.decryptWithKey(pin, CryptoUtil.getPinIv());
        }

        if(decryptedPin.equals(this.activity.pinCode)) {
            this.activity.messageText.setText("");
            this.activity.finishUnlock();
            return;
        }

        this.activity.failedAttempts++;

        // The new attempt count is persisted together with a checksum from
        // MediaUtils.computePinHash.
        this.activity.prefs.putInt(".pin_attempts", this.activity.failedAttempts);
        this.activity.prefs.putString(".checksum_code", MediaUtils.computePinHash(this.activity));

        // The first and second misses shake the entry view and clear it 500 ms later through
        // PinClearRunnable; when failedAttempts reaches 3, a message is shown and logout is
        // called.
        if(this.activity.failedAttempts < 3) {
            this.activity.messageText.setText(R.string.hash_eb608ff709a918748ca3d3495ed3735a);
            this.activity.pinEntryView.startShake();
            this.activity.rootLayout.postDelayed(new PinClearRunnable(this.activity), 500);
        } else {
            DialogUtils.showMessage(this.activity, this.activity.getResources().getString(R.string.hash_3d4c66c21e36daddb7b8c627a168cfb7), false, false);
            this.activity.logout(false, true, false, null);
        }
    }
}
