/*
 * Describes the Account entity to ObjectBox: its name, numeric entity id, every stored property
 * with ordinal, model id, type and optional converter, the id property, the userData to-one
 * relation, and the factory that builds AccountCursor. AccountCursor reads the property ids from
 * here to tag each value it writes, so both files must agree on them. All metadata lives in static
 * fields initialized in declaration order, and the EntityInfo getters return those shared values.
 */
package com.rensator.android.library.model;

import app.enums.PresenceStatus;

import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.UserStatusTypeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;
import io.objectbox.relation.ToOne;

import java.util.Date;

public final class Account_ implements EntityInfo<Account> {

    // Leave initializers at the top
    public static final Account_ __INSTANCE = new Account_();

    /**
     * Declared without values and filled by the static block below, after every property field
     * exists; until class initialization finishes they are null.
     */
    public static final Property<Account>[] __ALL_PROPERTIES;
    public static final Property<Account> __ID_PROPERTY;
    /**
     * Each Property takes the entity info (which is why __INSTANCE must be created first), the
     * ordinal, the model id, the Java type and the name. The id property is flagged as such and
     * stored under "id". The model id is what AccountCursor writes under; for example, jid uses
     * slot id 2.
     */
    public static final Property<Account> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<Account> jid = new Property<>(__INSTANCE, 1, 2, String.class, "jid");

    /**
     * Converted properties give the stored type (String), then the converter class and the
     * Java-side type; status maps a PresenceStatus to a stored String.
     */
    public static final Property<Account> xmpp = new Property<>(__INSTANCE, 2, 3, String.class, "xmpp",
            false, "xmpp", EncryptionConverter.class, String.class);

    public static final Property<Account> active = new Property<>(__INSTANCE, 3, 4, boolean.class, "active");

    public static final Property<Account> privateAccount = new Property<>(__INSTANCE, 4, 5, boolean.class, "privateAccount");

    public static final Property<Account> status = new Property<>(__INSTANCE, 5, 6, String.class, "status",
            false, "status", UserStatusTypeConverter.class, PresenceStatus.class);

    public static final Property<Account> email = new Property<>(__INSTANCE, 6, 7, String.class, "email",
            false, "email", EncryptionConverter.class, String.class);

    public static final Property<Account> companyId = new Property<>(__INSTANCE, 7, 8, String.class, "companyId");

    public static final Property<Account> companyName = new Property<>(__INSTANCE, 8, 9, String.class, "companyName",
            false, "companyName", EncryptionConverter.class, String.class);

    public static final Property<Account> isCompanyAdmin = new Property<>(__INSTANCE, 9, 10, boolean.class, "isCompanyAdmin");

    /**
     * AccountCursor writes Date properties as millisecond longs.
     */
    public static final Property<Account> lastSynchronization = new Property<>(__INSTANCE, 10, 11, Date.class, "lastSynchronization");

    public static final Property<Account> ownJid = new Property<>(__INSTANCE, 11, 12, String.class, "ownJid");

    public static final Property<Account> shared = new Property<>(__INSTANCE, 12, 13, boolean.class, "shared");

    /**
     * Ordinals run consecutively but model ids do not: shared has id 13 and threadMembersLimit has
     * 16. Ids therefore can't be worked out from ordinals and must be read from these fields.
     */
    public static final Property<Account> threadMembersLimit = new Property<>(__INSTANCE, 13, 16, long.class, "threadMembersLimit");

    public static final Property<Account> filesLimit = new Property<>(__INSTANCE, 14, 17, long.class, "filesLimit");

    public static final Property<Account> fileSizeLimit = new Property<>(__INSTANCE, 15, 18, long.class, "fileSizeLimit");

    public static final Property<Account> featurePinRequired = new Property<>(__INSTANCE, 16, 19, boolean.class, "featurePinRequired");

    public static final Property<Account> featurePdfExport = new Property<>(__INSTANCE, 17, 20, boolean.class, "featurePdfExport");

    public static final Property<Account> featureInviteUser = new Property<>(__INSTANCE, 18, 21, boolean.class, "featureInviteUser");

    public static final Property<Account> featureAdvancedThreadSettings = new Property<>(__INSTANCE, 19, 22, boolean.class, "featureAdvancedThreadSettings");

    public static final Property<Account> featureCoworkers = new Property<>(__INSTANCE, 20, 23, boolean.class, "featureCoworkers");

    public static final Property<Account> featureCreateThread = new Property<>(__INSTANCE, 21, 24, boolean.class, "featureCreateThread");

    public static final Property<Account> featureConferencing = new Property<>(__INSTANCE, 22, 25, boolean.class, "featureConferencing");

    public static final Property<Account> featureCustomTheme = new Property<>(__INSTANCE, 23, 26, boolean.class, "featureCustomTheme");

    public static final Property<Account> featureMessageStatus = new Property<>(__INSTANCE, 24, 27, boolean.class, "featureMessageStatus");

    public static final Property<Account> featureSeenBy = new Property<>(__INSTANCE, 25, 28, boolean.class, "featureSeenBy");

    public static final Property<Account> featureLike = new Property<>(__INSTANCE, 26, 29, boolean.class, "featureLike");

    public static final Property<Account> featureShowNotificationContext = new Property<>(__INSTANCE, 27, 30, boolean.class, "featureShowNotificationContext");

    public static final Property<Account> featureThreadMemberAsContact = new Property<>(__INSTANCE, 28, 31, boolean.class, "featureThreadMemberAsContact");

    public static final Property<Account> canGenerateLoginQR = new Property<>(__INSTANCE, 29, 32, boolean.class, "canGenerateLoginQR");

    public static final Property<Account> useVerificationServices = new Property<>(__INSTANCE, 30, 33, boolean.class, "useVerificationServices");

    public static final Property<Account> hasCryptoChats = new Property<>(__INSTANCE, 31, 34, boolean.class, "hasCryptoChats");

    public static final Property<Account> mailConversationSend = new Property<>(__INSTANCE, 32, 35, boolean.class, "mailConversationSend");

    public static final Property<Account> companyActive = new Property<>(__INSTANCE, 33, 36, boolean.class, "companyActive");

    public static final Property<Account> allowAllDomains = new Property<>(__INSTANCE, 34, 37, boolean.class, "allowAllDomains");

    public static final Property<Account> canExportPdf = new Property<>(__INSTANCE, 35, 38, boolean.class, "canExportPdf");

    public static final Property<Account> canLike = new Property<>(__INSTANCE, 36, 39, boolean.class, "canLike");

    public static final Property<Account> canDelete = new Property<>(__INSTANCE, 37, 40, boolean.class, "canDelete");

    public static final Property<Account> canShare = new Property<>(__INSTANCE, 38, 41, boolean.class, "canShare");

    public static final Property<Account> pinRequired = new Property<>(__INSTANCE, 39, 42, boolean.class, "pinRequired");

    public static final Property<Account> showNotificationContext = new Property<>(__INSTANCE, 40, 43, boolean.class, "showNotificationContext");

    public static final Property<Account> showVerificationWarning = new Property<>(__INSTANCE, 41, 44, boolean.class, "showVerificationWarning");

    public static final Property<Account> canVerifyAccount = new Property<>(__INSTANCE, 42, 45, boolean.class, "canVerifyAccount");

    public static final Property<Account> themeId = new Property<>(__INSTANCE, 43, 46, String.class, "themeId");

    public static final Property<Account> themeModified = new Property<>(__INSTANCE, 44, 47, Date.class, "themeModified");

    /**
     * Holds the target UserInfo id of the userData relation; AccountCursor fills it from the
     * ToOne's target id rather than from a plain getter.
     */
    public static final Property<Account> userDataId = new Property<>(__INSTANCE, 45, 49, long.class, "userDataId", true);

    /**
     * Links Account to UserInfo through userDataId. The anonymous ToOneGetter gives the store the
     * entity's ToOne so the relation can be read and written through it.
     */
    public static final RelationInfo<Account, UserInfo> userData = new RelationInfo<>(__INSTANCE, UserInfo_.__INSTANCE,
            userDataId, new ToOneGetter<Account>() {
        @Override
        public ToOne<UserInfo> getToOne(Account entity) {
            return entity.getUserData();
        }
    });

    static {
        // Kept in ordinal order, so index i holds the property whose ordinal is i, from id at 0 to
        // userDataId at 45.
        __ALL_PROPERTIES = new Property[]{
                id, jid, xmpp, active, privateAccount, status, email, companyId, companyName, isCompanyAdmin,
                lastSynchronization, ownJid, shared, threadMembersLimit, filesLimit, fileSizeLimit, featurePinRequired,
                featurePdfExport, featureInviteUser, featureAdvancedThreadSettings, featureCoworkers, featureCreateThread,
                featureConferencing, featureCustomTheme, featureMessageStatus, featureSeenBy, featureLike, featureShowNotificationContext,
                featureThreadMemberAsContact, canGenerateLoginQR, useVerificationServices, hasCryptoChats, mailConversationSend,
                companyActive, allowAllDomains, canExportPdf, canLike, canDelete, canShare, pinRequired, showNotificationContext,
                showVerificationWarning, canVerifyAccount, themeId, themeModified, userDataId
        };
        // The id property is the first entry, ordinal 0.
        __ID_PROPERTY = id;
    }

    /**
     * AccountCursor copies this into its own static ID_GETTER.
     */
    public static final AccountIdGetter __ID_GETTER = new AccountIdGetter();

    @Override
    public String getEntityName() {
        return "Account";
    }

    @Override
    public Class<Account> getEntityClass() {
        return Account.class;
    }

    @Override
    public int getEntityId() {
        // The entity's model id, the same value as __ENTITY_ID.
        return 8;
    }

    @Override
    public IdGetter<Account> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<Account>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Account> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        // The stored name, the same string as the entity name.
        return __DB_NAME;
    }

    @Override
    public CursorFactory<Account> getCursorFactory() {
        // One shared Factory instance for the class; the store uses it to get an AccountCursor for
        // a transaction.
        return __CURSOR_FACTORY;
    }

    /**
     * Returns whatever id the entity currently holds; AccountCursor.getId delegates here.
     */
    public static final class AccountIdGetter implements IdGetter<Account> {
        @Override
        public long getId(Account object) {
            return object.getId();
        }
    }

    /**
     * These constants mirror the getter values: name and database name are both "Account", and the
     * entity id is 8.
     */
    public static final String __ENTITY_NAME = "Account";
    public static final int __ENTITY_ID = 8;
    public static final String __DB_NAME = "Account";
    public static final Class<Account> __ENTITY_CLASS = Account.class;
    public static final CursorFactory<Account> __CURSOR_FACTORY = new AccountCursor.Factory();
}
