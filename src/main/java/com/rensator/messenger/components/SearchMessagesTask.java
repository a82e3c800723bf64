/*
 * Runs one page of an in-chat text search against the server and posts the outcome to the chat
 * view as a SearchResultTask, then clears the view's loadThread. The page is offset / 20 with 20
 * results per page; for example, offset 45 gives page 2. Multi-user chats are searched by the
 * chat's jid and other chats by the partner's jid. Each returned message is stored in the
 * repository and collected. success is true only when a list came back and storing was not
 * cancelled.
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
 * The search messages task
 */

public class SearchMessagesTask implements Runnable {

    public final ChatView chatView;
    public final int offset;
    public final String searchText;
    public final long chatId;
    public final Chat chat;

    public SearchMessagesTask (ChatView chatView, int offset, String searchText, long chatId, Chat chat) {
        this.chatView = chatView;
        this.offset = offset;
        this.searchText = searchText;
        this.chatId = chatId;
        this.chat = chat;
    }

    @Override
    public void run() {
        boolean success = false;
        // nearStart later decides whether the result task scrolls to the last item.
        boolean nearStart = this.offset < 20;

        int page = this.offset / 20;

        List<MessageData> messages = new LinkedList<>();
        ApiClient repository = this.chatView.chatRepository;
        // A missing repository throws here, so no result is posted.
        Objects.requireNonNull(repository);
        // A cancelled searchInChat operation or a missing chat leaves success false.
        if (!TrackedThread.isCancelled("searchInChat") && this.chat != null) {
            Account account = null;
            try {
                account = this.chat.getAccount();
            } catch (MissingModelException e) {
                // Without an account nothing can be searched
            }
            if (account != null) {
                List<MessageData> found = null;
                boolean failed = false;
                if (this.chat.isMultiUserChat()) {
                    try {
                        found = repository.apiClient2.searchInThread(account.getJid(), this.chat.getJid(), this.searchText, page, 20);
                    } catch (MessageServerException e) {
                        failed = true;
                    }
                } else {
                    String jid = repository.getChatPartnerJid(this.chat);
                    // An empty partner jid skips the request, leaving found null and success
                    // false.
                    if (!jid.isEmpty()) {
                        try {
                            found = repository.apiClient2.searchInConversation(account.getJid(), jid, this.searchText, page, 20);
                        } catch (MessageServerException e) {
                            failed = true;
                        }
                    }
                }
                if (!failed && found != null) {
                    boolean cancelled = false;
                    for (MessageData data : found) {
                        // Cancelling midway makes the search count as failed, although the
                        // messages stored so far remain stored.
                        if (TrackedThread.isCancelled("searchInChat")) {
                            cancelled = true;
                            break;
                        }
                        repository.storeMessage(data, this.chat);
                        messages.add(data);
                    }
                    success = !cancelled;
                }
            }
        }

        this.chatView.post(new SearchResultTask(this, success, messages, nearStart));
        this.chatView.loadThread = null;
    }
}
