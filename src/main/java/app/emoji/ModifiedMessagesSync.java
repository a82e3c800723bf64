/*
 * Brings one chat up to date by fetching the messages the server reports as modified since the
 * chat's last synchronization, then files the chat into a shared success list or failure list.
 * run() calls loadModifiedMessages(), which holds the chat's sync lock while it pages through
 * results. For each message it calls ApiClient.processMessage and, for company-active accounts,
 * posts a status event on the MessageBus. Both lists are shared with other tasks, so each is
 * locked on itself when a chat is added.
 */
package app.emoji;

import app.emoji.store.MessageBus;
import app.enums.ChatType;
import app.error.MessageServerException;
import app.util.TrackedThread;

import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ModifiedMessagesSync implements Runnable {
    public final ApiClient service;
    public final Account account;
    public final List syncedChats;
    public final List failedChats;
    public final Chat chat;

    public ModifiedMessagesSync(ApiClient service, Chat chat, Account account, List syncedChats, List failedChats) {
        this.service = service;
        this.chat = chat;
        this.account = account;
        this.syncedChats = syncedChats;
        this.failedChats = failedChats;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Every run adds the chat to exactly one of the two lists, so a caller can compare their
        // combined size with the number of tasks it started.
        boolean isChatSynced = loadModifiedMessages();
        if (isChatSynced) {
            synchronized (this.syncedChats) {
                this.syncedChats.add(this.chat);
            }
        } else {
            synchronized (this.failedChats) {
                this.failedChats.add(this.chat);
            }
        }
    }

    private boolean loadModifiedMessages() {
        ApiClient service = this.service;
        Chat chat = this.chat;
        Account account = this.account;
        // Returns false, which puts the chat in failedChats, when cancellation was requested or
        // when this is not running on a TrackedThread.
        if (TrackedThread.isCancelled("loadModifiedMessages") || !(Thread.currentThread() instanceof TrackedThread)) {
            return false;
        }
        // Holding the chat's lock stops two syncs of the same chat from reading and updating its
        // last-synchronization time at once.
        synchronized (chat.syncLockObject) {
            long timeOffset = service.apiClient2.getServerTimeOffset();
            // The new sync time is taken before any fetching, so messages changed while pages are
            // loading fall inside the window of the next run.
            Date now = new Date(System.currentTimeMillis());
            boolean isStored = service.cacheStore.getChat(chat.getId()) != null;
            long lastSync = chat.getLastSynchronization().getTime();
            // A chat with no earlier sync time, or not yet in the cache store, skips fetching and
            // only records the current time.
            if (lastSync > 0L && isStored) {
                // Look back 30 seconds before the last synchronization
                long since = lastSync - 30000L;
                if (timeOffset > 0L) {
                    // A positive server offset moves the start further back: lastSync 1,000,000 ms
                    // with offset 5,000 gives since = 1,000,000 - 30,000 - 5,000 = 965,000.
                    since = since - timeOffset;
                }
                Date sinceDate = new Date(since);
                List<MessageData> loadedMessages = new ArrayList<>();
                int page = 0;
                int size;
                // Pages of 20 are requested until one comes back short: 45 modified messages take
                // pages 0, 1 and 2 (20, 20, 5), while exactly 40 need a third, empty page before
                // the loop stops.
                do {
                    if (TrackedThread.isCancelled("loadModifiedMessages")) {
                        return false;
                    }
                    List<MessageData> messages;
                    if (chat.getType() == ChatType.GROUP) {
                        try {
                            messages = service.apiClient2.getMessagesModified(chat.getJid(), account.getJid(), sinceDate, false, page, 20);
                        } catch (MessageServerException e) {
                            // A server error returns false before setLastSynchronization runs, so
                            // the next run retries from the same starting point.
                            return false;
                        }
                    } else {
                        String peerJid = service.getChatPartnerJid(chat);
                        // A one-to-one chat with no partner JID cannot be queried and counts as
                        // failed.
                        if (peerJid.isEmpty()) {
                            return false;
                        }
                        try {
                            messages = service.apiClient2.getConversationMessagesModified(peerJid, account.getJid(), sinceDate, false, page, 20);
                        } catch (MessageServerException e) {
                            return false;
                        }
                    }
                    size = messages.size();
                    page++;
                    for (MessageData data : messages) {
                        boolean updated = service.processMessage(data, chat);
                        loadedMessages.add(data);
                        if (account.getCompanyActive()) {
                            Date created;
                            // Seen messages older than one hour
                            boolean seenLongAgo = data.isHasSeen() && (created = data.getCreated()) != null
                                    && System.currentTimeMillis() - created.getTime() >= 3600000L;
                            // A message is posted as RECEIVED only when sync is not silent,
                            // processMessage did not report an update, the message was not seen
                            // over an hour ago and it is in order; every other case posts UPDATED.
                            if (!service.silentSync && !updated && !seenLongAgo && data.isInOrder()) {
                                MessageBus.getInstance().post2(new MessageStatusMessage(data,
                                        MessageStatusMessage.EventType.RECEIVED));
                                continue;
                            }
                            MessageBus.getInstance().post2(new MessageStatusMessage(data, MessageStatusMessage.EventType.UPDATED));
                        }
                    }
                } while (size == 20);
                chat.setLastSynchronization(now);
                service.saveChat(chat);
            } else {
                chat.setLastSynchronization(now);
                service.saveChat(chat);
            }
        }
        return true;
    }
}
