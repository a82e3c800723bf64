package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity "CryptoReceiverKeyBundle".
 */
public final class CryptoReceiverKeyBundleCursor extends Cursor<CryptoReceiverKeyBundle> {

    private static final CryptoReceiverKeyBundle_.CryptoReceiverKeyBundleIdGetter ID_GETTER = CryptoReceiverKeyBundle_.__ID_GETTER;

    private final EncryptionConverter regIdConverter = new EncryptionConverter();
    private final EncryptionConverter remoteRegIdConverter = new EncryptionConverter();
    private final EncryptionConverter identityKeyConverter = new EncryptionConverter();
    private final EncryptionConverter ratchetKeyConverter = new EncryptionConverter();
    private final EncryptionConverter oneTimePreKeyConverter = new EncryptionConverter();

    private static final int __ID_regId = CryptoReceiverKeyBundle_.regId.id;
    private static final int __ID_remoteRegId = CryptoReceiverKeyBundle_.remoteRegId.id;
    private static final int __ID_identityKey = CryptoReceiverKeyBundle_.identityKey.id;
    private static final int __ID_ratchetKey = CryptoReceiverKeyBundle_.ratchetKey.id;
    private static final int __ID_oneTimePreKey = CryptoReceiverKeyBundle_.oneTimePreKey.id;

    public CryptoReceiverKeyBundleCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CryptoReceiverKeyBundle_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CryptoReceiverKeyBundle entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(CryptoReceiverKeyBundle entity) {
        String regId = entity.getRegId();
        int __id_regId = regId != null ? __ID_regId : 0;
        String remoteRegId = entity.getRemoteRegId();
        int __id_remoteRegId = remoteRegId != null ? __ID_remoteRegId : 0;
        String identityKey = entity.getIdentityKey();
        int __id_identityKey = identityKey != null ? __ID_identityKey : 0;
        String ratchetKey = entity.getRatchetKey();
        int __id_ratchetKey = ratchetKey != null ? __ID_ratchetKey : 0;
        String oneTimePreKey = entity.getOneTimePreKey();
        int __id_oneTimePreKey = oneTimePreKey != null ? __ID_oneTimePreKey : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_regId, __id_regId != 0 ? regIdConverter.convertToDatabaseValue(regId) : null,
                __id_remoteRegId, __id_remoteRegId != 0 ? remoteRegIdConverter.convertToDatabaseValue(remoteRegId) : null,
                __id_identityKey, __id_identityKey != 0 ? identityKeyConverter.convertToDatabaseValue(identityKey) : null,
                __id_ratchetKey, __id_ratchetKey != 0 ? ratchetKeyConverter.convertToDatabaseValue(ratchetKey) : null);

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id_oneTimePreKey, __id_oneTimePreKey != 0 ? oneTimePreKeyConverter.convertToDatabaseValue(oneTimePreKey) : null,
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

    public static final class Factory implements CursorFactory<CryptoReceiverKeyBundle> {
        @Override
        public Cursor<CryptoReceiverKeyBundle> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CryptoReceiverKeyBundleCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
