package com.rensator.android.library.model;

import app.enums.ChatParticipantType;

import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.UserTypeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * Describes the UserInfo entity to ObjectBox: entity id 5 and 25 properties.
 * To-one relations: accountData (Account).
 */
public final class UserInfo_ implements EntityInfo<UserInfo> {

    public static final String __DB_NAME = "UserInfo";
    public static final int __ENTITY_ID = 5;
    public static final String __ENTITY_NAME = "UserInfo";
    public static final Class<UserInfo> __ENTITY_CLASS = UserInfo.class;
    public static final CursorFactory<UserInfo> __CURSOR_FACTORY = new UserInfoCursor.Factory();
    public static final UserInfoIdGetter __ID_GETTER = new UserInfoIdGetter();
    /**
     * Must come before the properties, which capture it while the class initialises.
     */
    public static final UserInfo_ __INSTANCE = new UserInfo_();

    public static final Property<UserInfo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<UserInfo> jid = new Property<>(__INSTANCE, 1, 2, String.class, "jid");
    public static final Property<UserInfo> name = new Property<>(__INSTANCE, 2, 3, String.class, "name", false, "name", EncryptionConverter.class, String.class);
    public static final Property<UserInfo> conversation = new Property<>(__INSTANCE, 3, 4, String.class, "conversation");
    public static final Property<UserInfo> active = new Property<>(__INSTANCE, 4, 5, boolean.class, "active");
    public static final Property<UserInfo> hasUserVerification = new Property<>(__INSTANCE, 5, 6, boolean.class, "hasUserVerification");
    public static final Property<UserInfo> hasCompanyVerification = new Property<>(__INSTANCE, 6, 7, boolean.class, "hasCompanyVerification");
    public static final Property<UserInfo> inviteUser = new Property<>(__INSTANCE, 7, 8, boolean.class, "inviteUser");
    public static final Property<UserInfo> deleted = new Property<>(__INSTANCE, 8, 9, boolean.class, "deleted");
    public static final Property<UserInfo> hidden = new Property<>(__INSTANCE, 9, 10, boolean.class, "hidden");
    public static final Property<UserInfo> blocked = new Property<>(__INSTANCE, 10, 11, boolean.class, "blocked");
    public static final Property<UserInfo> lastSeen = new Property<>(__INSTANCE, 11, 12, Date.class, "lastSeen");
    public static final Property<UserInfo> modified = new Property<>(__INSTANCE, 12, 13, Date.class, "modified");
    public static final Property<UserInfo> firstName = new Property<>(__INSTANCE, 13, 14, String.class, "firstName", false, "firstName", EncryptionConverter.class, String.class);
    public static final Property<UserInfo> lastName = new Property<>(__INSTANCE, 14, 15, String.class, "lastName", false, "lastName", EncryptionConverter.class, String.class);
    public static final Property<UserInfo> birthName = new Property<>(__INSTANCE, 15, 16, String.class, "birthName", false, "birthName", EncryptionConverter.class, String.class);
    public static final Property<UserInfo> nickname = new Property<>(__INSTANCE, 16, 17, String.class, "nickname", false, "nickname", EncryptionConverter.class, String.class);
    public static final Property<UserInfo> fullName = new Property<>(__INSTANCE, 17, 18, String.class, "fullName", false, "fullName", EncryptionConverter.class, String.class);
    public static final Property<UserInfo> jobTitle = new Property<>(__INSTANCE, 18, 19, String.class, "jobTitle", false, "jobTitle", EncryptionConverter.class, String.class);
    public static final Property<UserInfo> companyName = new Property<>(__INSTANCE, 19, 20, String.class, "companyName", false, "companyName", EncryptionConverter.class, String.class);
    public static final Property<UserInfo> companyId = new Property<>(__INSTANCE, 20, 21, String.class, "companyId");
    public static final Property<UserInfo> email = new Property<>(__INSTANCE, 21, 22, String.class, "email", false, "email", EncryptionConverter.class, String.class);
    public static final Property<UserInfo> type = new Property<>(__INSTANCE, 22, 23, String.class, "type", false, "type", UserTypeConverter.class, ChatParticipantType.class);
    public static final Property<UserInfo> avatarUrl = new Property<>(__INSTANCE, 23, 24, String.class, "avatarUrl", false, "avatarUrl", EncryptionConverter.class, String.class);
    public static final Property<UserInfo> accountDataId = new Property<>(__INSTANCE, 24, 26, long.class, "accountDataId", true);

    public static final Property<UserInfo>[] __ALL_PROPERTIES = new Property[] {
        id,
        jid,
        name,
        conversation,
        active,
        hasUserVerification,
        hasCompanyVerification,
        inviteUser,
        deleted,
        hidden,
        blocked,
        lastSeen,
        modified,
        firstName,
        lastName,
        birthName,
        nickname,
        fullName,
        jobTitle,
        companyName,
        companyId,
        email,
        type,
        avatarUrl,
        accountDataId
    };

    public static final Property<UserInfo> __ID_PROPERTY = id;

    public static final RelationInfo<UserInfo, Account> accountData = new RelationInfo<>(__INSTANCE, Account_.__INSTANCE, accountDataId, new ToOneGetter<UserInfo>() {
        @Override
        public ToOne<Account> getToOne(UserInfo entity) {
            return entity.getAccountData();
        }
    });

    @Override
    public Property<UserInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<UserInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<UserInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<UserInfo> getIdGetter() {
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
    public Class<UserInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class UserInfoIdGetter implements IdGetter<UserInfo> {
        @Override
        public long getId(UserInfo entity) {
            return entity.getId();
        }
    }

}
