/*
 * Describes the Chat entity to ObjectBox: 38 properties, the cursor factory, the id getter and
 * three relations, with each EntityInfo method returning one static field. Most properties map
 * straight to Java types, and several String ones pass through EncryptionConverter. type and flag
 * are kept as Strings that ChatTypeConverter and FlagTypeConverter map to the ChatType and
 * FlagState enums. accountData is a to-one link through accountDataId, while memberData and
 * disclaimerData are lists built from the chatDataId property that ChatMember_ and ChatDisclaimer_
 * define, so changes there affect this class.
 */
package com.rensator.android.library.model;

import app.enums.ChatType;
import app.enums.FlagState;

import com.rensator.android.library.storage.converters.ChatTypeConverter;
import com.rensator.android.library.storage.converters.EncryptionConverter;
import com.rensator.android.library.storage.converters.FlagTypeConverter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.internal.ToOneGetter;
import io.objectbox.relation.RelationInfo;

import io.objectbox.relation.ToOne;

import java.util.Date;
import java.util.List;

public final class Chat_ implements EntityInfo<Chat> {

    public static final String __DB_NAME = "Chat";
    public static final int __ENTITY_ID = 16;
    public static final String __ENTITY_NAME = "Chat";
    public static final Class<Chat> __ENTITY_CLASS = Chat.class;
    public static final CursorFactory<Chat> __CURSOR_FACTORY = new ChatCursor.Factory();
    public static final ChatIdGetter __ID_GETTER = new ChatIdGetter();
    /**
     * __INSTANCE is set before the Property and RelationInfo fields below, because each passes it
     * on during static initialization.
     */
    public static final Chat_ __INSTANCE = new Chat_();

    /**
     * The first number is the position in __ALL_PROPERTIES and the second the property id. Up to
     * lastSynchronization the id is the position plus one, but from sipId on the two part ways
     * (avatarUrl is position 35 with id 33), so code that looks up a property must use its id
     * field, not its position.
     */
    public static final Property<Chat> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Properties declared with EncryptionConverter and String.class are kept as String in the
     * store and go through that converter when written and read; subject, companyName, sipId,
     * guestAccessCode, guestAccessUrlCode and avatarUrl take this form.
     */
    public static final Property<Chat> subject = new Property<>(__INSTANCE, 1, 2, String.class, "subject", false, "subject", EncryptionConverter.class, String.class);
    public static final Property<Chat> jid = new Property<>(__INSTANCE, 2, 3, String.class, "jid");
    public static final Property<Chat> closed = new Property<>(__INSTANCE, 3, 4, boolean.class, "closed");
    public static final Property<Chat> deletedUser = new Property<>(__INSTANCE, 4, 5, boolean.class, "deletedUser");
    public static final Property<Chat> isOwner = new Property<>(__INSTANCE, 5, 6, boolean.class, "isOwner");
    public static final Property<Chat> ownerJid = new Property<>(__INSTANCE, 6, 7, String.class, "ownerJid");
    public static final Property<Chat> hasSeen = new Property<>(__INSTANCE, 7, 8, boolean.class, "hasSeen");
    public static final Property<Chat> bookmarked = new Property<>(__INSTANCE, 8, 9, boolean.class, "bookmarked");
    public static final Property<Chat> important = new Property<>(__INSTANCE, 9, 10, boolean.class, "important");
    public static final Property<Chat> companyId = new Property<>(__INSTANCE, 10, 11, String.class, "companyId");
    public static final Property<Chat> companyName = new Property<>(__INSTANCE, 11, 12, String.class, "companyName", false, "companyName", EncryptionConverter.class, String.class);
    public static final Property<Chat> autoClose = new Property<>(__INSTANCE, 12, 13, boolean.class, "autoClose");
    public static final Property<Chat> allowMemberInvite = new Property<>(__INSTANCE, 13, 14, boolean.class, "allowMemberInvite");
    public static final Property<Chat> closeAfter = new Property<>(__INSTANCE, 14, 15, long.class, "closeAfter");
    public static final Property<Chat> coworkersOnly = new Property<>(__INSTANCE, 15, 16, boolean.class, "coworkersOnly");
    public static final Property<Chat> autoExpire = new Property<>(__INSTANCE, 16, 17, boolean.class, "autoExpire");
    public static final Property<Chat> expireAfter = new Property<>(__INSTANCE, 17, 18, long.class, "expireAfter");
    public static final Property<Chat> mailConversation = new Property<>(__INSTANCE, 18, 19, boolean.class, "mailConversation");
    public static final Property<Chat> ownerForwardAllMessages = new Property<>(__INSTANCE, 19, 20, boolean.class, "ownerForwardAllMessages");
    public static final Property<Chat> contactsForwardAllMessages = new Property<>(__INSTANCE, 20, 21, boolean.class, "contactsForwardAllMessages");
    public static final Property<Chat> coworkerForwardAllMessages = new Property<>(__INSTANCE, 21, 22, boolean.class, "coworkerForwardAllMessages");
    public static final Property<Chat> hidden = new Property<>(__INSTANCE, 22, 23, boolean.class, "hidden");
    public static final Property<Chat> blocked = new Property<>(__INSTANCE, 23, 24, boolean.class, "blocked");
    public static final Property<Chat> endToEndEncrypted = new Property<>(__INSTANCE, 24, 25, boolean.class, "endToEndEncrypted");
    public static final Property<Chat> lastMessage = new Property<>(__INSTANCE, 25, 26, Date.class, "lastMessage");
    public static final Property<Chat> created = new Property<>(__INSTANCE, 26, 27, Date.class, "created");
    public static final Property<Chat> modified = new Property<>(__INSTANCE, 27, 28, Date.class, "modified");
    /**
     * type and flag are stored as String: ChatTypeConverter turns the stored value into a ChatType
     * and FlagTypeConverter into a FlagState when read, and back when written.
     */
    public static final Property<Chat> type = new Property<>(__INSTANCE, 28, 29, String.class, "type", false, "type", ChatTypeConverter.class, ChatType.class);
    public static final Property<Chat> flag = new Property<>(__INSTANCE, 29, 30, String.class, "flag", false, "flag", FlagTypeConverter.class, FlagState.class);
    public static final Property<Chat> existsOnServer = new Property<>(__INSTANCE, 30, 31, boolean.class, "existsOnServer");
    public static final Property<Chat> lastSynchronization = new Property<>(__INSTANCE, 31, 32, Date.class, "lastSynchronization");
    /**
     * sipId and the two guest access codes carry ids 36 to 38, above avatarUrl's 33, even though
     * they come before it in the array.
     */
    public static final Property<Chat> sipId = new Property<>(__INSTANCE, 32, 36, String.class, "sipId", false, "sipId", EncryptionConverter.class, String.class);
    public static final Property<Chat> guestAccessCode = new Property<>(__INSTANCE, 33, 37, String.class, "guestAccessCode", false, "guestAccessCode", EncryptionConverter.class, String.class);
    public static final Property<Chat> guestAccessUrlCode = new Property<>(__INSTANCE, 34, 38, String.class, "guestAccessUrlCode", false, "guestAccessUrlCode", EncryptionConverter.class, String.class);
    public static final Property<Chat> avatarUrl = new Property<>(__INSTANCE, 35, 33, String.class, "avatarUrl", false, "avatarUrl", EncryptionConverter.class, String.class);
    public static final Property<Chat> whiteboard = new Property<>(__INSTANCE, 36, 39, boolean.class, "whiteboard");
    public static final Property<Chat> accountDataId = new Property<>(__INSTANCE, 37, 35, long.class, "accountDataId", true);
    /**
     * Lists the properties in position order and is what getAllProperties returns, so a new
     * property needs an entry here at the position its first number names.
     */
    public static final Property<Chat>[] __ALL_PROPERTIES = new Property[] {
        id,
        subject,
        jid,
        closed,
        deletedUser,
        isOwner,
        ownerJid,
        hasSeen,
        bookmarked,
        important,
        companyId,
        companyName,
        autoClose,
        allowMemberInvite,
        closeAfter,
        coworkersOnly,
        autoExpire,
        expireAfter,
        mailConversation,
        ownerForwardAllMessages,
        contactsForwardAllMessages,
        coworkerForwardAllMessages,
        hidden,
        blocked,
        endToEndEncrypted,
        lastMessage,
        created,
        modified,
        type,
        flag,
        existsOnServer,
        lastSynchronization,
        sipId,
        guestAccessCode,
        guestAccessUrlCode,
        avatarUrl,
        whiteboard,
        accountDataId
    };
    public static final Property<Chat> __ID_PROPERTY = id;
    /**
     * A to-one link to Account through accountDataId; the getter returns the Chat's ToOne holder
     * so the store can read and fill its target id.
     */
    public static final RelationInfo<Chat, Account> accountData = new RelationInfo<>(__INSTANCE, Account_.__INSTANCE, accountDataId, new ToOneGetter<Chat>() {
        @Override
        public ToOne<Account> getToOne(Chat chat) {
            return chat.getAccountData();
        }
    });
    /**
     * memberData has no id property on Chat. It pairs the list getter with ChatMember_.chatDataId
     * and each member's ToOne getter, so the list holds the ChatMember objects whose chatDataId
     * points at this chat.
     */
    public static final RelationInfo<Chat, ChatMember> memberData = new RelationInfo<>(__INSTANCE, ChatMember_.__INSTANCE, new ToManyGetter<Chat>() {
        @Override
        public List<ChatMember> getToMany(Chat chat) {
            return chat.getMemberData();
        }
    }, ChatMember_.chatDataId, new ToOneGetter<ChatMember>() {
        @Override
        public ToOne<Chat> getToOne(ChatMember chatMember) {
            return chatMember.getChatData();
        }
    });
    /**
     * Built the same way from ChatDisclaimer_.chatDataId, so a ChatDisclaimer joins this list by
     * having its chatData link point at the chat.
     */
    public static final RelationInfo<Chat, ChatDisclaimer> disclaimerData = new RelationInfo<>(__INSTANCE, ChatDisclaimer_.__INSTANCE, new ToManyGetter<Chat>() {
        @Override
        public List<ChatDisclaimer> getToMany(Chat chat) {
            return chat.getDisclaimerData();
        }
    }, ChatDisclaimer_.chatDataId, new ToOneGetter<ChatDisclaimer>() {
        @Override
        public ToOne<Chat> getToOne(ChatDisclaimer chatDisclaimer) {
            return chatDisclaimer.getChatData();
        }
    });

    @Override
    public Property<Chat>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property<Chat> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<Chat> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<Chat> getIdGetter() {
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
    public Class<Chat> getEntityClass() {
        return __ENTITY_CLASS;
    }

    /**
     * Reads the id through getId so the store can tell which row a Chat belongs to.
     */
    public static final class ChatIdGetter implements IdGetter<Chat> {
        @Override
        public long getId(Chat chat) {
            return chat.getId();
        }
    }

}
