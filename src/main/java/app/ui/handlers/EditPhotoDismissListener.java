/*
 * Dismiss callback that only clears the edit photo activity's progressDialog field, dropping its
 * reference when the popup window closes.
 */
package app.ui.handlers;

import android.widget.PopupWindow;

import com.rensator.messenger.EditPhotoActivity;

public class EditPhotoDismissListener implements PopupWindow.OnDismissListener {

    public final EditPhotoActivity activity;

    public EditPhotoDismissListener(EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.progressDialog = null;
    }
}
