/*
 * Persists per-pair crypto session state (keys, counters, flags and a list of skipped message
 * keys) in ObjectBox boxes supplied by a CryptoStore, keyed by a local and a remote id. load reads
 * the CryptoState row found by findState, Base64-decodes its byte fields and gathers its
 * CryptoMessageKey rows through findMessageKeys. save does the reverse: it upserts the state and
 * its keys, then deletes key rows the state no longer holds. Lookups compare the id columns
 * against their encryptGeneral form. DbException is never rethrown; it goes to db.onDbError and
 * the method falls back to null, an empty list or an empty state.
 */
package app.crypto.store;

import app.util.CryptoUtil;
import app.util.MediaUtils;

import com.rensator.android.library.model.CryptoMessageKey;
import com.rensator.android.library.model.CryptoMessageKey_;
import com.rensator.android.library.model.CryptoState;
import com.rensator.android.library.model.CryptoState_;
import com.rensator.crypto.MessageKey;
import com.rensator.crypto.SessionStore;
import com.rensator.crypto.State;

import io.objectbox.Box;

import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DbSessionStore extends SessionStore {

    /**
     * Provides the state and message-key boxes, and receives every DbException report.
     */
    public CryptoStore db;

    public DbSessionStore(CryptoStore db) {
        this.db = db;
    }

    /**
     * Returns the CryptoMessageKey rows whose stateDataId equals the given state's id. On a query
     * failure it returns an empty list, so callers can loop over the result without a null check.
     */
    public final List<CryptoMessageKey> findMessageKeys(CryptoState stored) {
        long stateId = stored.getId();
        List<CryptoMessageKey> storedKeys;
        try {
            QueryBuilder<CryptoMessageKey> builder = db.getMessageKeyBox().query();
            builder.equal(CryptoMessageKey_.stateDataId, stateId);
            storedKeys = builder.build().find();
        } catch (DbException e) {
            db.onDbError(e);
            storedKeys = new ArrayList<>();
        }
        return storedKeys;
    }

    /**
     * Blank or null ids return null before any encryption or query. The lookup only works because
     * encryptGeneral uses one key and one cached IV, so the same id encrypts to the same string on
     * every call and can be matched against the stored column. If several rows match, findFirst
     * picks one.
     */
    public CryptoState findState(String regId, String remoteRegId) {
        CryptoState stored = null;
        if(regId == null) return null;
        if(regId.isEmpty()) return null;
        if(remoteRegId == null) return null;
        if(remoteRegId.isEmpty()) return null;

        String encryptedRegId = CryptoUtil.encryptGeneral(regId);
        String encryptedRemoteRegId = CryptoUtil.encryptGeneral(remoteRegId);
        try {
            QueryBuilder<CryptoState> builder = db.getStateBox().query();
            builder.equal(CryptoState_.regId, encryptedRegId);
            builder.equal(CryptoState_.remoteRegId, encryptedRemoteRegId);
            stored = builder.build().findFirst();
        } catch (DbException e) {
            db.onDbError(e);
        }
        return stored;
    }

    /**
     * Placeholder used when no usable state exists: version 1, both flags false, counters 0 and no
     * skipped keys. All six key fields share one one-byte array {0}, so changing that array in
     * place changes all six.
     */
    public final State emptyState(String regId, String remoteRegId) {
        byte[] emptyArray = new byte[]{0};
        return new State(regId, remoteRegId, 1,
                false, false, emptyArray, emptyArray, emptyArray,
                emptyArray, emptyArray, emptyArray, 0, 0, 0, new ArrayList<>());
    }

    /**
     * Removes only the state row. Its CryptoMessageKey rows are neither queried nor removed here.
     */
    public void deleteState(String regId, String remoteRegId) {
        CryptoState stored = findState(regId, remoteRegId);
        if(stored == null) return;

        try {
            db.getStateBox().remove(stored);
        } catch (DbException e) {
            db.onDbError(e);
        }
    }

    @Override
    public State load(String regId, String remoteRegId) {
        // Blank ids give an empty state rather than null, so callers receive a State object in
        // that case too.
        if(regId == null) return emptyState(regId, remoteRegId);
        if(regId.isEmpty()) return emptyState(regId, remoteRegId);
        if(remoteRegId == null) return emptyState(regId, remoteRegId);
        if(remoteRegId.isEmpty()) return emptyState(regId, remoteRegId);

        CryptoState stored = findState(regId, remoteRegId);
        if(stored == null) return emptyState(regId, remoteRegId);

        byte[] rootKey = MediaUtils.decodeBase64(stored.getRootKey());
        byte[] chainKey = MediaUtils.decodeBase64(stored.getChainKey());
        byte[] ratchetKey = MediaUtils.decodeBase64(stored.getRatchetKey());
        byte[] ratchetKeyPriv = MediaUtils.decodeBase64(stored.getRatchetKeyPrivate());
        byte[] remoteChainKey = MediaUtils.decodeBase64(stored.getRemoteChainKey());
        byte[] remoteRatchetKey = MediaUtils.decodeBase64(stored.getRemoteRatchetKey());

        ArrayList<MessageKey> messageKeys = new ArrayList<>();
        List<CryptoMessageKey> storedMessageKeys = findMessageKeys(stored);
        // A message key row is kept only when key, authKey and iv all decode to non-null. A row
        // that fails any of them is skipped here but stays in the database until the next save,
        // which deletes it because it is missing from the state's list.
        for(CryptoMessageKey storedKey : storedMessageKeys) {
            byte[] key = MediaUtils.decodeBase64(storedKey.getKey());
            if(key == null) continue;
            byte[] authKey = MediaUtils.decodeBase64(storedKey.getAuthKey());
            if(authKey == null) continue;
            byte[] iv = MediaUtils.decodeBase64(storedKey.getIv());
            if(iv == null) continue;

            MessageKey mk = new MessageKey(key, authKey, iv);
            messageKeys.add(mk);
        }

        return new State(regId, remoteRegId, stored.getVersion(),
                stored.isInitiated(), stored.isRatchet(), rootKey, chainKey, ratchetKey,
                ratchetKeyPriv, remoteChainKey, remoteRatchetKey,
                stored.getCounter(), stored.getPrevCounter(), stored.getRemoteCounter(), messageKeys);
    }

    /**
     * Blank ids make this a no-op. An existing row is updated in place, so its id stays the same
     * and so do the stateDataId links of its message keys. Otherwise a new row is created with the
     * two ids.
     */
    @Override
    public void save(String regId, String remoteRegId, State state) {
        if(regId == null) return;
        if(regId.isEmpty()) return;
        if(remoteRegId == null) return;
        if(remoteRegId.isEmpty()) return;

        CryptoState stored = findState(regId, remoteRegId);
        if(stored == null) {
            stored = new CryptoState();
            stored.setRegId(regId);
            stored.setRemoteRegId(remoteRegId);
        }

        stored.setVersion(state.getVersion());
        stored.setInitiated(state.getInitiated());
        stored.setRatchet(state.getRatchet());
        stored.setRootKey(MediaUtils.encodeBase64(state.getRootKey()));
        stored.setChainKey(MediaUtils.encodeBase64(state.getChainKey()));
        stored.setRatchetKey(MediaUtils.encodeBase64(state.getRatchetKey()));
        stored.setRatchetKeyPriv(MediaUtils.encodeBase64(state.getRatchetKeyPriv()));
        stored.setRemoteChainKey(MediaUtils.encodeBase64(state.getRemoteChainKey()));
        stored.setRemoteRatchetKey(MediaUtils.encodeBase64(state.getRemoteRatchetKey()));
        stored.setCounter(state.getCounter());
        stored.setPrevCounter(state.getPrevCounter());
        stored.setRemoteCounter(state.getRemoteCounter());

        // messageKeys collects the Base64 key strings of the state's skipped keys and serves as
        // the keep-set for the deletion pass below. messageKeysToPut gathers new or updated rows
        // for one batched put.
        List<String> messageKeys = new ArrayList<>();
        List<CryptoMessageKey> messageKeysToPut = new ArrayList<>();

        ArrayList<MessageKey> newMessageKeys = state.getSkippedMessageKeys();
        // A null skipped-key list leaves the keep-set empty, so every stored key row for this
        // state is deleted further down.
        if(newMessageKeys != null) {
            // A skipped key whose key, authKey or iv encodes to null is left out of both lists, so
            // any existing row for it is deleted as well.
            for (MessageKey mk : newMessageKeys) {
                String key = MediaUtils.encodeBase64(mk.getKey());
                if(key == null) continue;
                String authKey = MediaUtils.encodeBase64(mk.getAuthKey());
                if(authKey == null) continue;
                String iv = MediaUtils.encodeBase64(mk.getIv());
                if(iv == null) continue;

                if (!messageKeys.contains(key))
                    messageKeys.add(key);

                // Looks for an existing row by state id and encrypted key. Saving the same skipped
                // key again then updates its authKey and iv instead of adding a second row.
                CryptoMessageKey messageKey = null;
                String encryptedKey = CryptoUtil.encryptGeneral(key);
                long stateId = stored.getId();
                try {
                    QueryBuilder<CryptoMessageKey> builder = db.getMessageKeyBox().query();
                    builder.equal(CryptoMessageKey_.stateDataId, stateId);
                    builder.equal(CryptoMessageKey_.key, encryptedKey);
                    messageKey = builder.build().findFirst();
                } catch (DbException e) {
                    db.onDbError(e);
                }

                if (messageKey == null) {
                    messageKey = new CryptoMessageKey();
                    messageKey.setState(stored);
                    messageKey.setKey(key);
                }
                messageKey.setAuthKey(authKey);
                messageKey.setIv(iv);
                messageKeysToPut.add(messageKey);
            }
        }

        // Stored rows whose key string is not in the keep-set are marked for removal, so after
        // save the rows match the state's skipped keys. For example, with stored keys A and B and
        // a state holding B and C, B is updated, C is added and A is removed.
        List<CryptoMessageKey> messageKeysToDelete = new ArrayList<>();
        List<CryptoMessageKey> storedKeys = findMessageKeys(stored);
        for(CryptoMessageKey messageKey : storedKeys) {
            if (!messageKeys.contains(messageKey.getKey())) {
                messageKeysToDelete.add(messageKey);
            }
        }

        // The state row is put before its message keys. Each of the three writes has its own
        // catch, so a failed write is reported and the later writes still run.
        try {
            db.getStateBox().put(stored);
        } catch (DbException e) {
            db.onDbError(e);
        }

        try {
            Box<CryptoMessageKey> box = db.getMessageKeyBox();
            if (!messageKeysToPut.isEmpty()) {
                // Write all message keys in a single transaction
                box.put(messageKeysToPut);
            }
        } catch (DbException e) {
            db.onDbError(e);
        }

        try {
            db.getMessageKeyBox().remove(messageKeysToDelete);
        } catch (DbException e) {
            db.onDbError(e);
        }
    }
}
