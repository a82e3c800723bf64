package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity "CryptoSignedPreKey".
 */
public final class CryptoSignedPreKeyCursor extends Cursor<CryptoSignedPreKey> {

    private static final CryptoSignedPreKey_.CryptoSignedPreKeyIdGetter ID_GETTER = CryptoSignedPreKey_.__ID_GETTER;

    private final EncryptionConverter regIdConverter = new EncryptionConverter();
    private final EncryptionConverter publicKeyConverter = new EncryptionConverter();
    private final EncryptionConverter privateKeyConverter = new EncryptionConverter();
    private final EncryptionConverter signatureConverter = new EncryptionConverter();

    private static final int __ID_regId = CryptoSignedPreKey_.regId.id;
    private static final int __ID_publicKey = CryptoSignedPreKey_.publicKey.id;
    private static final int __ID_privateKey = CryptoSignedPreKey_.privateKey.id;
    private static final int __ID_signature = CryptoSignedPreKey_.signature.id;

    public CryptoSignedPreKeyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CryptoSignedPreKey_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CryptoSignedPreKey entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(CryptoSignedPreKey entity) {
        String regId = entity.getRegId();
        int __id_regId = regId != null ? __ID_regId : 0;
        String publicKey = entity.getPublicKey();
        int __id_publicKey = publicKey != null ? __ID_publicKey : 0;
        String privateKey = entity.getPrivateKey();
        int __id_privateKey = privateKey != null ? __ID_privateKey : 0;
        String signature = entity.getSignature();
        int __id_signature = signature != null ? __ID_signature : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_regId, __id_regId != 0 ? regIdConverter.convertToDatabaseValue(regId) : null,
                __id_publicKey, __id_publicKey != 0 ? publicKeyConverter.convertToDatabaseValue(publicKey) : null,
                __id_privateKey, __id_privateKey != 0 ? privateKeyConverter.convertToDatabaseValue(privateKey) : null,
                __id_signature, __id_signature != 0 ? signatureConverter.convertToDatabaseValue(signature) : null);

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);

        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<CryptoSignedPreKey> {
        @Override
        public Cursor<CryptoSignedPreKey> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CryptoSignedPreKeyCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
