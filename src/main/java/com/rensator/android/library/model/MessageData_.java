/*
 * Describes the MessageData entity to ObjectBox: its store name and entity id, one Property per
 * stored field, the id property and four relations, plus the cursor factory and id getter the
 * store uses to write and identify objects. The static block builds every Property with an ordinal
 * and a property id, collects them in ordinal order, and then builds the relation descriptors from
 * those properties and from getters that reach the entity's relation fields. MessageDataCursor
 * reads its slot ids from these Property objects, so any added or renumbered field changes what
 * that cursor writes.
 */
package com.rensator.android.library.model;

import app.enums.ChecksumStatus;
import app.enums.MessageSendState;
import app.enums.ChatMessageType;

import com.rensator.android.library.storage.converters.ChecksumStatusConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.MessageStatusConverter;
import com.rensator.android.library.storage.converters.MessageTypeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;

public final class MessageData_ implements EntityInfo<MessageData> {
    /**
     * The database name and entity name are both "MessageData", and 4 is the entity id in the
     * store's model.
     */
    public static final String __DB_NAME = "MessageData";
    public static final int __ENTITY_ID = 4;
    public static final String __ENTITY_NAME = "MessageData";
    public static final Class<MessageData> __ENTITY_CLASS = MessageData.class;
    /**
     * The factory and id getter here are the same objects that getCursorFactory and getIdGetter
     * return below.
     */
    public static final CursorFactory<MessageData> __CURSOR_FACTORY = new MessageDataCursor.Factory();
    public static final MessageDataIdGetter __ID_GETTER = new MessageDataIdGetter();
    /**
     * Static initializers run in textual order, so __INSTANCE must stay above the static block;
     * otherwise every Property and RelationInfo would be built with a null entity.
     */
    public static final MessageData_ __INSTANCE = new MessageData_();
    /**
     * These fields are assigned once in the static block below rather than inline.
     */
    public static final Property<MessageData> id;
    public static final Property<MessageData> message;
    public static final Property<MessageData> hasSeen;
    public static final Property<MessageData> received;
    public static final Property<MessageData> firstSendAttempt;
    public static final Property<MessageData> isOwner;
    public static final Property<MessageData> isDeleted;
    public static final Property<MessageData> numLikes;
    public static final Property<MessageData> hasLiked;
    public static final Property<MessageData> inOrder;
    public static final Property<MessageData> latitude;
    public static final Property<MessageData> longitude;
    public static final Property<MessageData> status;
    public static final Property<MessageData> userJid;
    public static final Property<MessageData> referenceId;
    public static final Property<MessageData> created;
    public static final Property<MessageData> lifespan;
    public static final Property<MessageData> type;
    public static final Property<MessageData> byJid;
    public static final Property<MessageData> client;
    public static final Property<MessageData> checksum;
    public static final Property<MessageData> generatedChecksum;
    public static final Property<MessageData> checksumStatus;
    public static final Property<MessageData> chatDataId;
    public static final Property<MessageData> userDataId;
    public static final Property<MessageData>[] __ALL_PROPERTIES;
    public static final Property<MessageData> __ID_PROPERTY;
    /**
     * The two to-one relations are backed by the chatDataId and userDataId properties. The two
     * to-many relations are backed by id properties on Attachment and MessagePayload.
     */
    public static final RelationInfo<MessageData, Chat> chatData;
    public static final RelationInfo<MessageData, UserInfo> userData;
    public static final RelationInfo<MessageData, Attachment> attachmentData;
    public static final RelationInfo<MessageData, MessagePayload> payloadData;

    static {
        // The arguments are the owning entity, the ordinal, the property id used by the cursor's
        // slots, the Java type and the name. true marks id as the primary key, and "id" is its
        // database name.
        id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        // A converted property declares String as its stored type, then its converter class and
        // the type the entity uses. For example, status is stored as a String but read as
        // MessageSendState, and message, client, checksum and generatedChecksum all use
        // EncryptionConverter.
        message = new Property<>(__INSTANCE, 1, 2, String.class, "message", false, "message", EncryptionConverter.class, String.class);
        // Boolean properties are written by the cursor as 1 or 0 in integer slots.
        hasSeen = new Property<>(__INSTANCE, 2, 3, boolean.class, "hasSeen");
        received = new Property<>(__INSTANCE, 3, 4, boolean.class, "received");
        firstSendAttempt = new Property<>(__INSTANCE, 4, 5, boolean.class, "firstSendAttempt");
        isOwner = new Property<>(__INSTANCE, 5, 6, boolean.class, "isOwner");
        isDeleted = new Property<>(__INSTANCE, 6, 7, boolean.class, "isDeleted");
        numLikes = new Property<>(__INSTANCE, 7, 8, long.class, "numLikes");
        hasLiked = new Property<>(__INSTANCE, 8, 9, boolean.class, "hasLiked");
        inOrder = new Property<>(__INSTANCE, 9, 10, boolean.class, "inOrder");
        // The coordinates are doubles; the cursor sends latitude and longitude in the double slot
        // of its third and fourth batches.
        latitude = new Property<>(__INSTANCE, 10, 11, double.class, "latitude");
        longitude = new Property<>(__INSTANCE, 11, 12, double.class, "longitude");
        status = new Property<>(__INSTANCE, 12, 13, String.class, "status", false, "status", MessageStatusConverter.class, MessageSendState.class);
        userJid = new Property<>(__INSTANCE, 13, 14, String.class, "userJid");
        referenceId = new Property<>(__INSTANCE, 14, 15, String.class, "referenceId");
        // Date properties are written by the cursor as millisecond values, and a null date is not
        // written at all.
        created = new Property<>(__INSTANCE, 15, 16, Date.class, "created");
        lifespan = new Property<>(__INSTANCE, 16, 17, Date.class, "lifespan");
        type = new Property<>(__INSTANCE, 17, 18, String.class, "type", false, "type", MessageTypeConverter.class, ChatMessageType.class);
        byJid = new Property<>(__INSTANCE, 18, 19, String.class, "byJid");
        client = new Property<>(__INSTANCE, 19, 20, String.class, "client", false, "client", EncryptionConverter.class, String.class);
        checksum = new Property<>(__INSTANCE, 20, 21, String.class, "checksum", false, "checksum", EncryptionConverter.class, String.class);
        generatedChecksum = new Property<>(__INSTANCE, 21, 22, String.class, "generatedChecksum", false, "generatedChecksum", EncryptionConverter.class, String.class);
        checksumStatus = new Property<>(__INSTANCE, 22, 23, String.class, "checksumStatus", false, "checksumStatus", ChecksumStatusConverter.class, ChecksumStatus.class);
        // These two have ordinals 23 and 24 but property ids 26 and 27, so ordinal and id must not
        // be assumed equal. The cursor fills them from the ToOne target ids rather than from
        // entity fields.
        chatDataId = new Property<>(__INSTANCE, 23, 26, long.class, "chatDataId", true);
        userDataId = new Property<>(__INSTANCE, 24, 27, long.class, "userDataId", true);
        // Each property's array position equals its ordinal, from id at 0 to userDataId at 24,
        // making 25 entries in all.
        __ALL_PROPERTIES = new Property[]{
                id,
                message,
                hasSeen,
                received,
                firstSendAttempt,
                isOwner,
                isDeleted,
                numLikes,
                hasLiked,
                inOrder,
                latitude,
                longitude,
                status,
                userJid,
                referenceId,
                created,
                lifespan,
                type,
                byJid,
                client,
                checksum,
                generatedChecksum,
                checksumStatus,
                chatDataId,
                userDataId
        };
        // getIdProperty returns this same id property.
        __ID_PROPERTY = id;

        // The chatDataId property holds the Chat target id, and the getter hands ObjectBox the
        // object's ToOne so it can read or set that target.
        chatData = new RelationInfo<>(__INSTANCE, Chat_.__INSTANCE,
                chatDataId, new ToOneGetter<MessageData>() {
            @Override
            public ToOne<Chat> getToOne(MessageData entity) {
                return entity.getChatData();
            }
        });

        // Same pattern for the UserInfo target through userDataId.
        userData = new RelationInfo<>(__INSTANCE, UserInfo_.__INSTANCE,
                userDataId, new ToOneGetter<MessageData>() {
            @Override
            public ToOne<UserInfo> getToOne(MessageData entity) {
                return entity.getUserData();
            }
        });

        // Attachments are not stored on the message itself; each Attachment holds this message's
        // id in Attachment_.messageId. The two getters reach the list on this side and the ToOne
        // on the Attachment side, so ObjectBox can get to both ends of the link.
        attachmentData = new RelationInfo<>(__INSTANCE, Attachment_.__INSTANCE,
                new ToManyGetter<MessageData>() {
                    @Override
                    public List<Attachment> getToMany(MessageData entity) {
                        return entity.getAttachmentData();
                    }
                }, Attachment_.messageId,
                new ToOneGetter<Attachment>() {
                    @Override
                    public ToOne<MessageData> getToOne(Attachment entity) {
                        return entity.getMessage();
                    }
                });

        // Payloads link back in the same way, through MessagePayload_.messageDataId and each
        // payload's getMessageData.
        payloadData = new RelationInfo<>(__INSTANCE, MessagePayload_.__INSTANCE,
                new ToManyGetter<MessageData>() {
                    @Override
                    public List<MessagePayload> getToMany(MessageData entity) {
                        return entity.getPayloadData();
                    }
                }, MessagePayload_.messageDataId,
                new ToOneGetter<MessagePayload>() {
                    @Override
                    public ToOne<MessageData> getToOne(MessagePayload entity) {
                        return entity.getMessageData();
                    }
                });
    }

    /**
     * Returns the shared static array itself rather than a copy, so changing its contents would
     * change the metadata for every caller.
     */
    @Override
    public Property<MessageData>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * This accessor and the ones below only return the static constants set above, so each call
     * yields the same object or value.
     */
    @Override
    public CursorFactory<MessageData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<MessageData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MessageData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public Property<MessageData> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * The stateless id getter is shared through __ID_GETTER and used by MessageDataCursor.getId.
     */
    public static final class MessageDataIdGetter implements IdGetter<MessageData> {
        @Override
        public long getId(MessageData object) {
            return object.getId();
        }
    }
}
