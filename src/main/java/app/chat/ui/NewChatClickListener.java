/*
 * Starts a new-chat action chosen by the main view's selected pane. Panes 1, 2 and 3 open an
 * invite for coworkers, contacts or private members. Pane 4 hands NEW_CHAT to the attachment
 * handler. Any other pane opens the NEW_CHAT screen.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.MainView;

import app.enums.ThreadMemberType;
import app.ui.handlers.ChatMenuAction;

public class NewChatClickListener implements View.OnClickListener {
    public final MainView mainView;

    public NewChatClickListener(MainView mv) {
        this.mainView = mv;
    }

    @Override
    public void onClick(View view) {
        ChatMenuAction code = ChatMenuAction.NEW_CHAT;
        int selectedPane = this.mainView.selectedPane;
        if(selectedPane == 3) {
            this.mainView.activity.openInvite(ThreadMemberType.PRIVATE);
        } else if(selectedPane == 2) {
            this.mainView.activity.openInvite(ThreadMemberType.CONTACT);
        } else if(selectedPane == 1) {
            this.mainView.activity.openInvite(ThreadMemberType.COWORKER);
        } else if(selectedPane == 4) {
            this.mainView.activity.onAttachmentSelected(code);
        } else {
            this.mainView.activity.openNewScreen(code);
        }
    }
}
