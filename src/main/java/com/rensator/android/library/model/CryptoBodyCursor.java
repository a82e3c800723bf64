package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity "CryptoBody".
 */
public final class CryptoBodyCursor extends Cursor<CryptoBody> {

    private static final CryptoBody_.CryptoBodyIdGetter ID_GETTER = CryptoBody_.__ID_GETTER;

    private final EncryptionConverter bodyConverter = new EncryptionConverter();

    private static final int __ID_referenceId = CryptoBody_.referenceId.id;
    private static final int __ID_threadJid = CryptoBody_.threadJid.id;
    private static final int __ID_accountJid = CryptoBody_.accountJid.id;
    private static final int __ID_body = CryptoBody_.body.id;

    public CryptoBodyCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CryptoBody_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CryptoBody entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(CryptoBody entity) {
        String referenceId = entity.getReferenceId();
        int __id_referenceId = referenceId != null ? __ID_referenceId : 0;
        String threadJid = entity.getThreadJid();
        int __id_threadJid = threadJid != null ? __ID_threadJid : 0;
        String accountJid = entity.getAccountJid();
        int __id_accountJid = accountJid != null ? __ID_accountJid : 0;
        String body = entity.getBody();
        int __id_body = body != null ? __ID_body : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_referenceId, __id_referenceId != 0 ? referenceId : null,
                __id_threadJid, __id_threadJid != 0 ? threadJid : null,
                __id_accountJid, __id_accountJid != 0 ? accountJid : null,
                __id_body, __id_body != 0 ? bodyConverter.convertToDatabaseValue(body) : null);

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

    public static final class Factory implements CursorFactory<CryptoBody> {
        @Override
        public Cursor<CryptoBody> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CryptoBodyCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
