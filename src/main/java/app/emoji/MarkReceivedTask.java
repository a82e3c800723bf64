/*
 * Decides whether one stored message can be marked received, and saves it if so. Messages in group
 * chats or from blocked users are marked at once. Other messages are marked only when the chat
 * belongs to this task's account, that account is active and its XMPP manager finds the message by
 * chat jid and reference id.
 */
package app.emoji;

import app.error.MissingModelException;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.xmpp.XmppManager;

public class MarkReceivedTask implements Runnable {

    public final ApiClient owner;

    public final MessageData message;
    public final Account account;

    public MarkReceivedTask(ApiClient owner, MessageData message, Account account) {
        this.owner = owner;
        this.message = message;
        this.account = account;
    }

    @Override
    public void run() {
        Chat chat = null;
        try {
            chat = this.message.getChat();
        } catch (MissingModelException ignored) {
        }
        // A missing chat or user, including a MissingModelException on lookup, ends the task with
        // the message left as it is.
        if (chat == null) return;

        boolean chatBlocked = chat.isMultiUserChat();

        UserInfo userInfo = null;
        try {
            userInfo = this.message.getUser();
        } catch (MissingModelException ignored) {
        }

        if (userInfo == null) {
            return;
        }
        chatBlocked = chatBlocked || userInfo.isBlocked();

        // The group-chat and blocked-user case is saved before the account check, so it applies
        // whatever account the chat belongs to.
        if(chatBlocked) {
            message.setReceived(true);
            this.owner.cacheStore.putMessageData(this.message);
            return;
        }

        Account account = null;
        try {
            account = chat.getAccount();
        } catch (MissingModelException ignored) {
        }

        // Accounts are compared by id, so a message whose chat belongs to another account is left
        // unmarked.
        if (account == null || account.getId() != this.account.getId()) {
            return;
        }

        if(this.owner.isAccountActive(account)) {
            XmppManager xmppManager = this.owner.getXmppManager(account, true);
            if (xmppManager != null) {
                // Only a non-null query result marks the message. Otherwise, or when the account
                // is inactive or has no manager, nothing is saved.
                if (xmppManager.queryMessage(chat.getJid(), this.message.getReferenceId()) != null) {
                    message.setReceived(true);
                    this.owner.cacheStore.putMessageData(this.message);
                }
            }
        }
    }
}
