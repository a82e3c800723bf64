/*
 * On a click in checkable mode, makes the adapter's checkedChats follow the row's toggle state and
 * reports the new count through the adapter's callback. A missing toggle counts as unchecked, so
 * the row's chat is removed.
 */
package app.chat.settings;

import android.view.View;

import com.rensator.android.library.model.Chat;
import com.rensator.messenger.components.ToggleCheck;

import app.chat.ui.ChatItemView;

public class ChatClickListener implements View.OnClickListener {

    public final ChatListAdapter adapter;
    public final ChatItemView itemView;

    public ChatClickListener(ChatListAdapter adapter, ChatItemView itemView) {
        this.adapter = adapter;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        if(adapter.checkable) {
            ToggleCheck checkBox = itemView.toggle;

            boolean checked = false;
            if(checkBox != null) checked = checkBox.checked;

            Chat chat = itemView.getChat();
            if(chat != null) {
                if(checked && !adapter.checkedChats.contains(chat)) {
                    adapter.checkedChats.add(chat);
                } else if(!checked && adapter.checkedChats.contains(chat)) {
                    adapter.checkedChats.remove(chat);
                }

                // Reported after every click on a row with a chat, even when the list did not
                // change.
                if(adapter.callback != null) adapter.callback.onProgress(adapter.checkedChats.size());
            }
        }
    }
}
