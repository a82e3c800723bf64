/*
 * Describes the ChatMember entity to ObjectBox through static fields: its store names, entity id,
 * three long properties, cursor factory and id getter, each returned by one EntityInfo method. It
 * declares two to-one links, userData to UserInfo and chatData to Chat. Each link pairs a
 * target-id property with a getter that reads the ToOne holder from a ChatMember. Chat_ builds its
 * member list from chatDataId and getChatData, so changes to either reach that class too.
 */
package com.rensator.android.library.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.relation.ToOne;

public final class ChatMember_ implements EntityInfo<ChatMember> {

    public static final String __DB_NAME = "ChatMember";
    public static final int __ENTITY_ID = 17;
    public static final String __ENTITY_NAME = "ChatMember";
    public static final Class<ChatMember> __ENTITY_CLASS = ChatMember.class;
    public static final CursorFactory<ChatMember> __CURSOR_FACTORY = new ChatMemberCursor.Factory();
    public static final ChatMemberIdGetter __ID_GETTER = new ChatMemberIdGetter();
    /**
     * __INSTANCE must stay above the Property and RelationInfo fields, because each receives it
     * during static initialization; declared lower, it would still be null when they read it.
     */
    public static final ChatMember_ __INSTANCE = new ChatMember_();

    /**
     * In each Property the first number is the position in __ALL_PROPERTIES and the second is the
     * property id; they differ here, for example userDataId sits at position 1 with id 4.
     */
    public static final Property<ChatMember> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<ChatMember> userDataId = new Property<>(__INSTANCE, 1, 4, long.class, "userDataId", true);
    public static final Property<ChatMember> chatDataId = new Property<>(__INSTANCE, 2, 5, long.class, "chatDataId", true);
    public static final Property<ChatMember>[] __ALL_PROPERTIES = new Property[] {
        id,
        userDataId,
        chatDataId
    };
    public static final Property<ChatMember> __ID_PROPERTY = id;
    /**
     * Links userDataId to UserInfo_; the getter hands back the member's ToOne holder so the store
     * can read or set the target id on it.
     */
    public static final RelationInfo<ChatMember, UserInfo> userData = new RelationInfo<>(__INSTANCE, UserInfo_.__INSTANCE, userDataId, new ToOneGetter<ChatMember>() {
        @Override
        public ToOne<UserInfo> getToOne(ChatMember chatMember) {
            return chatMember.getUserData();
        }
    });
    public static final RelationInfo<ChatMember, Chat> chatData = new RelationInfo<>(__INSTANCE, Chat_.__INSTANCE, chatDataId, new ToOneGetter<ChatMember>() {
        @Override
        public ToOne<Chat> getToOne(ChatMember chatMember) {
            return chatMember.getChatData();
        }
    });

    @Override
    public Property<ChatMember>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<ChatMember> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<ChatMember> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<ChatMember> getIdGetter() {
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
    public Class<ChatMember> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class ChatMemberIdGetter implements IdGetter<ChatMember> {
        @Override
        public long getId(ChatMember chatMember) {
            return chatMember.getId();
        }
    }

}
