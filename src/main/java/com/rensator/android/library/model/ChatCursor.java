/*
 * Writes a Chat entity into the ObjectBox store through a native cursor. put first saves a pending
 * account target, then streams every property to the native side in six collect calls that
 * together build one record, and finally writes the returned id back and stores the member and
 * disclaimer lists. Property ids are read once from Chat_ into static fields, and each nullable
 * value is sent with key 0 when null so that slot is skipped. The nested Factory lets the library
 * build this cursor for each transaction.
 */
package com.rensator.android.library.model;

import app.enums.ChatType;
import app.enums.FlagState;

import com.rensator.android.library.storage.converters.ChatTypeConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.FlagTypeConverter;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * Cursor class for entity "Chat".
 */
public final class ChatCursor extends Cursor<Chat> {
    /**
     * Shared id reader from Chat_; getId delegates to it so the base cursor can tell the entity's
     * current id.
     */
    private static final Chat_.ChatIdGetter ID_GETTER = Chat_.__ID_GETTER;

    /**
     * One converter per converted property, created with the cursor and reused on every put; these
     * string properties are stored in the form their EncryptionConverter returns, not as the
     * entity holds them.
     */
    private final EncryptionConverter subjectConverter = new EncryptionConverter();
    private final EncryptionConverter companyNameConverter = new EncryptionConverter();
    private final ChatTypeConverter typeConverter = new ChatTypeConverter();
    private final FlagTypeConverter flagConverter = new FlagTypeConverter();
    private final EncryptionConverter sipIdConverter = new EncryptionConverter();
    private final EncryptionConverter guestAccessCodeConverter = new EncryptionConverter();
    private final EncryptionConverter guestAccessUrlCodeConverter = new EncryptionConverter();
    private final EncryptionConverter avatarUrlConverter = new EncryptionConverter();

    /**
     * Native property ids cached from Chat_; put passes them to the collect calls as slot keys,
     * where a key of 0 marks an unused slot.
     */
    private static final int __ID_subject = Chat_.subject.id;
    private static final int __ID_jid = Chat_.jid.id;
    private static final int __ID_closed = Chat_.closed.id;
    private static final int __ID_deletedUser = Chat_.deletedUser.id;
    private static final int __ID_isOwner = Chat_.isOwner.id;
    private static final int __ID_ownerJid = Chat_.ownerJid.id;
    private static final int __ID_hasSeen = Chat_.hasSeen.id;
    private static final int __ID_bookmarked = Chat_.bookmarked.id;
    private static final int __ID_important = Chat_.important.id;
    private static final int __ID_companyId = Chat_.companyId.id;
    private static final int __ID_companyName = Chat_.companyName.id;
    private static final int __ID_autoClose = Chat_.autoClose.id;
    private static final int __ID_allowMemberInvite = Chat_.allowMemberInvite.id;
    private static final int __ID_closeAfter = Chat_.closeAfter.id;
    private static final int __ID_coworkersOnly = Chat_.coworkersOnly.id;
    private static final int __ID_autoExpire = Chat_.autoExpire.id;
    private static final int __ID_expireAfter = Chat_.expireAfter.id;
    private static final int __ID_mailConversation = Chat_.mailConversation.id;
    private static final int __ID_ownerForwardAllMessages = Chat_.ownerForwardAllMessages.id;
    private static final int __ID_contactsForwardAllMessages = Chat_.contactsForwardAllMessages.id;
    private static final int __ID_coworkerForwardAllMessages = Chat_.coworkerForwardAllMessages.id;
    private static final int __ID_hidden = Chat_.hidden.id;
    private static final int __ID_blocked = Chat_.blocked.id;
    private static final int __ID_endToEndEncrypted = Chat_.endToEndEncrypted.id;
    private static final int __ID_lastMessage = Chat_.lastMessage.id;
    private static final int __ID_created = Chat_.created.id;
    private static final int __ID_modified = Chat_.modified.id;
    private static final int __ID_type = Chat_.type.id;
    private static final int __ID_flag = Chat_.flag.id;
    private static final int __ID_existsOnServer = Chat_.existsOnServer.id;
    private static final int __ID_lastSynchronization = Chat_.lastSynchronization.id;
    private static final int __ID_sipId = Chat_.sipId.id;
    private static final int __ID_guestAccessCode = Chat_.guestAccessCode.id;
    private static final int __ID_guestAccessUrlCode = Chat_.guestAccessUrlCode.id;
    private static final int __ID_avatarUrl = Chat_.avatarUrl.id;
    private static final int __ID_whiteboard = Chat_.whiteboard.id;
    private static final int __ID_accountDataId = Chat_.accountDataId.id;

    public ChatCursor(Transaction tx, long cursorHandle, BoxStore boxStore) {
        super(tx, cursorHandle, Chat_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Chat entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its cursor.
     *
     * @return The ID of this object within its box.
     */
    @Override
    public final long put(Chat entity) {
        // The account target is put first when it is new or changed, so its id exists before
        // accountDataId is written below; the target cursor is closed in finally even if that put
        // throws.
        ToOne<Account> accountData = entity.getAccountData();
        if (accountData != null && accountData.internalRequiresPutTarget()) {
            Cursor<Account> targetCursor = getRelationTargetCursor(Account.class);
            try {
                accountData.internalPutTarget(targetCursor);
            } finally {
                targetCursor.close();
            }
        }

        String subject = entity.getSubject();
        // A null string gets key 0, so the collect call leaves the property out of the record
        // instead of writing a value; e.g. a chat without a subject sends (0, null) in the first
        // slot.
        int __id1 = subject != null ? __ID_subject : 0;
        String jid = entity.getJid();
        int __id2 = jid != null ? __ID_jid : 0;
        String ownerJid = entity.getOwnerJid();
        int __id7 = ownerJid != null ? __ID_ownerJid : 0;
        String companyId = entity.getCompanyId();
        int __id10 = companyId != null ? __ID_companyId : 0;

        // Flag 1 opens a new record on the native side; the following calls pass 0 to add to it,
        // and only the last one, with flag 2, finishes it. Of these four strings only subject goes
        // through a converter; jid, ownerJid and companyId are stored as is.
        collect400000(cursor, 0, 1,
                __id1, __id1 != 0 ? subjectConverter.convertToDatabaseValue(subject) : null,
                __id2, __id2 != 0 ? jid : null,
                __id7, __id7 != 0 ? ownerJid : null,
                __id10, __id10 != 0 ? companyId : null);

        String companyName = entity.getCompanyName();
        int __id11 = companyName != null ? __ID_companyName : 0;
        // Enums are stored as whatever their converters return; a null enum is left out the same
        // way as a null string.
        ChatType type = entity.getType();
        int __id33 = type != null ? __ID_type : 0;
        FlagState flag = entity.getFlag();
        int __id36 = flag != null ? __ID_flag : 0;
        String sipId = entity.getSipId();
        int __id37 = sipId != null ? __ID_sipId : 0;

        collect400000(cursor, 0, 0,
                __id11, __id11 != 0 ? companyNameConverter.convertToDatabaseValue(companyName) : null,
                __id33, __id33 != 0 ? typeConverter.convertToDatabaseValue(type) : null,
                __id36, __id36 != 0 ? flagConverter.convertToDatabaseValue(flag) : null,
                __id37, __id37 != 0 ? sipIdConverter.convertToDatabaseValue(sipId) : null);

        String guestAccessCode = entity.getGuestAccessCode();
        int __id38 = guestAccessCode != null ? __ID_guestAccessCode : 0;
        String guestAccessUrlCode = entity.getGuestAccessUrlCode();
        int __id39 = guestAccessUrlCode != null ? __ID_guestAccessUrlCode : 0;
        String avatarUrl = entity.getAvatarUrl();
        int __id40 = avatarUrl != null ? __ID_avatarUrl : 0;

        // The method name gives the slot counts: three strings, one byte array, three longs, three
        // ints, one float and one double, with unused slots passed as key 0. Booleans go in as 1
        // or 0, and accountDataId is the relation target id that the step at the top has just set
        // for a newly put account.
        collect313311(cursor, 0, 0,
                __id38, __id38 != 0 ? guestAccessCodeConverter.convertToDatabaseValue(guestAccessCode) : null,
                __id39, __id39 != 0 ? guestAccessUrlCodeConverter.convertToDatabaseValue(guestAccessUrlCode) : null,
                __id40, __id40 != 0 ? avatarUrlConverter.convertToDatabaseValue(avatarUrl) : null,
                0, null,
                __ID_closeAfter, entity.getCloseAfter(),
                __ID_expireAfter, entity.getExpireAfter(),
                __ID_accountDataId, entity.getAccountData().getTargetId(),
                __ID_closed, entity.isClosed() ? 1 : 0,
                __ID_deletedUser, entity.isDeletedUser() ? 1 : 0,
                __ID_isOwner, entity.isOwner() ? 1 : 0,
                0, 0,
                0, 0);

        // Dates are stored as epoch milliseconds from getTime; a null date gets key 0 so its 0
        // value is not written, and the property stays absent rather than reading back as the
        // epoch.
        Date lastMessage = entity.getLastMessage();
        int __id20 = lastMessage != null ? __ID_lastMessage : 0;
        Date created = entity.getCreated();
        int __id21 = created != null ? __ID_created : 0;
        Date modified = entity.getModified();
        int __id22 = modified != null ? __ID_modified : 0;

        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id20, __id20 != 0 ? lastMessage.getTime() : 0,
                __id21, __id21 != 0 ? created.getTime() : 0,
                __id22, __id22 != 0 ? modified.getTime() : 0,
                __ID_hasSeen, entity.isHasSeen() ? 1 : 0,
                __ID_bookmarked, entity.isBookmarked() ? 1 : 0,
                __ID_important, entity.isImportant() ? 1 : 0,
                0, 0,
                0, 0);

        Date lastSynchronization = entity.getLastSynchronization();
        int __id30 = lastSynchronization != null ? __ID_lastSynchronization : 0;

        // This call's three long slots hold lastSynchronization, autoClose and allowMemberInvite
        // (hence 1L/0L), while its three int slots take coworkersOnly, autoExpire and
        // mailConversation.
        collect313311(cursor, 0, 0,
                0, null,
                0, null,
                0, null,
                0, null,
                __id30, __id30 != 0 ? lastSynchronization.getTime() : 0,
                __ID_autoClose, entity.isAutoClose() ? 1L : 0L,
                __ID_allowMemberInvite, entity.isAllowMemberInvite() ? 1L : 0L,
                __ID_coworkersOnly, entity.isCoworkersOnly() ? 1 : 0,
                __ID_autoExpire, entity.isAutoExpire() ? 1 : 0,
                __ID_mailConversation, entity.isMailConversation() ? 1 : 0,
                0, 0,
                0, 0);

        // collect004000 carries only four int slots, used here for four more boolean flags.
        collect004000(cursor, 0, 0,
                __ID_ownerForwardAllMessages, entity.isOwnerForwardAllMessages() ? 1 : 0,
                __ID_contactsForwardAllMessages, entity.isContactsForwardAllMessages() ? 1 : 0,
                __ID_coworkerForwardAllMessages, entity.isCoworkerForwardAllMessages() ? 1 : 0,
                __ID_hidden, entity.isHidden() ? 1 : 0);

        // The closing call passes the entity's current id with flag 2 and returns the id the
        // record was stored under, which ObjectBox assigns fresh when the id passed is 0.
        long insertedId = collect004000(cursor, entity.getId(), 2,
                __ID_blocked, entity.isBlocked() ? 1 : 0,
                __ID_endToEndEncrypted, entity.isEndToEndEncrypted() ? 1 : 0,
                __ID_existsOnServer, entity.isExistsOnServer() ? 1 : 0,
                __ID_whiteboard, entity.isWhiteboard() ? 1 : 0);
        // The id is written back before the to-many lists are applied, since those lists point at
        // this chat by its id.
        entity.setId(insertedId);
        attachEntity(entity);
        checkApplyToManyToDb(entity.getMemberData(), ChatMember.class);
        checkApplyToManyToDb(entity.getDisclaimerData(), ChatDisclaimer.class);
        return insertedId;
    }

    /**
     * Gives the entity the store its relations use to load their targets after the put.
     */
    private void attachEntity(Chat entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * The library calls createCursor with the native handle of each cursor it opens for Chat.
     */
    public static final class Factory implements CursorFactory<Chat> {
        @Override
        public Cursor<Chat> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ChatCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
