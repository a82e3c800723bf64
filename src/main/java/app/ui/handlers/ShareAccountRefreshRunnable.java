/*
 * Sets up the share screen for one account, or shares straight to a chat. A positive chatId
 * short-circuits to shareToChat. Otherwise the account is the current one when accountId is -1, or
 * the cached account with that id. The account's names fill the header, its chats load, a pending
 * scroll position is applied once, and the alphabet chooser is refreshed for name orders.
 */
package app.ui.handlers;

import com.rensator.android.library.model.Account;
import com.rensator.messenger.ShareActivity;

import java.util.List;

import app.crypto.store.CacheStore;
import app.enums.SortOrder;
import app.util.MessageTextFormatter;

public class ShareAccountRefreshRunnable implements Runnable {
    public final ShareActivity activity;

    public ShareAccountRefreshRunnable(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.chatId > 0) {
            activity.shareToChat(activity.chatId);
            return;
        }
        List<Account> accounts = CacheStore.getInstance().getAccounts();
        Account account = null;
        // -1 means no account has been chosen yet; the current account is used and its id is kept
        // for later runs.
        if (activity.accountId == -1) {
            account = activity.controller.getCurrentAccount();
            activity.accountId = account.getId();
        } else {
            // The loop does not break, so if ids repeat the last match wins. With no match,
            // account stays null and the method stops.
            for (Account acc : accounts) {
                if (acc.getId() == activity.accountId) {
                    account = acc;
                }
            }
        }
        if (account == null)
            return;

        activity.companyNameView.setText(MessageTextFormatter.getAccountName(account));
        activity.companyDetailView.setText(MessageTextFormatter.getAccountFallbackName(account));

        activity.loadChatsForAccount(account);

        if (activity.chatListView != null
                && activity.listPosition != -1) {
            activity.chatListView.scrollToPositionFromTop(activity.listPosition, activity.listOffset);
            activity.listPosition = -1;
            activity.listOffset = 0;
        }

        if (activity.sortOrder == SortOrder.NAME_ASCENDING
                || activity.sortOrder == SortOrder.NAME_DESCENDING)
            activity.updateAlphabetChooser();

        // The account picker is disabled only when the cache holds exactly one account.
        activity.companyLayout.setEnabled((accounts.size() == 1 ? false : true));
    }
}
