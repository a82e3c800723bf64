package com.rensator.android.library.model;

import app.enums.EndToEndDeviceEvent;
import app.enums.NotificationType;
import app.error.MissingModelException;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Backlink;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.util.ArrayList;
import java.util.List;

/**
 * The structured part of a message, one per notification type: added or removed users, likes,
 * a subject change, a request (question or verification) with its targets, options and answers,
 * a device change or a conference. payloadType is stored through PayloadTypeConverter, the
 * subjects through EncryptionConverter and devicePayloadType through DevicePayloadTypeConverter.
 */
@Entity
public class MessagePayload extends BaseModel {

    /** Used to resolve relations */
    public transient BoxStore __boxStore;

    @Id
    private long id;

    private NotificationType payloadType;
    private String oldSubject;
    private String newSubject;
    private String idpId;
    private String idpTitle;
    private String questionStyle;
    private String deviceId;
    private EndToEndDeviceEvent devicePayloadType;
    private String roomId;
    private boolean multiAnswer;

    /**
     * The target ids are kept in messageDataId, identityProviderDataId and deviceDataId, as
     * declared in MessagePayload_.
     */
    private ToOne<MessageData> messageData = new ToOne<>(this, MessagePayload_.messageData);
    private ToOne<IdentityProvider> identityProviderData = new ToOne<>(this, MessagePayload_.identityProviderData);
    private ToOne<Device> deviceData = new ToOne<>(this, MessagePayload_.deviceData);

    @Backlink(to = "payloadData")
    private ToMany<MessagePayloadUser> payloadUserData = new ToMany<>(this, MessagePayload_.payloadUserData);

    @Backlink(to = "payloadData")
    private ToMany<MessagePayloadOption> payloadOptionData = new ToMany<>(this, MessagePayload_.payloadOptionData);

    @Backlink(to = "payloadData")
    private ToMany<MessagePayloadAnswer> payloadAnswerData = new ToMany<>(this, MessagePayload_.payloadAnswerData);

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Accepts a MessagePayload or a ToOne holding one. Stored payloads (both ids above 0) compare
     * by id, others by message, type and device id.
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
        if (!(o instanceof MessagePayload)) return false;
        MessagePayload payload = (MessagePayload) o;

        long id2 = payload.getId();
        if (id > 0 && id2 > 0) {
            return id == id2;
        }

        return payloadType != null && payloadType == payload.payloadType
                && messageData.getTargetId() == payload.messageData.getTargetId()
                && getDeviceId().equals(payload.getDeviceId());
    }

    /**
     * Whether the user with this jid is one of the users the request is addressed to.
     */
    public boolean isTargetedByRequest(String jid) {
        for (MessagePayloadUser user : payloadUserData) {
            if (jid.equals(user.getUserJid())) {
                return true;
            }
        }
        return false;
    }

    public List<MessagePayloadAnswer> getAnswersForJid(String jid) {
        List<MessagePayloadAnswer> answers = new ArrayList<>();
        for (MessagePayloadAnswer answer : payloadAnswerData) {
            if (jid.equals(answer.getUserJid())) {
                answers.add(answer);
            }
        }
        return answers;
    }

    public boolean hasAnswerForJid(String jid) {
        return !getAnswersForJid(jid).isEmpty();
    }

    /**
     * An answer holds the name of the option it chose. Returns null when no option has that name.
     */
    public MessagePayloadOption getOptionForAnswer(String answer) {
        for (MessagePayloadOption option : payloadOptionData) {
            if (option.getName().equals(answer)) {
                return option;
            }
        }
        return null;
    }

    public List<MessagePayloadUser> getMessagePayloadUsers() {
        return payloadUserData;
    }

    public List<MessagePayloadOption> getMessagePayloadOptions() {
        return payloadOptionData;
    }

    public List<MessagePayloadAnswer> getMessagePayloadAnswers() {
        return payloadAnswerData;
    }

    public NotificationType getPayloadType() {
        return payloadType;
    }

    public void setPayloadType(NotificationType payloadType) {
        this.payloadType = payloadType;
    }

    public String getOldSubject() {
        return getSafeString(oldSubject);
    }

    public void setOldSubject(String oldSubject) {
        this.oldSubject = oldSubject;
    }

    public String getNewSubject() {
        return getSafeString(newSubject);
    }

    public void setNewSubject(String newSubject) {
        this.newSubject = newSubject;
    }

    public String getIdpId() {
        return getSafeString(idpId);
    }

    public void setIdpId(String idpId) {
        this.idpId = idpId;
    }

    public String getIdpTitle() {
        return getSafeString(idpTitle);
    }

    public void setIdpTitle(String idpTitle) {
        this.idpTitle = idpTitle;
    }

    public String getQuestionStyle() {
        return getSafeString(questionStyle);
    }

    public void setQuestionStyle(String questionStyle) {
        this.questionStyle = questionStyle;
    }

    public String getDeviceId() {
        return getSafeString(deviceId);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public EndToEndDeviceEvent getDevicePayloadType() {
        return devicePayloadType;
    }

    public void setDevicePayloadType(EndToEndDeviceEvent devicePayloadType) {
        this.devicePayloadType = devicePayloadType;
    }

    public String getRoomId() {
        return getSafeString(roomId);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean isMultiAnswer() {
        return multiAnswer;
    }

    public void setMultiAnswer(boolean multiAnswer) {
        this.multiAnswer = multiAnswer;
    }

    public ToOne<MessageData> getMessageData() {
        return messageData;
    }

    public void setMessage(MessageData message) {
        this.messageData.setTarget(message);
    }

    public ToOne<IdentityProvider> getIdentityProviderData() {
        return identityProviderData;
    }

    public IdentityProvider getIdentityProvider() throws MissingModelException {
        return getModel(identityProviderData.getTarget());
    }

    public void setIdentityProvider(IdentityProvider identityProvider) {
        this.identityProviderData.setTarget(identityProvider);
    }

    public ToOne<Device> getDeviceData() {
        return deviceData;
    }

    public Device getDevice() throws MissingModelException {
        return getModel(deviceData.getTarget());
    }

    public void setDevice(Device device) {
        this.deviceData.setTarget(device);
    }

    public List<MessagePayloadUser> getPayloadUserData() {
        return payloadUserData;
    }

    public List<MessagePayloadOption> getPayloadOptionData() {
        return payloadOptionData;
    }

    public List<MessagePayloadAnswer> getPayloadAnswerData() {
        return payloadAnswerData;
    }
}
