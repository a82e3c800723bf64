// Stand-in for the maker's end-to-end encryption library, which no registry serves; written from the app's callers.
package com.rensator.crypto;

/**
 * Session states by the own registration id and the remote one.
 */
public abstract class SessionStore {

    public abstract State load(String regId, String remoteRegId);

    public abstract void save(String regId, String remoteRegId, State state);
}
