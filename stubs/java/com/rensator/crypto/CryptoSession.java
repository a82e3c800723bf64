// Stand-in for the maker's end-to-end encryption library, which no registry serves; written from the app's callers.
package com.rensator.crypto;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A session between this device (regId, "jid/deviceId", under which its own keys are stored) and
 * one remote device (remoteRegId). It is started X3DH-style from the remote's published keys
 * (processSenderBundle) or from the bundle the remote sent along (processReceiverBundle), with
 * localName, the application's name, as the key derivation's label; then it runs a double
 * ratchet. Every message is AES-256-CBC with HMAC-SHA256 over header and cipher text. The state
 * lives in the session store under (regId, remoteRegId) and is saved after every step.
 * A message is: version (1) | sender's ratchet key (32) | previous chain length (4) | number (4)
 * | cipher text | mac (32).
 */
public class CryptoSession {

    private static final int VERSION = 1;
    private static final int HEADER = 41;
    private static final int MAX_SKIP = 1000;
    private static final byte[] EMPTY = {0};

    private final String localName;
    private final String regId;
    private final String remoteRegId;
    private final Logger logger;
    private final SessionStore sessionStore;
    private final IdentityStore identityStore;
    private final SignedPreKeyStore signedPreKeyStore;
    private final PreKeyStore preKeyStore;

    private CryptoSession(String localName, String regId, String remoteRegId, Logger logger,
                          SessionStore sessionStore, IdentityStore identityStore,
                          SignedPreKeyStore signedPreKeyStore, PreKeyStore preKeyStore) {
        this.localName = localName;
        this.regId = regId;
        this.remoteRegId = remoteRegId;
        this.logger = logger;
        this.sessionStore = sessionStore;
        this.identityStore = identityStore;
        this.signedPreKeyStore = signedPreKeyStore;
        this.preKeyStore = preKeyStore;
    }

    /**
     * Fails with UnsatisfiedLinkError when the platform lacks the algorithms the library needs.
     */
    public static void loadLibrary() {
        try {
            KeyPairGenerator.getInstance("X25519");
            KeyPairGenerator.getInstance("Ed25519");
            Cipher.getInstance("AES/CBC/PKCS5Padding");
            Mac.getInstance("HmacSHA256");
        } catch (GeneralSecurityException e) {
            throw new UnsatisfiedLinkError(e.getMessage());
        }
    }

    public static CryptoSession createSession(String localName, String regId, String remoteRegId, Logger logger,
                                              SessionStore sessionStore, IdentityStore identityStore,
                                              SignedPreKeyStore signedPreKeyStore, PreKeyStore preKeyStore) {
        return new CryptoSession(localName, regId, remoteRegId, logger, sessionStore, identityStore, signedPreKeyStore, preKeyStore);
    }

    /**
     * Starts a new session from the remote device's published keys. Returns what the remote
     * needs to build the same session; it goes along with messages until the remote answers.
     */
    public ReceiverKeyBundle processSenderBundle(SenderKeyBundle bundle) {
        KeyPair identity = identityStore.load(regId);
        if (!present(identity.getPrivateKey())) {
            throw new IllegalStateException("no identity key for " + regId);
        }
        if (!KeyGenerator.verify(KeyGenerator.part(bundle.identityKey, 1), bundle.ratchetKey, bundle.signature)) {
            throw new IllegalArgumentException("signed pre key of " + remoteRegId + " has no valid signature");
        }
        byte[][] base = KeyGenerator.newKeys("X25519");
        byte[] dh3 = KeyGenerator.agree(base[1], bundle.ratchetKey);
        byte[] secret = sharedSecret(localName, KeyGenerator.agree(KeyGenerator.part(identity.getPrivateKey(), 0), bundle.ratchetKey),
                KeyGenerator.agree(base[1], KeyGenerator.part(bundle.identityKey, 0)), dh3,
                present(bundle.oneTimePreKey) ? KeyGenerator.agree(base[1], bundle.oneTimePreKey) : null);
        byte[][] rootAndChain = kdfRoot(secret, dh3);
        sessionStore.save(regId, remoteRegId, new State(regId, remoteRegId, VERSION, true, false,
                rootAndChain[0], rootAndChain[1], base[0], base[1], EMPTY, bundle.ratchetKey, 0, 0, 0, new ArrayList<>()));
        logger.info("session with " + remoteRegId + " started");
        return new ReceiverKeyBundle(identity.getPublicKey(), base[0], present(bundle.oneTimePreKey) ? bundle.oneTimePreKey : EMPTY);
    }

    /**
     * Builds the session the remote started, from its bundle and this device's own keys; the
     * one-time pre key used is removed. A bundle already processed is skipped.
     */
    public void processReceiverBundle(ReceiverKeyBundle bundle) {
        State state = sessionStore.load(regId, remoteRegId);
        if (state.initiated && Arrays.equals(state.remoteRatchetKey, bundle.getRatchetKey())) {
            return;
        }
        KeyPair identity = identityStore.load(regId);
        KeyPair signedPreKey = signedPreKeyStore.load(regId);
        if (!present(identity.getPrivateKey()) || !present(signedPreKey.getPrivateKey())) {
            throw new IllegalStateException("no identity or signed pre key for " + regId);
        }
        KeyPair oneTimePreKey = null;
        if (present(bundle.getOneTimePreKey())) {
            oneTimePreKey = preKeyStore.load(regId, bundle.getOneTimePreKey());
            if (!present(oneTimePreKey.getPrivateKey())) {
                throw new IllegalStateException("one-time pre key unknown or used already");
            }
        }
        byte[] dh3 = KeyGenerator.agree(signedPreKey.getPrivateKey(), bundle.getRatchetKey());
        byte[] secret = sharedSecret(localName, KeyGenerator.agree(signedPreKey.getPrivateKey(), KeyGenerator.part(bundle.getIdentityKey(), 0)),
                KeyGenerator.agree(KeyGenerator.part(identity.getPrivateKey(), 0), bundle.getRatchetKey()), dh3,
                oneTimePreKey != null ? KeyGenerator.agree(oneTimePreKey.getPrivateKey(), bundle.getRatchetKey()) : null);
        byte[][] rootAndChain = kdfRoot(secret, dh3);
        sessionStore.save(regId, remoteRegId, new State(regId, remoteRegId, VERSION, true, true,
                rootAndChain[0], EMPTY, signedPreKey.getPublicKey(), signedPreKey.getPrivateKey(),
                rootAndChain[1], bundle.getRatchetKey(), 0, 0, 0, new ArrayList<>()));
        if (oneTimePreKey != null) {
            preKeyStore.remove(regId, oneTimePreKey);
        }
        logger.info("session from " + remoteRegId + " accepted");
    }

    public byte[] encrypt(byte[] plain) {
        State state = initiatedState();
        if (state.ratchet) {
            // first message since a new remote ratchet key: start a new sending chain
            byte[][] keys = KeyGenerator.newKeys("X25519");
            byte[][] rootAndChain = kdfRoot(state.rootKey, KeyGenerator.agree(keys[1], state.remoteRatchetKey));
            state.rootKey = rootAndChain[0];
            state.chainKey = rootAndChain[1];
            state.ratchetKey = keys[0];
            state.ratchetKeyPriv = keys[1];
            state.prevCounter = state.counter;
            state.counter = 0;
            state.ratchet = false;
        }
        byte[] header = ByteBuffer.allocate(HEADER).put((byte) VERSION).put(state.ratchetKey)
                .putInt(state.prevCounter).putInt(state.counter).array();
        MessageKey key = messageKey(state.chainKey);
        state.chainKey = hmac(state.chainKey, new byte[]{2});
        state.counter++;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getKey(), "AES"), new IvParameterSpec(key.getIv()));
            byte[] message = KeyGenerator.concat(header, cipher.doFinal(plain != null ? plain : new byte[0]));
            message = KeyGenerator.concat(message, hmac(key.getAuthKey(), message));
            sessionStore.save(regId, remoteRegId, state);
            return message;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] decrypt(byte[] message) {
        State state = initiatedState();
        if (message.length < HEADER + 16 + 32 || message[0] != VERSION) {
            throw new IllegalArgumentException("not a message of this session");
        }
        for (MessageKey skipped : state.skippedMessageKeys) {
            byte[] plain = open(skipped, message);
            if (plain != null) {
                state.skippedMessageKeys.remove(skipped);
                sessionStore.save(regId, remoteRegId, state);
                return plain;
            }
        }
        ByteBuffer header = ByteBuffer.wrap(message);
        byte[] ratchetKey = Arrays.copyOfRange(message, 1, 33);
        int prevCounter = header.getInt(33);
        int counter = header.getInt(37);
        if (!Arrays.equals(ratchetKey, state.remoteRatchetKey)) {
            // the remote started a new sending chain: keep the keys left in the old one
            skip(state, prevCounter);
            byte[][] rootAndChain = kdfRoot(state.rootKey, KeyGenerator.agree(state.ratchetKeyPriv, ratchetKey));
            state.rootKey = rootAndChain[0];
            state.remoteChainKey = rootAndChain[1];
            state.remoteRatchetKey = ratchetKey;
            state.remoteCounter = 0;
            state.ratchet = true;
        }
        skip(state, counter);
        byte[] plain = open(messageKey(state.remoteChainKey), message);
        if (plain == null) {
            throw new IllegalArgumentException("message from " + remoteRegId + " failed authentication");
        }
        state.remoteChainKey = hmac(state.remoteChainKey, new byte[]{2});
        state.remoteCounter++;
        sessionStore.save(regId, remoteRegId, state);
        return plain;
    }

    private State initiatedState() {
        State state = sessionStore.load(regId, remoteRegId);
        if (!state.initiated) {
            throw new IllegalStateException("no session with " + remoteRegId);
        }
        return state;
    }

    // Keeps the keys of the receiving chain's messages before number until for later arrival
    private static void skip(State state, int until) {
        if (!present(state.remoteChainKey)) {
            return;
        }
        if (until - state.remoteCounter > MAX_SKIP) {
            throw new IllegalArgumentException("too many skipped messages");
        }
        while (state.remoteCounter < until) {
            state.skippedMessageKeys.add(messageKey(state.remoteChainKey));
            state.remoteChainKey = hmac(state.remoteChainKey, new byte[]{2});
            state.remoteCounter++;
        }
    }

    // The plain text, or null when the mac does not match this key
    private static byte[] open(MessageKey key, byte[] message) {
        int macAt = message.length - 32;
        byte[] mac = hmac(key.getAuthKey(), Arrays.copyOf(message, macAt));
        if (!MessageDigest.isEqual(mac, Arrays.copyOfRange(message, macAt, message.length))) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getKey(), "AES"), new IvParameterSpec(key.getIv()));
            return cipher.doFinal(message, HEADER, macAt - HEADER);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] sharedSecret(String info, byte[] dh1, byte[] dh2, byte[] dh3, byte[] dh4) {
        ByteArrayOutputStream material = new ByteArrayOutputStream();
        byte[] prefix = new byte[32];
        Arrays.fill(prefix, (byte) 0xff);
        material.writeBytes(prefix);
        material.writeBytes(dh1);
        material.writeBytes(dh2);
        material.writeBytes(dh3);
        if (dh4 != null) {
            material.writeBytes(dh4);
        }
        return hkdf(new byte[32], material.toByteArray(), info, 32);
    }

    private static byte[][] kdfRoot(byte[] rootKey, byte[] agreement) {
        byte[] keys = hkdf(rootKey, agreement, "ratchet", 64);
        return new byte[][]{Arrays.copyOf(keys, 32), Arrays.copyOfRange(keys, 32, 64)};
    }

    private static MessageKey messageKey(byte[] chainKey) {
        byte[] keys = hkdf(new byte[32], hmac(chainKey, new byte[]{1}), "message keys", 80);
        return new MessageKey(Arrays.copyOf(keys, 32), Arrays.copyOfRange(keys, 32, 64), Arrays.copyOfRange(keys, 64, 80));
    }

    // HKDF with SHA-256 (RFC 5869)
    private static byte[] hkdf(byte[] salt, byte[] material, String info, int length) {
        byte[] key = hmac(salt, material);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] block = new byte[0];
        for (int i = 1; out.size() < length; i++) {
            ByteArrayOutputStream input = new ByteArrayOutputStream();
            input.writeBytes(block);
            input.writeBytes(info.getBytes(StandardCharsets.UTF_8));
            input.write(i);
            block = hmac(key, input.toByteArray());
            out.writeBytes(block);
        }
        return Arrays.copyOf(out.toByteArray(), length);
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean present(byte[] value) {
        return value != null && value.length > 1;
    }
}
