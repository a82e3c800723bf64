/*
 * Stores identity key pairs by regId to fulfil the crypto library's IdentityStore contract. Each
 * pair's public key, private key and signature are kept as Base64 text in a CryptoIdentityKey row
 * of the shared CryptoStore. All lookups go through findKey, which matches the regId column
 * against the value from CryptoUtil.encryptGeneral. load never returns null: when data is missing
 * or cannot be decoded, it returns a placeholder pair instead. Database errors go to
 * CryptoStore.onDbError, which wipes all crypto data.
 */
package app.crypto.store;

import app.util.CryptoUtil;
import app.util.MediaUtils;

import com.rensator.android.library.model.CryptoIdentityKey;
import com.rensator.android.library.model.CryptoIdentityKey_;
import com.rensator.crypto.IdentityStore;
import com.rensator.crypto.KeyPair;

import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

public class IdentityKeyStore extends IdentityStore {

    /**
     * Supplies the identity key box and the database error handler.
     */
    public CryptoStore cryptoStore;

    public IdentityKeyStore(final CryptoStore cryptoStore) {
        this.cryptoStore = cryptoStore;
    }

    /**
     * Returns null for a null or empty regId, when no row matches, or after a database error.
     */
    public CryptoIdentityKey findKey(final String regId) {
        CryptoIdentityKey key = null;
        // Check regId
        if (regId == null) {
            return null;
        }
        if (regId.isEmpty()) {
            return null;
        }
        // The query compares the column with this encrypted value, not with the plain regId, so
        // only rows holding exactly this value are found.
        final String encryptedRegId = CryptoUtil.encryptGeneral(regId);
        try {
            final QueryBuilder<CryptoIdentityKey> builder = cryptoStore.getIdentityKeyBox().query();
            builder.equal(CryptoIdentityKey_.regId, encryptedRegId);
            key = (CryptoIdentityKey) builder.build().findFirst();
        } catch (DbException dbe) {
            cryptoStore.onDbError(dbe);
        }
        return key;
    }

    /**
     * This placeholder is what load returns on every failure path; one single-byte array is passed
     * as all three parts.
     */
    public final KeyPair emptyKeyPair() {
        final byte[] emptyArray = new byte[]{(byte) 0};
        return new KeyPair(
            emptyArray,
            emptyArray,
            emptyArray
        );
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean contains(final String regId) {
        // Check cryptoStore
        if (findKey(regId) == null) {
            return false;
        }
        return true;
    }

    @Override
    public KeyPair load(final String regId) {
        // Check regId
        if (regId == null) {
            return emptyKeyPair();
        }
        if (regId.isEmpty()) {
            return emptyKeyPair();
        }

        final CryptoIdentityKey key = findKey(regId);
        if (key == null) {
            return emptyKeyPair();
        }

        // Decode public key
        final String publicKeyString = key.getPublicKey();
        final byte[] publicKeyBytes = MediaUtils.decodeBase64(publicKeyString);
        if (publicKeyBytes == null) {
            return emptyKeyPair();
        }

        // Decode private key
        final String privateKeyString = key.getPrivateKey();
        final byte[] privateKeyBytes = MediaUtils.decodeBase64(privateKeyString);
        if (privateKeyBytes == null) {
            return emptyKeyPair();
        }

        // Decode signature
        final String signatureString = key.getSignature();
        final byte[] signatureBytes = MediaUtils.decodeBase64(signatureString);
        if (signatureBytes == null) {
            return emptyKeyPair();
        }
        return new KeyPair(
            publicKeyBytes,
            privateKeyBytes,
            signatureBytes
        );
    }

    @Override
    public void save(final String regId, final KeyPair keyPair) {
        // Check regId
        if (regId == null) {
            return;
        }
        if (regId.isEmpty()) {
            return;
        }
        // Encode public key
        final byte[] publicKeyBytes = keyPair.getPublicKey();
        final String publicKey = MediaUtils.encodeBase64(publicKeyBytes);
        if (publicKey == null) {
            return;
        }

        // Encode private key
        final byte[] privateKeyBytes = keyPair.getPrivateKey();
        final String privateKey = MediaUtils.encodeBase64(privateKeyBytes);
        if (privateKey == null) {
            return;
        }

        // Encode signature
        final byte[] signatureBytes = keyPair.getSignature();
        final String signature = MediaUtils.encodeBase64(signatureBytes);
        if (signature == null) {
            return;
        }

        // Reusing the existing row makes put update it rather than add a second entry for the same
        // regId; when no row exists, a new entity is created.
        CryptoIdentityKey key = findKey(regId);
        if (key == null) {
            key = new CryptoIdentityKey();
        }
        key.setRegId(regId);
        key.setPublicKey(publicKey);
        key.setPrivateKey(privateKey);
        key.setSignature(signature);

        // Save in the identity key box
        try {
            // If put fails, the key is not kept and the whole crypto store is cleared.
            cryptoStore.getIdentityKeyBox().put(key);
        } catch (DbException dbe) {
            cryptoStore.onDbError(dbe);
        }
    }
}
