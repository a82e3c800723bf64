/*
 * Describes the MessagePayload entity to the ObjectBox store: fourteen properties with their store
 * ids, converters on five columns, a cursor factory, an id getter and six relations. Three
 * relations are to-one links held through messageDataId, identityProviderDataId and deviceDataId.
 * The other three are to-many lists resolved from the target side, each by matching the target's
 * payloadDataId to this payload's id. All EntityInfo methods return static fields fixed at class
 * load, so declaration order matters: the instance first, then the properties, then the array and
 * relations that refer to them.
 */
package com.rensator.android.library.model;

import app.enums.EndToEndDeviceEvent;
import app.enums.NotificationType;

import com.rensator.android.library.storage.converters.DevicePayloadTypeConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.PayloadTypeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.List;

/**
 * Properties for entity "MessagePayload". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MessagePayload_ implements EntityInfo<MessagePayload> {
    public static final String __DB_NAME = "MessagePayload";

    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "MessagePayload";

    public static final Class<MessagePayload> __ENTITY_CLASS = MessagePayload.class;

    public static final CursorFactory<MessagePayload> __CURSOR_FACTORY = new MessagePayloadCursor.Factory();

    public static final MessagePayloadIdGetter __ID_GETTER = new MessagePayloadIdGetter();

    /**
     * Created before any Property or RelationInfo below, so none of them is given null during
     * static initialization.
     */
    public final static MessagePayload_ __INSTANCE = new MessagePayload_();

    public final static Property<MessagePayload> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");

    /**
     * Stored as a String but exposed on the entity as NotificationType, with PayloadTypeConverter
     * translating between the two on every read and write.
     */
    public final static Property<MessagePayload> payloadType = new Property<>(__INSTANCE, 1, 2, String.class,
            "payloadType", false, "payloadType", PayloadTypeConverter.class, NotificationType.class);

    /**
     * Both the entity type and the stored type are String, yet every value passes through
     * EncryptionConverter on the way in and out; newSubject below does the same.
     */
    public final static Property<MessagePayload> oldSubject = new Property<>(__INSTANCE, 2, 3, String.class,
            "oldSubject", false, "oldSubject", EncryptionConverter.class, String.class);

    public final static Property<MessagePayload> newSubject = new Property<>(__INSTANCE, 3, 4, String.class,
            "newSubject", false, "newSubject", EncryptionConverter.class, String.class);

    public final static Property<MessagePayload> idpId = new Property<>(__INSTANCE, 4, 5, String.class, "idpId");

    public final static Property<MessagePayload> idpTitle = new Property<>(__INSTANCE, 5, 6, String.class,
            "idpTitle");

    public final static Property<MessagePayload> questionStyle = new Property<>(__INSTANCE, 6, 7, String.class,
            "questionStyle");

    /**
     * Position 7 but store id 17; ids come from the store model and do not follow the order of
     * this file, so neither number can be derived from the other.
     */
    public final static Property<MessagePayload> deviceId = new Property<>(__INSTANCE, 7, 17, String.class,
            "deviceId");

    /**
     * Stored as a String and read as EndToEndDeviceEvent through DevicePayloadTypeConverter.
     */
    public final static Property<MessagePayload> devicePayloadType = new Property<>(__INSTANCE, 8, 9, String.class,
            "devicePayloadType", false, "devicePayloadType", DevicePayloadTypeConverter.class, EndToEndDeviceEvent.class);

    public final static Property<MessagePayload> roomId = new Property<>(__INSTANCE, 9, 10, String.class,
            "roomId");

    public final static Property<MessagePayload> multiAnswer = new Property<>(__INSTANCE, 10, 11, boolean.class,
            "multiAnswer");

    /**
     * Target id of the messageData to-one relation; identityProviderDataId and deviceDataId below
     * serve the identityProviderData and deviceData relations in the same way.
     */
    public final static Property<MessagePayload> messageDataId = new Property<>(__INSTANCE, 11, 12, long.class,
            "messageDataId", true);

    public final static Property<MessagePayload> identityProviderDataId = new Property<>(__INSTANCE, 12, 15, long.class,
            "identityProviderDataId", true);

    public final static Property<MessagePayload> deviceDataId = new Property<>(__INSTANCE, 13, 16, long.class,
            "deviceDataId", true);

    /**
     * Lists the properties in position order 0 to 13; it is declared after them because an earlier
     * declaration would capture nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property<MessagePayload>[] __ALL_PROPERTIES = new Property[]{
            id,
            payloadType,
            oldSubject,
            newSubject,
            idpId,
            idpTitle,
            questionStyle,
            deviceId,
            devicePayloadType,
            roomId,
            multiAnswer,
            messageDataId,
            identityProviderDataId,
            deviceDataId
    };

    public final static Property<MessagePayload> __ID_PROPERTY = id;

    /**
     * Each to-one relation names its stored id property and a getter that returns the entity's
     * ToOne holder, through which the target is loaded.
     */
    public final static RelationInfo<MessagePayload, MessageData> messageData = new RelationInfo<>(__INSTANCE,
            MessageData_.__INSTANCE, messageDataId, new ToOneGetter<MessagePayload>() {
        @Override
        public ToOne<MessageData> getToOne(MessagePayload entity) {
            return entity.getMessageData();
        }
    });

    public final static RelationInfo<MessagePayload, IdentityProvider> identityProviderData = new RelationInfo<>(__INSTANCE
            , IdentityProvider_.__INSTANCE, identityProviderDataId, new ToOneGetter<MessagePayload>() {
        @Override
        public ToOne<IdentityProvider> getToOne(MessagePayload entity) {
            return entity.getIdentityProviderData();
        }
    });

    public final static RelationInfo<MessagePayload, Device> deviceData = new RelationInfo<>(__INSTANCE, Device_.__INSTANCE
            , deviceDataId, new ToOneGetter<MessagePayload>() {
        @Override
        public ToOne<Device> getToOne(MessagePayload entity) {
            return entity.getDeviceData();
        }
    });

    /**
     * A to-many with no column of its own: the list from getPayloadUserData() is filled from
     * MessagePayloadUser rows whose payloadDataId equals this payload's id, and the ToOneGetter
     * reaches each user's payloadData holder for that back-link.
     */
    public final static RelationInfo<MessagePayload, MessagePayloadUser> payloadUserData = new RelationInfo<>(__INSTANCE
            , MessagePayloadUser_.__INSTANCE, new ToManyGetter<MessagePayload>() {
        @Override
        public List<MessagePayloadUser> getToMany(MessagePayload entity) {
            return entity.getPayloadUserData();
        }
    }, MessagePayloadUser_.payloadDataId, new ToOneGetter<MessagePayloadUser>() {
        @Override
        public ToOne<MessagePayload> getToOne(MessagePayloadUser entity) {
            return entity.getPayloadData();
        }
    });

    /**
     * Same back-link pattern for options, keyed by MessagePayloadOption_.payloadDataId.
     */
    public final static RelationInfo<MessagePayload, MessagePayloadOption> payloadOptionData = new RelationInfo<>(__INSTANCE
            , MessagePayloadOption_.__INSTANCE, new ToManyGetter<MessagePayload>() {
        @Override
        public List<MessagePayloadOption> getToMany(MessagePayload entity) {
            return entity.getPayloadOptionData();
        }
    }, MessagePayloadOption_.payloadDataId, new ToOneGetter<MessagePayloadOption>() {
        @Override
        public ToOne<MessagePayload> getToOne(MessagePayloadOption entity) {
            return entity.getPayloadData();
        }
    });

    /**
     * Same pattern for answers via MessagePayloadAnswer_.payloadDataId; all three lists rely on
     * the child entity exposing that property and a getPayloadData() holder.
     */
    public final static RelationInfo<MessagePayload, MessagePayloadAnswer> payloadAnswerData = new RelationInfo<>(__INSTANCE
            , MessagePayloadAnswer_.__INSTANCE, new ToManyGetter<MessagePayload>() {
        @Override
        public List<MessagePayloadAnswer> getToMany(MessagePayload entity) {
            return entity.getPayloadAnswerData();
        }
    }, MessagePayloadAnswer_.payloadDataId, new ToOneGetter<MessagePayloadAnswer>() {
        @Override
        public ToOne<MessagePayload> getToOne(MessagePayloadAnswer entity) {
            return entity.getPayloadData();
        }
    });

    @Override
    public Property<MessagePayload>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MessagePayload> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<MessagePayload> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<MessagePayload> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<MessagePayload> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Returned by getIdGetter(); it only calls getId(), with no null check, so a null entity
     * throws.
     */
    public static final class MessagePayloadIdGetter implements IdGetter<MessagePayload> {
        @Override
        public long getId(MessagePayload object) {
            return object.getId();
        }
    }
}
