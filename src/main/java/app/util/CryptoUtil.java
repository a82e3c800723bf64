/*
 * Encrypts and decrypts short strings with one shared symmetric key and Cipher, using fixed IVs
 * derived by hashing configured seeds, and stores the ciphertext as Base64 text. The static
 * algorithm names, secretKey and AppConfig seeds must be set before the first call, because the
 * cipher, digest and IVs are built lazily from them and then cached. The public helpers take a
 * per-IV lock and then cryptLock, so string encryption and decryption never interleave on the
 * shared Cipher. String failures are posted to the MessageBus and return an empty string.
 * Attachments get their own Cipher with an IV derived from account and size, and
 * migrateLegacyPrefs re-encrypts saved preferences from an older key.
 */
package app.util;

import android.content.Context;
import android.util.Base64;

import app.emoji.store.AppPreferences;
import app.emoji.store.MessageBus;
import app.invite.model.AppConfig;

import com.rensator.android.library.messages.ExceptionMessage;
import com.rensator.android.library.model.Attachment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * Null until assigned. Creating the cipher or digest fails if they are still null at first
     * use.
     */
    public static String cipherTransformation;
    public static String cipherAlgorithm;
    public static String digestAlgorithm;
    public static String keyAlgorithm;
    public static String prefix;
    public static MessageDigest digest;
    public static Cipher cipher;
    public static SecretKey secretKey;
    public static IvParameterSpec generalIv;
    public static IvParameterSpec tokenIv;
    public static IvParameterSpec pinIv;

    /**
     * Taken by encryptWith and decryptWith around cipher init and doFinal. init resets the shared
     * Cipher, so two calls running at once could mix modes or IVs.
     */
    public static final String cryptLock = "e";

    /**
     * -1 means the block size has not yet been read from the cipher; after that it holds the size
     * in bytes.
     */
    public static int blockSize = -1;

    /**
     * Per-IV locks taken by the public helpers before cryptLock. They do not guard the Cipher on
     * their own.
     */
    public static final Object generalLock = new Object();
    public static final Object tokenLock = new Object();
    public static final Object pinLock = new Object();

    /**
     * Decodes NO_WRAP Base64 and decrypts it to UTF-8. Null or empty input returns an empty string
     * without touching the cipher. A null IV, bad key, padding error or runtime error is posted
     * and also returns an empty string, so the result alone cannot tell a failure from empty
     * plaintext.
     */
    public static String decryptWith(String encryptedText, Cipher cipher, SecretKey secretKey, IvParameterSpec iv) {
        synchronized (cryptLock) {
            Exception exception;
            if (encryptedText == null || encryptedText.isEmpty())
                return "";
            try {
                if (iv == null) {
                    throw new InvalidKeyException("Iv is null on decrypt");
                }

                cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
                return new String(cipher.doFinal(Base64.decode(encryptedText, Base64.NO_WRAP)), StandardCharsets.UTF_8);
            } catch (InvalidKeyException e) {
                exception = e;
            } catch (InvalidAlgorithmParameterException e) {
                exception = e;
            } catch (BadPaddingException e) {
                exception = e;
            } catch (IllegalBlockSizeException e) {
                exception = e;
            } catch (RuntimeException e) {
                exception = e;
            }
            MessageBus.getInstance().post2(new ExceptionMessage(exception));
            return "";
        }
    }

    public static String decryptWithKey(String encryptedText, IvParameterSpec iv) {
        try {
            return decryptWith(encryptedText, getCipher(), secretKey, iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | RuntimeException e) {
            MessageBus.getInstance().post2(new ExceptionMessage(e));
            return "";
        }
    }

    public static String decryptGeneral(String encryptedText) {
        synchronized (generalLock) {
            return decryptWithKey(encryptedText, getGeneralIv());
        }
    }

    public static String decryptToken(String encryptedText) {
        synchronized (tokenLock) {
            return decryptWithKey(encryptedText, getTokenIv());
        }
    }

    /**
     * Mirror of decryptWith: UTF-8 bytes are encrypted and returned as NO_WRAP Base64. Null or
     * empty input gives an empty string, so encrypting "" and a failed call look the same.
     */
    public static String encryptWith(String plainText, Cipher cipher, SecretKey secretKey, IvParameterSpec iv) {
        synchronized (cryptLock) {
            Exception exception;
            if (plainText == null || plainText.isEmpty())
                return "";
            try {
                if (iv == null) {
                    throw new InvalidKeyException("Iv is null on encrypt");
                }

                cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
                return Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            } catch (InvalidKeyException e) {
                exception = e;
            } catch (InvalidAlgorithmParameterException e) {
                exception = e;
            } catch (BadPaddingException e) {
                exception = e;
            } catch (IllegalBlockSizeException e) {
                exception = e;
            } catch (RuntimeException e) {
                exception = e;
            }
            MessageBus.getInstance().post2(new ExceptionMessage(exception));
            return "";
        }
    }

    public static String encryptWithKey(String plainText, IvParameterSpec iv) {
        try {
            return encryptWith(plainText, getCipher(), secretKey, iv);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | RuntimeException e) {
            MessageBus.getInstance().post2(new ExceptionMessage(e));
            return "";
        }
    }

    /**
     * While the key and general IV stay the same, equal plaintexts encrypt to equal strings. This
     * is what lets the stores find rows by encrypting the query value.
     */
    public static String encryptGeneral(String plainText) {
        synchronized (generalLock) {
            return encryptWithKey(plainText, getGeneralIv());
        }
    }

    public static String encryptPin(String plainText) {
        synchronized (pinLock) {
            return encryptWithKey(plainText, getPinIv());
        }
    }

    public static String encryptToken(String plainText) {
        synchronized (tokenLock) {
            return encryptWithKey(plainText, getTokenIv());
        }
    }

    public static int getBlockSize() throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (blockSize == -1) {
            blockSize = getCipher().getBlockSize();
        }
        return blockSize;
    }

    public static synchronized Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {
        if (cipher == null) {
            cipher = Cipher.getInstance(cipherTransformation);
        }
        return cipher;
    }

    /**
     * Builds a new Cipher on each call instead of the shared one, already set up in the given mode
     * with secretKey and the attachment's IV, so it can serve a whole stream without cryptLock. A
     * missing IV or any setup error surfaces as IOException.
     */
    public static synchronized Cipher getAttachmentCipher(Attachment attachment, int mode) throws IOException {
        IvParameterSpec iv = getAttachmentIv(attachment);
        if (iv == null) {
            throw new IOException("Iv is null on getCipher");
        }
        try {
            Cipher cipher = Cipher.getInstance(cipherTransformation);
            cipher.init(mode, secretKey, iv);
            return cipher;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new IOException("Exception on getCipher", e);
        }
    }

    /**
     * Returns the IV cached on the attachment, or hashes attachmentIvSeed followed by the account
     * jid and the size in decimal (jid "x", size 2048 gives seed + "x2048") and caches the result.
     * An empty jid or a size below 1 is posted and null is returned, which getAttachmentCipher
     * turns into an IOException.
     */
    public static synchronized IvParameterSpec getAttachmentIv(Attachment attachment) {
        IvParameterSpec iv = attachment.getIv();
        if (iv != null) {
            return iv;
        }

        try {
            String attachmentAccountJid = attachment.getAccountJid();
            if (attachmentAccountJid == null || attachmentAccountJid.isEmpty()) {
                throw new Exception("Attachment account jid is null or empty on getIv: \"" + attachmentAccountJid + "\"");
            }
            long attachmentSize = attachment.getSize();
            if (attachmentSize < 1) {
                throw new Exception("Attachment size is invalid on getIv: \"" + attachmentSize + "\"");
            }
            iv = deriveIv(AppConfig.getInstance().attachmentIvSeed + attachmentAccountJid + attachmentSize);
        } catch (Exception e) {
            MessageBus.getInstance().post2(new ExceptionMessage(e));
        }

        if (iv != null) {
            attachment.setIv(iv);
        }

        return iv;
    }

    /**
     * Keeps the first blockSize bytes of the hash as the IV; with a 16-byte block and a 32-byte
     * digest, bytes 0 to 15 are used. The digest must be at least blockSize long or arraycopy
     * throws. If the cipher cannot be created, the method returns null.
     */
    public static IvParameterSpec deriveIv(String str) {
        try {
            byte[] hash = digestString(str);
            int length = getBlockSize();
            byte[] ivBytes = new byte[length];
            System.arraycopy(hash, 0, ivBytes, 0, length);
            return new IvParameterSpec(ivBytes);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return null;
        }
    }

    /**
     * Derives the IV on first use and caches it. A null result is not cached, so the next call
     * tries again; meanwhile encryptWith and decryptWith report the null IV as an error.
     */
    public static synchronized IvParameterSpec getGeneralIv() {
        IvParameterSpec ivParameterSpec = generalIv;

        if (ivParameterSpec != null) {
            return ivParameterSpec;
        }

        ivParameterSpec = deriveIv(AppConfig.getInstance().generalIvSeed);
        generalIv = ivParameterSpec;
        return ivParameterSpec;
    }

    public static synchronized IvParameterSpec getPinIv() {
        IvParameterSpec ivParameterSpec = pinIv;

        if (ivParameterSpec != null) {
            return ivParameterSpec;
        }

        ivParameterSpec = deriveIv(AppConfig.getInstance().pinIvSeed);
        pinIv = ivParameterSpec;
        return ivParameterSpec;
    }

    public static synchronized IvParameterSpec getTokenIv() {
        IvParameterSpec ivParameterSpec = tokenIv;

        if (ivParameterSpec != null) {
            return ivParameterSpec;
        }

        ivParameterSpec = deriveIv(AppConfig.getInstance().tokenIvSeed);
        tokenIv = ivParameterSpec;
        return ivParameterSpec;
    }

    /**
     * One MessageDigest is shared by all callers. The method is synchronized and resets the digest
     * first, so leftover input from an earlier call cannot enter this hash.
     */
    public static synchronized byte[] digestString(String str) throws NoSuchAlgorithmException {
        if (digest == null) {
            digest = MessageDigest.getInstance(digestAlgorithm);
        }
        digest.reset();
        return digest.digest(str.getBytes(StandardCharsets.UTF_8));
    }

    // Re-encrypts stored preference values from the legacy device-derived key; drops them if that key can't be built
    public static void migrateLegacyPrefs(Context context, AppPreferences preferences, int oldVersion) {
        // Only stores older than version 1 are migrated.
        if (oldVersion >= 1) return;

        try {
            // The legacy key takes two digest rounds. The device id, salt and secret joined with
            // dashes are hashed, that hash is Base64-encoded, and the text is hashed again to give
            // the key bytes. The key's algorithm name is the part of cipherAlgorithm before the
            // first slash.
            byte[] cpDigest = digestString(preferences.getString(".device_id", "") + "-" + AppConfig.getInstance().legacySalt + "-" + AppConfig.getInstance().legacySecret);

            String keyString = Base64.encodeToString(cpDigest, Base64.NO_WRAP);
            byte[] keyDigest = digestString(keyString);

            SecretKey key = new SecretKeySpec(keyDigest, CryptoUtil.cipherAlgorithm.split("/")[0]);

            Cipher legacyCipher = Cipher.getInstance(CryptoUtil.cipherAlgorithm);

            String token = preferences.getString(".token", "");
            String tokenSecret = preferences.getString(".token_secret", "");
            String pushToken = preferences.getString(".push_token", "");
            String userId = preferences.getString(".user_id", "");
            String lastPickedProfilePhoto = preferences.getString(".last_picked_profile_photo", "");
            String lastEmailUsed = preferences.getString(".email_last_used", "");
            String loginDomain = preferences.getString(".login_domain", "");
            String lastSamlDomain = preferences.getString(".saml_domain_last_used", "");
            String lastSamlUser = preferences.getString(".saml_user_last_used", "");
            String pinCode = preferences.getString(".pin_code", "");

            // Each value is decrypted with the legacy key but with the current IV for its kind. A
            // value that fails is posted and becomes empty, and because empty input encrypts to an
            // empty string, it is written back as empty.
            token = decryptWith(token, legacyCipher, key, getTokenIv());
            tokenSecret = decryptWith(tokenSecret, legacyCipher, key, getTokenIv());
            pushToken = decryptWith(pushToken, legacyCipher, key, getGeneralIv());
            userId = decryptWith(userId, legacyCipher, key, getGeneralIv());
            lastPickedProfilePhoto = decryptWith(lastPickedProfilePhoto, legacyCipher, key, getGeneralIv());
            lastEmailUsed = decryptWith(lastEmailUsed, legacyCipher, key, getGeneralIv());
            loginDomain = decryptWith(loginDomain, legacyCipher, key, getGeneralIv());
            lastSamlDomain = decryptWith(lastSamlDomain, legacyCipher, key, getGeneralIv());
            lastSamlUser = decryptWith(lastSamlUser, legacyCipher, key, getGeneralIv());
            pinCode = decryptWith(pinCode, legacyCipher, key, getPinIv());

            preferences.putString(".token", encryptToken(token));
            preferences.putString(".token_secret", encryptToken(tokenSecret));
            preferences.putString(".push_token", encryptGeneral(pushToken));
            preferences.putString(".user_id", encryptGeneral(userId));
            preferences.putString(".last_picked_profile_photo", encryptGeneral(lastPickedProfilePhoto));
            preferences.putString(".email_last_used", encryptGeneral(lastEmailUsed));
            preferences.putString(".login_domain", encryptGeneral(loginDomain));
            preferences.putString(".saml_domain_last_used", encryptGeneral(lastSamlDomain));
            preferences.putString(".saml_user_last_used", encryptGeneral(lastSamlUser));
            preferences.putString(".pin_code", encryptPin(pinCode));
            preferences.putString(".checksum_code", MediaUtils.computePinHash(context));

        } catch (NoSuchAlgorithmException
                | NoSuchPaddingException exception) {
            // Only the ten migrated entries are removed; .device_id and .checksum_code are left in
            // place.
            preferences.remove(".token");
            preferences.remove(".token_secret");
            preferences.remove(".push_token");
            preferences.remove(".user_id");
            preferences.remove(".last_picked_profile_photo");
            preferences.remove(".email_last_used");
            preferences.remove(".login_domain");
            preferences.remove(".saml_domain_last_used");
            preferences.remove(".saml_user_last_used");
            preferences.remove(".pin_code");
        }
    }
}
