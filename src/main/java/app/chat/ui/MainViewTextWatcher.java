/*
 * Drives the MainView search box: each text change either starts a delayed search or, for short
 * text, clears results and shows the placeholder. Search state lives on the MainView itself,
 * including the lazily built result adapter and the pending search runnable, so repeated edits
 * reuse the same objects.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.components.MainView;

import app.chat.settings.SearchResultListAdapter;
import app.error.MissingModelException;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;

public class MainViewTextWatcher implements TextWatcher {

    public final MainView mainView;
    public MainViewTextWatcher(MainView parent) {
        mainView = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        final String searchText = s.toString();

        // Do nothing when the search text is not changed
        if(mainView.searchString.equals(searchText)) return;

        // The stored text has smileys stripped, and that stripped text is what the adapter and
        // opened chats receive.
        mainView.searchString = MessageTextFormatter.stripSmileys(mainView.activity, searchText);
        // Three or more characters start a search; "ab", for example, clears the results instead.
        if(mainView.searchString.length() > 2) {
            // Check if chat list adapter is set
            if(mainView.chatListener == null) {
                boolean largeLayout = MediaUtils.isLandscape(mainView.activity)
                        && MediaUtils.isLargeScreen(mainView.activity);
                // Built once and kept; the large layout is used only on a large screen in
                // landscape.
                mainView.chatListener = new SearchResultListAdapter(
                        mainView.activity, mainView.currentAccount, largeLayout);
                mainView.chatListener.itemClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view instanceof SearchResultView) {
                            final Object data = ((SearchResultView) view).getData();

                            mainView.chatListener.highlightItem(data);

                            if (data instanceof Chat) {
                                // Open chat
                                Chat chat = (Chat) data;
                                // Chat hits open with no search text and −1 as message id; message
                                // hits below pass the search text and their own id.
                                mainView.activity.openChat(chat.getId(), true, false,
                                        "", -1L);
                            } else if (data instanceof MessageData) {
                                // Open chat for text search result
                                MessageData messageData = (MessageData) data;
                                Chat chat;
                                // A message whose chat model is missing opens nothing rather than
                                // failing the click.
                                try {
                                    chat = messageData.getChat();
                                } catch (MissingModelException e) {
                                    chat = null;
                                }
                                if (chat != null) {
                                    mainView.activity.openChat(chat.getId(), true, false, mainView.searchString,
                                            messageData.getId());
                                }
                            }
                        }
                    }
                };
            }

            // Check if adapter is set
            if (mainView.list.getAdapter() != mainView.chatListener) {
                // Skipped when the list already shows the search adapter, so it is not set again.
                mainView.list.setAdapter(mainView.chatListener);
            }
            // Search state is reset and old results cleared before the new query text is handed to
            // the adapter.
            mainView.searchState = 0;
            mainView.searchRunning = false;

            // Clear chat list and start loading again
            mainView.chatListener.clear();
            mainView.chatListener.searchString = mainView.searchString;
            mainView.chatListener.startLoading(true);

            mainView.showContent();

            if (mainView.pendingRunnable == null) {
                mainView.pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        MainView.searchChats(mainView, true);
                    }
                };
            }
            // Removing the earlier post first means only the last edit within 500 ms runs
            // searchChats: typing "abc" then "abcd" 200 ms later gives one search, 500 ms after
            // "abcd".
            mainView.removeCallbacks(mainView.pendingRunnable);
            mainView.postDelayed(mainView.pendingRunnable, 500);
        }
        else {
            // Short text stops any loading adapter; with no adapter yet, only the placeholder is
            // shown.
            if(mainView.chatListener != null) {
                mainView.chatListener.clear();
                mainView.chatListener.stopLoading();
            }
            mainView.showPlaceholder(false);
        }
        // The new-item buttons are hidden on every handled change, in both branches.
        if(mainView.newButtons != null) {
            mainView.newButtons.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
