/*
 * Opens the new-chat screen when an activity is attached, hides and deactivates the new-button
 * indicator if it is showing, stores a preference so it stays hidden, and then takes focus off the
 * search field.
 */
package app.chat.ui;

import android.view.View;

import app.ui.handlers.ChatMenuAction;
import app.ui.handlers.ChatScreen;

import com.rensator.messenger.components.MainView;

public class NewChatButtonClickListener implements View.OnClickListener {

    public final MainView mainView;

    public NewChatButtonClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
        ChatScreen activity = this.mainView.activity;
        if(activity != null) {
            activity.openNewScreen(ChatMenuAction.NEW_CHAT);
        }
        View newButtonIndicator = this.mainView.newButtonIndicator;
        if(newButtonIndicator != null && newButtonIndicator.getVisibility() == View.VISIBLE) {
            this.mainView.newButtonIndicator.setVisibility(View.GONE);
            this.mainView.newButtonIndicator.setActive(false);
            // Saved only when the indicator was visible, so later clicks do not rewrite the
            // preference.
            this.mainView.preferences.putBoolean(".show_add_button_indicator", false);
        }
        // Runs even when no activity is attached.
        this.mainView.setSearchFieldFocused(false);
    }
}
