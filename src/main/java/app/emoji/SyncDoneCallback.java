/*
 * Idle callback for a sync: onIdle calls the owner's finishSync while holding ApiClient.LOCK, the
 * lock AccountSyncRunner also uses for the syncing flag.
 */
package app.emoji;

import app.util.TrackedThread;

public class SyncDoneCallback implements TrackedThread.IdleCallback {
    public final AccountSyncTask accountSyncTask;

    public SyncDoneCallback(AccountSyncTask accountSyncTask) {
        this.accountSyncTask = accountSyncTask;
    }

    @Override
    public void onIdle() {
        synchronized (ApiClient.LOCK) {
            this.accountSyncTask.owner.finishSync();
        }
    }
}
