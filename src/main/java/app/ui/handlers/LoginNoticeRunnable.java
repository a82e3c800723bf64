/*
 * Shows a fixed string resource as a dialog on the LoginActivity, passing true then false, unlike
 * the message runnables, which pass true twice.
 */
package app.ui.handlers;

import com.rensator.messenger.LoginActivity;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;

public class LoginNoticeRunnable implements Runnable
{
    private final LoginActivity activity;

    public LoginNoticeRunnable(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        DialogUtils.showMessage(activity, R.string.hash_8e46ce27cfbf2c9f72d70e1e57443019, true, false);
    }
}
