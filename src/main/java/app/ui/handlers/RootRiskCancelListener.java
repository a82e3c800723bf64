package app.ui.handlers;

import android.content.DialogInterface;

/**
 * Listener class for the dialog on root warning.<br />
 * Closes the activity on the login screen, otherwise logs the user out
 * when the rooted device warning is denied.
 *
 */
public class RootRiskCancelListener implements DialogInterface.OnClickListener {

    public final BaseActivity dialog;

    public RootRiskCancelListener(BaseActivity dialog) {
        this.dialog = dialog;
    }

    /**
     * Denying on the login screen only closes the activity; anywhere else it logs the user out.
     * The pressed button is ignored.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int question) {
        //Check if the activity is on the login screen
        if(this.dialog.isAuthScreen()) {
            this.dialog.finish();
        }
        else
            this.dialog.logout(true, false, false, null);
    }
}
