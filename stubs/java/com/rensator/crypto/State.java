// Stand-in for the maker's end-to-end encryption library, which no registry serves; written from the app's callers.
package com.rensator.crypto;

import java.util.ArrayList;

/**
 * The double-ratchet state of a session with one remote device. A byte array holding a single 0
 * means "no value", as the app's stores write it.
 */
public class State {

    final String regId;
    final String remoteRegId;
    int version;
    boolean initiated;
    /** A new remote ratchet key has been received; the next message starts a new sending chain. */
    boolean ratchet;
    byte[] rootKey;
    byte[] chainKey;
    byte[] ratchetKey;
    byte[] ratchetKeyPriv;
    byte[] remoteChainKey;
    byte[] remoteRatchetKey;
    int counter;
    int prevCounter;
    int remoteCounter;
    ArrayList<MessageKey> skippedMessageKeys;

    public State(String regId, String remoteRegId, int version, boolean initiated, boolean ratchet,
                 byte[] rootKey, byte[] chainKey, byte[] ratchetKey, byte[] ratchetKeyPriv,
                 byte[] remoteChainKey, byte[] remoteRatchetKey, int counter, int prevCounter,
                 int remoteCounter, ArrayList<MessageKey> skippedMessageKeys) {
        this.regId = regId;
        this.remoteRegId = remoteRegId;
        this.version = version;
        this.initiated = initiated;
        this.ratchet = ratchet;
        this.rootKey = rootKey;
        this.chainKey = chainKey;
        this.ratchetKey = ratchetKey;
        this.ratchetKeyPriv = ratchetKeyPriv;
        this.remoteChainKey = remoteChainKey;
        this.remoteRatchetKey = remoteRatchetKey;
        this.counter = counter;
        this.prevCounter = prevCounter;
        this.remoteCounter = remoteCounter;
        this.skippedMessageKeys = skippedMessageKeys;
    }

    public int getVersion() {
        return version;
    }

    public boolean getInitiated() {
        return initiated;
    }

    public boolean getRatchet() {
        return ratchet;
    }

    public byte[] getRootKey() {
        return rootKey;
    }

    public byte[] getChainKey() {
        return chainKey;
    }

    public byte[] getRatchetKey() {
        return ratchetKey;
    }

    public byte[] getRatchetKeyPriv() {
        return ratchetKeyPriv;
    }

    public byte[] getRemoteChainKey() {
        return remoteChainKey;
    }

    public byte[] getRemoteRatchetKey() {
        return remoteRatchetKey;
    }

    public int getCounter() {
        return counter;
    }

    public int getPrevCounter() {
        return prevCounter;
    }

    public int getRemoteCounter() {
        return remoteCounter;
    }

    public ArrayList<MessageKey> getSkippedMessageKeys() {
        return skippedMessageKeys;
    }
}
