package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The key bundle received from a remote registration id, one per pair of regId and remoteRegId.
 * All strings are stored through EncryptionConverter, so a query must pass
 * CryptoUtil.encryptGeneral of the value.
 */
@Entity
public class CryptoReceiverKeyBundle {

    @Id
    private long id;

    private String regId;
    private String remoteRegId;
    private String identityKey;
    private String ratchetKey;
    private String oneTimePreKey;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    public String getRemoteRegId() {
        return remoteRegId;
    }

    public void setRemoteRegId(String remoteRegId) {
        this.remoteRegId = remoteRegId;
    }

    public String getIdentityKey() {
        return identityKey;
    }

    public void setIdentityKey(String identityKey) {
        this.identityKey = identityKey;
    }

    public String getRatchetKey() {
        return ratchetKey;
    }

    public void setRatchetKey(String ratchetKey) {
        this.ratchetKey = ratchetKey;
    }

    public String getOneTimePreKey() {
        return oneTimePreKey;
    }

    public void setOneTimePreKey(String oneTimePreKey) {
        this.oneTimePreKey = oneTimePreKey;
    }
}
