package com.rensator.android.library.model;

import app.enums.ChatMessageType;
import app.enums.ChecksumStatus;
import app.enums.MessageSendState;
import app.enums.NotificationType;
import app.error.MissingModelException;
import app.invite.model.CryptoBundle;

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
 * One chat message. message, client and the checksums are stored through EncryptionConverter,
 * status through MessageStatusConverter, type through MessageTypeConverter and checksumStatus
 * through ChecksumStatusConverter. Attachments and payloads are Attachment and MessagePayload
 * rows that point back here.
 */
@Entity
public class MessageData extends BaseModel {

    /** Used to resolve relations */
    public transient BoxStore __boxStore;

    @Id
    private long id;

    private String message;
    private boolean hasSeen;
    private boolean received;
    private boolean firstSendAttempt;
    private boolean isOwner;
    private boolean isDeleted;
    private long numLikes;
    private boolean hasLiked;
    private boolean inOrder;
    private double latitude = Double.NEGATIVE_INFINITY;
    private double longitude = Double.NEGATIVE_INFINITY;
    private MessageSendState status;
    private String userJid;
    private String referenceId;
    private Date created;
    private Date lifespan;
    private ChatMessageType type = ChatMessageType.STANDARD;
    private String byJid;
    private String client;
    private String checksum;
    private String generatedChecksum;
    private ChecksumStatus checksumStatus;

    /**
     * The target ids are kept in chatDataId and userDataId, as declared in MessageData_.
     */
    private ToOne<Chat> chatData = new ToOne<>(this, MessageData_.chatData);
    private ToOne<UserInfo> userData = new ToOne<>(this, MessageData_.userData);

    @Backlink(to = "message")
    private ToMany<Attachment> attachmentData = new ToMany<>(this, MessageData_.attachmentData);

    @Backlink(to = "messageData")
    private ToMany<MessagePayload> payloadData = new ToMany<>(this, MessageData_.payloadData);

    /**
     * What the server sent with the message beyond the stored properties: the chat and
     * conversation jids, the addressee, the payload contents (added, removed and liking users,
     * request targets, answers and options, the identity provider, the question style, the old
     * and new subject, the conference room, the device and its change), the attachments, who
     * deleted it, and the end-to-end bodies. None of it is stored with the message.
     */
    @Transient
    private String threadJid;
    @Transient
    private String conversation;
    @Transient
    private String toJid;
    @Transient
    private String deletedByUserJid;
    @Transient
    private String deviceId;
    @Transient
    private String deviceModifier;
    @Transient
    private String idpId;
    @Transient
    private String idpTitle;
    @Transient
    private String questionStyle;
    @Transient
    private boolean multiAnswer;
    @Transient
    private String oldSubject;
    @Transient
    private String newSubject;
    @Transient
    private String roomId;
    @Transient
    private List<String> addedUserJids = new ArrayList<>();
    @Transient
    private List<String> removedUserJids = new ArrayList<>();
    @Transient
    private List<String> likedByUserJids = new ArrayList<>();
    @Transient
    private List<String> payloadUserJids = new ArrayList<>();
    @Transient
    private List<MessagePayloadAnswer> payloadAnswers = new ArrayList<>();
    @Transient
    private List<MessagePayloadOption> payloadOptions = new ArrayList<>();
    @Transient
    private List<Attachment> parsedAttachments = new ArrayList<>();
    @Transient
    private List<CryptoBundle> cryptoMessages = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Stored messages (both ids above 0) compare by id, others by reference id. Every copy of a
     * message has its reference id, so hashCode follows it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MessageData)) return false;
        MessageData messageData = (MessageData) o;

        long id2 = messageData.getId();
        if (id > 0 && id2 > 0) {
            return id == id2;
        }

        return referenceId != null && referenceId.equals(messageData.referenceId);
    }

    @Override
    public int hashCode() {
        return referenceId != null ? referenceId.hashCode() : 0;
    }

    /**
     * A message without a lifespan keeps the epoch, which getSafeDate also gives for null.
     */
    public boolean hasLifespan() {
        return getLifespan().getTime() > 0;
    }

    public boolean isExpired() {
        return hasLifespan() && getLifespan().getTime() <= System.currentTimeMillis();
    }

    /**
     * The first stored payload of the given type, or null.
     */
    public MessagePayload getMessagePayload(NotificationType notificationType) {
        for (MessagePayload payload : payloadData) {
            if (payload.getPayloadType() == notificationType) {
                return payload;
            }
        }
        return null;
    }

    public List<MessagePayload> getMessagePayloads() {
        return payloadData;
    }

    public List<Attachment> getAttachments() {
        return attachmentData;
    }

    public String getMessage() {
        return getSafeString(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isHasSeen() {
        return hasSeen;
    }

    public void setHasSeen(boolean hasSeen) {
        this.hasSeen = hasSeen;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public boolean isFirstSendAttempt() {
        return firstSendAttempt;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getNumLikes() {
        return numLikes;
    }

    public void setNumLikes(long numLikes) {
        this.numLikes = numLikes;
    }

    public boolean getHasLiked() {
        return hasLiked;
    }

    public void setHasLiked(boolean hasLiked) {
        this.hasLiked = hasLiked;
    }

    public boolean isInOrder() {
        return inOrder;
    }

    public void setInOrder(boolean inOrder) {
        this.inOrder = inOrder;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public MessageSendState getStatus() {
        return status;
    }

    public void setStatus(MessageSendState status) {
        this.status = status;
    }

    public String getUserJid() {
        return userJid;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public String getReferenceId() {
        return getSafeString(referenceId);
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public Date getCreated() {
        return getSafeDate(created);
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getLifespan() {
        return getSafeDate(lifespan);
    }

    public void setLifespan(Date lifespan) {
        this.lifespan = lifespan;
    }

    public ChatMessageType getType() {
        return type;
    }

    public void setType(ChatMessageType type) {
        this.type = type;
    }

    public String getByJid() {
        return getSafeString(byJid);
    }

    public void setByJid(String byJid) {
        this.byJid = byJid;
    }

    public String getClient() {
        return getSafeString(client);
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getChecksum() {
        return getSafeString(checksum);
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getGeneratedChecksum() {
        return getSafeString(generatedChecksum);
    }

    public void setGeneratedChecksum(String generatedChecksum) {
        this.generatedChecksum = generatedChecksum;
    }

    public ChecksumStatus getChecksumStatus() {
        return checksumStatus;
    }

    public ToOne<Chat> getChatData() {
        return chatData;
    }

    public Chat getChat() throws MissingModelException {
        return getModel(chatData.getTarget());
    }

    public void setChat(Chat chat) {
        this.chatData.setTarget(chat);
    }

    public ToOne<UserInfo> getUserData() {
        return userData;
    }

    public UserInfo getUser() throws MissingModelException {
        return getModel(userData.getTarget());
    }

    public void setUser(UserInfo user) {
        this.userData.setTarget(user);
    }

    public List<Attachment> getAttachmentData() {
        return attachmentData;
    }

    public List<MessagePayload> getPayloadData() {
        return payloadData;
    }

    public String getThreadJid() {
        return threadJid;
    }

    public void setThreadJid(String threadJid) {
        this.threadJid = threadJid;
    }

    public String getConversation() {
        return conversation;
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }

    public String getToJid() {
        return toJid;
    }

    public void setToJid(String toJid) {
        this.toJid = toJid;
    }

    public String getDeletedByUserJid() {
        return deletedByUserJid;
    }

    public void setDeletedByUserJid(String deletedByUserJid) {
        this.deletedByUserJid = deletedByUserJid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceModifier() {
        return deviceModifier;
    }

    public void setDeviceModifier(String deviceModifier) {
        this.deviceModifier = deviceModifier;
    }

    public String getIdpId() {
        return idpId;
    }

    public void setIdpId(String idpId) {
        this.idpId = idpId;
    }

    public String getIdpTitle() {
        return idpTitle;
    }

    public void setIdpTitle(String idpTitle) {
        this.idpTitle = idpTitle;
    }

    public String getQuestionStyle() {
        return questionStyle;
    }

    public void setQuestionStyle(String questionStyle) {
        this.questionStyle = questionStyle;
    }

    public boolean isMultiAnswer() {
        return multiAnswer;
    }

    public void setMultiAnswer(boolean multiAnswer) {
        this.multiAnswer = multiAnswer;
    }

    public String getOldSubject() {
        return oldSubject;
    }

    public void setOldSubject(String oldSubject) {
        this.oldSubject = oldSubject;
    }

    public String getNewSubject() {
        return newSubject;
    }

    public void setNewSubject(String newSubject) {
        this.newSubject = newSubject;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public List<String> getAddedUserJids() {
        return addedUserJids;
    }

    public void addAddedUserJid(String userJid) {
        addedUserJids.add(userJid);
    }

    public List<String> getRemovedUserJids() {
        return removedUserJids;
    }

    public void addRemovedUserJid(String userJid) {
        removedUserJids.add(userJid);
    }

    public List<String> getLikedByUserJids() {
        return likedByUserJids;
    }

    public void addLikedByUserJid(String userJid) {
        likedByUserJids.add(userJid);
    }

    public List<String> getPayloadUserJids() {
        return payloadUserJids;
    }

    public void addPayloadUserJid(String userJid) {
        payloadUserJids.add(userJid);
    }

    public List<MessagePayloadAnswer> getPayloadAnswers() {
        return payloadAnswers;
    }

    public void addPayloadAnswer(MessagePayloadAnswer answer) {
        payloadAnswers.add(answer);
    }

    public List<MessagePayloadOption> getPayloadOptions() {
        return payloadOptions;
    }

    public void addPayloadOption(MessagePayloadOption option) {
        payloadOptions.add(option);
    }

    public List<Attachment> getParsedAttachments() {
        return parsedAttachments;
    }

    public void addParsedAttachment(Attachment attachment) {
        parsedAttachments.add(attachment);
    }

    public List<CryptoBundle> getCryptoMessages() {
        return cryptoMessages;
    }

    public void addCryptoMessage(CryptoBundle cryptoBundle) {
        cryptoMessages.add(cryptoBundle);
    }
}
