/*
 * Background body of MainView.switchAccount, run on mainView.accountThread. On success it stores
 * the new account in the view and its chat adapter, posts AccountSwitchedRunnable at once and
 * ProgressDismissRunnable after one second. On failure it posts AccountSwitchFailedRunnable.
 */
package com.rensator.messenger.components;

import com.rensator.android.library.model.Account;

public class AccountSwitchTask implements Runnable {

    public final MainView mainView;
    public final Account account;

    public AccountSwitchTask(final MainView mainView, final Account account) {
        this.mainView = mainView;
        this.account = account;
    }

    @Override
    public void run() {
        if (mainView.accountManager.switchAccount(this.account)) {
            mainView.currentAccount = account;
            mainView.accountId = mainView.currentAccount.getId();

            mainView.chatAdapter.accountId = mainView.accountId;

            mainView.postDelayed(new ProgressDismissRunnable(this), 1000L);
            mainView.post(new AccountSwitchedRunnable(this));
        } else {
            mainView.post(new AccountSwitchFailedRunnable(this));
        }

        // Clearing accountThread after either outcome lets switchAccount accept the next request,
        // since it refuses while this field is set.
        mainView.accountThread = null;
    }
}
