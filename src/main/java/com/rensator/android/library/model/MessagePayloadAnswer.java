package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

import java.util.Date;

/**
 * One user's answer to a request payload (a question or a verification request). answer and
 * userJid are stored as given, so queries compare them directly.
 */
@Entity
public class MessagePayloadAnswer extends BaseModel {

    /** Used to resolve relations */
    public transient BoxStore __boxStore;

    @Id
    private long id;

    private String answer;
    private String userJid;
    private Date created;

    /**
     * The target ids are kept in payloadDataId and userDataId, as declared in
     * MessagePayloadAnswer_. MessagePayload_.payloadAnswerData is the backlink of payloadData.
     */
    private ToOne<MessagePayload> payloadData = new ToOne<>(this, MessagePayloadAnswer_.payloadData);
    private ToOne<UserInfo> userData = new ToOne<>(this, MessagePayloadAnswer_.userData);

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAnswer() {
        return getSafeString(answer);
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUserJid() {
        return getSafeString(userJid);
    }

    public void setUserJid(String userJid) {
        this.userJid = userJid;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public ToOne<MessagePayload> getPayloadData() {
        return payloadData;
    }

    public ToOne<UserInfo> getUserData() {
        return userData;
    }
}
