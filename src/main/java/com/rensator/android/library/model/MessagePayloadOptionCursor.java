/*
 * Writes MessagePayloadOption objects into the ObjectBox store for a transaction, through a cursor
 * made by the nested Factory. put first stores a pending payload target. It then writes all
 * properties in one native call that both starts and completes the record, and sets the assigned
 * id on the object.
 */
package com.rensator.android.library.model;

import com.rensator.android.library.storage.converters.EncryptionConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for internal use by ObjectBox only.
 */
public final class MessagePayloadOptionCursor extends Cursor<MessagePayloadOption> {
    private static final MessagePayloadOption_.MessagePayloadOptionIdGetter ID_GETTER = MessagePayloadOption_.__ID_GETTER;

    /**
     * name, label and style each have their own converter instance, and each is converted only
     * when its value is non-null.
     */
    private final EncryptionConverter nameConverter = new EncryptionConverter();
    private final EncryptionConverter labelConverter = new EncryptionConverter();
    private final EncryptionConverter styleConverter = new EncryptionConverter();
    private static final int __ID_name = MessagePayloadOption_.name.id;
    private static final int __ID_label = MessagePayloadOption_.label.id;
    private static final int __ID_style = MessagePayloadOption_.style.id;
    private static final int __ID_answers = MessagePayloadOption_.answers.id;
    private static final int __ID_payloadDataId = MessagePayloadOption_.payloadDataId.id;

    public MessagePayloadOptionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessagePayloadOption_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MessagePayloadOption entity) {
        return ID_GETTER.getId(entity);
    }

    private void attachEntity(MessagePayloadOption entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long put(MessagePayloadOption entity) {
        // A payload that was set but not yet stored is put first, so its id can be written as this
        // option's payloadDataId. The helper cursor is closed even if that put throws.
        ToOne<MessagePayload> payloadDataData = entity.getPayloadData();
        if (payloadDataData != null && payloadDataData.internalRequiresPutTarget()) {
            Cursor<MessagePayload> targetCursor = getRelationTargetCursor(MessagePayload.class);
            try {
                payloadDataData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String name = entity.getName();
        // The strings come from getters backed by getSafeString. A null result gets id 0 and is
        // left out of the record.
        int __id1 = name != null ? __ID_name : 0;
        String label = entity.getLabel();
        int __id2 = label != null ? __ID_label : 0;
        String style = entity.getStyle();
        int __id3 = style != null ? __ID_style : 0;

        // PUT_FLAG_FIRST and PUT_FLAG_COMPLETE together write the whole record in one call, and an
        // id of 0 from getId makes the store assign a new id. The payload link and answers use
        // number slots, and every pair with id 0 is an unused slot.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE | PUT_FLAG_FIRST,
                __id1, __id1 != 0 ? nameConverter.convertToDatabaseValue(name) : null,
                __id2, __id2 != 0 ? labelConverter.convertToDatabaseValue(label) : null,
                __id3, __id3 != 0 ? styleConverter.convertToDatabaseValue(style) : null,
                0, null,
                __ID_payloadDataId, entity.getPayloadData().getTargetId(),
                __ID_answers, entity.getAnswers(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // The id is copied back so a later put of this object updates the same record instead of
        // inserting another.
        entity.setId(__assignedId);
        attachEntity(entity);
        return __assignedId;
    }

    /**
     * Cursor factory for internal use by ObjectBox only.
     */
    public static final class Factory implements CursorFactory<MessagePayloadOption> {
        @Override
        public Cursor<MessagePayloadOption> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessagePayloadOptionCursor(tx, cursor, boxStore);
        }
    }
}
