/*
 * Finishes a successful switch on the UI thread, after AccountSwitchTask has stored the new
 * account in MainView. It refreshes the pane buttons for the new account's rights and points the
 * search adapter at that account. It then rebuilds the visible chats or attachments, opens a first
 * chat on two-pane screens and adjusts the right pane width.
 */
package com.rensator.messenger.components;

import android.view.View;

import app.util.MediaUtils;

import com.rensator.android.library.model.Chat;

public class AccountSwitchedRunnable implements Runnable {

  public final AccountSwitchTask switchTask;

  public AccountSwitchedRunnable(AccountSwitchTask switchTask) {
    this.switchTask = switchTask;
  }

  @Override
  public void run() {
    MainView mainView = this.switchTask.mainView;

    mainView.updateMenuButtons();

    if (mainView.coworkersButton != null && mainView.privatesButton != null) {
      if (!mainView.accessControl.canUseCoworkers()) {
        mainView.coworkersButton.setVisibility(View.GONE);
        mainView.privatesButton.setVisibility(View.GONE);

        // Panes 1 and 3 need coworker access, so a selection there falls back to pane 0 with
        // reset.
        if (mainView.selectedPane == 1 || mainView.selectedPane == 3) {
          mainView.selectLeftPane(0, true);
        }
      } else {
        mainView.coworkersButton.setVisibility(View.VISIBLE);
        mainView.privatesButton.setVisibility(View.VISIBLE);
      }
    }

    if (mainView.chatListener != null) {
      mainView.chatListener.account = this.switchTask.account;
    }

    if (mainView.mode == MainView.MODE_SEARCH) {
      mainView.setSearchFieldFocused(false);
    }

    if (mainView.mode == MainView.MODE_ATTACHMENTS) {
      mainView.showAttachments();
    } else {
      mainView.showChats();

      // On a landscape large screen, while online, the first chat of a non-empty list is selected
      // and opened.
      if (mainView.chatAdapter != null) {
        if (!mainView.chatAdapter.isEmpty() && !mainView.accountManager.isOffline()
            && MediaUtils.isLandscape(mainView.activity) && MediaUtils.isLargeScreen(mainView.activity)) {
          Chat chat = mainView.chatAdapter.getFirstChat();
          if (chat != null) {
            mainView.chatAdapter.setSelectedChat(chat);
            mainView.activity.openChat(chat.getId(), false, false, null, -1L);
          }
        }
      }
    }

    mainView.updateList(true);

    // An inactive company widens the right pane. An active one narrows it again, unless
    // attachments are shown, which keep the wide pane.
    boolean isCompanyActive = mainView.accessControl.isCompanyActive();

    if (!isCompanyActive && !mainView.isViewExpanded()) {
      MainView.expandView(mainView, true);
    } else if (isCompanyActive && mainView.isViewExpanded()) {
      if (mainView.mode != MainView.MODE_ATTACHMENTS) {
        MainView.expandView(mainView, false);
      }
    }
  }
}
