/*
 * Opens the chat shown by a tapped chat list row through the main view's activity.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.android.library.model.Chat;
import com.rensator.messenger.components.MainView;

public class ChatItemClickListener implements View.OnClickListener {
    public final MainView mainView;

    public ChatItemClickListener(MainView mv) {
        this.mainView = mv;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any view that is not a ChatItemView, or from a row with no chat, are
        // ignored.
        if(view instanceof ChatItemView) {
            ChatItemView chatItemView = (ChatItemView) view;
            Chat chat = chatItemView.getChat();
            if(chat != null) {
                this.mainView.activity.openChat(chat.getId(), true, false, null, -1L);
            }
        }
    }
}
