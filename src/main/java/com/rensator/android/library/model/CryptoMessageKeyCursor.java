package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor class for entity "CryptoMessageKey".
 */
public final class CryptoMessageKeyCursor extends Cursor<CryptoMessageKey> {

    private static final CryptoMessageKey_.CryptoMessageKeyIdGetter ID_GETTER = CryptoMessageKey_.__ID_GETTER;

    private final EncryptionConverter keyConverter = new EncryptionConverter();
    private final EncryptionConverter authKeyConverter = new EncryptionConverter();
    private final EncryptionConverter ivConverter = new EncryptionConverter();

    private static final int __ID_key = CryptoMessageKey_.key.id;
    private static final int __ID_authKey = CryptoMessageKey_.authKey.id;
    private static final int __ID_iv = CryptoMessageKey_.iv.id;
    private static final int __ID_stateDataId = CryptoMessageKey_.stateDataId.id;

    public CryptoMessageKeyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CryptoMessageKey_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CryptoMessageKey entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(CryptoMessageKey entity) {
        ToOne<CryptoState> stateData = entity.getStateData();
        if (stateData != null && stateData.internalRequiresPutTarget()) {
            Cursor<CryptoState> targetCursor = getRelationTargetCursor(CryptoState.class);
            try {
                stateData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String key = entity.getKey();
        int __id_key = key != null ? __ID_key : 0;
        String authKey = entity.getAuthKey();
        int __id_authKey = authKey != null ? __ID_authKey : 0;
        String iv = entity.getIv();
        int __id_iv = iv != null ? __ID_iv : 0;

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id_key, __id_key != 0 ? keyConverter.convertToDatabaseValue(key) : null,
                __id_authKey, __id_authKey != 0 ? authKeyConverter.convertToDatabaseValue(authKey) : null,
                __id_iv, __id_iv != 0 ? ivConverter.convertToDatabaseValue(iv) : null,
                0, null,
                __ID_stateDataId, entity.getStateData().getTargetId(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);

        entity.setId(__assignedId);
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(CryptoMessageKey entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    public static final class Factory implements CursorFactory<CryptoMessageKey> {
        @Override
        public Cursor<CryptoMessageKey> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CryptoMessageKeyCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
