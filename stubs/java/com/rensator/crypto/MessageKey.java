// Stand-in for the maker's end-to-end encryption library, which no registry serves; written from the app's callers.
package com.rensator.crypto;

/**
 * The keys of one message: AES-256 key, HMAC-SHA256 key and CBC initialisation vector. Kept in a
 * state for messages that arrive out of order.
 */
public class MessageKey {

    private final byte[] key;
    private final byte[] authKey;
    private final byte[] iv;

    public MessageKey(byte[] key, byte[] authKey, byte[] iv) {
        this.key = key;
        this.authKey = authKey;
        this.iv = iv;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getAuthKey() {
        return authKey;
    }

    public byte[] getIv() {
        return iv;
    }
}
