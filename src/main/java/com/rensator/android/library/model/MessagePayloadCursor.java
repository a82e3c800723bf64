/*
 * Writes MessagePayload objects into the ObjectBox store. ObjectBox gets a cursor for a
 * transaction from the nested Factory and calls put. put first stores any pending targets of the
 * three to-one relations, then sends the scalar properties through three native collect calls.
 * After the object has its id, put applies the three to-many lists. Each cursor holds its own
 * converter instances, which turn enum and string values into their database form before they are
 * written.
 */
package com.rensator.android.library.model;

import app.enums.EndToEndDeviceEvent;
import app.enums.NotificationType;

import com.rensator.android.library.storage.converters.DevicePayloadTypeConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.PayloadTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

/**
 * Cursor for internal use by ObjectBox only.
 */
public final class MessagePayloadCursor extends Cursor<MessagePayload> {
    /**
     * getId reads an entity's id through the shared getter from MessagePayload_, so it stays in
     * step with the model definition.
     */
    private static final MessagePayload_.MessagePayloadIdGetter ID_GETTER = MessagePayload_.__ID_GETTER;

    /**
     * There is one converter per converted property, and put calls each one only on a non-null
     * value, so none of them receives null from this class.
     */
    private final PayloadTypeConverter payloadTypeConverter = new PayloadTypeConverter();
    private final EncryptionConverter oldSubjectConverter = new EncryptionConverter();
    private final EncryptionConverter newSubjectConverter = new EncryptionConverter();
    private final DevicePayloadTypeConverter devicePayloadTypeConverter = new DevicePayloadTypeConverter();
    /**
     * These model property ids are looked up once. put passes them to the native calls to say
     * which column each value belongs to, and passes 0 instead to skip a slot.
     */
    private static final int __ID_payloadType = MessagePayload_.payloadType.id;
    private static final int __ID_oldSubject = MessagePayload_.oldSubject.id;
    private static final int __ID_newSubject = MessagePayload_.newSubject.id;
    private static final int __ID_idpId = MessagePayload_.idpId.id;
    private static final int __ID_idpTitle = MessagePayload_.idpTitle.id;
    private static final int __ID_questionStyle = MessagePayload_.questionStyle.id;
    private static final int __ID_deviceId = MessagePayload_.deviceId.id;
    private static final int __ID_devicePayloadType = MessagePayload_.devicePayloadType.id;
    private static final int __ID_roomId = MessagePayload_.roomId.id;
    private static final int __ID_multiAnswer = MessagePayload_.multiAnswer.id;
    private static final int __ID_messageDataId = MessagePayload_.messageDataId.id;
    private static final int __ID_identityProviderDataId = MessagePayload_.identityProviderDataId.id;
    private static final int __ID_deviceDataId = MessagePayload_.deviceDataId.id;

    public MessagePayloadCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessagePayload_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MessagePayload entity) {
        return ID_GETTER.getId(entity);
    }

    private void attachEntity(MessagePayload entity) {
        // Gives the stored object this store, so its ToOne and ToMany fields can resolve their
        // targets after the put.
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long put(MessagePayload entity) {
        // A to-one target that was set but not yet stored is put first, through a cursor for the
        // target type. Its new id then exists before it is written below as this object's link.
        // The finally block closes the helper cursor even when that put fails.
        ToOne<MessageData> messageDataData = entity.getMessageData();
        if (messageDataData != null && messageDataData.internalRequiresPutTarget()) {
            Cursor<MessageData> targetCursor = getRelationTargetCursor(MessageData.class);
            try {
                messageDataData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<IdentityProvider> identityProviderDataData = entity.getIdentityProviderData();
        if (identityProviderDataData != null && identityProviderDataData.internalRequiresPutTarget()) {
            Cursor<IdentityProvider> targetCursor = getRelationTargetCursor(IdentityProvider.class);
            try {
                identityProviderDataData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        ToOne<Device> deviceDataData = entity.getDeviceData();
        if (deviceDataData != null && deviceDataData.internalRequiresPutTarget()) {
            Cursor<Device> targetCursor = getRelationTargetCursor(Device.class);
            try {
                deviceDataData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // Properties are written in chunks; the last call completes the put and returns the id.
        NotificationType payloadType = entity.getPayloadType();
        // A null value gets property id 0, which makes the native call skip that slot. For
        // example, a null payloadType leaves the converter uncalled and the property out of the
        // record.
        int __id1 = payloadType != null ? __ID_payloadType : 0;
        String oldSubject = entity.getOldSubject();
        int __id2 = oldSubject != null ? __ID_oldSubject : 0;
        String newSubject = entity.getNewSubject();
        int __id3 = newSubject != null ? __ID_newSubject : 0;
        String idpId = entity.getIdpId();
        int __id4 = idpId != null ? __ID_idpId : 0;

        // PUT_FLAG_FIRST starts a new record. The key 0 has no effect here, since only the
        // completing call uses the key.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, __id1 != 0 ? payloadTypeConverter.convertToDatabaseValue(payloadType) : null,
                __id2, __id2 != 0 ? oldSubjectConverter.convertToDatabaseValue(oldSubject) : null,
                __id3, __id3 != 0 ? newSubjectConverter.convertToDatabaseValue(newSubject) : null,
                __id4, __id4 != 0 ? idpId : null);

        String idpTitle = entity.getIdpTitle();
        int __id5 = idpTitle != null ? __ID_idpTitle : 0;
        String questionStyle = entity.getQuestionStyle();
        int __id6 = questionStyle != null ? __ID_questionStyle : 0;
        String deviceId = entity.getDeviceId();
        int __id7 = deviceId != null ? __ID_deviceId : 0;
        EndToEndDeviceEvent devicePayloadType = entity.getDevicePayloadType();
        int __id8 = devicePayloadType != null ? __ID_devicePayloadType : 0;

        // This chunk has no flags and adds four more properties to the same pending record.
        // idpTitle, questionStyle and deviceId are written as they are, without a converter.
        collect400000(cursor, 0, 0,
                __id5, idpTitle,
                __id6, questionStyle,
                __id7, deviceId,
                __id8, __id8 != 0 ? devicePayloadTypeConverter.convertToDatabaseValue(devicePayloadType) : null);

        String roomId = entity.getRoomId();
        int __id9 = roomId != null ? __ID_roomId : 0;

        // PUT_FLAG_COMPLETE writes the record under entity.getId(), where an id of 0 asks the
        // store to assign a new one. The three relation target ids go into long slots, and
        // multiAnswer is stored as 1 or 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id9, roomId,
                0, null,
                0, null,
                0, null,
                __ID_messageDataId, entity.getMessageData().getTargetId(),
                __ID_identityProviderDataId, entity.getIdentityProviderData().getTargetId(),
                __ID_deviceDataId, entity.getDeviceData().getTargetId(),
                __ID_multiAnswer, entity.isMultiAnswer() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);

        // The returned id is written back before the to-many lists are applied, because their
        // links need the owner's id.
        entity.setId(__assignedId);
        attachEntity(entity);

        checkApplyToManyToDb(entity.getPayloadUserData(), MessagePayloadUser.class);
        checkApplyToManyToDb(entity.getPayloadOptionData(), MessagePayloadOption.class);
        checkApplyToManyToDb(entity.getPayloadAnswerData(), MessagePayloadAnswer.class);
        return __assignedId;
    }

    /**
     * Cursor factory for internal use by ObjectBox only.
     */
    public static final class Factory implements CursorFactory<MessagePayload> {
        @Override
        public Cursor<MessagePayload> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            // Wraps the native cursor handle of a transaction in a new cursor. The factory holds
            // no state.
            return new MessagePayloadCursor(tx, cursor, boxStore);
        }
    }
}
