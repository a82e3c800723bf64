package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A crypto session id per user. The id is self-assignable: a put with a non-zero id that is not
 * stored yet inserts the row under that id.
 */
@Entity
public class CryptoSessionId {

    @Id(assignable = true)
    private long id;

    private String userId;
    private String sessionId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
