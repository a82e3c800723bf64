package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * One one-time pre-key pair of a registration id; a registration id has several. All strings are held as Base64 text and stored through EncryptionConverter, so a
 * query on regId or publicKey must pass CryptoUtil.encryptGeneral of the value.
 */
@Entity
public class CryptoPreKey {

    @Id
    private long id;

    private String regId;
    private String publicKey;
    private String privateKey;
    private String signature;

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

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
