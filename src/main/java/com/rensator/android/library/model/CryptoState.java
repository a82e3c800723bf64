package com.rensator.android.library.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * The ratchet state between a local and a remote registration id. Keys are held as Base64 text.
 * regId, remoteRegId and the keys are stored through EncryptionConverter, so a query on them must
 * pass CryptoUtil.encryptGeneral of the value. The skipped message keys are CryptoMessageKey rows
 * pointing here.
 */
@Entity
public class CryptoState {

    @Id
    private long id;

    private String regId;
    private String remoteRegId;
    private int version;
    private boolean initiated;
    private boolean ratchet;
    private String rootKey;
    private String chainKey;
    private String ratchetKey;
    private String ratchetKeyPrivate;
    private String remoteChainKey;
    private String remoteRatchetKey;
    private int counter;
    private int prevCounter;
    private int remoteCounter;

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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public boolean isInitiated() {
        return initiated;
    }

    public void setInitiated(boolean initiated) {
        this.initiated = initiated;
    }

    public boolean isRatchet() {
        return ratchet;
    }

    public void setRatchet(boolean ratchet) {
        this.ratchet = ratchet;
    }

    public String getRootKey() {
        return rootKey;
    }

    public void setRootKey(String rootKey) {
        this.rootKey = rootKey;
    }

    public String getChainKey() {
        return chainKey;
    }

    public void setChainKey(String chainKey) {
        this.chainKey = chainKey;
    }

    public String getRatchetKey() {
        return ratchetKey;
    }

    public void setRatchetKey(String ratchetKey) {
        this.ratchetKey = ratchetKey;
    }

    public String getRatchetKeyPrivate() {
        return ratchetKeyPrivate;
    }

    public void setRatchetKeyPriv(String ratchetKeyPrivate) {
        this.ratchetKeyPrivate = ratchetKeyPrivate;
    }

    public String getRemoteChainKey() {
        return remoteChainKey;
    }

    public void setRemoteChainKey(String remoteChainKey) {
        this.remoteChainKey = remoteChainKey;
    }

    public String getRemoteRatchetKey() {
        return remoteRatchetKey;
    }

    public void setRemoteRatchetKey(String remoteRatchetKey) {
        this.remoteRatchetKey = remoteRatchetKey;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public int getPrevCounter() {
        return prevCounter;
    }

    public void setPrevCounter(int prevCounter) {
        this.prevCounter = prevCounter;
    }

    public int getRemoteCounter() {
        return remoteCounter;
    }

    public void setRemoteCounter(int remoteCounter) {
        this.remoteCounter = remoteCounter;
    }
}
