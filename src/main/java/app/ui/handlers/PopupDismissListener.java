/*
 * Clears the host ChatScreen's popupPanel when the popup closes; ChatMenuListener attaches it to
 * the guest access panel.
 */
package app.ui.handlers;

import android.widget.PopupWindow;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ChatScreen host;

    public PopupDismissListener(ChatScreen chatScreen) {
        this.host = chatScreen;
    }

    @Override
    public void onDismiss() {
        this.host.popupPanel = null;
    }
}
