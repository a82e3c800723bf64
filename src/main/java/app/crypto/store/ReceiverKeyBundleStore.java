/*
 * Stores the key bundle received from a remote party, one row per pair of local and remote
 * registration ids, with its three keys kept as Base64 strings. findReceiverKeyBundle encrypts
 * both ids with CryptoUtil.encryptGeneral and queries for them. getReceiverKeyBundle decodes the
 * row it finds, and saveReceiverKeyBundle updates that row or creates one. Database errors go to
 * the shared CryptoStore's onDbError, and reads answer a placeholder bundle instead of null.
 */
package app.crypto.store;

import app.util.CryptoUtil;
import app.util.MediaUtils;

import com.rensator.android.library.model.CryptoReceiverKeyBundle;
import com.rensator.android.library.model.CryptoReceiverKeyBundle_;
import com.rensator.crypto.ReceiverKeyBundle;

import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

public class ReceiverKeyBundleStore {

    public CryptoStore database;

    public ReceiverKeyBundleStore(CryptoStore database) {
        this.database = database;
    }

    /**
     * Both conditions must match under ObjectBox's default AND; null or empty ids, no matching
     * row, or a database error all return null.
     */
    public CryptoReceiverKeyBundle findReceiverKeyBundle(String regId, String remoteRegId) {
        CryptoReceiverKeyBundle bundle = null;
        if(regId == null) return null;
        if(regId.isEmpty()) return null;

        if(remoteRegId == null) return null;
        if(remoteRegId.isEmpty()) return null;

        String encryptedRegId = CryptoUtil.encryptGeneral(regId);
        String encryptedRemoteId = CryptoUtil.encryptGeneral(remoteRegId);
        try {
            QueryBuilder<CryptoReceiverKeyBundle> queryBuilder = database.getReceiverKeyBundleBox().query();
            queryBuilder.equal(CryptoReceiverKeyBundle_.regId, encryptedRegId);
            queryBuilder.equal(CryptoReceiverKeyBundle_.remoteRegId, encryptedRemoteId);
            bundle = queryBuilder.build().findFirst();
        } catch (DbException exception) {
            database.onDbError(exception);
        }
        return bundle;
    }

    /**
     * All three bundle fields share the same single-element array.
     */
    public final ReceiverKeyBundle createEmptyBundle() {
        byte[] emptyBytes = new byte[]{0};
        return new ReceiverKeyBundle(emptyBytes, emptyBytes, emptyBytes);
    }

    public ReceiverKeyBundle getReceiverKeyBundle(String regId, String remoteRegId) {
        if(regId == null) return createEmptyBundle();
        if(regId.isEmpty()) return createEmptyBundle();

        if(remoteRegId == null) return createEmptyBundle();
        if(remoteRegId.isEmpty()) return createEmptyBundle();

        CryptoReceiverKeyBundle bundle = findReceiverKeyBundle(regId, remoteRegId);
        if(bundle == null) return createEmptyBundle();

        // The decoded arrays go into the bundle exactly as decodeBase64 returns them, with no null
        // check like the early exits above.
        byte[] identityKey = MediaUtils.decodeBase64(bundle.getIdentityKey());
        byte[] ratchetKey = MediaUtils.decodeBase64(bundle.getRatchetKey());
        byte[] oneTimePreKey = MediaUtils.decodeBase64(bundle.getOneTimePreKey());

        return new ReceiverKeyBundle(identityKey, ratchetKey, oneTimePreKey);
    }

    public void saveReceiverKeyBundle(String regId, String remoteRegId, ReceiverKeyBundle receiverKeyBundle) {
        if(regId == null) return;
        if(regId.isEmpty()) return;

        if(remoteRegId == null) return;
        if(remoteRegId.isEmpty()) return;

        // Upsert keyed by the id pair: the identifiers are written only for a new row, the three
        // keys on every save. A null receiverKeyBundle throws NullPointerException at its first
        // getter call, outside the DbException catch.
        CryptoReceiverKeyBundle bundle = findReceiverKeyBundle(regId, remoteRegId);
        if(bundle == null) {
            bundle = new CryptoReceiverKeyBundle();
            bundle.setRegId(regId);
            bundle.setRemoteRegId(remoteRegId);
        }

        bundle.setIdentityKey(MediaUtils.encodeBase64(receiverKeyBundle.getIdentityKey()));
        bundle.setRatchetKey(MediaUtils.encodeBase64(receiverKeyBundle.getRatchetKey()));
        bundle.setOneTimePreKey(MediaUtils.encodeBase64(receiverKeyBundle.getOneTimePreKey()));

        try {
            database.getReceiverKeyBundleBox().put(bundle);
        } catch (DbException exception) {
            database.onDbError(exception);
        }
    }
}
