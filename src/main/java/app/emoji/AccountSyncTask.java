/*
 * Holds the parameters of one sync request. When run, it cancels all tracked threads and then
 * spawns an AccountSyncRunner, with a SyncDoneCallback as its idle callback.
 */
package app.emoji;

import app.util.TrackedThread;

import com.rensator.android.library.model.Account;

public class AccountSyncTask implements Runnable {
    @Override
    public void run() {

        TrackedThread.cancelAll();

        TrackedThread.spawn(new AccountSyncRunner(this), new SyncDoneCallback(this));
    }

    public final ApiClient owner;

    public final boolean forceSync;
    public final Account account;
    public final boolean allowSync;
    /**
     * This is a raw list, and AccountSyncRunner casts it to List<Account>.
     */
    public final java.util.List accounts;

    public AccountSyncTask(ApiClient client, boolean force, Account a, boolean allow, java.util.List coll) {
        this.owner = client;
        this.forceSync = force;
        this.account = a;
        this.allowSync = allow;
        this.accounts = coll;
    }
}
