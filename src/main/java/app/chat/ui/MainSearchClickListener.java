/*
 * On click, sets the search field's focus from the main view's mode, and refreshes the chat screen
 * only when focus was set and a screen is attached.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.MainView;

import app.ui.handlers.ChatScreen;

public class MainSearchClickListener implements View.OnClickListener {

    public final MainView mainView;

    public MainSearchClickListener(final MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
        // Focus the search field unless the content mode is 3
        boolean searchFocused = mainView.mode != 3;
        mainView.setSearchFieldFocused(searchFocused);
        ChatScreen activity = mainView.activity;
        if (activity != null && searchFocused) activity.refreshChatView();
    }

}
