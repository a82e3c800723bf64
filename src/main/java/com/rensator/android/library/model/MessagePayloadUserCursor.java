/*
 * Writes MessagePayloadUser objects into the ObjectBox store for a transaction, through a cursor
 * made by the nested Factory. put first stores pending targets of the payload and user relations.
 * It then writes the JID and both link ids in one native call and sets the assigned id on the
 * object.
 */
package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for internal use by ObjectBox only.
 */
public final class MessagePayloadUserCursor extends Cursor<MessagePayloadUser> {
    private static final MessagePayloadUser_.MessagePayloadUserIdGetter ID_GETTER = MessagePayloadUser_.__ID_GETTER;

    private static final int __ID_userJid = MessagePayloadUser_.userJid.id;
    private static final int __ID_payloadDataId = MessagePayloadUser_.payloadDataId.id;
    private static final int __ID_userDataId = MessagePayloadUser_.userDataId.id;

    public MessagePayloadUserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessagePayloadUser_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MessagePayloadUser entity) {
        return ID_GETTER.getId(entity);
    }

    private void attachEntity(MessagePayloadUser entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long put(MessagePayloadUser entity) {
        // A relation target that was set but has no id yet is put through its own cursor first, so
        // the link ids read below are real ids. Each helper cursor is closed in finally.
        ToOne <MessagePayload> payloadDataData = entity.getPayloadData();
        if (payloadDataData != null && payloadDataData.internalRequiresPutTarget()) {
            Cursor<MessagePayload> targetCursor = getRelationTargetCursor(MessagePayload.class);
            try {
                payloadDataData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne <UserInfo> userDataData = entity.getUserData();
        if (userDataData != null && userDataData.internalRequiresPutTarget()) {
            Cursor<UserInfo> targetCursor = getRelationTargetCursor(UserInfo.class);
            try {
                userDataData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String userJid = entity.getUserJid();
        // userJid is written without a converter. A null JID gets id 0 and is left out of the
        // record.
        int __id1 = userJid != null ? __ID_userJid : 0;

        // PUT_FLAG_FIRST with PUT_FLAG_COMPLETE writes the record in a single call, and a stored
        // id of 0 asks the store for a new id. The two link ids use number slots, and every pair
        // with id 0 is an unused slot.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE | PUT_FLAG_FIRST,
                __id1, userJid,
                0, null,
                0, null,
                0, null,
                __ID_payloadDataId, entity.getPayloadData().getTargetId(),
                __ID_userDataId, entity.getUserData().getTargetId(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // Copying the id back lets later puts update this record. Attaching the store lets its
        // relations resolve.
        entity.setId(__assignedId);
        attachEntity(entity);
        return __assignedId;
    }

    /**
     * Cursor factory for internal use by ObjectBox only.
     */
    public static final class Factory implements CursorFactory<MessagePayloadUser> {
        @Override
        public Cursor<MessagePayloadUser> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessagePayloadUserCursor(tx, cursor, boxStore);
        }
    }
}
