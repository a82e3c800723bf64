// Stand-in for the maker's end-to-end encryption library, which no registry serves; written from the app's callers.
package com.rensator.crypto;

/**
 * A public key, its private key and a signature over the public key (empty when the key is not
 * signed). Keys are raw 32-byte Curve25519 values; an identity key is an X25519 key followed by an
 * Ed25519 key.
 */
public class KeyPair {

    private final byte[] publicKey;
    private final byte[] privateKey;
    private final byte[] signature;

    public KeyPair(byte[] publicKey, byte[] privateKey, byte[] signature) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.signature = signature;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public byte[] getSignature() {
        return signature;
    }
}
