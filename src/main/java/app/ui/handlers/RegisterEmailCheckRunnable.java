/*
 * Asks the registration helper to send a verification email and reports the outcome on the UI
 * thread. On success it stores the email encrypted as the last used address, shows it, and
 * finishes the activity with RESULT_OK and the address as an extra. A false reply only shows an
 * error. Server errors are mapped by code to a domain message, an address message, an organisation
 * message or the generic error. The activity's registerThread field is cleared at the end on every
 * path that returns normally.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;

import com.rensator.messenger.RegisterActivity;
import com.kpn.zorgmessenger.R;

import app.error.MessageServerException;
import app.dialogs.DialogUtils;
import app.util.CryptoUtil;
import app.util.MessageTextFormatter;

public class RegisterEmailCheckRunnable implements Runnable {

    public final RegisterActivity activity;
    public final String email;

    public RegisterEmailCheckRunnable(RegisterActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    @Override
    public void run() {
        try {
            // sendVerificationEmail runs on the calling thread; only the UI work is posted.
            if(activity.helper.sendVerificationEmail(email)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Save email
                        activity.prefs.putString(".email_last_used", CryptoUtil.encryptGeneral(email));

                        String e_address = activity.getResources().getString(R.string.email_address);
                        String email_info = e_address + " " + email;
                        DialogUtils.showMessage(activity, email_info, false, true);

                        // Dismiss the progress dialog
                        RegisterActivity.dismissProgressDialog(activity);
                        // Return the email address to the caller
                        Intent data = new Intent();
                        data.putExtra(activity.getResources().getString(R.string.key_email_address), email);
                        activity.setResult(Activity.RESULT_OK, data);
                        activity.finish();
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismiss the progress dialog
                        RegisterActivity.dismissProgressDialog(activity);
                        DialogUtils.showMessage(activity, R.string.emailUnsuccessful, false, true);
                    }
                });
            }
        } catch (MessageServerException ex) {
            // Copied to a final local so the runnable below can read it.
            final int errorCode = ex.errorCode;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismiss the progress dialog
                    RegisterActivity.dismissProgressDialog(activity);

                    switch (errorCode) {
                        case -32101:
                            String motivation = activity.getResources().getString(R.string.domain_not_whitelisted);
                            // The FAQ link is appended in parentheses only when the localized
                            // string is non-empty.
                            String faq_link = MessageTextFormatter.getLocalizedString(activity, ".faq_link_");
                            if(!faq_link.isEmpty()) {
                                motivation = motivation + " (" + faq_link + ")";
                            }
                            DialogUtils.showMessage(activity, motivation, true, true);
                            break;

                        case -32102:
                        case -32171:
                            // These codes show the same address message as a successful send, but
                            // the activity is neither given a result nor finished.
                            String e_address = activity.getResources().getString(R.string.email_address);
                            String email_info = e_address + " " + email;
                            DialogUtils.showMessage(activity, email_info, false, true);
                            break;

                        case -32167:
                            DialogUtils.showMessage(activity, R.string.organisationUnitMismatch, true, true);
                            break;

                        default:
                            DialogUtils.showMessage(activity, R.string.emailUnsuccessful, false, true);
                            break;
                    }
                }
            });
        }
        // Runs right after the runnables are posted, so the field may be cleared before they
        // execute on the UI thread.
        activity.registerThread = null;
    }
}
