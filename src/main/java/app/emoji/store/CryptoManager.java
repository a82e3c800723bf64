/*
 * Wraps a native session-crypto library. It turns base64 key material and text into session calls,
 * keeps the per-pair receiver key bundle that outgoing messages carry, produces one-time prekeys,
 * and stores message bodies by message, chat and account. Every native call and every
 * session-state read runs under the static LOCK, so all instances share one serialised path to the
 * library and to the shared CryptoStore. encrypt and decrypt each build a session for the (jId,
 * uId) pair, optionally feed it the peer's key bundle, refuse to work until the loaded State
 * reports it is initiated, and delete that state when the cipher throws.
 */
package app.emoji.store;

import android.content.Context;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.CryptoBody;
import com.rensator.android.library.model.CryptoPreKey;
import com.rensator.android.library.model.CryptoReceiverKeyBundle;
import com.rensator.android.library.model.MessageData;
import com.rensator.crypto.CryptoSession;
import com.rensator.crypto.KeyGenerator;
import com.rensator.crypto.KeyPair;
import com.rensator.crypto.Logger;
import com.rensator.crypto.ReceiverKeyBundle;
import com.rensator.crypto.SenderKeyBundle;
import com.rensator.crypto.State;

import io.objectbox.exception.DbException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import app.crypto.store.CryptoStore;
import app.crypto.store.CryptoPreKeyStore;
import app.crypto.store.DbSessionStore;
import app.crypto.store.DbSignedPreKeyStore;
import app.crypto.store.IdentityKeyStore;
import app.crypto.store.ReceiverKeyBundleStore;
import app.error.MissingModelException;
import app.error.UnableToProcessException;
import app.invite.model.AppConfig;
import app.invite.model.ContactInfo;
import app.invite.model.CryptoBundle;
import app.util.MediaUtils;

@SuppressWarnings("WeakerAccess")
public class CryptoManager
{
    public static final String TAG = CryptoLogger.class.getSimpleName();

    /**
     * Static, so every CryptoManager instance shares it. encrypt and decrypt hold it for their
     * whole body, and createSession and loadState take it again from inside, which works because
     * Java monitors are reentrant.
     */
    public static final Object LOCK = new Object();
    /**
     * Set only by the static initializer. It stays false when crypto is disabled in AppConfig or
     * the native library cannot be linked. In that case decrypt, encrypt and generatePreKeys
     * return null and hasSession returns false.
     */
    public static boolean nativeLoaded = false;

    static {
        // An UnsatisfiedLinkError is swallowed, so class initialization still succeeds and the app
        // runs with crypto switched off.
        if(AppConfig.getInstance().cryptoEnabled) {
            try {
                CryptoSession.loadLibrary();
                nativeLoaded = true;
            } catch (UnsatisfiedLinkError ignore) {}
        }
    }

    /**
     * The constructor reuses CryptoStore.instance, so every manager and every store built on it
     * works against the same database object.
     */
    public CryptoStore database;
    public IdentityKeyStore identityStore;
    public CryptoPreKeyStore preKeyStore;
    public ReceiverKeyBundleStore receiverBundleStore;
    public DbSessionStore sessionStateStore;
    public DbSignedPreKeyStore senderKeyStore;
    public CryptoLogger logger;
    public AppPreferences storage;

    public CryptoManager(Context context)
    {
        storage = AppPreferences.getInstance(context);
        if (CryptoStore.instance == null) {
            CryptoStore.instance = new CryptoStore();
        }
        database = CryptoStore.instance;

        // The early return leaves logger and all key stores null. Only code behind a nativeLoaded
        // check may use them.
        if(!nativeLoaded) {
            return;
        }
        logger = new CryptoLogger();
        identityStore = new IdentityKeyStore(database);
        preKeyStore = new CryptoPreKeyStore(database);
        receiverBundleStore = new ReceiverKeyBundleStore(database);
        sessionStateStore = new DbSessionStore(database);
        senderKeyStore = new DbSignedPreKeyStore(database);
    }

    /**
     * Decrypts one incoming base64 message and returns the text. It returns null when crypto is
     * off, no session can be created, no state is stored, or the state is not yet initiated. The
     * three key arguments carry the sender's receiver bundle. Identity and ratchet must both be
     * non-null for the bundle to be processed. A cipher failure deletes the stored state and is
     * rethrown as UnableToProcessException carrying the original base64.
     */
    public String decrypt(String jId, String uId, String base64, String identityBase64, String ratchetBase64, String oneTimePreKeyBase64) throws UnableToProcessException
    {
        if(!nativeLoaded) {
            return null;
        }
        CryptoSession cryptoSession = createSession(jId, uId);

        if(cryptoSession == null) {
            return null;
        }
        synchronized (LOCK) {
            if (identityBase64 != null && ratchetBase64 != null) {
                byte[] identityKey = MediaUtils.decodeBase64(identityBase64);
                byte[] ratchetKey = MediaUtils.decodeBase64(ratchetBase64);
                byte[] oneTimePreKey = MediaUtils.decodeBase64(oneTimePreKeyBase64);
                // When identity and ratchet decode but the one-time key does not, a one-byte zero
                // array is supplied so the bundle is still built. If identity or ratchet fails to
                // decode, the bundle is skipped. A bundle-processing failure is only reported, and
                // decryption goes ahead.
                if (identityKey != null && ratchetKey != null && oneTimePreKey == null) oneTimePreKey = new byte[]{0x0};
                if (identityKey != null && ratchetKey != null && oneTimePreKey != null) {
                    ReceiverKeyBundle receiverKeyBundle = new ReceiverKeyBundle(identityKey, ratchetKey, oneTimePreKey);
                    try {
                        cryptoSession.processReceiverBundle(receiverKeyBundle);
                    } catch (RuntimeException e) {
                        CrashReporter.instance.report(e);
                    }
                }
            }
            // Any receiver bundle that encrypt saved for this pair is removed here, before the
            // state check, so it is dropped even when this call then returns null. A DbException
            // goes to onDbError and does not stop decryption.
            ReceiverKeyBundleStore bundleStore = receiverBundleStore;
            CryptoReceiverKeyBundle receiverKeyBundle = bundleStore.findReceiverKeyBundle(jId, uId);
            if (receiverKeyBundle != null) {
                CryptoStore bundleDatabase = bundleStore.database;
                try {
                    bundleDatabase.getReceiverKeyBundleBox().remove(receiverKeyBundle);
                } catch (DbException e) {
                    bundleDatabase.onDbError(e);
                }
            }
            // A missing state, including one that loadState failed to read, or a state not yet
            // initiated yields null without calling the cipher.
            State state = loadState(jId, uId);
            if (state == null) {
                return null;
            }

            if (!state.getInitiated()) {
                return null;
            }

            try {
                return MediaUtils.bytesToString(
                        cryptoSession.decrypt(
                                MediaUtils.decodeBase64(base64)));
            } catch (RuntimeException e) {
                CrashReporter.instance.report(e);
                // Deleting the state means later calls for this pair see no stored state.
                sessionStateStore.deleteState(jId, uId);
                throw new UnableToProcessException("decrypt", MediaUtils.buildErrorReport(e), base64);
            }
        }
    }

    /**
     * Encrypts data and returns the base64 ciphertext plus, when available, the receiver bundle
     * keys for the peer. It returns null when crypto is off, the session or state is unavailable
     * or uninitiated, or encoding yields null. When given, contactInfo carries the peer's sender
     * bundle in base64: name holds the identity key, email the ratchet key, phone the one-time key
     * and company the signature.
     */
    public CryptoBundle encrypt(String jId, String uId, String data, ContactInfo contactInfo) throws UnableToProcessException
    {
        if(!nativeLoaded) {
            return null;
        }
        CryptoSession cryptoSession = createSession(jId, uId);

        if(cryptoSession == null) {
            return null;
        }

        ReceiverKeyBundle receiverKeyBundle = null;
        synchronized (LOCK)
        {
            if(contactInfo != null) {
                byte[] identityKey = MediaUtils.decodeBase64(contactInfo.name);
                byte[] ratchetKey = MediaUtils.decodeBase64(contactInfo.email);
                byte[] oneTimeKey = MediaUtils.decodeBase64(contactInfo.phone);
                byte[] signature = MediaUtils.decodeBase64(contactInfo.company);
                // A missing signature becomes a one-byte zero array. A missing identity, ratchet
                // or one-time key skips bundle processing and leaves receiverKeyBundle null.
                if(signature == null) signature = new byte[] { (byte)0x0 };
                if(identityKey != null && ratchetKey != null && oneTimeKey != null)
                {
                    SenderKeyBundle senderKeyBundle =
                            new SenderKeyBundle(identityKey, ratchetKey, oneTimeKey, signature);
                    synchronized (LOCK) {
                        try {
                            // The returned bundle is saved for this pair. If saving fails, the
                            // failure is only reported and the fresh bundle is still attached to
                            // this message.
                            receiverKeyBundle = cryptoSession.processSenderBundle(senderKeyBundle);
                            try {
                                receiverBundleStore.saveReceiverKeyBundle(jId, uId, receiverKeyBundle);
                            } catch (RuntimeException e) {
                                CrashReporter.instance.report(e);
                            }
                        } catch (RuntimeException e) {
                            CrashReporter.instance.report(e);
                        }
                    }
                }
            } else {
                // Without contactInfo, the bundle previously saved for this pair, if any, is
                // attached instead.
                receiverKeyBundle = receiverBundleStore.getReceiverKeyBundle(jId, uId);
            }

            State state = loadState(jId, uId);
            if(state == null) {
                return null;
            }

            if(!state.getInitiated()) {
                return null;
            }

            String base64 = null;
            try {
                byte[] plainBytes = null;
                // Null or empty data passes null plaintext to the session. The UTF-8 branch cannot
                // fail, because every JVM must support UTF-8.
                if (data != null && !data.isEmpty()) {
                    try {
                        plainBytes = data.getBytes("UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        plainBytes = null;
                    }
                }
                base64 = MediaUtils.encodeBase64(
                        cryptoSession.encrypt(plainBytes));
            } catch (RuntimeException e) {
                CrashReporter.instance.report(e);
                // As in decrypt, a cipher failure wipes the pair's state, and the plaintext goes
                // into the exception.
                sessionStateStore.deleteState(jId, uId);
                throw new UnableToProcessException("encrypt", MediaUtils.buildErrorReport(e), data);
            }
            if(base64 == null) {
                return null;
            }
            CryptoBundle cryptoBundle = new CryptoBundle();
            cryptoBundle.encryptedBody = base64;
            // Only the identity, ratchet and one-time keys travel with the message, matching the
            // three key arguments that decrypt accepts.
            if(receiverKeyBundle != null) {
                cryptoBundle.identityKey = MediaUtils.encodeBase64(receiverKeyBundle.getIdentityKey());
                cryptoBundle.ratchetKey = MediaUtils.encodeBase64(receiverKeyBundle.getRatchetKey());
                cryptoBundle.oneTimePreKey = MediaUtils.encodeBase64(receiverKeyBundle.getOneTimePreKey());
            }
            return cryptoBundle;
        }
    }

    /**
     * Handed to the native library by createSession and generatePreKeys. Every level is an empty
     * override, so library log output is discarded.
     */
    public class CryptoLogger extends Logger
    {
        @Override
        public void error(String msg)
        {
        }

        @Override
        public void warning(String msg)
        {
        }

        @Override
        public void info(String msg)
        {
        }

        @Override
        public void debug(String msg)
        {
        }
    }

    public String joinPath(String part1, String part2) {
        return part1 + "/" + part2;
    }

    /**
     * Builds a session between AppConfig's localName and the given remote name and device, backed
     * by this manager's stores. If the library throws, it returns null after reporting the error.
     * encrypt and decrypt call it only after checking nativeLoaded.
     */
    public final CryptoSession createSession(String remoteName, String deviceId)
    {
        CryptoSession cryptoSession = null;
        synchronized (LOCK) {
            try {
                cryptoSession = CryptoSession.createSession(AppConfig.getInstance().localName, remoteName, deviceId, logger, sessionStateStore, identityStore, senderKeyStore, preKeyStore);
            } catch (RuntimeException e) {
                CrashReporter.instance.report(e);
            }
        }
        return cryptoSession;
    }

    /**
     * Generates count one-time prekey pairs and upserts each under regId and its base64 public
     * key. It returns the public keys in generation order. A null or empty regId, disabled crypto
     * or a generator failure yields null. A pair whose public, private or signature bytes encode
     * to null is not stored, but its public key is still added to the list.
     */
    public List<String> generatePreKeys(String regId, @SuppressWarnings("SameParameterValue") int count)
    {
        if(!nativeLoaded) {
            return null;
        }
        List<KeyPair> lastOneTimePrekeys = null;
        if(regId == null) {
            return null;
        }
        if(regId.isEmpty()) {
            return null;
        }
        synchronized (LOCK) {
            try {
                lastOneTimePrekeys = KeyGenerator.generateOneTimePreKeypairs(logger, count);
            } catch (RuntimeException e) {
                CrashReporter.instance.report(e);
            }
        }
        if (lastOneTimePrekeys == null) {
            return null;
        }
        List<String> base64Keys = new ArrayList<>();
        for (KeyPair lastOneTimePrekey : lastOneTimePrekeys) {
            if (!regId.isEmpty() && lastOneTimePrekey != null) {
                String base64PublicKey = MediaUtils.encodeBase64(lastOneTimePrekey.getPublicKey());
                if (base64PublicKey != null) {
                    String base64PrivateKey = MediaUtils.encodeBase64(lastOneTimePrekey.getPrivateKey());
                    if (base64PrivateKey != null) {
                        String base64Signature = MediaUtils.encodeBase64(lastOneTimePrekey.getSignature());
                        if (base64Signature != null) {
                            // Looking up by regId and public key first makes a repeated public key
                            // update its existing row rather than add another. The private key and
                            // signature are overwritten either way. A DbException goes to
                            // onDbError, and the key is still returned.
                            CryptoPreKey preKey = preKeyStore.findPreKey(regId, base64PublicKey);
                            if (preKey == null) {
                                preKey = new CryptoPreKey();
                                preKey.setRegId(regId);
                                preKey.setPublicKey(base64PublicKey);
                            }
                            preKey.setPrivateKey(base64PrivateKey);
                            preKey.setSignature(base64Signature);
                            CryptoStore preKeyDatabase = preKeyStore.database;
                            try {
                                preKeyDatabase.getPreKeyBox().put(preKey);
                            } catch (DbException e) {
                                preKeyDatabase.onDbError(e);
                            }
                        }
                    }
                }
            }
            base64Keys.add(MediaUtils.encodeBase64(lastOneTimePrekey.getPublicKey()));
        }
        return base64Keys;
    }

    /**
     * Returns the stored state for the pair, or null when none exists or the store throws. A
     * failure is reported, not propagated.
     */
    public final State loadState(String jId, String uId)
    {
        State state = null;

        synchronized (LOCK) {
            try {
                state = sessionStateStore.load(jId, uId);
            } catch (RuntimeException e) {
                CrashReporter.instance.report(e);
            }
        }
        return state;
    }

    /**
     * The short-circuit keeps sessionStateStore, which is null when the library did not load, from
     * being touched. It uses findState, so it takes no lock and does not require the state to be
     * initiated.
     */
    public boolean hasSession(String jId, String uId)
    {
        return nativeLoaded && sessionStateStore.findState(jId, uId) != null;
    }

    /**
     * Keys the lookup on the message's reference id, its chat's jid and that chat's account jid. A
     * chat or account that is null, or missing via MissingModelException, returns null. It needs
     * only database, so it works without the native library.
     */
    public CryptoBody loadCryptoBody(MessageData messageData)
    {
        Chat chat = null;
        try {
            chat = messageData.getChat();
        } catch (MissingModelException ignored) {}
        if(chat == null) {
            return null;
        }
        Account account = null;
        try {
            account = chat.getAccount();
        } catch (MissingModelException ignored) {}
        if(account == null) {
            return null;
        }
        String messageId = messageData.getReferenceId();
        String chatJid = chat.getJid();
        String accountJid = account.getJid();
        return database.findBody(messageId, chatJid, accountJid);
    }

    /**
     * Inserts or updates the stored body for this message. True means chat and account were found.
     * A DbException is passed to onDbError and the method still returns true.
     */
    public boolean saveMessageBody(MessageData messageData)
    {
        Chat chat = null;
        try {
            chat = messageData.getChat();
        } catch (MissingModelException ignored) {}
        if(chat == null) {
            return false;
        }
        Account account = null;
        try {
            account = chat.getAccount();
        } catch (MissingModelException ignored) {}
        if(account == null) {
            return false;
        }

        String messageId = messageData.getReferenceId();
        String chatJid = chat.getJid();
        String accountJid = account.getJid();
        // Uses the same three-part key as loadCryptoBody, so an existing row is updated in place
        // and a new row is created only on the first save.
        CryptoBody cryptoBody = database.findBody(messageId, chatJid, accountJid);
        if(cryptoBody == null) {
            cryptoBody = new CryptoBody();
            cryptoBody.setReferenceId(messageId);
            cryptoBody.setThreadJid(chatJid);
            cryptoBody.setAccountJid(accountJid);
        }
        cryptoBody.setBody(messageData.getMessage());
        try {
            database.getBodyBox().put(cryptoBody);
        } catch (DbException e) {
            database.onDbError(e);
        }
        return true;
    }
}
