/*
 * Forwards a click to the chat view's activity as an ADD_USERS_REQUEST attachment selection; while
 * the view has no activity attached, the click does nothing.
 */
package app.chat.ui;

import android.view.View;

import app.ui.handlers.ChatMenuAction;
import com.rensator.messenger.components.ChatView;

public class AddUsersClickListener implements View.OnClickListener {
    public final ChatView chatView;

    public AddUsersClickListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        if (this.chatView.activity != null) {
            this.chatView.activity.onAttachmentSelected(ChatMenuAction.ADD_USERS_REQUEST);
        }
    }
}
