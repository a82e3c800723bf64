/*
 * Syncs one account's chats while holding the account's syncLockObject. If the account has a
 * last-sync time and at least one cached chat, it pages through chats and contacts modified since
 * a padded date and applies membership removals. It then hands each relevant chat to a
 * ModifiedMessagesSync, paired with a SyncCheckTask. Otherwise it loads all chats and hidden
 * chats, updates chat members, spawns message syncs and saves the sync time. Every stage checks
 * the "loadModified" cancel tag and returns early on cancellation or a server error, and in that
 * case lastSynchronization is left unchanged.
 */
package app.emoji;

import app.crypto.store.CacheStore;
import app.emoji.store.MessageBus;
import app.error.MessageServerException;
import app.util.TrackedThread;

import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.Chat_;
import com.rensator.android.library.model.UserInfo;

import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class ChatSyncRunner implements Runnable {
    public final AccountSyncRunner accountSyncRunner;
    public final Account account;

    public ChatSyncRunner(AccountSyncRunner accountSyncRunner, Account account) {
        this.accountSyncRunner = accountSyncRunner;
        this.account = account;
    }

    @Override
    public void run() {
        // Start chats sync
        final String SYNC_CHATS_TAG = "loadModified";
        ApiClient owner = this.accountSyncRunner.accountSyncTask.owner;
        Account account = this.account;
        Objects.requireNonNull(owner);
        // The cancel tag is checked here, before each page and before each chat below. A cancel
        // therefore stops the run at the next check without saving any sync time.
        if (TrackedThread.isCancelled(SYNC_CHATS_TAG)) return;
        // The run only proceeds on a TrackedThread, as spawned by AccountSyncRunner; on any other
        // thread it does nothing.
        if (!(Thread.currentThread() instanceof TrackedThread)) return;
        if (account == null) return;
        // Runs that lock the same account object are serialised, so their page reads and sync-time
        // writes cannot interleave.
        synchronized(account.syncLockObject) {
            // Sync chats from the server
            Date syncDate = new Date(System.currentTimeMillis());

            long serverTimeOffset = owner.apiClient2.getServerTimeOffset();

            CacheStore cacheStore = owner.cacheStore;
            Chat existingChat;
            try {
                QueryBuilder<Chat> builder = cacheStore.getChatBox().query();
                builder.equal(Chat_.accountDataId, account.getId());
                // A database error is reported to the store and treated as no cached chat. That
                // sends the account down the full-sync branch.
                existingChat = (Chat) builder.build().findFirst();
            } catch (DbException e) {
                cacheStore.onDatabaseError(e);
                existingChat = null;
            }
            boolean hasChat = existingChat != null;
            long lastSyncMillis = account.getLastSynchronization().getTime();
            // A zero last-sync time, or an empty local chat table for the account, forces the full
            // sync below.
            if (lastSyncMillis > 0 && hasChat) {
                // Modified chats sync using assumed server time
                int accountChatOffset = 0;
                // Example: a last sync at 1,000,000 ms with a server offset of 5,000 gives
                // 1,000,000 - 30,000 - 5,000 = 965,000 ms. A zero or negative offset applies only
                // the 30 s pad.
                lastSyncMillis = lastSyncMillis - 30000L;
                if (serverTimeOffset > 0) lastSyncMillis -= serverTimeOffset;
                Date lastSyncDate = new Date(lastSyncMillis);
                ArrayList<Chat> chats = new ArrayList<>();
                // Pages hold 20 items, and the offset counts pages, not rows. A page shorter than
                // 20, including an empty one, ends the loop, so a full last page costs one extra
                // request.
                while (true) {
                    if (TrackedThread.isCancelled(SYNC_CHATS_TAG)) return;
                    List<Chat> accountChats;
                    try {
                        accountChats = owner.apiClient2.getAllChatsModified(
                                account, lastSyncDate, accountChatOffset, 20);
                    } catch (MessageServerException e) {
                        // A server error abandons the whole sync with no sync time saved.
                        return;
                    }
                    for (Chat chat : accountChats) {
                        if (TrackedThread.isCancelled(SYNC_CHATS_TAG)) return;
                        // Every fetched chat is flagged as existing on the server, but only
                        // relevant ones are kept.
                        chat.setExistsOnServer(true);

                        if (owner.isRelevantChat(chat)) {
                            chats.add(chat);
                        }
                    }
                    if (accountChats.size() != 20) break;
                    accountChatOffset++;
                }
                int offset = 0;
                while (true) {
                    if (TrackedThread.isCancelled(SYNC_CHATS_TAG)) return;
                    List<UserInfo> accountContacts;
                    try {
                        // Contacts are saved as each page arrives, so pages already stored stay
                        // stored if a later page fails or the run is cancelled.
                        accountContacts = owner.apiClient2.getContactsModified(account, lastSyncDate, offset, 20);
                    } catch (MessageServerException e) {
                        return;
                    }
                    for (UserInfo userInfo : accountContacts) {
                        owner.saveUser(userInfo);
                    }
                    if (accountContacts.size() != 20) break;
                    offset++;
                }

                List<String> chatRemovedFromList;
                try {
                    chatRemovedFromList = owner.apiClient2.getMembershipChangedThreadJids(account.getJid(), lastSyncDate, false);
                } catch (MessageServerException e) {
                    return;
                }
                // Each returned jid that maps to a local chat is removed as a member. Jids with no
                // local chat are skipped.
                for (String senderJid : chatRemovedFromList) {
                    Chat senderChat = owner.getChatForJid(senderJid, account);
                    if (senderChat == null) continue;
                    owner.removeChatMember(senderJid, account);
                    if (account.getCompanyActive()) {
                        // The KICKED status is posted only while the account's company is active.
                        MessageBus.getInstance().post2(new ChatStatusMessage(senderChat, ChatStatusMessage.EventType.KICKED));
                    }
                }

                if (TrackedThread.isCancelled(SYNC_CHATS_TAG)) return;

                // With no relevant modified chats the sync is complete here, so the start time is
                // saved at once. Otherwise this method does not save it.
                if (chats.isEmpty()) {
                    account.setLastSynchronization(syncDate);
                    owner.cacheStore.putAccount(account);
                    return;
                }

                // Both lists, together with totalChats, are passed to every ModifiedMessagesSync
                // and SyncCheckTask spawned below, so each of those objects works on the same two
                // list instances.
                ArrayList<Chat> chatsSynced = new ArrayList<Chat>();
                ArrayList<Chat> chatsFailed = new ArrayList<Chat>();
                int totalChats = chats.size();
                for (Chat chat : chats) {
                    if (TrackedThread.isCancelled(SYNC_CHATS_TAG)) return;
                    ModifiedMessagesSync modifiedMessagesSync = new ModifiedMessagesSync(owner, chat, account, chatsSynced, chatsFailed);
                    // Each chat gets its own tracked thread, with its own SyncCheckTask passed as
                    // the second argument.
                    TrackedThread.spawn(
                            modifiedMessagesSync,
                            new SyncCheckTask(owner, chatsSynced, chatsFailed, totalChats, syncDate, account, 0L)
                    );
                }
            } else {
                // First full sync
                int offset = 0;
                ArrayList<Chat> chats = new ArrayList<>();
                ArrayList<String> jids = new ArrayList<>();
                while (true) {
                    if (TrackedThread.isCancelled(SYNC_CHATS_TAG)) return;
                    List<Chat> accountChats;
                    try {
                        accountChats = owner.apiClient2.getAllChats(
                                account, offset, 20);
                    } catch (MessageServerException e) {
                        return;
                    }
                    for (Chat chat : accountChats) {
                        chats.add(chat);

                        // Group chats contribute every member jid, and one-to-one chats contribute
                        // their own jid. Empty jids, the account's own jid and duplicates are
                        // skipped, so jids stays a unique list. A group chat with null members
                        // adds nothing.
                        if (chat.isMultiUserChat()) {
                            List<String> memberJids = chat.getMemberJids();
                            if (memberJids == null) continue;
                            for (String memberJid : memberJids) {
                                if (memberJid.isEmpty()) continue;
                                if (account.getJid().equals(memberJid)) continue;
                                if (jids.contains(memberJid)) continue;
                                jids.add(memberJid);
                            }
                        } else {
                            String jid = chat.getJid();
                            if (jid.isEmpty()) continue;
                            if (account.getJid().equals(jid)) continue;
                            if (jids.contains(jid)) continue;
                            jids.add(jid);
                        }
                    }
                    if (accountChats.size() != 20) break;
                    offset++;
                }
                if (jids.contains(account.getJid())) jids.remove(account.getJid());
                // Members are updated from all fetched chats, before the relevance filter below.
                owner.updateChatMembers(jids, account, false);

                ArrayList<Chat> chatsToLoad = new ArrayList<>();
                for (Chat chat : chats) {
                    if (TrackedThread.isCancelled(SYNC_CHATS_TAG)) return;
                    chat.setExistsOnServer(true);
                    // Every fetched chat is flagged as existing on the server, but only relevant
                    // chats are queued for message loading.
                    if (!owner.isRelevantChat(chat)) continue;
                    chatsToLoad.add(chat);
                }

                int chatsOffset = 0;
                // Hidden chats come in their own pages of 20 and are flagged hidden. They are
                // added only if relevant and not already queued, and List.contains compares chats
                // with equals.
                while (true) {
                    if (TrackedThread.isCancelled(SYNC_CHATS_TAG)) return;
                    List<Chat> hiddenChats;
                    try {
                        hiddenChats = owner.apiClient2.getHiddenChats(account, chatsOffset, 20);
                    } catch (MessageServerException e) {
                        return;
                    }
                    for (Chat chat : hiddenChats) {
                        chat.setExistsOnServer(true);
                        chat.setHidden(true);

                        if (!owner.isRelevantChat(chat)) continue;

                        if (!chatsToLoad.contains(chat)) chatsToLoad.add(chat);
                    }
                    if (hiddenChats.size() != 20) break;
                    chatsOffset++;
                }

                if (TrackedThread.isCancelled(SYNC_CHATS_TAG)) return;

                // Each chat's message sync starts from here: later syncs load what changed since.
                for (Chat chat : chatsToLoad) {
                    // Each message sync gets fresh lists and no idle callback, so the sync time
                    // below is saved right after spawning, without waiting for these threads.
                    TrackedThread.spawn(new ModifiedMessagesSync(owner, chat, account, new ArrayList<Chat>(), new ArrayList<Chat>()), null);
                }

                account.setLastSynchronization(syncDate);
                owner.cacheStore.putAccount(account);
            }
        }
    }
}
