/*
 * Opens the whiteboard for the chat view's current chat on click; a chatId of -1 counts as no
 * chat, so the click is ignored.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.ChatView;

public class ChatViewOpenItemListener implements View.OnClickListener {
    public final ChatView chatView;
    public ChatViewOpenItemListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        if (this.chatView.chatId != -1L) {
            this.chatView.activity.openWhiteboard(this.chatView.chatId);
        }
    }
}
