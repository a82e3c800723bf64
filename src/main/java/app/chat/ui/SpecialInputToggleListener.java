package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.ChatView;

/**
 * Click handler that toggles the chat view's special input panel on each click.
 */
public class SpecialInputToggleListener implements View.OnClickListener {

    public final ChatView chatView;

    public SpecialInputToggleListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View view) {
        chatView.toggleSpecialInputPanel();
    }
}
