/*
 * Keeps one ObjectBox Box for each crypto entity type. Each box is created from the shared static
 * boxStore the first time its getter is called, so boxStore must be set before any getter runs.
 * Queries such as findBody, and IdentityKeyStore's lookups, go through these getters. Any
 * DbException they catch is passed to onDbError, which reports it, empties every box through
 * clearAll and posts a cleared-cache connection event. After a database failure, callers get null
 * or no result instead of an exception, and all stored crypto data is gone.
 */
package app.crypto.store;

import app.emoji.store.CrashReporter;
import app.emoji.store.MessageBus;

import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.model.CryptoBody;
import com.rensator.android.library.model.CryptoBody_;
import com.rensator.android.library.model.CryptoIdentityKey;
import com.rensator.android.library.model.CryptoMessageKey;
import com.rensator.android.library.model.CryptoPreKey;
import com.rensator.android.library.model.CryptoReceiverKeyBundle;
import com.rensator.android.library.model.CryptoSessionId;
import com.rensator.android.library.model.CryptoSignedPreKey;
import com.rensator.android.library.model.CryptoState;

import io.objectbox.Box;

import io.objectbox.BoxStore;
import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

public class CryptoStore {

    /**
     * These cached boxes stay null until their getter runs, so read them through the getters
     * rather than through these fields.
     */
    public Box<CryptoState> stateBox;
    public Box<CryptoIdentityKey> identityKeyBox;
    public Box<CryptoPreKey> preKeyBox;
    public Box<CryptoMessageKey> messageKeyBox;
    public Box<CryptoReceiverKeyBundle> receiverKeyBundleBox;
    public Box<CryptoSessionId> sessionIdBox;
    public Box<CryptoSignedPreKey> signedPreKeyBox;
    public Box<CryptoBody> bodyBox;

    public static CryptoStore instance;
    /**
     * Every CryptoStore shares this field, and all the getters dereference it, so it must be
     * assigned before the first box is requested.
     */
    public static BoxStore boxStore;

    public final Box<CryptoState> getStateBox() {
        // The box is created only once, and later calls return the cached box.
        if (stateBox == null) {
            stateBox = boxStore.boxFor(CryptoState.class);
        }
        return stateBox;
    }

    public final Box<CryptoIdentityKey> getIdentityKeyBox() {
        if (identityKeyBox == null) {
            identityKeyBox = boxStore.boxFor(CryptoIdentityKey.class);
        }
        return identityKeyBox;
    }

    public final Box<CryptoMessageKey> getMessageKeyBox() {
        if (messageKeyBox == null) {
            messageKeyBox = boxStore.boxFor(CryptoMessageKey.class);
        }
        return messageKeyBox;
    }

    public final Box<CryptoPreKey> getPreKeyBox() {
        if (preKeyBox == null) {
            preKeyBox = boxStore.boxFor(CryptoPreKey.class);
        }
        return preKeyBox;
    }

    public final Box<CryptoReceiverKeyBundle> getReceiverKeyBundleBox() {
        if (receiverKeyBundleBox == null) {
            receiverKeyBundleBox = boxStore.boxFor(CryptoReceiverKeyBundle.class);
        }
        return receiverKeyBundleBox;
    }

    public final Box<CryptoSessionId> getSessionIdBox() {
        if (sessionIdBox == null) {
            sessionIdBox = boxStore.boxFor(CryptoSessionId.class);
        }
        return sessionIdBox;
    }

    public final Box<CryptoSignedPreKey> getSignedPreKeyBox() {
        if (signedPreKeyBox == null) {
            signedPreKeyBox = boxStore.boxFor(CryptoSignedPreKey.class);
        }
        return signedPreKeyBox;
    }

    public final Box<CryptoBody> getBodyBox() {
        if (bodyBox == null) {
            bodyBox = boxStore.boxFor(CryptoBody.class);
        }
        return bodyBox;
    }

    /**
     * All three fields must match, so a body with the same referenceId but a different thread or
     * account is not returned. The result is null when no row matches or when the query fails.
     */
    public CryptoBody findBody(final String referenceId, final String conversationJid, final String accountJid) {
        try {
            final QueryBuilder<CryptoBody> builder = getBodyBox().query();
            builder.equal(CryptoBody_.referenceId, referenceId);
            builder.equal(CryptoBody_.threadJid, conversationJid);
            builder.equal(CryptoBody_.accountJid, accountJid);
            // When several bodies share the three values, findFirst returns only one of them.
            return (CryptoBody) builder.build().findFirst();

        } catch (DbException dbe) {
            // After the store has been wiped, control falls through to the null return below.
            onDbError(dbe);
        }
        return null;
    }

    // Reports the error, wipes all crypto data and announces the cleared cache
    public final void onDbError(final DbException dbe) {
        CrashReporter.instance.report(dbe);
        clearAll();
        // The event is posted only after clearAll has returned, so listeners observe the boxes
        // already emptied.
        MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.CLEARED_CACHE));
    }

    /**
     * Removes every entity of every crypto type, bodies first and state last; a getter opens any
     * box that is not open yet.
     */
    public void clearAll() {
        getBodyBox().removeAll();
        getIdentityKeyBox().removeAll();
        getPreKeyBox().removeAll();
        getMessageKeyBox().removeAll();
        getReceiverKeyBundleBox().removeAll();
        getSessionIdBox().removeAll();
        getSignedPreKeyBox().removeAll();
        getStateBox().removeAll();
    }
}
