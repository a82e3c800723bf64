/*
 * Applies a finished history load on the chat view's UI thread. The result is dropped if the view
 * has since switched to another chat; otherwise the loading indicator is hidden. If nothing came
 * back, stored messages are shown instead and an error message appears. Otherwise the new messages
 * are added, the beginning-of-chat flag is updated and the list is scrolled.
 */
package com.rensator.messenger.components;

import app.dialogs.DialogUtils;

import app.chat.ui.SpecialMarkerView;

import com.rensator.android.library.model.MessageData;
import com.kpn.zorgmessenger.R;

import java.util.List;

/**
 *
 * The result task for loading messages
 */

public class LoadMessagesResultTask implements Runnable {

    public final LoadMessagesTask loadTask;
    public final List<MessageData> messages;
    public final boolean beginningReached;
    public final boolean nearStart;

    public LoadMessagesResultTask(LoadMessagesTask loadTask, List<MessageData> messages, boolean beginningReached, boolean nearStart) {
        this.loadTask = loadTask;
        this.messages = messages;
        this.beginningReached = beginningReached;
        this.nearStart = nearStart;
    }

    @Override
    public void run() {
        // chatId was captured when the load started, so results that arrive after the user opened
        // another chat are discarded.
        if (this.loadTask.chatView.chat == null || this.loadTask.chatId != this.loadTask.chatView.chat.getId()) {
            return;
        }

        final int count = this.messages.size();

        // An empty result counts as a failure only when the beginning was not reached; being empty
        // at the beginning is expected.
        boolean noMessages = (count == 0 && !this.beginningReached);

        this.loadTask.chatView.messagesAdapter.setProgressBarVisible(false);

        if (noMessages) {
            if (this.loadTask.chatView.chatRepository != null && this.loadTask.chatView.chat != null) {
                // Messages already stored locally for this chat are shown instead.
                List<MessageData> messages = this.loadTask.chatView.chatRepository.getStoredMessages(this.loadTask.chatView.chat);
                if (messages != null) {
                    this.loadTask.chatView.messagesAdapter.addMessages(messages);
                }
            }

            DialogUtils.showMessage(this.loadTask.chatView.activity, R.string.hash_6429b035052f2ab674f547c273551825, false, this.loadTask.chatView.keyboardOpen);

        } else {
            // The index starts at 1 when the beginning was reached, then adds whatever addMessages
            // returns.
            int index = this.beginningReached ? 1 : 0;
            if (this.loadTask.chatView.messagesAdapter != null) {
                index += this.loadTask.chatView.messagesAdapter.addMessages(this.messages);
                // The item list is rebuilt and redrawn only when the beginning flag actually
                // changes.
                if (this.loadTask.chatView.messagesAdapter.showBeginning != this.beginningReached) {
                    this.loadTask.chatView.messagesAdapter.showBeginning = this.beginningReached;
                    this.loadTask.chatView.messagesAdapter.rebuildItems();
                    this.loadTask.chatView.messagesAdapter.notifyDataSetChanged();
                }
            }
            // Position of the unread marker item, or -1 if the list has none.
            final int unreadIndex = this.loadTask.chatView.messagesAdapter.items.indexOf(SpecialMarkerView.SpecialMarkerType.UNREAD);

            if (this.loadTask.chatView.messagesListView != null) {
                // A load near the chat's start, or one of more than 20 messages, scrolls to the
                // unread marker, or to the last item if there is none. Otherwise it scrolls to
                // count + index, offset by the loading indicator height. For example, 15 messages
                // with the beginning reached and addMessages returning 2 give position 15 + 3 =
                // 18.
                if (this.nearStart || count > 20) {
                    if (unreadIndex != -1) {
                        this.loadTask.chatView.messagesListView.scrollToPositionFromTop(unreadIndex, 0);
                    } else {
                        this.loadTask.chatView.messagesListView.scrollToPositionFromTop(this.loadTask.chatView.messagesAdapter.getCount() - 1, 0);
                    }
                } else {
                    final int bottomHeight = this.loadTask.chatView.activity.getResources().getDimensionPixelSize(R.dimen.chat_loading_indicator_height);
                    this.loadTask.chatView.messagesListView.scrollToPositionFromTop(count + index, bottomHeight);
                }
            }
        }
    }
}
