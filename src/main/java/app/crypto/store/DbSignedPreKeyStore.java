/*
 * Stores one signed pre-key pair per registration id in the CryptoStore's signed pre-key box,
 * keeping the public key, private key and signature as Base64 strings. contains, load, remove and
 * save all look the row up through findSignedPreKey. That lookup matches on the encryptGeneral
 * form of the id and returns null for a blank id or on DbException, which is passed to
 * db.onDbError.
 */
package app.crypto.store;

import app.util.CryptoUtil;
import app.util.MediaUtils;

import com.rensator.android.library.model.CryptoSignedPreKey;
import com.rensator.android.library.model.CryptoSignedPreKey_;
import com.rensator.crypto.KeyPair;
import com.rensator.crypto.SignedPreKeyStore;

import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

public class DbSignedPreKeyStore extends SignedPreKeyStore {

    public CryptoStore db;

    public DbSignedPreKeyStore(CryptoStore db) {
        this.db = db;
    }

    public CryptoSignedPreKey findSignedPreKey(String regId) {
        CryptoSignedPreKey stored = null;
        if(regId == null) return null;
        if(regId.isEmpty()) return null;

        String encryptedRegId = CryptoUtil.encryptGeneral(regId);
        try {
            QueryBuilder<CryptoSignedPreKey> builder = db.getSignedPreKeyBox().query();
            builder.equal(CryptoSignedPreKey_.regId, encryptedRegId);
            stored = builder.build().findFirst();
        } catch (DbException e) {
            db.onDbError(e);
        }
        return stored;
    }

    /**
     * Fallback for load: three references to the same one-byte array {0}.
     */
    public final KeyPair emptyKeyPair() {
        byte[] emptyArray = new byte[]{0};
        return new KeyPair(emptyArray, emptyArray, emptyArray);
    }

    @Override
    public boolean contains(String regId) {
        CryptoSignedPreKey stored = findSignedPreKey(regId);
        return stored != null;
    }

    /**
     * A blank id, a missing row or any field that fails to decode yields the empty key pair. A
     * partly readable row is therefore treated as absent instead of being returned with null
     * parts.
     */
    @Override
    public KeyPair load(String regId) {
        if(regId == null) return emptyKeyPair();
        if(regId.isEmpty()) return emptyKeyPair();

        CryptoSignedPreKey stored = findSignedPreKey(regId);
        if(stored == null) return emptyKeyPair();

        byte[] publicKey = MediaUtils.decodeBase64(stored.getPublicKey());
        if(publicKey == null) return emptyKeyPair();
        byte[] privateKey = MediaUtils.decodeBase64(stored.getPrivateKey());
        if(privateKey == null) return emptyKeyPair();
        byte[] signature = MediaUtils.decodeBase64(stored.getSignature());
        if(signature == null) return emptyKeyPair();

        return new KeyPair(publicKey, privateKey, signature);
    }

    @Override
    public void remove(String regId) {
        CryptoSignedPreKey stored = findSignedPreKey(regId);
        if(stored == null) return;

        try {
            db.getSignedPreKeyBox().remove(stored);
        } catch (DbException e) {
            db.onDbError(e);
        }
    }

    /**
     * All three fields are encoded before the lookup, so a failed encoding returns without
     * touching the database and an existing row keeps its old values. An existing row is
     * overwritten in place; otherwise a new row is created for the id.
     */
    @Override
    public void save(String regId, KeyPair keyPair) {
        if(regId == null) return;
        if(regId.isEmpty()) return;
        if(keyPair == null) return;

        String publicKey = MediaUtils.encodeBase64(keyPair.getPublicKey());
        if(publicKey == null) return;
        String privateKey = MediaUtils.encodeBase64(keyPair.getPrivateKey());
        if(privateKey == null) return;
        String signature = MediaUtils.encodeBase64(keyPair.getSignature());
        if(signature == null) return;

        CryptoSignedPreKey stored = findSignedPreKey(regId);
        if(stored == null) {
            stored = new CryptoSignedPreKey();
            stored.setRegId(regId);
        }

        stored.setPublicKey(publicKey);
        stored.setPrivateKey(privateKey);
        stored.setSignature(signature);

        try {
            db.getSignedPreKeyBox().put(stored);
        } catch (DbException e) {
            db.onDbError(e);
        }
    }
}
