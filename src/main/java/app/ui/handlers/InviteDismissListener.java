/*
 * Clears the invite activity's progressDialog reference when the popup closes, so InviteTask's
 * null check skips an already-closed dialog.
 */
package app.ui.handlers;

import android.widget.PopupWindow;

import com.rensator.messenger.InviteActivity;

/**
 * Listener class for the invite progress dialog.
 */
public class InviteDismissListener implements PopupWindow.OnDismissListener {

    public final InviteActivity activity;

    public InviteDismissListener(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.progressDialog = null;
    }
}
