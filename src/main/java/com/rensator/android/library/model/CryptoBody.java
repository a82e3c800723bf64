package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The decrypted body of one end-to-end message, found by its reference id, chat jid and account
 * jid, which are stored as given. The body itself is stored through EncryptionConverter.
 */
@Entity
public class CryptoBody {

    @Id
    private long id;

    private String referenceId;
    private String threadJid;
    private String accountJid;
    private String body;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getThreadJid() {
        return threadJid;
    }

    public void setThreadJid(String threadJid) {
        this.threadJid = threadJid;
    }

    public String getAccountJid() {
        return accountJid;
    }

    public void setAccountJid(String accountJid) {
        this.accountJid = accountJid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
