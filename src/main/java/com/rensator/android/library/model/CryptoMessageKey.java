package com.rensator.android.library.model;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.relation.ToOne;

/**
 * One skipped message key of a CryptoState. key, authKey and iv are Base64 text stored through
 * EncryptionConverter, so a query on key must pass CryptoUtil.encryptGeneral of the value.
 */
@Entity
public class CryptoMessageKey {

    /** Used to resolve relations */
    public transient BoxStore __boxStore;

    @Id
    private long id;

    private String key;
    private String authKey;
    private String iv;

    /**
     * The target id is kept in stateDataId, as declared in CryptoMessageKey_.
     */
    private ToOne<CryptoState> stateData = new ToOne<>(this, CryptoMessageKey_.stateData);

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getIv() {
        return iv;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public ToOne<CryptoState> getStateData() {
        return stateData;
    }

    public void setState(CryptoState state) {
        this.stateData.setTarget(state);
    }
}
