/*
 * Posted to the UI thread by AccountSwitchTask when the account manager refuses a switch. It shows
 * an error message, restores the action bar and redraws the list for the current mode, checking
 * each view for null first.
 */
package com.rensator.messenger.components;

import app.dialogs.DialogUtils;

import com.kpn.zorgmessenger.R;

public class AccountSwitchFailedRunnable implements Runnable {

  public final AccountSwitchTask switchTask;

  public AccountSwitchFailedRunnable(AccountSwitchTask switchTask) {
    this.switchTask = switchTask;
  }

  @Override
  public void run() {
    if (this.switchTask.mainView.activity != null) {
      DialogUtils.showMessage(this.switchTask.mainView.activity, R.string.hash_607dfa036bf9baea6ed43d8e6dbf9d93);
    }

    if (this.switchTask.mainView.actionBar != null) {
      // currentAccount still holds the previous account, because the failed task never replaced
      // it, so the action bar is set back to that account.
      this.switchTask.mainView.actionBar.setCurrentAccount(this.switchTask.mainView.currentAccount);
    }

    if (this.switchTask.mainView.chatAdapter != null) {
      if (this.switchTask.mainView.mode == MainView.MODE_SEARCH) {
        this.switchTask.mainView.setSearchFieldFocused(false);
      }

      if (this.switchTask.mainView.mode == MainView.MODE_ATTACHMENTS) {
        this.switchTask.mainView.showAttachments();
      } else {
        this.switchTask.mainView.showChats();
      }
    }
  }
}
