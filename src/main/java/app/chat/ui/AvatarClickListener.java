/*
 * Opens the profile of the user shown on a clicked Avatar, together with the chat view's current
 * chat. Clicks on other views, avatars without a user, or a chat view without an activity do
 * nothing.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.Avatar;
import com.rensator.messenger.components.ChatView;

public class AvatarClickListener implements View.OnClickListener {

    public final ChatView chatView;

    public AvatarClickListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View view) {
        if (!(view instanceof Avatar)) {
            return;
        }
        Avatar avatar = (Avatar) view;
        UserInfo user = avatar.getUser();
        if (user == null) {
            return;
        }
        if (chatView.activity != null) {
            chatView.activity.openUserProfile(user, chatView.chat);
        }
    }

}
