// Stand-in for the maker's end-to-end encryption library, which no registry serves; written from the app's callers.
package com.rensator.crypto;

/**
 * What the starting side sends along with its first messages so that the other device can build
 * the same session: its identity key, its first ratchet key and the one-time pre key it used.
 */
public class ReceiverKeyBundle {

    private final byte[] identityKey;
    private final byte[] ratchetKey;
    private final byte[] oneTimePreKey;

    public ReceiverKeyBundle(byte[] identityKey, byte[] ratchetKey, byte[] oneTimePreKey) {
        this.identityKey = identityKey;
        this.ratchetKey = ratchetKey;
        this.oneTimePreKey = oneTimePreKey;
    }

    public byte[] getIdentityKey() {
        return identityKey;
    }

    public byte[] getRatchetKey() {
        return ratchetKey;
    }

    public byte[] getOneTimePreKey() {
        return oneTimePreKey;
    }
}
