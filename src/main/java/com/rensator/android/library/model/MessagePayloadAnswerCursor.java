package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * Cursor class for entity "MessagePayloadAnswer".
 */
public final class MessagePayloadAnswerCursor extends Cursor<MessagePayloadAnswer> {

    private static final MessagePayloadAnswer_.MessagePayloadAnswerIdGetter ID_GETTER = MessagePayloadAnswer_.__ID_GETTER;

    private static final int __ID_answer = MessagePayloadAnswer_.answer.id;
    private static final int __ID_userJid = MessagePayloadAnswer_.userJid.id;
    private static final int __ID_created = MessagePayloadAnswer_.created.id;
    private static final int __ID_payloadDataId = MessagePayloadAnswer_.payloadDataId.id;
    private static final int __ID_userDataId = MessagePayloadAnswer_.userDataId.id;

    public MessagePayloadAnswerCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessagePayloadAnswer_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MessagePayloadAnswer entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(MessagePayloadAnswer entity) {
        ToOne<MessagePayload> payloadData = entity.getPayloadData();
        if (payloadData != null && payloadData.internalRequiresPutTarget()) {
            Cursor<MessagePayload> targetCursor = getRelationTargetCursor(MessagePayload.class);
            try {
                payloadData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<UserInfo> userData = entity.getUserData();
        if (userData != null && userData.internalRequiresPutTarget()) {
            Cursor<UserInfo> targetCursor = getRelationTargetCursor(UserInfo.class);
            try {
                userData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String answer = entity.getAnswer();
        int __id_answer = answer != null ? __ID_answer : 0;
        String userJid = entity.getUserJid();
        int __id_userJid = userJid != null ? __ID_userJid : 0;
        Date created = entity.getCreated();
        int __id_created = created != null ? __ID_created : 0;

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id_answer, __id_answer != 0 ? answer : null,
                __id_userJid, __id_userJid != 0 ? userJid : null,
                0, null,
                0, null,
                __id_created, __id_created != 0 ? created.getTime() : 0,
                __ID_payloadDataId, entity.getPayloadData().getTargetId(),
                __ID_userDataId, entity.getUserData().getTargetId(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);

        entity.setId(__assignedId);
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(MessagePayloadAnswer entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    public static final class Factory implements CursorFactory<MessagePayloadAnswer> {
        @Override
        public Cursor<MessagePayloadAnswer> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new MessagePayloadAnswerCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
