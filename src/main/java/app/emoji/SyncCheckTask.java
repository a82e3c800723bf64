/*
 * Checks, when its tracked thread goes idle, whether enough messages have loaded and none are
 * still pending. If so, it records the given start time as the account's last synchronization and
 * stores the account in the cache store.
 */
package app.emoji;

import app.util.TrackedThread;

import com.rensator.android.library.model.Account;

import java.util.Date;
import java.util.List;

public class SyncCheckTask implements TrackedThread.IdleCallback {
    public final ApiClient service;
    public final List loadedMessages;
    public final Date since;
    public final List pendingMessages;
    public final int minCount;
    public final Account account;

    public SyncCheckTask(ApiClient service, List loadedMessages, List pendingMessages, int minCount, Date since, Account selectedAccount, long synchronizeBatchSize) {
        this.service = service;
        this.loadedMessages = loadedMessages;
        this.pendingMessages = pendingMessages;
        this.minCount = minCount;
        this.since = since;
        this.account = selectedAccount;
    }

    @Override // app.util.TrackedThread.IdleCallback
    public void onIdle() {
        // Each list is sized under its own lock, so the two counts may come from slightly
        // different moments.
        int loadedMessageCount = 0;
        synchronized (this.loadedMessages) {
            loadedMessageCount = this.loadedMessages.size();
        }
        int loadingMessageCount = 0;
        synchronized (this.pendingMessages) {
            loadingMessageCount = this.pendingMessages.size();
        }
        // Nothing is stored until loaded plus pending reaches minCount: with minCount 50, 40
        // loaded and 5 pending give 45, so the method returns early.
        if (loadedMessageCount + loadingMessageCount < this.minCount) {
            return;
        }
        // Even with enough messages, any still pending delays the update; with minCount 50, 50
        // loaded and 0 pending records since.
        if (loadingMessageCount > 0) {
            return;
        }
        this.account.setLastSynchronization(this.since);
        this.service.cacheStore.putAccount(this.account);
    }
}
