/*
 * Describes the ChatDisclaimer schema to ObjectBox at runtime: names, entity id, its three long
 * properties, the two to-one relations, and the cursor factory and id getter that
 * ChatDisclaimerCursor relies on. Everything is held in static constants, and the interface
 * getters only return them. The relation constants are also read by ChatDisclaimer's ToOne field
 * initializers, which ties each ToOne to the property holding its target id.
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
 * Properties for entity "ChatDisclaimer".
 */
public final class ChatDisclaimer_ implements EntityInfo<ChatDisclaimer> {
    public static final String __DB_NAME = "ChatDisclaimer";

    public static final String __ENTITY_NAME = "ChatDisclaimer";

    public static final int __ENTITY_ID = 9;

    public static final Class<ChatDisclaimer> __ENTITY_CLASS = ChatDisclaimer.class;

    public static final CursorFactory<ChatDisclaimer> __CURSOR_FACTORY = new ChatDisclaimerCursor.Factory();

    public static final ChatDisclaimerIdGetter __ID_GETTER = new ChatDisclaimerIdGetter();

    public final static ChatDisclaimer_ __INSTANCE = new ChatDisclaimer_();

    /**
     * The numeric arguments are the ordinal position in __ALL_PROPERTIES (0 to 2) and the property
     * id (1, 4, 5); the cursor writes values under the property id, not the ordinal.
     */
    public final static Property<ChatDisclaimer> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ChatDisclaimer> disclaimerDataId = new Property<>(__INSTANCE, 1, 4, long.class, "disclaimerDataId", true);

    public final static Property<ChatDisclaimer> chatDataId = new Property<>(__INSTANCE, 2, 5, long.class, "chatDataId", true);

    /**
     * Listed in ordinal order, so each property's ordinal equals its index here.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ChatDisclaimer>[] __ALL_PROPERTIES = new Property[]{
        id,
        disclaimerDataId,
        chatDataId
    };

    public final static Property<ChatDisclaimer> __ID_PROPERTY = id;

    /**
     * Links ChatDisclaimer to DisclaimerData through disclaimerDataId; the getter lets the library
     * reach any entity's ToOne to read or set its target.
     */
    public final static RelationInfo<ChatDisclaimer, DisclaimerData> disclaimerData = new RelationInfo<>(__INSTANCE, DisclaimerData_.__INSTANCE, disclaimerDataId, new ToOneGetter<ChatDisclaimer>() {
        @Override
        public ToOne<DisclaimerData> getToOne(ChatDisclaimer entity) {
            return entity.getDisclaimerData();
        }
    });

    /**
     * Same link for the Chat side, keyed by chatDataId.
     */
    public final static RelationInfo<ChatDisclaimer, Chat> chatData = new RelationInfo<>(__INSTANCE, Chat_.__INSTANCE, chatDataId, new ToOneGetter<ChatDisclaimer>() {
        @Override
        public ToOne<Chat> getToOne(ChatDisclaimer entity) {
            return entity.getChatData();
        }
    });

    @SuppressWarnings("unchecked")
    @Override
    public Property<ChatDisclaimer>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<ChatDisclaimer> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ChatDisclaimer> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ChatDisclaimer> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<ChatDisclaimer> getEntityClass() {
        return __ENTITY_CLASS;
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
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * ChatDisclaimerCursor.getId delegates here, so this is where the library reads the id
     * deciding between insert (0) and update.
     */
    public static final class ChatDisclaimerIdGetter implements IdGetter<ChatDisclaimer> {
        @Override
        public long getId(ChatDisclaimer object) {
            return object.getId();
        }
    }

}
