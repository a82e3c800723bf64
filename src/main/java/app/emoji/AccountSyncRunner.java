/*
 * Runs one sync pass for an AccountSyncTask. If the sync is forced or pending and the task's
 * account is company-active, it first restarts XMPP for that account. It then claims the owner's
 * syncing flag under ApiClient.LOCK and starts one ChatSyncRunner per company-active account in
 * the task's list.
 */
package app.emoji;

import app.util.TrackedThread;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.xmpp.XmppManager;

import java.util.List;

public class AccountSyncRunner implements Runnable {
    public final AccountSyncTask accountSyncTask;

    public AccountSyncRunner(AccountSyncTask accountSyncTask) {
        this.accountSyncTask = accountSyncTask;
    }

    public void run() {

        // Start sync
        ApiClient owner = this.accountSyncTask.owner;
        // The flag is reset before the optional XMPP restart, and the locked block below sets it
        // again.
        owner.setSyncing(false);

        if (this.accountSyncTask.forceSync || this.accountSyncTask.owner.pendingSync) {
            if (this.accountSyncTask.account.getCompanyActive()) {
                XmppManager accountManager = this.accountSyncTask.owner.getXmppManager(this.accountSyncTask.account, true);
                // Without a manager for the account there is nothing to connect, so the sync is
                // finished here and no chats are loaded.
                if (accountManager == null) {
                    this.accountSyncTask.owner.finishSync();
                    return;
                }
                // The host is read again from apiClient2 on each forced or pending run and copied
                // onto the manager before startXmpp is called.
                this.accountSyncTask.owner.xmppHost = this.accountSyncTask.owner.apiClient2.getXmppHost();
                accountManager.host = this.accountSyncTask.owner.xmppHost;
                this.accountSyncTask.owner.startXmpp();
            }
        }

        // Checking and setting syncing under the shared lock lets only one run go on to the
        // fan-out. A run that finds the flag set returns without calling finishSync.
        synchronized (ApiClient.LOCK) {
            owner = this.accountSyncTask.owner;
            if (owner.syncing) return;
            if (!this.accountSyncTask.allowSync) {
                this.accountSyncTask.owner.finishSync();
                return;
            }
            owner.syncing = true;
        }

        this.accountSyncTask.owner.refreshChats(false);
        // Each company-active account gets its own tracked thread. Inactive accounts are skipped,
        // whether or not they are the account checked above.
        for (Account account : (List<Account>) this.accountSyncTask.accounts) {
            if (!account.getCompanyActive()) continue;
            TrackedThread.spawn(new ChatSyncRunner(this, account), null);
        }
    }
}
