/*
 * Clears the new-chat activity's dialog2 on dismiss, so NewChatSendListener builds a fresh
 * ProgressPanel on the next send.
 */
package app.ui.handlers;

import android.widget.PopupWindow;

import com.rensator.messenger.NewChatActivity;

/**
 * Listener class for the progress dialog.
 */
public class NewChatDismissListener implements PopupWindow.OnDismissListener {

    public final NewChatActivity activity;

    public NewChatDismissListener(NewChatActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss() {

        activity.dialog2 = null;
    }
}
