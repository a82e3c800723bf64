package com.rensator.android.library.model;

import app.enums.ChatType;
import app.enums.FlagState;
import app.error.MissingModelException;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One chat of an account: a group chat or a conversation with one user. subject, companyName,
 * sipId, the guest access codes and avatarUrl are stored through EncryptionConverter, type through
 * ChatTypeConverter and flag through FlagTypeConverter. Members and disclaimers are ChatMember
 * and ChatDisclaimer rows that point back here.
 */
@Entity
public class Chat extends BaseModel {

    /** Used to resolve relations */
    public transient BoxStore __boxStore;

    /**
     * Held while the chat's messages are synchronised, so two syncs of one chat do not overlap.
     */
    @Transient
    public final Object syncLockObject = new Object();

    @Id
    private long id;

    private String subject;
    private String jid;
    private boolean closed;
    private boolean deletedUser;
    private boolean isOwner;
    private String ownerJid;
    private boolean hasSeen;
    private boolean bookmarked;
    private boolean important;
    private String companyId;
    private String companyName;
    private boolean autoClose;
    private boolean allowMemberInvite;
    private long closeAfter;
    private boolean coworkersOnly;
    private boolean autoExpire;
    private long expireAfter;
    private boolean mailConversation;
    private boolean ownerForwardAllMessages;
    private boolean contactsForwardAllMessages;
    private boolean coworkerForwardAllMessages;
    private boolean hidden;
    private boolean blocked;
    private boolean endToEndEncrypted;
    private Date lastMessage;
    private Date created;
    private Date modified;
    private ChatType type;
    private FlagState flag;
    private boolean existsOnServer;
    private Date lastSynchronization;
    private String sipId;
    private String guestAccessCode;
    private String guestAccessUrlCode;
    private String avatarUrl;
    private boolean whiteboard;

    /**
     * The target id is kept in accountDataId, as declared in Chat_.
     */
    private ToOne<Account> accountData = new ToOne<>(this, Chat_.accountData);

    @Backlink(to = "chatData")
    private ToMany<ChatMember> memberData = new ToMany<>(this, Chat_.memberData);

    @Backlink(to = "chatData")
    private ToMany<ChatDisclaimer> disclaimerData = new ToMany<>(this, Chat_.disclaimerData);

    /**
     * What the server sent with the chat: member jids, the members' devices, the disclaimers,
     * the member limit, whether it sent the whiteboard flag at all, and for a conversation the
     * other user. None of it is stored with the chat.
     */
    @Transient
    private List<String> memberJids = new ArrayList<>();
    @Transient
    private List<Device> devices = new ArrayList<>();
    @Transient
    private List<DisclaimerData> parsedDisclaimers = new ArrayList<>();
    @Transient
    private long maxMembers;
    @Transient
    private boolean receivedWhiteboard;
    @Transient
    private UserInfo conversationUser;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Accepts a Chat or a ToOne holding one. Stored chats (both ids above 0) compare by id,
     * others by jid.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ToOne) {
            ToOne<?> toOne = (ToOne<?>) o;
            if (id > 0 && toOne.getTargetId() > 0) {
                return id == toOne.getTargetId();
            }
            o = toOne.getTarget();
        }
        if (!(o instanceof Chat)) return false;
        Chat chat = (Chat) o;

        long id2 = chat.getId();
        if (id > 0 && id2 > 0) {
            return id == id2;
        }

        return jid != null && jid.equals(chat.jid);
    }

    /**
     * Group chats have any number of members; every other type is a conversation with one user.
     */
    public boolean isMultiUserChat() {
        return type == ChatType.GROUP;
    }

    public String getSubject() {
        return getSafeString(subject);
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getJid() {
        return getSafeString(jid);
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isDeletedUser() {
        return deletedUser;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public String getOwnerJid() {
        return getSafeString(ownerJid);
    }

    public void setOwnerJid(String ownerJid) {
        this.ownerJid = ownerJid;
    }

    public boolean isHasSeen() {
        return hasSeen;
    }

    public void setHasSeen(boolean hasSeen) {
        this.hasSeen = hasSeen;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public boolean isImportant() {
        return important;
    }

    public void setImportant(boolean important) {
        this.important = important;
    }

    public String getCompanyId() {
        return getSafeString(companyId);
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return getSafeString(companyName);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isAutoClose() {
        return autoClose;
    }

    public void setAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    public boolean isAllowMemberInvite() {
        return allowMemberInvite;
    }

    public void setAllowMemberInvite(boolean allowMemberInvite) {
        this.allowMemberInvite = allowMemberInvite;
    }

    public long getCloseAfter() {
        return closeAfter;
    }

    public void setCloseAfter(long closeAfter) {
        this.closeAfter = closeAfter;
    }

    public boolean isCoworkersOnly() {
        return coworkersOnly;
    }

    public void setCoworkersOnly(boolean coworkersOnly) {
        this.coworkersOnly = coworkersOnly;
    }

    public boolean isAutoExpire() {
        return autoExpire;
    }

    public void setAutoExpire(boolean autoExpire) {
        this.autoExpire = autoExpire;
    }

    public long getExpireAfter() {
        return expireAfter;
    }

    public void setExpireAfter(long expireAfter) {
        this.expireAfter = expireAfter;
    }

    public boolean isMailConversation() {
        return mailConversation;
    }

    public void setMailConversation(boolean mailConversation) {
        this.mailConversation = mailConversation;
    }

    public boolean isOwnerForwardAllMessages() {
        return ownerForwardAllMessages;
    }

    public void setOwnerForwardAllMessages(boolean ownerForwardAllMessages) {
        this.ownerForwardAllMessages = ownerForwardAllMessages;
    }

    public boolean isContactsForwardAllMessages() {
        return contactsForwardAllMessages;
    }

    public void setContactsForwardAllMessages(boolean contactsForwardAllMessages) {
        this.contactsForwardAllMessages = contactsForwardAllMessages;
    }

    public boolean isCoworkerForwardAllMessages() {
        return coworkerForwardAllMessages;
    }

    public void setCoworkerForwardAllMessages(boolean coworkerForwardAllMessages) {
        this.coworkerForwardAllMessages = coworkerForwardAllMessages;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public boolean isEndToEndEncrypted() {
        return endToEndEncrypted;
    }

    public void setEndToEndEncrypted(boolean endToEndEncrypted) {
        this.endToEndEncrypted = endToEndEncrypted;
    }

    public Date getLastMessage() {
        return getSafeDate(lastMessage);
    }

    public void setLastMessage(Date lastMessage) {
        this.lastMessage = lastMessage;
    }

    public Date getCreated() {
        return getSafeDate(created);
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getModified() {
        return getSafeDate(modified);
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public ChatType getType() {
        return type;
    }

    public void setType(ChatType type) {
        this.type = type;
    }

    public FlagState getFlag() {
        return flag;
    }

    public void setFlag(FlagState flag) {
        this.flag = flag;
    }

    public boolean isExistsOnServer() {
        return existsOnServer;
    }

    public void setExistsOnServer(boolean existsOnServer) {
        this.existsOnServer = existsOnServer;
    }

    public Date getLastSynchronization() {
        return getSafeDate(lastSynchronization);
    }

    public void setLastSynchronization(Date lastSynchronization) {
        this.lastSynchronization = lastSynchronization;
    }

    public String getSipId() {
        return getSafeString(sipId);
    }

    public void setSipId(String sipId) {
        this.sipId = sipId;
    }

    public String getGuestAccessCode() {
        return getSafeString(guestAccessCode);
    }

    public void setGuestAccessCode(String guestAccessCode) {
        this.guestAccessCode = guestAccessCode;
    }

    public String getGuestAccessUrlCode() {
        return getSafeString(guestAccessUrlCode);
    }

    public void setGuestAccessUrlCode(String guestAccessUrlCode) {
        this.guestAccessUrlCode = guestAccessUrlCode;
    }

    public String getAvatarUrl() {
        return getSafeString(avatarUrl);
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isWhiteboard() {
        return whiteboard;
    }

    public void setWhiteboard(boolean whiteboard) {
        this.whiteboard = whiteboard;
    }

    public ToOne<Account> getAccountData() {
        return accountData;
    }

    public Account getAccount() throws MissingModelException {
        return getModel(accountData.getTarget());
    }

    public void setAccount(Account account) {
        this.accountData.setTarget(account);
    }

    public List<ChatMember> getMemberData() {
        return memberData;
    }

    public List<ChatMember> getMembers() {
        return memberData;
    }

    public List<ChatDisclaimer> getDisclaimerData() {
        return disclaimerData;
    }

    public List<ChatDisclaimer> getDisclaimers() {
        return disclaimerData;
    }

    public List<String> getMemberJids() {
        return memberJids;
    }

    public void addMemberJid(String memberJid) {
        if (!memberJids.contains(memberJid)) {
            memberJids.add(memberJid);
        }
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void addDevice(Device device) {
        if (!devices.contains(device)) {
            devices.add(device);
        }
    }

    public List<DisclaimerData> getParsedDisclaimers() {
        return parsedDisclaimers;
    }

    public void addParsedDisclaimer(DisclaimerData disclaimer) {
        if (!parsedDisclaimers.contains(disclaimer)) {
            parsedDisclaimers.add(disclaimer);
        }
    }

    public long getMaxMembers() {
        return maxMembers;
    }

    public void setMaxMembers(long maxMembers) {
        this.maxMembers = maxMembers;
    }

    public boolean isReceivedWhiteboard() {
        return receivedWhiteboard;
    }

    public void setReceivedWhiteboard(boolean receivedWhiteboard) {
        this.receivedWhiteboard = receivedWhiteboard;
    }

    public UserInfo getConversationUser() {
        return conversationUser;
    }

    public void setConversationUser(UserInfo conversationUser) {
        this.conversationUser = conversationUser;
    }
}
