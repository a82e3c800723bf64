/*
 * Opens the settings of the chat shown in a ChatView on its GENERAL tab when tapped; the tap is
 * ignored until both the view's activity and chat are set.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.ChatView;

import app.chat.settings.ChatScreen.ChatSettingsTab;

public class ChatSettingsOpenClickListener implements View.OnClickListener {

    public final ChatView chatView;

    public ChatSettingsOpenClickListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View v) {
        if(chatView.activity != null && chatView.chat != null) {
            chatView.activity.openChatSettings(
                    chatView.chat.getId(), ChatSettingsTab.GENERAL);
        }
    }
}
