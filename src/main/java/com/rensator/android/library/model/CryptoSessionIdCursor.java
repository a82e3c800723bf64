package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for entity "CryptoSessionId".
 */
public final class CryptoSessionIdCursor extends Cursor<CryptoSessionId> {

    private static final CryptoSessionId_.CryptoSessionIdIdGetter ID_GETTER = CryptoSessionId_.__ID_GETTER;

    private static final int __ID_userId = CryptoSessionId_.userId.id;
    private static final int __ID_sessionId = CryptoSessionId_.sessionId.id;

    public CryptoSessionIdCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CryptoSessionId_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(CryptoSessionId entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(CryptoSessionId entity) {
        String userId = entity.getUserId();
        int __id_userId = userId != null ? __ID_userId : 0;
        String sessionId = entity.getSessionId();
        int __id_sessionId = sessionId != null ? __ID_sessionId : 0;

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id_userId, __id_userId != 0 ? userId : null,
                __id_sessionId, __id_sessionId != 0 ? sessionId : null,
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

    public static final class Factory implements CursorFactory<CryptoSessionId> {
        @Override
        public Cursor<CryptoSessionId> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new CryptoSessionIdCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
