package com.rensator.android.library.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * Describes the MessagePayloadAnswer entity to ObjectBox: entity id 7 and 6 properties.
 * To-one relations: payloadData (MessagePayload), userData (UserInfo).
 */
public final class MessagePayloadAnswer_ implements EntityInfo<MessagePayloadAnswer> {

    public static final String __DB_NAME = "MessagePayloadAnswer";
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "MessagePayloadAnswer";
    public static final Class<MessagePayloadAnswer> __ENTITY_CLASS = MessagePayloadAnswer.class;
    public static final CursorFactory<MessagePayloadAnswer> __CURSOR_FACTORY = new MessagePayloadAnswerCursor.Factory();
    public static final MessagePayloadAnswerIdGetter __ID_GETTER = new MessagePayloadAnswerIdGetter();
    /**
     * Must come before the properties, which capture it while the class initialises.
     */
    public static final MessagePayloadAnswer_ __INSTANCE = new MessagePayloadAnswer_();

    public static final Property<MessagePayloadAnswer> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<MessagePayloadAnswer> answer = new Property<>(__INSTANCE, 1, 2, String.class, "answer");
    public static final Property<MessagePayloadAnswer> userJid = new Property<>(__INSTANCE, 2, 3, String.class, "userJid");
    public static final Property<MessagePayloadAnswer> created = new Property<>(__INSTANCE, 3, 4, Date.class, "created");
    public static final Property<MessagePayloadAnswer> payloadDataId = new Property<>(__INSTANCE, 4, 8, long.class, "payloadDataId", true);
    public static final Property<MessagePayloadAnswer> userDataId = new Property<>(__INSTANCE, 5, 7, long.class, "userDataId", true);

    public static final Property<MessagePayloadAnswer>[] __ALL_PROPERTIES = new Property[] {
        id,
        answer,
        userJid,
        created,
        payloadDataId,
        userDataId
    };

    public static final Property<MessagePayloadAnswer> __ID_PROPERTY = id;

    public static final RelationInfo<MessagePayloadAnswer, MessagePayload> payloadData = new RelationInfo<>(__INSTANCE, MessagePayload_.__INSTANCE, payloadDataId, new ToOneGetter<MessagePayloadAnswer>() {
        @Override
        public ToOne<MessagePayload> getToOne(MessagePayloadAnswer entity) {
            return entity.getPayloadData();
        }
    });

    public static final RelationInfo<MessagePayloadAnswer, UserInfo> userData = new RelationInfo<>(__INSTANCE, UserInfo_.__INSTANCE, userDataId, new ToOneGetter<MessagePayloadAnswer>() {
        @Override
        public ToOne<UserInfo> getToOne(MessagePayloadAnswer entity) {
            return entity.getUserData();
        }
    });

    @Override
    public Property<MessagePayloadAnswer>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<MessagePayloadAnswer> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<MessagePayloadAnswer> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<MessagePayloadAnswer> getIdGetter() {
        return __ID_GETTER;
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
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Class<MessagePayloadAnswer> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class MessagePayloadAnswerIdGetter implements IdGetter<MessagePayloadAnswer> {
        @Override
        public long getId(MessagePayloadAnswer entity) {
            return entity.getId();
        }
    }

}
