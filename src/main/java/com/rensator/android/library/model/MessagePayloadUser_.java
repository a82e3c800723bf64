/*
 * Describes the MessagePayloadUser entity to the ObjectBox store: its name, entity id, four
 * properties, cursor factory, id getter and two to-one relations. All static fields are built once
 * when the class loads, and each EntityInfo method only returns one of them. Each relation pairs a
 * stored id property with a getter for the entity's ToOne holder. MessagePayload_ reuses
 * payloadDataId as the back-link for its to-many payloadUserData list.
 */
package com.rensator.android.library.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

/**
 * Properties for entity "MessagePayloadUser". Can be used for QueryBuilder and for referencing DB names.
 */
public final class MessagePayloadUser_ implements EntityInfo<MessagePayloadUser> {
    public static final String __DB_NAME = "MessagePayloadUser";

    public static final int __ENTITY_ID = 2;

    public static final String __ENTITY_NAME = "MessagePayloadUser";

    public static final Class<MessagePayloadUser> __ENTITY_CLASS = MessagePayloadUser.class;

    public static final CursorFactory<MessagePayloadUser> __CURSOR_FACTORY = new MessagePayloadUserCursor.Factory();

    public static final MessagePayloadUserIdGetter __ID_GETTER = new MessagePayloadUserIdGetter();

    /**
     * Must be created before the properties and relations below, because static initializers run
     * in textual order and each of them is passed this instance; moved lower, they would receive
     * null.
     */
    public final static MessagePayloadUser_ __INSTANCE = new MessagePayloadUser_();

    /**
     * The first number is the property's position in __ALL_PROPERTIES and the second its id in the
     * store model; the two need not agree, as payloadDataId shows with position 2 and id 6.
     */
    public final static Property<MessagePayloadUser> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true
            , "id");

    public final static Property<MessagePayloadUser> userJid = new Property<>(__INSTANCE, 1, 2, String.class
            , "userJid");

    /**
     * Holds the target id for the payloadData relation below; MessagePayload_.payloadUserData also
     * finds users through this same property.
     */
    public final static Property<MessagePayloadUser> payloadDataId = new Property<>(__INSTANCE, 2, 6, long.class
            , "payloadDataId", true);

    public final static Property<MessagePayloadUser> userDataId = new Property<>(__INSTANCE, 3, 5, long.class
            , "userDataId", true);

    @SuppressWarnings("unchecked")
    public final static Property<MessagePayloadUser>[] __ALL_PROPERTIES = new Property[]{
            id,
            userJid,
            payloadDataId,
            userDataId
    };

    public final static Property<MessagePayloadUser> __ID_PROPERTY = id;

    /**
     * Links each user row to one MessagePayload: the target id is read from payloadDataId, and the
     * ToOne holder comes from getPayloadData().
     */
    public final static RelationInfo<MessagePayloadUser, MessagePayload> payloadData = new RelationInfo<>(__INSTANCE, MessagePayload_.__INSTANCE,
            payloadDataId, new ToOneGetter<MessagePayloadUser>() {
        @Override
        public ToOne<MessagePayload> getToOne(MessagePayloadUser entity) {
            return entity.getPayloadData();
        }
    });

    public final static RelationInfo<MessagePayloadUser, UserInfo> userData = new RelationInfo<>(__INSTANCE, UserInfo_.__INSTANCE
            , userDataId, new ToOneGetter<MessagePayloadUser>() {
        @Override
        public ToOne<UserInfo> getToOne(MessagePayloadUser entity) {
            return entity.getUserData();
        }
    });

    @Override
    public Property<MessagePayloadUser>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<MessagePayloadUser> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<MessagePayloadUser> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<MessagePayloadUser> getIdGetter() {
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
    public Class<MessagePayloadUser> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class MessagePayloadUserIdGetter implements IdGetter<MessagePayloadUser> {
        @Override
        public long getId(MessagePayloadUser object) {
            return object.getId();
        }
    }
}
