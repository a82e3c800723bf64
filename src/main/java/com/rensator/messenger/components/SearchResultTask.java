/*
 * Applies one page of search results on the chat view's UI thread. The result is ignored if the
 * chat has changed or the search text now shown differs from the searched text, so only the latest
 * query updates the list. On failure an error message is shown. On success the messages are added,
 * the no-results and beginning flags are updated and the list is scrolled.
 */
package com.rensator.messenger.components;

import app.dialogs.DialogUtils;

import com.rensator.android.library.model.MessageData;
import com.kpn.zorgmessenger.R;

import java.util.List;

/**
 *
 * The result task for the search
 */

public class SearchResultTask implements Runnable {

    public final SearchMessagesTask searchTask;
    public final boolean success;
    public final List<MessageData> messages;
    public final boolean nearStart;

    public SearchResultTask(SearchMessagesTask searchTask, boolean success, List<MessageData> messages, boolean nearStart) {
        this.searchTask = searchTask;
        this.success = success;
        this.messages = messages;
        this.nearStart = nearStart;
    }

    @Override
    public void run() {
        if (this.searchTask.chatView.chat == null || this.searchTask.chatId != this.searchTask.chatView.chat.getId()) {
            return;
        }

        final String searchText;
        // The current query is read from the action bar while the panel is visible, and otherwise
        // from the chat title search field.
        if (this.searchTask.chatView.activity.isPanelVisible()) {
            searchText = this.searchTask.chatView.actionBar.getSearchText();
        } else {
            searchText = this.searchTask.chatView.chatTitleSearchText.getStringText();
        }
        // Results for an earlier query are dropped silently, and the progress bar is left as it
        // is.
        if (!this.searchTask.searchText.equals(searchText)) {
            return;
        }

        this.searchTask.chatView.messagesAdapter.setProgressBarVisible(false);

        if (!this.success) {
            DialogUtils.showMessage(this.searchTask.chatView.activity, R.string.hash_6429b035052f2ab674f547c273551825, false, this.searchTask.chatView.keyboardOpen);

        } else {
            // A page shorter than 20 means the search is exhausted, so the beginning flag is set;
            // exactly 20 means there may be more.
            boolean endReached = this.messages.size() < 20;
            int count = this.messages.size();
            // The index starts at 1 when the beginning flag is set, then adds what addMessages
            // returns.
            int index = endReached ? 1 : 0;
            if (this.searchTask.chatView.messagesAdapter != null) {
                index += this.searchTask.chatView.messagesAdapter.addMessages(this.messages);

                // The no-results flag depends on the adapter's whole message list, not on this
                // page alone, so an empty page after earlier hits keeps it off.
                final boolean allFiltered = this.searchTask.chatView.messagesAdapter.messages.isEmpty();
                if (this.searchTask.chatView.messagesAdapter.showNoResults != allFiltered) {
                    this.searchTask.chatView.messagesAdapter.showNoResults = allFiltered;
                    this.searchTask.chatView.messagesAdapter.rebuildItems();
                    this.searchTask.chatView.messagesAdapter.notifyDataSetChanged();
                }
                // Each flag triggers a rebuild only when it changes, so one call can rebuild
                // twice.
                if (this.searchTask.chatView.messagesAdapter.showBeginning != endReached) {
                    this.searchTask.chatView.messagesAdapter.showBeginning = endReached;
                    this.searchTask.chatView.messagesAdapter.rebuildItems();
                    this.searchTask.chatView.messagesAdapter.notifyDataSetChanged();
                }
            }

            if (this.searchTask.chatView.messagesListView != null) {
                // The first page, or one of more than 20 messages, scrolls to the last item. Later
                // pages scroll to count + index, offset by the loading indicator height; for
                // example, 12 results with index 1 scroll to position 13.
                if (this.nearStart || count > 20) {
                    this.searchTask.chatView.messagesListView.scrollToPositionFromTop(this.searchTask.chatView.messagesAdapter.getCount() - 1, 0);
                } else {
                    final int bottomHeight = this.searchTask.chatView.activity.getResources().getDimensionPixelSize(R.dimen.chat_loading_indicator_height);
                    this.searchTask.chatView.messagesListView.scrollToPositionFromTop(count + index, bottomHeight);
                }
            }
        }
    }
}
