/*
 * Click listener bound to one presence status: it stores that status in StatusPopupWindow's static
 * fields, marks a selection pending, and dismisses the current popup instance.
 */
package app.chat.ui;

import android.view.View;

import app.enums.PresenceStatus;

/**
 * Listener for selecting a status
 */
public final class StatusSelectListener implements View.OnClickListener {

    public final PresenceStatus status;

    public StatusSelectListener(PresenceStatus status) {
        this.status = status;
    }

    @Override
    public void onClick(View view) {
        StatusPopupWindow.selectedStatus = this.status;
        StatusPopupWindow.selectionPending = true;
        StatusPopupWindow.instance.dismiss();
    }
}
