/*
 * Persists pre-key pairs for the key store contract it extends, one row per registration id and
 * Base64 public key. Every operation first locates the row through findPreKey, which encrypts both
 * identifiers with CryptoUtil.encryptGeneral before querying. load, contains and remove then read,
 * test or delete that row, while save updates it or creates a new one. Database errors go to the
 * shared CryptoStore's onDbError, and load answers a placeholder pair rather than null whenever
 * anything is missing.
 */
package app.crypto.store;

import app.util.CryptoUtil;
import app.util.MediaUtils;

import com.rensator.android.library.model.CryptoPreKey;
import com.rensator.android.library.model.CryptoPreKey_;
import com.rensator.crypto.KeyPair;
import com.rensator.crypto.PreKeyStore;

import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

public class CryptoPreKeyStore extends PreKeyStore {

    public CryptoStore database;

    public CryptoPreKeyStore(CryptoStore database) {
        this.database = database;
    }

    /**
     * Null or empty identifiers return null before any encryption. The two equal conditions
     * combine under ObjectBox's default AND and compare against the encrypted forms, so a row
     * matches only if its stored columns hold exactly what encryptGeneral returns for these
     * inputs.
     */
    public final CryptoPreKey findPreKey(String regId, String publicKey) {
        CryptoPreKey preKey = null;
        if(regId == null) return null;
        if(regId.isEmpty()) return null;

        if(publicKey == null) return null;
        if(publicKey.isEmpty()) return null;

        String encrypted_regId = CryptoUtil.encryptGeneral(regId);
        String encrypted_publicKey = CryptoUtil.encryptGeneral(publicKey);
        try {
            QueryBuilder<CryptoPreKey> queryBuilder = database.getPreKeyBox().query();
            queryBuilder.equal(CryptoPreKey_.regId, encrypted_regId);
            queryBuilder.equal(CryptoPreKey_.publicKey, encrypted_publicKey);
            preKey = queryBuilder.build().findFirst();
        } catch (DbException exception) {
            database.onDbError(exception);
        }
        return preKey;
    }

    /**
     * The three fields share one single-element array, so a change made through one of them shows
     * in the others.
     */
    public final KeyPair createEmptyKeyPair() {
        byte[] emptyBytes = new byte[]{0};
        return new KeyPair(emptyBytes, emptyBytes, emptyBytes);
    }

    @Override
    public boolean contains(String regId, KeyPair keyPair) {
        // If encoding the public key yields null, findPreKey returns null and the answer is false.
        CryptoPreKey preKey = findPreKey(regId, MediaUtils.encodeBase64(keyPair.getPublicKey()));
        return(preKey != null);
    }

    @Override
    public KeyPair load(String regId, byte[] publicKey) {
        // Every failure, from bad input to an undecodable column, yields the placeholder pair
        // instead of null; on success the pair holds the caller's own publicKey array.
        if(regId == null) return createEmptyKeyPair();
        if(regId.isEmpty()) return createEmptyKeyPair();

        String publicKey_encoded = MediaUtils.encodeBase64(publicKey);
        if(publicKey_encoded == null) return createEmptyKeyPair();

        CryptoPreKey preKey = findPreKey(regId, publicKey_encoded);
        if(preKey == null) return createEmptyKeyPair();

        byte[] privateKey = MediaUtils.decodeBase64(preKey.getPrivateKey());
        if(privateKey == null) return createEmptyKeyPair();

        byte[] signature = MediaUtils.decodeBase64(preKey.getSignature());
        if(signature == null) return createEmptyKeyPair();

        return new KeyPair(publicKey, privateKey, signature);
    }

    @Override
    public void remove(String regId, KeyPair keyPair) {
        CryptoPreKey preKey = findPreKey(
                regId, MediaUtils.encodeBase64(keyPair.getPublicKey()));
        if(preKey == null) return;

        try {
            database.getPreKeyBox().remove(preKey);
        } catch (DbException exception) {
            database.onDbError(exception);
        }
    }

    @Override
    public void save(String regId, KeyPair keyPair) {
        if(regId == null) return;
        if(regId.isEmpty()) return;

        if(keyPair == null) return;

        String publicKey = MediaUtils.encodeBase64(keyPair.getPublicKey());
        if(publicKey == null ) return;

        String privateKey = MediaUtils.encodeBase64(keyPair.getPrivateKey());
        if(privateKey == null) return;

        String signature = MediaUtils.encodeBase64(keyPair.getSignature());
        if(signature == null) return;

        // Works as an upsert: saving the same regId and public key twice updates one row and
        // rewrites only the private key and signature, while the identifiers are set only on a new
        // row.
        CryptoPreKey preKey = findPreKey(regId, publicKey);
        if(preKey == null) {
            preKey = new CryptoPreKey();
            preKey.setRegId(regId);
            preKey.setPublicKey(publicKey);
        }
        preKey.setPrivateKey(privateKey);
        preKey.setSignature(signature);

        try {
            database.getPreKeyBox().put(preKey);
        } catch (DbException exception) {
            database.onDbError(exception);
        }
    }
}
