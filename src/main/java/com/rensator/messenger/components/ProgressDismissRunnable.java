/*
 * Posted by AccountSwitchTask one second after a successful switch. It calls
 * DialogUtils.showProgress for MainView's activity with the flag true.
 */
package com.rensator.messenger.components;

import app.dialogs.DialogUtils;

public class ProgressDismissRunnable implements Runnable {

  public final AccountSwitchTask switchTask;

  public ProgressDismissRunnable(AccountSwitchTask switchTask) {
    this.switchTask = switchTask;
  }

  @Override
  public void run() {
    DialogUtils.showProgress(this.switchTask.mainView.activity, true);
  }
}
