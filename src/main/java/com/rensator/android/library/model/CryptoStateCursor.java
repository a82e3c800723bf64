package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity "CryptoState".
 */
public final class CryptoStateCursor extends Cursor<CryptoState> {

    private static final CryptoState_.CryptoStateIdGetter ID_GETTER = CryptoState_.__ID_GETTER;

    private final EncryptionConverter regIdConverter = new EncryptionConverter();
    private final EncryptionConverter remoteRegIdConverter = new EncryptionConverter();
    private final EncryptionConverter rootKeyConverter = new EncryptionConverter();
    private final EncryptionConverter chainKeyConverter = new EncryptionConverter();
    private final EncryptionConverter ratchetKeyConverter = new EncryptionConverter();
    private final EncryptionConverter ratchetKeyPrivateConverter = new EncryptionConverter();
    private final EncryptionConverter remoteChainKeyConverter = new EncryptionConverter();
    private final EncryptionConverter remoteRatchetKeyConverter = new EncryptionConverter();

    private static final int __ID_regId = CryptoState_.regId.id;
    private static final int __ID_remoteRegId = CryptoState_.remoteRegId.id;
    private static final int __ID_version = CryptoState_.version.id;
    private static final int __ID_initiated = CryptoState_.initiated.id;
    private static final int __ID_ratchet = CryptoState_.ratchet.id;
    private static final int __ID_rootKey = CryptoState_.rootKey.id;
    private static final int __ID_chainKey = CryptoState_.chainKey.id;
    private static final int __ID_ratchetKey = CryptoState_.ratchetKey.id;
    private static final int __ID_ratchetKeyPrivate = CryptoState_.ratchetKeyPrivate.id;
    private static final int __ID_remoteChainKey = CryptoState_.remoteChainKey.id;
    private static final int __ID_remoteRatchetKey = CryptoState_.remoteRatchetKey.id;
    private static final int __ID_counter = CryptoState_.counter.id;
    private static final int __ID_prevCounter = CryptoState_.prevCounter.id;
    private static final int __ID_remoteCounter = CryptoState_.remoteCounter.id;

    public CryptoStateCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CryptoState_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CryptoState entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(CryptoState entity) {
        String regId = entity.getRegId();
        int __id_regId = regId != null ? __ID_regId : 0;
        String remoteRegId = entity.getRemoteRegId();
        int __id_remoteRegId = remoteRegId != null ? __ID_remoteRegId : 0;
        String rootKey = entity.getRootKey();
        int __id_rootKey = rootKey != null ? __ID_rootKey : 0;
        String chainKey = entity.getChainKey();
        int __id_chainKey = chainKey != null ? __ID_chainKey : 0;
        String ratchetKey = entity.getRatchetKey();
        int __id_ratchetKey = ratchetKey != null ? __ID_ratchetKey : 0;
        String ratchetKeyPrivate = entity.getRatchetKeyPrivate();
        int __id_ratchetKeyPrivate = ratchetKeyPrivate != null ? __ID_ratchetKeyPrivate : 0;
        String remoteChainKey = entity.getRemoteChainKey();
        int __id_remoteChainKey = remoteChainKey != null ? __ID_remoteChainKey : 0;
        String remoteRatchetKey = entity.getRemoteRatchetKey();
        int __id_remoteRatchetKey = remoteRatchetKey != null ? __ID_remoteRatchetKey : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_regId, __id_regId != 0 ? regIdConverter.convertToDatabaseValue(regId) : null,
                __id_remoteRegId, __id_remoteRegId != 0 ? remoteRegIdConverter.convertToDatabaseValue(remoteRegId) : null,
                __id_rootKey, __id_rootKey != 0 ? rootKeyConverter.convertToDatabaseValue(rootKey) : null,
                __id_chainKey, __id_chainKey != 0 ? chainKeyConverter.convertToDatabaseValue(chainKey) : null);

        collect400000(cursor, 0, 0,
                __id_ratchetKey, __id_ratchetKey != 0 ? ratchetKeyConverter.convertToDatabaseValue(ratchetKey) : null,
                __id_ratchetKeyPrivate, __id_ratchetKeyPrivate != 0 ? ratchetKeyPrivateConverter.convertToDatabaseValue(ratchetKeyPrivate) : null,
                __id_remoteChainKey, __id_remoteChainKey != 0 ? remoteChainKeyConverter.convertToDatabaseValue(remoteChainKey) : null,
                __id_remoteRatchetKey, __id_remoteRatchetKey != 0 ? remoteRatchetKeyConverter.convertToDatabaseValue(remoteRatchetKey) : null);

        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                __ID_version, entity.getVersion(),
                __ID_initiated, entity.isInitiated() ? 1 : 0,
                __ID_ratchet, entity.isRatchet() ? 1 : 0,
                0, 0,
                0, 0);

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                __ID_counter, entity.getCounter(),
                __ID_prevCounter, entity.getPrevCounter(),
                __ID_remoteCounter, entity.getRemoteCounter(),
                0, 0,
                0, 0);

        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class Factory implements CursorFactory<CryptoState> {
        @Override
        public Cursor<CryptoState> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CryptoStateCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
