/*
 * Shows one message dialog on the LoginActivity with the given text, passing true for both flags,
 * as LoginFailureRunnable does.
 */
package app.ui.handlers;

import com.rensator.messenger.LoginActivity;

import app.dialogs.DialogUtils;

public class LoginMessageRunnable implements Runnable
{
    private final LoginActivity activity;
    private final String message;

    public LoginMessageRunnable(LoginActivity activity, String message)
    {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run()
    {
        DialogUtils.showMessage(activity, message, true, true);
    }
}
