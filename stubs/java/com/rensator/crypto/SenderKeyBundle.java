// Stand-in for the maker's end-to-end encryption library, which no registry serves; written from the app's callers.
package com.rensator.crypto;

/**
 * The published keys of a device that a session is started with: identity key, signed pre key
 * (the first ratchet key), one one-time pre key and the signature of the signed pre key.
 */
public class SenderKeyBundle {

    final byte[] identityKey;
    final byte[] ratchetKey;
    final byte[] oneTimePreKey;
    final byte[] signature;

    public SenderKeyBundle(byte[] identityKey, byte[] ratchetKey, byte[] oneTimePreKey, byte[] signature) {
        this.identityKey = identityKey;
        this.ratchetKey = ratchetKey;
        this.oneTimePreKey = oneTimePreKey;
        this.signature = signature;
    }
}
