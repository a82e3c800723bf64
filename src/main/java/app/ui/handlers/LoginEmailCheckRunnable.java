/*
 * Validates the email typed on the login screen through the controller and reports the outcome on
 * the UI thread. An empty field or a failed validation shows the email-unsuccessful message. A
 * successful validation stores the email encrypted as the last used address, shows it in a message
 * and switches the activity back to login mode 0. Every branch re-enables the login button and
 * dismisses the progress dialog, so the screen is usable again whatever the result.
 */
package app.ui.handlers;

import com.rensator.messenger.LoginActivity;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;
import app.util.CryptoUtil;

public class LoginEmailCheckRunnable implements Runnable {

    public final LoginActivity activity;

    public LoginEmailCheckRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final String email = activity.emailEdit.getStringText();
        // An empty field returns before the controller is called.
        if (email.isEmpty()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Enabling Login button
                    activity.loginButton.setEnabled(true);
                    // Dismiss the progress dialog
                    LoginActivity.dismissProgressDialog(activity);
                    DialogUtils.showMessage(activity, R.string.emailUnsuccessful);
                }
            });
            return;
        }

        // validateEmail is called on the thread that runs this runnable; only the UI updates are
        // posted with runOnUiThread.
        if (activity.controller.validateEmail(email)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Save email
                    activity.prefs.putString(".email_last_used", CryptoUtil.encryptGeneral(email));

                    String motivation = activity.getResources().getString(R.string.email_address) + " " + email;
                    DialogUtils.showMessage(activity, motivation, true, true);

                    // Enabling Login button
                    activity.loginButton.setEnabled(true);
                    // Dismiss the progress dialog
                    LoginActivity.dismissProgressDialog(activity);
                    // Going back to Login with email mode
                    activity.setLoginMode(0);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Enabling Login button
                    activity.loginButton.setEnabled(true);
                    // Dismiss the progress dialog
                    LoginActivity.dismissProgressDialog(activity);
                    DialogUtils.showMessage(activity, R.string.emailUnsuccessful);
                }
            });
        }
    }
}
