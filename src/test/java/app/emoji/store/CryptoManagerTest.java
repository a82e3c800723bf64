package app.emoji.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.crypto.store.CryptoStore;
import app.invite.model.ContactInfo;
import app.invite.model.CryptoBundle;
import app.util.MediaUtils;

import com.rensator.android.library.model.MyObjectBox;
import com.rensator.crypto.KeyGenerator;
import com.rensator.crypto.KeyPair;

import io.objectbox.BoxStore;

import java.util.List;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message encrypted through CryptoManager for another device is decrypted on that device. */
@RunWith(RobolectricTestRunner.class)
public class CryptoManagerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void messageForAnotherDeviceIsDecryptedThere() throws Exception {
        // ObjectBox's native library is served for x86_64 only
        String arch = System.getProperty("os.arch");
        Assume.assumeTrue("amd64".equals(arch) || "x86_64".equals(arch));

        // One process plays both devices: the sender uses the crypto store the application opened,
        // the receiver a store of its own. CryptoStore takes its boxes from its static boxStore,
        // so a device's store is put there before that device acts.
        Context context = RuntimeEnvironment.getApplication();
        BoxStore senderStore = CryptoStore.boxStore;
        BoxStore receiverStore = MyObjectBox.builder().directory(folder.newFolder()).build();
        CryptoManager sender = new CryptoManager(context);
        CryptoStore.instance = null;
        CryptoManager receiver = new CryptoManager(context);
        String senderId = sender.joinPath("alice@chat.lan", "device-a");
        String receiverId = receiver.joinPath("bob@chat.lan", "device-b");

        // The receiver makes and keeps its keys as DeviceKeyUploadTask does
        CryptoStore.boxStore = receiverStore;
        KeyPair identity = KeyGenerator.generateIdentityKeypair(receiver.logger);
        receiver.identityStore.save(receiverId, identity);
        KeyPair signedPreKey = KeyGenerator.generateSignedPreKeypair(receiver.logger, identity);
        receiver.senderKeyStore.save(receiverId, signedPreKey);
        List<String> oneTimePreKeys = receiver.generatePreKeys(receiverId, 5);

        // The sender has an identity of its own and gets the receiver's keys as
        // ApiClient2.getKeyBundle hands them over
        CryptoStore.boxStore = senderStore;
        sender.identityStore.save(senderId, KeyGenerator.generateIdentityKeypair(sender.logger));
        ContactInfo keyBundle = new ContactInfo();
        keyBundle.name = MediaUtils.encodeBase64(identity.getPublicKey());
        keyBundle.email = MediaUtils.encodeBase64(signedPreKey.getPublicKey());
        keyBundle.company = MediaUtils.encodeBase64(signedPreKey.getSignature());
        keyBundle.phone = oneTimePreKeys.get(2);
        CryptoBundle message = sender.encrypt(senderId, receiverId, "Hello Bob", keyBundle);

        CryptoStore.boxStore = receiverStore;
        assertEquals("Hello Bob", receiver.decrypt(receiverId, senderId, message.encryptedBody,
                message.identityKey, message.ratchetKey, message.oneTimePreKey));
        assertNull(receiver.preKeyStore.findPreKey(receiverId, oneTimePreKeys.get(2)));
        CryptoBundle reply = receiver.encrypt(receiverId, senderId, "Hi Alice", null);

        CryptoStore.boxStore = senderStore;
        assertEquals("Hi Alice", sender.decrypt(senderId, receiverId, reply.encryptedBody,
                reply.identityKey, reply.ratchetKey, reply.oneTimePreKey));
    }
}
