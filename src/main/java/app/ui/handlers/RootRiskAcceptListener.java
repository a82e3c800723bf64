package app.ui.handlers;

import android.content.DialogInterface;

/**
 * Listener class for the dialog on root warning.
 * Stores that the user accepted the warning.
 *
 */
public class RootRiskAcceptListener implements DialogInterface.OnClickListener {
    public final BaseActivity dialog;

    public RootRiskAcceptListener(BaseActivity dialog) {
        this.dialog = dialog;
    }

    /**
     * Any button stores acceptance under ".accepted_root_risks"; which button was pressed is
     * ignored.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int question) {
        this.dialog.prefs.putBoolean(".accepted_root_risks", true);
    }
}
