/*
 * On any click, passes the held chat view to the static ChatView.handleAttachmentSend; the
 * listener keeps no other state.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.ChatView;

public class SendButtonClickListener implements View.OnClickListener {
    public final ChatView chatView;

    public SendButtonClickListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        ChatView.handleAttachmentSend(chatView);
    }
}
