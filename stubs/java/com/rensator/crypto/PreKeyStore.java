// Stand-in for the maker's end-to-end encryption library, which no registry serves; written from the app's callers.
package com.rensator.crypto;

/**
 * One-time pre key pairs by registration id and public key.
 */
public abstract class PreKeyStore {

    public abstract boolean contains(String regId, KeyPair keyPair);

    public abstract KeyPair load(String regId, byte[] publicKey);

    public abstract void remove(String regId, KeyPair keyPair);

    public abstract void save(String regId, KeyPair keyPair);
}
