/*
 * Writes Account entities into an ObjectBox store by spreading their fields over a chain of native
 * collect calls on one cursor. put first saves a pending UserInfo target of the userData relation.
 * It then streams strings, dates, long limits and boolean flags in fixed-size batches. The first
 * batch carries PUT_FLAG_FIRST and the last carries PUT_FLAG_COMPLETE with the entity's id, so the
 * calls must stay in this order within one put. The property ids come from Account_, and the id
 * returned by the final call is stored back on the entity.
 */
package com.rensator.android.library.model;

import app.enums.PresenceStatus;

import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.UserStatusTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

public final class AccountCursor extends Cursor<Account> {
    /**
     * Shared by every cursor instance; getId reads the id through the entity's own getter.
     */
    private static final Account_.AccountIdGetter ID_GETTER = Account_.__ID_GETTER;

    /**
     * Property ids looked up once from Account_. A collect slot carries one of these to say which
     * column its value belongs to, and 0 in its place marks the slot as unused.
     */
    private static final int __ID_jid = Account_.jid.id;
    private static final int __ID_xmpp = Account_.xmpp.id;
    private static final int __ID_active = Account_.active.id;
    private static final int __ID_privateAccount = Account_.privateAccount.id;
    private static final int __ID_status = Account_.status.id;
    private static final int __ID_email = Account_.email.id;
    private static final int __ID_companyId = Account_.companyId.id;
    private static final int __ID_companyName = Account_.companyName.id;
    private static final int __ID_isCompanyAdmin = Account_.isCompanyAdmin.id;
    private static final int __ID_lastSynchronization = Account_.lastSynchronization.id;
    private static final int __ID_ownJid = Account_.ownJid.id;
    private static final int __ID_shared = Account_.shared.id;
    private static final int __ID_threadMembersLimit = Account_.threadMembersLimit.id;
    private static final int __ID_filesLimit = Account_.filesLimit.id;
    private static final int __ID_fileSizeLimit = Account_.fileSizeLimit.id;
    private static final int __ID_featurePinRequired = Account_.featurePinRequired.id;
    private static final int __ID_featurePdfExport = Account_.featurePdfExport.id;
    private static final int __ID_featureInviteUser = Account_.featureInviteUser.id;
    private static final int __ID_featureAdvancedThreadSettings = Account_.featureAdvancedThreadSettings.id;
    private static final int __ID_featureCoworkers = Account_.featureCoworkers.id;
    private static final int __ID_featureCreateThread = Account_.featureCreateThread.id;
    private static final int __ID_featureConferencing = Account_.featureConferencing.id;
    private static final int __ID_featureCustomTheme = Account_.featureCustomTheme.id;
    private static final int __ID_featureMessageStatus = Account_.featureMessageStatus.id;
    private static final int __ID_featureSeenBy = Account_.featureSeenBy.id;
    private static final int __ID_featureLike = Account_.featureLike.id;
    private static final int __ID_featureShowNotificationContext = Account_.featureShowNotificationContext.id;
    private static final int __ID_featureThreadMemberAsContact = Account_.featureThreadMemberAsContact.id;
    private static final int __ID_canGenerateLoginQR = Account_.canGenerateLoginQR.id;
    private static final int __ID_useVerificationServices = Account_.useVerificationServices.id;
    private static final int __ID_hasCryptoChats = Account_.hasCryptoChats.id;
    private static final int __ID_mailConversationSend = Account_.mailConversationSend.id;
    private static final int __ID_companyActive = Account_.companyActive.id;
    private static final int __ID_allowAllDomains = Account_.allowAllDomains.id;
    private static final int __ID_canExportPdf = Account_.canExportPdf.id;
    private static final int __ID_canLike = Account_.canLike.id;
    private static final int __ID_canDelete = Account_.canDelete.id;
    private static final int __ID_canShare = Account_.canShare.id;
    private static final int __ID_pinRequired = Account_.pinRequired.id;
    private static final int __ID_showNotificationContext = Account_.showNotificationContext.id;
    private static final int __ID_showVerificationWarning = Account_.showVerificationWarning.id;
    private static final int __ID_canVerifyAccount = Account_.canVerifyAccount.id;
    private static final int __ID_themeId = Account_.themeId.id;
    private static final int __ID_themeModified = Account_.themeModified.id;
    private static final int __ID_userDataId = Account_.userDataId.id;

    /**
     * Each converted property has its own converter instance, kept for the life of this cursor.
     * xmpp, email and companyName go through EncryptionConverter, and status through
     * UserStatusTypeConverter, so the stored values are what those converters return, not the raw
     * getter values.
     */
    private final EncryptionConverter xmppConverter = new EncryptionConverter();
    private final UserStatusTypeConverter statusConverter = new UserStatusTypeConverter();
    private final EncryptionConverter emailConverter = new EncryptionConverter();
    private final EncryptionConverter companyNameConverter = new EncryptionConverter();

    /**
     * Passes Account_.__INSTANCE so the base cursor works against this entity's metadata.
     */
    public AccountCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Account_.__INSTANCE, boxStore);
    }

    /**
     * Records on the entity the store this cursor writes for; put calls it after every write, once
     * the id is set.
     */
    private void attachEntity(Account entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    @Override
    public final long getId(Account entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Returns the id the store assigned. The entity's current id is passed as the key only on the
     * completing call, so an entity with id 0 is stored as a new record.
     */
    @Override
    public final long put(Account entity) {
        ToOne<UserInfo> userData = entity.getUserData();
        // Only a target that internalRequiresPutTarget reports as needing a write is saved first,
        // so its id exists before userDataId is written below. The temporary target cursor is
        // closed in finally even if that put throws.
        if (userData != null && userData.internalRequiresPutTarget()) {
            Cursor<UserInfo> targetCursor = getRelationTargetCursor(UserInfo.class);
            try {
                userData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }
        String jid = entity.getJid();
        // A null value is skipped by setting its slot id to 0. For example, a null email gives
        // __id7 = 0, so null is passed and emailConverter is never called with it.
        int __id1 = jid != null ? __ID_jid : 0;
        String xmpp = entity.getXmpp();
        int __id2 = xmpp != null ? __ID_xmpp : 0;
        PresenceStatus status = entity.getStatus();
        int __id6 = status != null ? __ID_status : 0;
        String email = entity.getEmail();
        int __id7 = email != null ? __ID_email : 0;

        // Opens the record with PUT_FLAG_FIRST and key 0; collect400000 takes four string slots.
        collect400000(this.cursor, 0, PUT_FLAG_FIRST, __id1, jid, __id2, __id2 != 0 ? xmppConverter.convertToDatabaseValue(xmpp) : null, __id6, __id6 != 0 ? statusConverter.convertToDatabaseValue(status) : null,
                __id7, __id7 != 0 ? emailConverter.convertToDatabaseValue(email) : null);

        String companyId = entity.getCompanyId();
        int __id8 = companyId != null ? __ID_companyId : 0;
        String companyName = entity.getCompanyName();
        int __id9 = companyName != null ? __ID_companyName : 0;
        String ownJid = entity.getOwnJid();
        int __id12 = ownJid != null ? __ID_ownJid : 0;
        String themeId = entity.getThemeId();
        int __id49 = themeId != null ? __ID_themeId : 0;

        // Second string batch with no flags, which keeps the record open; only companyName is
        // converted, and companyId, ownJid and themeId are stored as they are.
        collect400000(this.cursor, 0, 0, __id8, companyId, __id9, __id9 != 0 ? companyNameConverter.convertToDatabaseValue(companyName) : null, __id12, ownJid, __id49, themeId);

        // collect313311 takes three string slots, one byte-array slot, three long slots, three int
        // slots, one float slot and one double slot. Here only the long slots (the three limits)
        // and the int slots (booleans as 1 or 0) are used, and all other slots are zeroed.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null, __ID_threadMembersLimit, entity.getThreadMembersLimit(),
                __ID_filesLimit, entity.getFilesLimit(), __ID_fileSizeLimit, entity.getFileSizeLimit(), __ID_active, entity.isActive() ? 1 : 0,
                __ID_privateAccount, entity.isPrivateAccount() ? 1 : 0, __ID_isCompanyAdmin, entity.isCompanyAdmin() ? 1 : 0,
                0, 0, 0, 0);

        Date lastSynchronization = entity.getLastSynchronization();
        // Dates are stored as epoch milliseconds through getTime. A null date leaves its slot id
        // at 0, so getTime is never called on null.
        int __id11 = lastSynchronization != null ? __ID_lastSynchronization : 0;
        Date themeModified = entity.getThemeModified();
        int __id50 = themeModified != null ? __ID_themeModified : 0;

        // userDataId takes the ToOne target id, which the block at the top of put has filled in
        // when the target needed saving. It shares the long slots with the two dates.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_userDataId, entity.getUserData().getTargetId(), __id11, __id11 != 0 ? lastSynchronization.getTime() : 0, __id50, __id50 != 0 ? themeModified.getTime() : 0,
                __ID_shared, entity.isShared() ? 1 : 0, __ID_featurePinRequired, entity.getFeaturePinRequired() ? 1 : 0,
                __ID_featurePdfExport, entity.getFeaturePdfExport() ? 1 : 0, 0, 0, 0, 0);

        // In this call and the next two, six booleans fill both the three long and the three int
        // slots, each written as 1 or 0.
        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_featureInviteUser, entity.getFeatureInviteUser() ? 1 : 0, __ID_featureAdvancedThreadSettings, entity.getFeatureAdvancedThreadSettings() ? 1 : 0,
                __ID_featureCoworkers, entity.getFeatureCoworkers() ? 1 : 0, __ID_featureCreateThread, entity.getFeatureCreateThread() ? 1 : 0,
        __ID_featureConferencing, entity.getFeatureConferencing() ? 1 : 0, __ID_featureCustomTheme, entity.getFeatureCustomTheme() ? 1 : 0,
                0, 0, 0, 0);

        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_featureMessageStatus, entity.getFeatureMessageStatus() ? 1 : 0, __ID_featureSeenBy, entity.getFeatureSeenBy() ? 1 : 0,
                __ID_featureLike, entity.getFeatureLike() ? 1 : 0, __ID_featureShowNotificationContext, entity.getFeatureShowNotificationContext() ? 1 : 0,
                __ID_featureThreadMemberAsContact, entity.getFeatureThreadMemberAsContact() ? 1 : 0, __ID_canGenerateLoginQR, entity.getCanGenerateLoginQR() ? 1 : 0,
                0, 0, 0, 0);

        collect313311(this.cursor, 0, 0, 0, null, 0, null, 0, null, 0, null,
                __ID_useVerificationServices, entity.isUseVerificationServices() ? 1 : 0, __ID_hasCryptoChats, entity.getHasCryptoChats() ? 1 : 0,
                __ID_mailConversationSend, entity.getMailConversationSend() ? 1 : 0, __ID_companyActive, entity.getCompanyActive() ? 1 : 0,
                __ID_allowAllDomains, entity.isAllowAllDomains() ? 1 : 0, __ID_canExportPdf, entity.getCanExportPdf() ? 1 : 0,
                0, 0, 0, 0);

        // collect004000 takes four long slots; key 0 and no flag keep the record open.
        collect004000(this.cursor, 0, 0, __ID_canLike, entity.getCanLike() ? 1 : 0, __ID_canDelete, entity.getCanDelete() ? 1 : 0,
                __ID_canShare, entity.getCanShare() ? 1 : 0, __ID_pinRequired, entity.isPinRequired() ? 1 : 0);

        // Completing call: the entity's id as key and PUT_FLAG_COMPLETE write all gathered slots
        // and return the record's id. Its fourth slot is unused.
        long id2 = collect004000(this.cursor, entity.getId(), PUT_FLAG_COMPLETE, __ID_showNotificationContext, entity.isShowNotificationContext() ? 1 : 0,
                __ID_showVerificationWarning, entity.isShowVerificationWarning() ? 1 : 0, __ID_canVerifyAccount, entity.isCanVerifyAccount() ? 1 : 0,
                0, 0);

        // With the returned id on the entity, a later put of the same object targets that record
        // instead of creating a new one.
        entity.setId(id2);
        attachEntity(entity);
        return id2;
    }

    /**
     * Reached through Account_.__CURSOR_FACTORY; each createCursor call builds a fresh cursor with
     * its own converter instances.
     */
    public static final class Factory implements CursorFactory<Account> {
        @Override
        public Cursor<Account> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AccountCursor(tx, cursor, boxStore);
        }
    }
}
