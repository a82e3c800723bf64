/*
 * Holds one user entry of a message payload: a user JID plus two to-one relations, one to the
 * MessagePayload and one to a UserInfo, both bound in the constructor. equals compares stored ids
 * when both are set, and otherwise payload and JID. hasUser turns a failed user lookup into false.
 * Unlike the getters in MessagePayloadOption, getUserJid returns the raw field.
 */
package com.rensator.android.library.model;

import app.error.MissingModelException;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

@Entity
public class MessagePayloadUser extends BaseModel {

    private static final String TAG = "MessagePayloadUser";

    private long id;

    private String userJid;

    private ToOne<MessagePayload> payloadData;

    private ToOne<UserInfo> userData;

    /**
     * MessagePayloadUserCursor fills this in after each put, so the relations can load their
     * targets from the store.
     */
    public transient BoxStore __boxStore;

    public MessagePayloadUser() {
        payloadData = new ToOne<>(this, MessagePayloadUser_.payloadData);
        userData = new ToOne<>(this, MessagePayloadUser_.userData);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MessagePayloadUser)) {
            return false;
        }
        MessagePayloadUser user = (MessagePayloadUser) o;
        long userId = user.getId();
        // Both ids must be positive for the id test. With ids 3 and 0, the comparison falls
        // through to payload and JID.
        if (this.id > 0 && userId > 0) {
            return this.id == userId;
        }

        // Without stored ids, users are compared by payload and jid
        MessagePayload payload = null;
        String jid = null;
        // The result is false when this user has no relation object or no JID, or when the other
        // user's payload lookup throws.
        if (payloadData != null && userJid != null) {
            try {
                payload = user.getPayload();
            } catch (MissingModelException ignored) {}
            jid = user.getUserJid();
        }

        return payload != null && jid != null &&
                payload.equals(payloadData) &&
                jid.equals(userJid);
    }

    public long getId() {
        return id;
    }

    public MessagePayload getPayload() throws MissingModelException {
        return getModel(payloadData.getTarget());
    }

    public ToOne<MessagePayload> getPayloadData() {
        return payloadData;
    }

    public UserInfo getUser() throws MissingModelException {
        return getModel(userData.getTarget());
    }

    public ToOne<UserInfo> getUserData() {
        return userData;
    }

    public String getUserJid() {
        return userJid;
    }

    /**
     * Returns false both when getUser throws MissingModelException and when it returns null.
     */
    public boolean hasUser() {
        UserInfo user = null;
        try {
            user = getUser();
        } catch (MissingModelException ignored) {}
        return user != null;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPayload(MessagePayload model) {
        payloadData.setTarget(model);
    }

    public void setPayloadData(ToOne<MessagePayload> payloadData) {
        this.payloadData = payloadData;
    }

    public void setUser(UserInfo model) {
        userData.setTarget(model);
    }

    public void setUserData(ToOne<UserInfo> userData) {
        this.userData = userData;
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }
}
