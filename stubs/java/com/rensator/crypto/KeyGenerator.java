// Stand-in for the maker's end-to-end encryption library, which no registry serves; written from the app's callers.
package com.rensator.crypto;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.KeyAgreement;

/**
 * Makes the key pairs a device publishes, with the JDK's X25519 and Ed25519. Also holds the key
 * primitives the session uses. Keys travel as raw 32-byte values.
 */
public class KeyGenerator {

    // DER prefixes that turn a raw 32-byte key into its X.509 or PKCS#8 encoding
    private static final byte[] X25519_PUBLIC = {0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x6e, 0x03, 0x21, 0x00};
    private static final byte[] ED25519_PUBLIC = {0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x03, 0x21, 0x00};
    private static final byte[] X25519_PRIVATE = {0x30, 0x2e, 0x02, 0x01, 0x00, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x6e, 0x04, 0x22, 0x04, 0x20};
    private static final byte[] ED25519_PRIVATE = {0x30, 0x2e, 0x02, 0x01, 0x00, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x04, 0x22, 0x04, 0x20};

    /**
     * An X25519 key for agreement followed by an Ed25519 key for signing (64 bytes each side); the
     * signature is the Ed25519 key's signature over the X25519 public key.
     */
    public static KeyPair generateIdentityKeypair(Logger logger) {
        byte[][] agreement = newKeys("X25519");
        byte[][] signing = newKeys("Ed25519");
        byte[] publicKey = concat(agreement[0], signing[0]);
        byte[] privateKey = concat(agreement[1], signing[1]);
        return new KeyPair(publicKey, privateKey, sign(signing[1], agreement[0]));
    }

    /**
     * An X25519 key pair signed with the identity's Ed25519 key.
     */
    public static KeyPair generateSignedPreKeypair(Logger logger, KeyPair identityKeyPair) {
        byte[][] keys = newKeys("X25519");
        return new KeyPair(keys[0], keys[1], sign(part(identityKeyPair.getPrivateKey(), 1), keys[0]));
    }

    /**
     * X25519 key pairs for single use; they are not signed, so their signature is empty.
     */
    public static List<KeyPair> generateOneTimePreKeypairs(Logger logger, int count) {
        List<KeyPair> keyPairs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            byte[][] keys = newKeys("X25519");
            keyPairs.add(new KeyPair(keys[0], keys[1], new byte[0]));
        }
        return keyPairs;
    }

    /** A fresh pair of the algorithm ("X25519" or "Ed25519") as raw {public, private}. */
    static byte[][] newKeys(String algorithm) {
        try {
            java.security.KeyPair pair = KeyPairGenerator.getInstance(algorithm).generateKeyPair();
            return new byte[][]{raw(pair.getPublic()), raw(pair.getPrivate())};
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** X25519 agreement of a raw private key with a raw public key. */
    static byte[] agree(byte[] privateKey, byte[] publicKey) {
        try {
            KeyFactory factory = KeyFactory.getInstance("X25519");
            KeyAgreement agreement = KeyAgreement.getInstance("X25519");
            agreement.init(factory.generatePrivate(new PKCS8EncodedKeySpec(concat(X25519_PRIVATE, privateKey))));
            agreement.doPhase(factory.generatePublic(new X509EncodedKeySpec(concat(X25519_PUBLIC, publicKey))), true);
            return agreement.generateSecret();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] sign(byte[] privateKey, byte[] data) {
        try {
            Signature signature = Signature.getInstance("Ed25519");
            signature.initSign(KeyFactory.getInstance("Ed25519").generatePrivate(new PKCS8EncodedKeySpec(concat(ED25519_PRIVATE, privateKey))));
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean verify(byte[] publicKey, byte[] data, byte[] signed) {
        try {
            Signature signature = Signature.getInstance("Ed25519");
            signature.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(concat(ED25519_PUBLIC, publicKey))));
            signature.update(data);
            return signature.verify(signed);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Part 0 (X25519) or part 1 (Ed25519) of an identity key. */
    static byte[] part(byte[] identityKey, int index) {
        if (identityKey.length != 64) {
            throw new IllegalArgumentException("not an identity key");
        }
        return Arrays.copyOfRange(identityKey, 32 * index, 32 * index + 32);
    }

    static byte[] concat(byte[] first, byte[] second) {
        byte[] joined = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    // The raw key is the last 32 bytes of both encodings
    private static byte[] raw(Key key) {
        byte[] encoded = key.getEncoded();
        return Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length);
    }
}
