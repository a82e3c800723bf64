/*
 * Loads every stored message with received set to false and isOwner set to true. For each one it
 * starts a plain thread running a MarkReceivedTask with this task's account. The query and all
 * thread starts happen while synchronized on the ApiClient instance, but the started threads run
 * outside that monitor.
 */
package app.emoji;

import app.crypto.store.CacheStore;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessageData_;

import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class UnreceivedMessagesTask implements Runnable {
    public final ApiClient owner;
    public final Account account;

    public UnreceivedMessagesTask(ApiClient client, Account account) {
        this.owner = client;
        this.account = account;
    }

    public void run() {
        ApiClient owner = this.owner;
        Account account = this.account;
        synchronized (owner) {
            CacheStore cacheStore = owner.cacheStore;
            List<MessageData> unreceivedMessages;
            try {
                QueryBuilder<MessageData> builder = cacheStore.getMessageDataBox().query();
                // The query is not filtered by account. MarkReceivedTask compares the chat's
                // account id only after its group-chat and blocked-user checks.
                builder.equal(MessageData_.received, false);
                builder.and();
                builder.equal(MessageData_.isOwner, true);
                unreceivedMessages = builder.build().find();
            } catch (DbException e) {
                // A database error is reported and treated as an empty result, so no threads
                // start.
                cacheStore.onDatabaseError(e);
                unreceivedMessages = new ArrayList<>();
            }
            if (!unreceivedMessages.isEmpty()) {
                for (MessageData unreceivedMessage : unreceivedMessages) {
                    new Thread(new MarkReceivedTask(owner, unreceivedMessage, account)).start();
                }
            }
        }
    }
}
