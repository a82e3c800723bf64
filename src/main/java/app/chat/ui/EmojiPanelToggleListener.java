/*
 * Delegates each click to ChatView.toggleEmojiPanel; the chat view, not this listener, keeps any
 * shown or hidden state.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.ChatView;

public class EmojiPanelToggleListener implements View.OnClickListener {
    public final ChatView chatView;
    public EmojiPanelToggleListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        this.chatView.toggleEmojiPanel();
    }
}
