/*
 * Wraps an ObjectBox store behind a process-wide singleton. Each entity type gets one Box, opened
 * lazily the first time its getter runs and then kept in a public field. Typed read, write and
 * delete helpers query these boxes and catch every DbException. Single-row reads and all writes
 * send the error to onDatabaseError and then answer null, 0 or nothing. List reads instead return
 * whatever StringUtils.onDatabaseError gives back. Recovery reports the error, wipes every box
 * through clearAll and posts a cleared-cache connection event, so a database fault becomes an
 * empty cache rather than a thrown exception.
 */
package app.crypto.store;

import app.emoji.store.CrashReporter;
import app.emoji.store.MessageBus;
import app.chat.sorting.MessageComparator;
import app.enums.NotificationType;
import app.enums.SortOrder;
import app.common.StringUtils;

import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Account_;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Attachment_;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatDisclaimer;
import com.rensator.android.library.model.ChatDisclaimer_;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.ChatMember_;
import com.rensator.android.library.model.Chat_;
import com.rensator.android.library.model.Company;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessageData_;
import com.rensator.android.library.model.MessagePayload;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.MessagePayloadAnswer_;
import com.rensator.android.library.model.MessagePayloadOption;
import com.rensator.android.library.model.MessagePayloadUser;
import com.rensator.android.library.model.MessagePayload_;
import com.rensator.android.library.model.ThemeData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.model.Verification;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.exception.DbException;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class CacheStore {

    /**
     * Shared store that every lazy getter opens boxes from; it is read without a null check, so it
     * must be assigned before the first getter call or that call throws NullPointerException.
     */
    public static BoxStore boxStore;

    /**
     * Created on the first getInstance call and returned unchanged by every later call; being
     * public, it can also be replaced directly.
     */
    public static CacheStore instance;

    public static CacheStore getInstance() {
        if (instance == null) {
            instance = new CacheStore();
        }
        return instance;
    }

    /**
     * Recovery path for single-row reads and all writes: the error is reported first, then every
     * box is emptied, then subscribers are told the cache was cleared. clearAll has no catch of
     * its own, so a DbException raised while wiping leaves this method before the event is posted
     * and propagates to the read or write that triggered it.
     */
    public final void onDatabaseError(DbException exception) {
        CrashReporter.instance.report(exception);
        clearAll();
        MessageBus.getInstance().post2(new ConnectionMessage(ConnectionMessage.EventType.CLEARED_CACHE));
    }

    /**
     * Every box getter follows this pattern: the first call asks boxStore for the box of that
     * entity type and stores it in the matching field, and later calls return the cached box
     * without touching boxStore again.
     */
    public final Box<IdentityProvider> getIdentityProviderBox() {
        if(identityProviderBox == null) {
            identityProviderBox = boxStore.boxFor(IdentityProvider.class);
        }
        return identityProviderBox;
    }

    public final Box<ChatMember> getChatMemberBox() {
        if(chatMemberBox == null) {
            chatMemberBox = boxStore.boxFor(ChatMember.class);
        }
        return chatMemberBox;
    }

    public final Box<MessageData> getMessageDataBox() {
        if(messageDataBox == null) {
            messageDataBox = boxStore.boxFor(MessageData.class);
        }
        return messageDataBox;
    }

    public final Box<MessagePayload> getMessagePayloadBox() {
        if(messagePayloadBox == null) {
            messagePayloadBox = boxStore.boxFor(MessagePayload.class);
        }
        return messagePayloadBox;
    }

    public final Box<MessagePayloadAnswer> getMessagePayloadAnswerBox() {
        if(messagePayloadAnswerBox == null) {
            messagePayloadAnswerBox = boxStore.boxFor(MessagePayloadAnswer.class);
        }
        return messagePayloadAnswerBox;
    }

    public final Box<MessagePayloadOption> getMessagePayloadOptionBox() {
        if(messagePayloadOptionBox == null) {
            messagePayloadOptionBox = boxStore.boxFor(MessagePayloadOption.class);
        }
        return messagePayloadOptionBox;
    }

    public final Box<MessagePayloadUser> getMessagePayloadUserBox() {
        if(messagePayloadUserBox == null) {
            messagePayloadUserBox = boxStore.boxFor(MessagePayloadUser.class);
        }
        return messagePayloadUserBox;
    }

    public final Box<ThemeData> getThemeDataBox() {
        if(themeDataBox == null) {
            themeDataBox = boxStore.boxFor(ThemeData.class);
        }
        return themeDataBox;
    }

    public final Box<UserInfo> getUserInfoBox() {
        if(userInfoBox == null) {
            userInfoBox = boxStore.boxFor(UserInfo.class);
        }
        return userInfoBox;
    }

    public final Box<Verification> getVerificationBox() {
        if(verificationBox == null) {
            verificationBox = boxStore.boxFor(Verification.class);
        }
        return verificationBox;
    }

    /**
     * Cached boxes, one per entity type, all null until the matching getter first runs; code that
     * reads these public fields directly instead of through the getters can get null.
     */
    public Box<Account> accountBox;
    public Box<Attachment> attachmentBox;
    public Box<Chat> chatBox;
    public Box<ChatDisclaimer> chatDisclaimerBox;
    public Box<Company> companyBox;
    public Box<Device> deviceBox;
    public Box<DisclaimerData> disclaimerDataBox;
    public Box<IdentityProvider> identityProviderBox;
    public Box<ChatMember> chatMemberBox;
    public Box<MessageData> messageDataBox;
    public Box<MessagePayload> messagePayloadBox;
    public Box<MessagePayloadAnswer> messagePayloadAnswerBox;
    public Box<MessagePayloadOption> messagePayloadOptionBox;
    public Box<MessagePayloadUser> messagePayloadUserBox;
    public Box<ThemeData> themeDataBox;
    public Box<UserInfo> userInfoBox;
    public Box<Verification> verificationBox;

    public final Box<Account> getAccountBox() {
        if (accountBox == null) {
            accountBox = boxStore.boxFor(Account.class);
        }
        return accountBox;
    }

    public final Box<Attachment> getAttachmentBox() {
        if (attachmentBox == null) {
            attachmentBox = boxStore.boxFor(Attachment.class);
        }
        return attachmentBox;
    }

    public final Box<Chat> getChatBox() {
        if (chatBox == null) {
            chatBox = boxStore.boxFor(Chat.class);
        }
        return chatBox;
    }

    public final Box<ChatDisclaimer> getChatDisclaimerBox() {
        if (chatDisclaimerBox == null) {
            chatDisclaimerBox = boxStore.boxFor(ChatDisclaimer.class);
        }
        return chatDisclaimerBox;
    }

    public final Box<Company> getCompanyBox() {
        if (companyBox == null) {
            companyBox = boxStore.boxFor(Company.class);
        }
        return companyBox;
    }

    public final Box<Device> getDeviceBox() {
        if (deviceBox == null) {
            deviceBox = boxStore.boxFor(Device.class);
        }
        return deviceBox;
    }

    public final Box<DisclaimerData> getDisclaimerDataBox() {
        if (disclaimerDataBox == null) {
            disclaimerDataBox = boxStore.boxFor(DisclaimerData.class);
        }
        return disclaimerDataBox;
    }

    /**
     * Looks up by ObjectBox id; Box.get answers null when no row has that id, so a null result
     * means either absent or that a database error has just cleared the cache.
     */
    public Account getAccount(long accountDataId) {
        try {
            return getAccountBox().get(accountDataId);
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    /**
     * Returns the first account whose jid matches exactly, building a fresh query on every call;
     * if several rows share a jid, no ordering here decides which one findFirst picks.
     */
    public Account getAccountByJid(String jid) {
        try {
            QueryBuilder<Account> queryBuilder = getAccountBox().query();
            queryBuilder.equal(Account_.jid, jid);
            Query<Account> query = queryBuilder.build();
            return query.findFirst();
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    /**
     * Returns 0 both for an empty box and after a database error, so the value alone does not tell
     * the two apart.
     */
    public long getAccountCount() {
        try {
            return getAccountBox().count();
        } catch (DbException exception) {
            onDatabaseError(exception);
            return 0;
        }
    }

    /**
     * List reads hand errors to StringUtils.onDatabaseError with this store, instead of calling
     * onDatabaseError directly.
     */
    public List<Account> getAccounts() {
        try {
            return getAccountBox().getAll();
        } catch (DbException exception) {
            return StringUtils.onDatabaseError(this, exception);
        }
    }

    public Attachment getAttachment(long attachmentDataId) {
        try {
            return getAttachmentBox().get(attachmentDataId);
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    public Chat getChat(long chatDataId) {
        try {
            return getChatBox().get(chatDataId);
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    /**
     * Both conditions must hold, so the jid is matched only within one account: a chat stored with
     * that jid under account 2 is not found when accountDataId is 1.
     */
    public Chat getChatByJid(String jid, long accountDataId) {
        try {
            QueryBuilder<Chat> queryBuilder = getChatBox().query();
            queryBuilder.equal(Chat_.jid, jid);
            queryBuilder.and();
            queryBuilder.equal(Chat_.accountDataId, accountDataId);
            return queryBuilder.build().findFirst();
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    /**
     * Returns every chat link for one disclaimer, in whatever order the query yields, since none
     * is set; an empty list means no chat references it.
     */
    public List<ChatDisclaimer> getChatDisclaimers(long disclaimerDataId) {
        try {
            QueryBuilder<ChatDisclaimer> queryBuilder = getChatDisclaimerBox().query();
            queryBuilder.equal(ChatDisclaimer_.disclaimerDataId, disclaimerDataId);
            return queryBuilder.build().find();
        } catch (DbException exception) {
            return StringUtils.onDatabaseError(this, exception);
        }
    }

    /**
     * Finds the row linking one user to one chat; null means the pair has no row, or that a
     * database error occurred.
     */
    public ChatMember getChatMember(long chatDataId, long userDataId) {
        try {
            QueryBuilder<ChatMember> queryBuilder = getChatMemberBox().query();
            queryBuilder.equal(ChatMember_.chatDataId, chatDataId);
            queryBuilder.and();
            queryBuilder.equal(ChatMember_.userDataId, userDataId);
            return queryBuilder.build().findFirst();
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    /**
     * Results are sorted by creation time descending. The row returned is the newest in-order
     * message of the chat.
     */
    public MessageData getLatestMessage(long chatDataId) {
        try {
            QueryBuilder<MessageData> queryBuilder = getMessageDataBox().query();
            // Only in-order messages of this chat count: with in-order rows at 09:00 and 09:30 and
            // an out-of-order row at 10:00, the 09:30 row is returned, and a chat with no in-order
            // rows yields null.
            queryBuilder.equal(MessageData_.chatDataId, chatDataId);
            queryBuilder.and();
            queryBuilder.equal(MessageData_.inOrder, true);
            queryBuilder.order(MessageData_.created, QueryBuilder.DESCENDING);
            return queryBuilder.build().findFirst();
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    /**
     * No comparison with the current time is made here, so every message carrying a real lifespan
     * is returned, whether or not that time has passed.
     */
    public List<MessageData> getExpiredMessages() {
        try {
            QueryBuilder<MessageData> queryBuilder = getMessageDataBox().query();
            // Check if lifespan is present
            queryBuilder.notNull(MessageData_.lifespan);
            queryBuilder.and();
            // Skip messages whose lifespan is the epoch
            Date date = new Date(0);
            queryBuilder.notEqual(MessageData_.lifespan, date);
            // The comparator is applied in memory to the fetched rows, ordering them from earliest
            // to latest lifespan, so the first element has the earliest lifespan.
            queryBuilder.sort(new MessageComparator(SortOrder.LIFESPAN_ASCENDING));
            return queryBuilder.build().find();
        } catch (DbException exception) {
            return StringUtils.onDatabaseError(this, exception);
        }
    }

    public MessageData getMessageData(long messageDataId) {
        try {
            return getMessageDataBox().get(messageDataId);
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    /**
     * The reference id is matched together with the chat id, so a row with the same reference id
     * in another chat is not returned.
     */
    public MessageData getMessageDataByReferenceId(String referenceId, long chatDataId) {
        try {
            QueryBuilder<MessageData> queryBuilder = getMessageDataBox().query();
            queryBuilder.equal(MessageData_.referenceId, referenceId);
            queryBuilder.and();
            queryBuilder.equal(MessageData_.chatDataId, chatDataId);
            return queryBuilder.build().findFirst();
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    /**
     * Narrows payloads to one message, one device and one notification kind, comparing payloadType
     * with the enum's value field. A null notificationType throws NullPointerException, which the
     * DbException catch does not handle.
     */
    public MessagePayload getMessagePayload(long messageDataId, String deviceId, NotificationType notificationType) {
        try {
            QueryBuilder<MessagePayload> queryBuilder = getMessagePayloadBox().query();
            queryBuilder.equal(MessagePayload_.messageDataId, messageDataId);
            queryBuilder.and();
            queryBuilder.equal(MessagePayload_.deviceId, deviceId);
            queryBuilder.and();
            queryBuilder.equal(MessagePayload_.payloadType, notificationType.value);
            return queryBuilder.build().findFirst();
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    /**
     * The comparison is strict, so a message created exactly at date is excluded. Results are
     * sorted by creation time descending to pick the nearest one.
     */
    public MessageData getMessageBefore(long chatDataId, Date date) {
        try {
            QueryBuilder<MessageData> queryBuilder = getMessageDataBox().query();
            queryBuilder.equal(MessageData_.chatDataId, chatDataId);
            queryBuilder.and();
            queryBuilder.equal(MessageData_.inOrder, true);
            queryBuilder.and();
            // With in-order rows at 10:00, 10:05 and 10:10 and a date of 10:05, only 10:00 passes
            // this condition and is returned; a date at or before the oldest row gives null.
            queryBuilder.less(MessageData_.created, date);
            queryBuilder.order(MessageData_.created, QueryBuilder.DESCENDING);
            return queryBuilder.build().findFirst();
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    /**
     * An answer row is picked out by payload, user jid and answer text together, so rows of the
     * same user on one payload that differ only in answer text are told apart.
     */
    public MessagePayloadAnswer getMessagePayloadAnswer(long payloadDataId, String userJid, String answer) {
        try {
            QueryBuilder<MessagePayloadAnswer> queryBuilder = getMessagePayloadAnswerBox().query();
            queryBuilder.equal(MessagePayloadAnswer_.payloadDataId, payloadDataId);
            queryBuilder.and();
            queryBuilder.equal(MessagePayloadAnswer_.userJid, userJid);
            queryBuilder.and();
            queryBuilder.equal(MessagePayloadAnswer_.answer, answer);
            return queryBuilder.build().findFirst();
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    /**
     * Selects messages whose status is exactly the string queued; no order is set, so rows come
     * back in query order.
     */
    public List<MessageData> getQueuedMessages() {
        try {
            QueryBuilder<MessageData> queryBuilder = getMessageDataBox().query();
            queryBuilder.equal(MessageData_.status, "queued");
            return queryBuilder.build().find();
        } catch (DbException exception) {
            return StringUtils.onDatabaseError(this, exception);
        }
    }

    public UserInfo getUserInfo(long userDataId) {
        try {
            return getUserInfoBox().get(userDataId);
        } catch (DbException exception) {
            onDatabaseError(exception);
            return null;
        }
    }

    /**
     * Batch lookup that fetches all requested ids in one Box call rather than one get per id.
     */
    public List<UserInfo> getUsersByIds(long[] ids) {
        try {
            return getUserInfoBox().get(ids);
        } catch (DbException exception) {
            return StringUtils.onDatabaseError(this, exception);
        }
    }

    /**
     * ObjectBox put inserts when the entity's id is 0 and assigns the new id to it, otherwise it
     * overwrites the row with that id; every put helper below works the same way.
     */
    public void putAccount(Account account) {
        try {
            getAccountBox().put(account);
        } catch (DbException exception) {
            onDatabaseError(exception);
        }
    }

    public void putAttachment(Attachment attachment) {
        try {
            getAttachmentBox().put(attachment);
        } catch (DbException exception) {
            onDatabaseError(exception);
        }
    }

    public void putIdentityProvider(IdentityProvider identityProvider) {
        try {
            getIdentityProviderBox().put(identityProvider);
        } catch (DbException exception) {
            onDatabaseError(exception);
        }
    }

    public void putMessageData(MessageData messageData) {
        try {
            getMessageDataBox().put(messageData);
        } catch (DbException exception) {
            onDatabaseError(exception);
        }
    }

    public void putMessagePayload(MessagePayload messagePayload) {
        try {
            getMessagePayloadBox().put(messagePayload);
        } catch (DbException exception) {
            onDatabaseError(exception);
        }
    }

    public void putMessagePayloadAnswer(MessagePayloadAnswer answer) {
        try {
            getMessagePayloadAnswerBox().put(answer);
        } catch (DbException exception) {
            onDatabaseError(exception);
        }
    }

    public void putMessagePayloadUser(MessagePayloadUser user) {
        try {
            getMessagePayloadUserBox().put(user);
        } catch (DbException exception) {
            onDatabaseError(exception);
        }
    }

    public void putUserInfo(UserInfo userInfo) {
        try {
            getUserInfoBox().put(userInfo);
        } catch (DbException exception) {
            onDatabaseError(exception);
        }
    }

    /**
     * Deletes the row with this entity's id; on error the whole cache is wiped, as for any other
     * write.
     */
    public void removeMessageData(MessageData messageData) {
        try {
            getMessageDataBox().remove(messageData);
        } catch (DbException exception) {
            onDatabaseError(exception);
        }
    }

    /**
     * Empties the boxes one after another with no enclosing transaction, so a failure midway
     * leaves the earlier boxes empty and the later ones untouched. Each call also forces the lazy
     * getter to create its box.
     */
    public void clearAll() {
        getAccountBox().removeAll();
        getAttachmentBox().removeAll();
        getChatBox().removeAll();
        getChatDisclaimerBox().removeAll();
        getCompanyBox().removeAll();
        getDeviceBox().removeAll();
        getDisclaimerDataBox().removeAll();
        getIdentityProviderBox().removeAll();
        getChatMemberBox().removeAll();
        getMessageDataBox().removeAll();
        getMessagePayloadBox().removeAll();
        getMessagePayloadAnswerBox().removeAll();
        getMessagePayloadOptionBox().removeAll();
        getMessagePayloadUserBox().removeAll();
        getThemeDataBox().removeAll();
        getUserInfoBox().removeAll();
        getVerificationBox().removeAll();
    }

    /**
     * Deletes only attachments that match the reference id and still have no attachmentId. For
     * three rows with that reference id, one of which has an attachmentId set, two are removed and
     * one stays; with no match, remove gets an empty list and deletes nothing.
     */
    public void removeAttachmentsByMessageReferenceId(String messageReferenceId) {
        try {
            QueryBuilder<Attachment> queryBuilder = getAttachmentBox().query();
            queryBuilder.isNull(Attachment_.attachmentId);
            queryBuilder.and();
            queryBuilder.equal(Attachment_.messageReferenceId, messageReferenceId);
            List<Attachment> attachments = queryBuilder.build().find();
            getAttachmentBox().remove(attachments);
        } catch (DbException exception) {
            onDatabaseError(exception);
        }
    }
}
