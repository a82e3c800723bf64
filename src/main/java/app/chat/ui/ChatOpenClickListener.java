/*
 * Opens the chat currently held by a ChatView through its activity, and does nothing if either is
 * null.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.android.library.model.Chat;
import com.rensator.messenger.components.ChatView;

public class ChatOpenClickListener implements View.OnClickListener {
    public final ChatView chatView;

    public ChatOpenClickListener(ChatView aChatView) {
        this.chatView = aChatView;
    }

    @Override
    public void onClick(View view) {
        if(this.chatView.activity != null) {
            Chat chat = this.chatView.chat;
            if(chat != null) {
                // Unlike the chat list listener, this call passes true as the third argument.
                this.chatView.activity.openChat(chat.getId(), true, true, null, -1L);
            }
        }
    }
}
