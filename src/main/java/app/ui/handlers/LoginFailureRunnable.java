/*
 * Shows a login error message on the LoginActivity. When a title was supplied, it then starts the
 * identity-provider login with that title, the details and the code.
 */
package app.ui.handlers;

import com.rensator.messenger.LoginActivity;

import app.dialogs.DialogUtils;

public class LoginFailureRunnable implements Runnable
{
    private final LoginActivity activity;
    private final String message;
    private final String title;
    private final String details;
    private final int code;

    public LoginFailureRunnable(LoginActivity activity, String message, String title, String details, int code)
    {
        this.activity = activity;
        this.message = message;
        this.title = title;
        this.details = details;
        this.code = code;
    }

    @Override
    public void run()
    {
        DialogUtils.showMessage(activity, message, true, true);

        // A null title means only the message is shown.
        if(title != null) LoginActivity.startIdpLogin(activity, title, details, code);
    }
}
