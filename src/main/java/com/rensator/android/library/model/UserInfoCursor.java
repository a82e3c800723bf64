package com.rensator.android.library.model;

import app.enums.ChatParticipantType;

import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.UserTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * Cursor class for entity "UserInfo".
 */
public final class UserInfoCursor extends Cursor<UserInfo> {

    private static final UserInfo_.UserInfoIdGetter ID_GETTER = UserInfo_.__ID_GETTER;

    private final EncryptionConverter nameConverter = new EncryptionConverter();
    private final EncryptionConverter firstNameConverter = new EncryptionConverter();
    private final EncryptionConverter lastNameConverter = new EncryptionConverter();
    private final EncryptionConverter birthNameConverter = new EncryptionConverter();
    private final EncryptionConverter nicknameConverter = new EncryptionConverter();
    private final EncryptionConverter fullNameConverter = new EncryptionConverter();
    private final EncryptionConverter jobTitleConverter = new EncryptionConverter();
    private final EncryptionConverter companyNameConverter = new EncryptionConverter();
    private final EncryptionConverter emailConverter = new EncryptionConverter();
    private final UserTypeConverter typeConverter = new UserTypeConverter();
    private final EncryptionConverter avatarUrlConverter = new EncryptionConverter();

    private static final int __ID_jid = UserInfo_.jid.id;
    private static final int __ID_name = UserInfo_.name.id;
    private static final int __ID_conversation = UserInfo_.conversation.id;
    private static final int __ID_active = UserInfo_.active.id;
    private static final int __ID_hasUserVerification = UserInfo_.hasUserVerification.id;
    private static final int __ID_hasCompanyVerification = UserInfo_.hasCompanyVerification.id;
    private static final int __ID_inviteUser = UserInfo_.inviteUser.id;
    private static final int __ID_deleted = UserInfo_.deleted.id;
    private static final int __ID_hidden = UserInfo_.hidden.id;
    private static final int __ID_blocked = UserInfo_.blocked.id;
    private static final int __ID_lastSeen = UserInfo_.lastSeen.id;
    private static final int __ID_modified = UserInfo_.modified.id;
    private static final int __ID_firstName = UserInfo_.firstName.id;
    private static final int __ID_lastName = UserInfo_.lastName.id;
    private static final int __ID_birthName = UserInfo_.birthName.id;
    private static final int __ID_nickname = UserInfo_.nickname.id;
    private static final int __ID_fullName = UserInfo_.fullName.id;
    private static final int __ID_jobTitle = UserInfo_.jobTitle.id;
    private static final int __ID_companyName = UserInfo_.companyName.id;
    private static final int __ID_companyId = UserInfo_.companyId.id;
    private static final int __ID_email = UserInfo_.email.id;
    private static final int __ID_type = UserInfo_.type.id;
    private static final int __ID_avatarUrl = UserInfo_.avatarUrl.id;
    private static final int __ID_accountDataId = UserInfo_.accountDataId.id;

    public UserInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UserInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(UserInfo entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(UserInfo entity) {
        ToOne<Account> accountData = entity.getAccountData();
        if (accountData != null && accountData.internalRequiresPutTarget()) {
            Cursor<Account> targetCursor = getRelationTargetCursor(Account.class);
            try {
                accountData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String jid = entity.getJid();
        int __id_jid = jid != null ? __ID_jid : 0;
        String name = entity.getName();
        int __id_name = name != null ? __ID_name : 0;
        String conversation = entity.getConversation();
        int __id_conversation = conversation != null ? __ID_conversation : 0;
        Date lastSeen = entity.getLastSeen();
        int __id_lastSeen = lastSeen != null ? __ID_lastSeen : 0;
        Date modified = entity.getModified();
        int __id_modified = modified != null ? __ID_modified : 0;
        String firstName = entity.getFirstName();
        int __id_firstName = firstName != null ? __ID_firstName : 0;
        String lastName = entity.getLastName();
        int __id_lastName = lastName != null ? __ID_lastName : 0;
        String birthName = entity.getBirthName();
        int __id_birthName = birthName != null ? __ID_birthName : 0;
        String nickname = entity.getNickname();
        int __id_nickname = nickname != null ? __ID_nickname : 0;
        String fullName = entity.getFullName();
        int __id_fullName = fullName != null ? __ID_fullName : 0;
        String jobTitle = entity.getJobTitle();
        int __id_jobTitle = jobTitle != null ? __ID_jobTitle : 0;
        String companyName = entity.getCompanyName();
        int __id_companyName = companyName != null ? __ID_companyName : 0;
        String companyId = entity.getCompanyId();
        int __id_companyId = companyId != null ? __ID_companyId : 0;
        String email = entity.getEmail();
        int __id_email = email != null ? __ID_email : 0;
        ChatParticipantType type = entity.getType();
        int __id_type = type != null ? __ID_type : 0;
        String avatarUrl = entity.getAvatarUrl();
        int __id_avatarUrl = avatarUrl != null ? __ID_avatarUrl : 0;

        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id_jid, __id_jid != 0 ? jid : null,
                __id_name, __id_name != 0 ? nameConverter.convertToDatabaseValue(name) : null,
                __id_conversation, __id_conversation != 0 ? conversation : null,
                __id_firstName, __id_firstName != 0 ? firstNameConverter.convertToDatabaseValue(firstName) : null);

        collect400000(cursor, 0, 0,
                __id_lastName, __id_lastName != 0 ? lastNameConverter.convertToDatabaseValue(lastName) : null,
                __id_birthName, __id_birthName != 0 ? birthNameConverter.convertToDatabaseValue(birthName) : null,
                __id_nickname, __id_nickname != 0 ? nicknameConverter.convertToDatabaseValue(nickname) : null,
                __id_fullName, __id_fullName != 0 ? fullNameConverter.convertToDatabaseValue(fullName) : null);

        collect400000(cursor, 0, 0,
                __id_jobTitle, __id_jobTitle != 0 ? jobTitleConverter.convertToDatabaseValue(jobTitle) : null,
                __id_companyName, __id_companyName != 0 ? companyNameConverter.convertToDatabaseValue(companyName) : null,
                __id_companyId, __id_companyId != 0 ? companyId : null,
                __id_email, __id_email != 0 ? emailConverter.convertToDatabaseValue(email) : null);

        collect313311(cursor, 0, 0,
                __id_type, __id_type != 0 ? typeConverter.convertToDatabaseValue(type) : null,
                __id_avatarUrl, __id_avatarUrl != 0 ? avatarUrlConverter.convertToDatabaseValue(avatarUrl) : null,
                0, null,
                0, null,
                __id_lastSeen, __id_lastSeen != 0 ? lastSeen.getTime() : 0,
                __id_modified, __id_modified != 0 ? modified.getTime() : 0,
                __ID_accountDataId, entity.getAccountData().getTargetId(),
                __ID_active, entity.isActive() ? 1 : 0,
                __ID_hasUserVerification, entity.getHasUserVerification() ? 1 : 0,
                __ID_hasCompanyVerification, entity.getHasCompanyVerification() ? 1 : 0,
                0, 0,
                0, 0);

        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                __ID_inviteUser, entity.isInviteUser() ? 1 : 0,
                __ID_deleted, entity.isDeleted() ? 1 : 0,
                __ID_hidden, entity.isHidden() ? 1 : 0,
                0, 0,
                0, 0);

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                __ID_blocked, entity.isBlocked() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0);

        entity.setId(__assignedId);
        attachEntity(entity);
        return __assignedId;
    }

    private void attachEntity(UserInfo entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    public static final class Factory implements CursorFactory<UserInfo> {
        @Override
        public Cursor<UserInfo> createCursor(Transaction tx, long cursor, BoxStore boxStoreForEntities) {
            return new UserInfoCursor(tx, cursor, boxStoreForEntities);
        }
    }
}
