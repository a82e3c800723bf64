/*
 * Fetches chat history from the server in pages of 20, storing each kept message in the
 * repository. It then posts the collected list to the chat view as a LoadMessagesResultTask and
 * clears the view's loadThread. One-to-one chats use the conversation request with the partner's
 * jid, and multi-user chats use the message request with the chat's jid. The loop ends when a page
 * comes back short, when a pass keeps no messages, when a kept message is already marked as seen,
 * or at once if the adapter already shows the beginning.
 */
package com.rensator.messenger.components;

import app.emoji.ApiClient;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.util.TrackedThread;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 *
 * The load messages task
 */

public class LoadMessagesTask implements Runnable {

    public final ChatView chatView;
    /**
     * Number of messages already loaded; it chooses the first page and whether the load counts as
     * near the start.
     */
    public final int offset;
    /**
     * Chat id captured at creation, which the result task compares with the view's current chat.
     */
    public final long chatId;
    public final Chat chat;

    public LoadMessagesTask(ChatView chatView, int offset, long chatId, Chat chat) {
        this.chatView = chatView;
        this.offset = offset;
        this.chatId = chatId;
        this.chat = chat;
    }

    @Override
    public void run() {

        // A load starting within the first 20 messages is near the start, which makes the result
        // task scroll to the unread marker or to the end.
        boolean nearStart = this.offset < 20;

        List<MessageData> messages = new LinkedList<>();

        // If the adapter already shows the beginning, the loop is skipped and an empty list is
        // posted with endReached true.
        boolean endReached = this.chatView.messagesAdapter.showBeginning;

        boolean hasNewerMessages = true;
        boolean alreadyExisting = false;
        int fetchedCount = 0;
        while (!endReached && hasNewerMessages && !alreadyExisting) {
            // Each pass continues after the messages fetched so far. For example, offset 20 with
            // 20 fetched gives 40, which is page 2.
            int realOffset = this.offset + fetchedCount;
            int page = realOffset / 20;

            List<MessageData> fetchedMessages = new LinkedList<>();
            ApiClient repository = this.chatView.chatRepository;
            // A missing repository throws a NullPointerException here, ending run before any
            // result is posted.
            Objects.requireNonNull(repository);
            // Reset on each pass; only a short page that was not cancelled sets it again.
            endReached = false;
            // A cancelled getMessages operation or a missing chat leaves the pass empty, which
            // ends the loop.
            if (!TrackedThread.isCancelled("getMessages") && this.chat != null) {
                Account account = null;
                try {
                    account = this.chat.getAccount();
                } catch (MissingModelException e) {
                    // Without an account nothing can be loaded
                }
                if (account != null) {
                    List<MessageData> pageMessages = null;
                    if (!this.chat.isMultiUserChat()) {
                        String jid = repository.getChatPartnerJid(this.chat);
                        if (!jid.isEmpty()) {
                            try {
                                pageMessages = repository.apiClient2.getConversationMessages(jid, account.getJid(), page, 20);
                            } catch (MessageServerException e) {
                                // A failed page counts as an empty one
                            }
                        }
                    } else {
                        String jid = this.chat.getJid();
                        if (!jid.isEmpty()) {
                            try {
                                pageMessages = repository.apiClient2.getMessages(jid, account.getJid(), page, 20);
                            } catch (MessageServerException e) {
                                // A failed page counts as an empty one
                            }
                        }
                    }
                    if (pageMessages != null) {
                        boolean cancelled = false;
                        for (MessageData data : pageMessages) {
                            if (TrackedThread.isCancelled("getMessages")) {
                                cancelled = true;
                                break;
                            }
                            // Messages with no reference id, or that have expired, are skipped.
                            if (data.getReferenceId() == null ||
                                    data.getReferenceId().isEmpty() || data.isExpired()) {
                                continue;
                            }
                            data.setInOrder(true);
                            repository.storeMessage(data, this.chat);
                            fetchedMessages.add(data);
                        }
                        // Every returned message counts, kept or skipped, so the next offset
                        // follows the server's paging: 20 returned with 3 skipped still advance it
                        // by 20.
                        fetchedCount += pageMessages.size();
                        // A page shorter than 20 means nothing more to fetch, but a cancelled page
                        // is never treated as the end.
                        if (!cancelled && pageMessages.size() < 20) {
                            endReached = true;
                        }
                    }
                }
            }

            // An empty pass that is not the end stops the loop. Otherwise, any kept message
            // already marked as seen stops the loop after this page is added.
            if (!endReached && fetchedMessages.isEmpty()) {
                hasNewerMessages = false;
            } else if (!endReached) {
                for (MessageData data : fetchedMessages) {
                    if (data.isHasSeen()) {
                        alreadyExisting = true;
                        break;
                    }
                }
            }
            // Kept messages from each pass are appended in the order they were fetched.
            messages.addAll(fetchedMessages);
        }

        this.chatView.post(new LoadMessagesResultTask(this, messages, endReached, nearStart));
        this.chatView.loadThread = null;
    }
}
