/*
 * When the popup closes, the lifespan chosen in the chat view's input helper is applied only if
 * the helper was confirmed; then the helper is removed from the activity and the reference is
 * cleared.
 */
package app.chat.ui;

import android.widget.PopupWindow;

import com.rensator.messenger.components.ChatView;

public class ChatViewDismissListener implements PopupWindow.OnDismissListener {

    public final ChatView chatView;

    public ChatViewDismissListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onDismiss() {
        if(chatView.inputHelper.confirmed) {
            chatView.applyLifespan(chatView.inputHelper.lifespanMillis);
        }
        chatView.activity.removePopup(chatView.inputHelper);
        chatView.inputHelper = null;
    }
}
