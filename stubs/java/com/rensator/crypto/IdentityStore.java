// Stand-in for the maker's end-to-end encryption library, which no registry serves; written from the app's callers.
package com.rensator.crypto;

/**
 * Identity key pairs by registration id ("jid/deviceId").
 */
public abstract class IdentityStore {

    public abstract boolean contains(String regId);

    public abstract KeyPair load(String regId);

    public abstract void save(String regId, KeyPair keyPair);
}
