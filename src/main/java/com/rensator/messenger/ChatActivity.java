/*
 * Hosts one chat conversation, with ChatView doing the work. On a fresh start it passes the chat
 * id, search text and message id from the extras to ChatView; on recreation ChatView restores its
 * own saved state instead. The action bar's back button and the back key both close the screen
 * with a slide-out animation, but the back key first lets ChatView and then open popups consume
 * the press.
 */
package com.rensator.messenger;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import app.invite.model.ThemeColors;
import app.emoji.store.ThemeManager;
import app.ui.handlers.ChatScreen;

import com.rensator.messenger.components.ChatView;
import com.rensator.messenger.components.CustomActionBar;
import com.kpn.zorgmessenger.R;

public class ChatActivity extends ChatScreen {
    public static final String logTag = ChatActivity.class.getSimpleName();

    public CustomActionBar actionBar;

    @Override
    public CustomActionBar getCustomActionBar() {
        return actionBar;
    }

    @Override
    public boolean isPanelVisible() {
        return true;
    }

    @Override
    public void finish() {
        super.finish();

        // Plays the left_in/right_out slide for every finish, whether it comes from the action bar
        // or the back key.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.TOP);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat);

        actionBar = findViewById(R.id.action_bar);

        actionBar.setMode(1);

        actionBar.setOnBackClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        chatView = findViewById(R.id.chat_view);
        // State is restored before the early return, and changeChat runs only on a fresh start so
        // it cannot overwrite the restored chat.
        chatView.restoreState(savedInstanceState);

        if (savedInstanceState != null) {
            return;
        }

        Bundle args = getExtrasBundle();

        long chatId = args.getLong(getResources().getString(R.string.key_chat_id), -1);
        String searchText = args.getString(getResources().getString(R.string.key_search_text));
        long messageId = args.getLong(getResources().getString(R.string.key_message_id), -1);

        // Without a chat id the view is left as it was and no chat is loaded.
        if (chatId == -1)
            return;

        chatView.changeChat(chatId, searchText, messageId);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        chatView.saveState(outState);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {

        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }

        // The back key goes to ChatView first, then to the popup list, and only then to the
        // default handling that closes the screen.
        if (chatView.handleBackPressed()) {
            return true;
        }

        // Each press dismisses and removes only the last popup in the list, so several open popups
        // need several presses.
        if (popupWindows.size() > 0) {
            PopupWindow popupWindow = popupWindows.getLast();
            popupWindow.dismiss();
            popupWindows.remove(popupWindow);
            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }
}
