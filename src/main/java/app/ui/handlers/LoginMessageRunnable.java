package app.ui.handlers;

import com.rensator.messenger.LoginActivity;

import base.ui.common.dialogs.DialogUtils;

/**
 * Wraps a free-text dialog on the login activity so it can be posted as a Runnable.
 */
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
        DialogUtils.showTextMessage(activity, message, true, true);
    }
}
