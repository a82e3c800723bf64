/*
 * Writes MessageData objects into an ObjectBox store through a native cursor, turning each
 * object's fields into the typed value slots that the store's collect calls expect. put first
 * saves any new Chat or UserInfo targets of the two to-one relations. It then sends the properties
 * in four batches, tied together by the first and complete flags, and writes the returned id back
 * onto the object. Finally it attaches the store and applies pending changes to the attachment and
 * payload lists. Slot ids come from the MessageData_ metadata, and Factory lets that metadata
 * create a cursor for each transaction.
 */
package com.rensator.android.library.model;

import app.enums.ChecksumStatus;
import app.enums.MessageSendState;
import app.enums.ChatMessageType;

import com.rensator.android.library.storage.converters.ChecksumStatusConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.MessageStatusConverter;
import com.rensator.android.library.storage.converters.MessageTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

public final class MessageDataCursor extends Cursor<MessageData> {
    /**
     * Reads the id through MessageData.getId, shared by every cursor instance.
     */
    private static final MessageData_.MessageDataIdGetter ID_GETTER = MessageData_.__ID_GETTER;

    /**
     * Property ids from the metadata, one per stored field. Passing an id with a value writes that
     * property, while passing 0 in its place leaves the slot unused; for example message maps to 2
     * and userDataId to 27.
     */
    private static final int __ID_message = MessageData_.message.id;
    private static final int __ID_hasSeen = MessageData_.hasSeen.id;
    private static final int __ID_received = MessageData_.received.id;
    private static final int __ID_firstSendAttempt = MessageData_.firstSendAttempt.id;
    private static final int __ID_isOwner = MessageData_.isOwner.id;
    private static final int __ID_isDeleted = MessageData_.isDeleted.id;
    private static final int __ID_numLikes = MessageData_.numLikes.id;
    private static final int __ID_hasLiked = MessageData_.hasLiked.id;
    private static final int __ID_inOrder = MessageData_.inOrder.id;
    private static final int __ID_latitude = MessageData_.latitude.id;
    private static final int __ID_longitude = MessageData_.longitude.id;
    private static final int __ID_status = MessageData_.status.id;
    private static final int __ID_userJid = MessageData_.userJid.id;
    private static final int __ID_referenceId = MessageData_.referenceId.id;
    private static final int __ID_created = MessageData_.created.id;
    private static final int __ID_lifespan = MessageData_.lifespan.id;
    private static final int __ID_type = MessageData_.type.id;
    private static final int __ID_byJid = MessageData_.byJid.id;
    private static final int __ID_client = MessageData_.client.id;
    private static final int __ID_checksum = MessageData_.checksum.id;
    private static final int __ID_generatedChecksum = MessageData_.generatedChecksum.id;
    private static final int __ID_checksumStatus = MessageData_.checksumStatus.id;
    private static final int __ID_chatDataId = MessageData_.chatDataId.id;
    private static final int __ID_userDataId = MessageData_.userDataId.id;

    /**
     * Each converted property has its own converter. Every call in put is guarded by a non-zero
     * slot id, so a converter here is only ever handed non-null values.
     */
    private final EncryptionConverter messageConverter = new EncryptionConverter();
    private final MessageStatusConverter statusConverter = new MessageStatusConverter();
    private final MessageTypeConverter typeConverter = new MessageTypeConverter();
    private final EncryptionConverter clientConverter = new EncryptionConverter();
    private final EncryptionConverter checksumConverter = new EncryptionConverter();
    private final EncryptionConverter generatedChecksumConverter = new EncryptionConverter();
    private final ChecksumStatusConverter checksumStatusConverter = new ChecksumStatusConverter();

    /**
     * Wraps the native cursor handle for this transaction, described by the MessageData_ metadata
     * instance.
     */
    public MessageDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MessageData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MessageData entity) {
        // Delegates to the shared id getter, so the store reads the same id that put writes back.
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MessageData entity) {
        // Before the foreign key is written, a Chat target that still needs saving is put through
        // a cursor on the same transaction so it has an id. The cursor is closed in finally, so it
        // is released even if that put throws.
        ToOne<Chat> chatData = entity.getChatData();
        if (chatData != null && chatData.internalRequiresPutTarget()) {
            Cursor<Chat> targetCursor = getRelationTargetCursor(Chat.class);
            try {
                chatData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        // Same step for the UserInfo target, so userDataId below gets a real target id.
        ToOne<UserInfo> userData = entity.getUserData();
        if (userData != null && userData.internalRequiresPutTarget()) {
            Cursor<UserInfo> targetCursor = getRelationTargetCursor(UserInfo.class);
            try {
                userData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        // Properties are written in several chunks; the last call completes the put and yields the id.
        String message = entity.getMessage();
        // A slot id is 0 when its value is null, and the value argument is then null too, so a
        // null field is simply not written. For example, a null message gives __id 0 and skips the
        // converter, while a referenceId of "abc" sends slot 15 with "abc".
        int __id = message != null ? __ID_message : 0;
        MessageSendState status = entity.getStatus();
        int __id1 = status != null ? __ID_status : 0;
        String userJid = entity.getUserJid();
        int __id2 = userJid != null ? __ID_userJid : 0;
        String referenceId = entity.getReferenceId();
        int __id3 = referenceId != null ? __ID_referenceId : 0;
        // The first batch opens the put with PUT_FLAG_FIRST and a key of 0. It carries four string
        // slots: message and status through their converters, and userJid and referenceId
        // unchanged.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST,
                __id, __id != 0 ? messageConverter.convertToDatabaseValue(message) : null, __id1,
                __id1 != 0 ? statusConverter.convertToDatabaseValue(status) : null, __id2,
                __id2 != 0 ? userJid : null, __id3, __id3 != 0 ? referenceId : null);

        ChatMessageType type = entity.getType();
        // __id is reused for type because the first batch has already consumed its earlier value.
        __id = type != null ? __ID_type : 0;
        String byJid = entity.getByJid();
        int __id4 = byJid != null ? __ID_byJid : 0;
        String client = entity.getClient();
        int __id5 = client != null ? __ID_client : 0;
        String checksum = entity.getChecksum();
        int __id6 = checksum != null ? __ID_checksum : 0;
        // With flags 0 this batch continues the same put, adding type, byJid, client and checksum.
        collect400000(this.cursor, 0, 0,
                __id, __id != 0 ? typeConverter.convertToDatabaseValue(type) : null, __id4,
                __id4 != 0 ? byJid : null, __id5, __id5 != 0 ? clientConverter.convertToDatabaseValue(client) : null,
                __id6, __id6 != 0 ? checksumConverter.convertToDatabaseValue(checksum) : null);
        String generatedChecksum = entity.getGeneratedChecksum();
        __id = generatedChecksum != null ? __ID_generatedChecksum : 0;
        ChecksumStatus checksumStatus = entity.getChecksumStatus();
        int __id7 = checksumStatus != null ? __ID_checksumStatus : 0;
        // This batch fills the mixed-type call. Two string slots are used, while the third string
        // and the byte-array slot stay empty. numLikes and both relation target ids go in the long
        // slots, the three flags go in the int slots as 1 or 0, the float slot stays empty and
        // latitude fills the double slot.
        collect313311(this.cursor, 0, 0, __id, __id != 0 ? generatedChecksumConverter.convertToDatabaseValue(generatedChecksum) : null,
                __id7, __id7 != 0 ? checksumStatusConverter.convertToDatabaseValue(checksumStatus) : null, 0, null,
                0, null, __ID_numLikes, entity.getNumLikes(), __ID_chatDataId, entity.getChatData().getTargetId(),
                __ID_userDataId, entity.getUserData().getTargetId(), __ID_hasSeen, entity.isHasSeen() ? 1 : 0,
                __ID_received, entity.isReceived() ? 1 : 0, __ID_firstSendAttempt, entity.isFirstSendAttempt() ? 1 : 0,
                0, 0, __ID_latitude, entity.getLatitude());

        // Dates are stored as milliseconds from getTime; a null date sends slot 0 with value 0, so
        // nothing is written for it.
        Date created = entity.getCreated();
        __id = created != null ? __ID_created : 0;
        Date lifespan = entity.getLifespan();
        int __id8 = lifespan != null ? __ID_lifespan : 0;
        // The final batch passes the object's current id as key with PUT_FLAG_COMPLETE, which ends
        // the put and returns the id the store used; in ObjectBox a key of 0 asks for a new id.
        // isOwner travels in the third long slot as 1 or 0, and longitude fills the double slot.
        long id = collect313311(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null,
                0, null, 0, null, __id, __id != 0 ? created.getTime() : 0,
                __id8, __id8 != 0 ? lifespan.getTime() : 0, __ID_isOwner,  entity.isOwner() ? 1 : 0,
                __ID_isDeleted, entity.isDeleted() ? 1 : 0, __ID_hasLiked, entity.getHasLiked() ? 1 : 0,
                __ID_inOrder, entity.isInOrder() ? 1 : 0, 0, 0, __ID_longitude, entity.getLongitude());
        // Writing the id back makes a later put of the same object reuse it as the key.
        entity.setId(id);

        // The to-many lists are applied only after the id exists, because attachment and payload
        // records point back to this message through messageId and messageDataId.
        attachEntity(entity);
        checkApplyToManyToDb(entity.getAttachmentData(), Attachment.class);
        checkApplyToManyToDb(entity.getPayloadData(), MessagePayload.class);
        return id;
    }

    private void attachEntity(MessageData entity) {
        // Hands the object the store that this cursor writes to, which its relation fields use
        // later.
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Referenced by MessageData_.__CURSOR_FACTORY, so the store can build a MessageDataCursor
     * around each native cursor it opens.
     */
    public static final class Factory implements CursorFactory<MessageData> {
        @Override
        public Cursor<MessageData> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MessageDataCursor(tx, cursor, boxStore);
        }
    }
}
