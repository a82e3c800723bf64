/*
 * Registers this device's end-to-end keys for an account on the server, or tops up its one-time
 * pre keys if the device is already listed. It does nothing unless the native crypto library is
 * loaded and the account is unshared, company-active and has crypto chats. For a listed device it
 * asks the server how many pre keys remain and uploads enough new ones to reach 50. For a new
 * device it finds or creates the identity key and signed pre key in the local stores, generates 50
 * pre keys and sends them with a device name through addDevice. If that succeeds, it announces the
 * device over XMPP to each jid returned by getCryptoChatJids.
 */
package app.emoji;

import android.os.Build;

import app.common.StringUtils;
import app.crypto.store.IdentityKeyStore;
import app.emoji.store.CrashReporter;
import app.emoji.store.CryptoManager;
import app.enums.EndToEndDeviceEvent;
import app.error.MessageServerException;
import app.util.CryptoUtil;
import app.util.MediaUtils;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.CryptoIdentityKey;
import com.rensator.android.library.model.CryptoSignedPreKey;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.crypto.KeyGenerator;
import com.rensator.crypto.KeyPair;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class DeviceKeyUploadTask implements Runnable {
    public final ApiClient owner;

    public final Account account;

    public DeviceKeyUploadTask(ApiClient apiClient, Account account) {
        this.owner = apiClient;
        this.account = account;
    }

    @Override
    public void run() {
        ApiClient owner = this.owner;
        Account account = this.account;
        // This fails fast with a NullPointerException if the crypto manager is not set, before any
        // other check.
        Objects.requireNonNull(owner.cryptoManager);
        if (!CryptoManager.nativeLoaded) return;
        if (account == null) return;
        if (account.isShared() || !account.getCompanyActive())  return;
        if (!account.getHasCryptoChats()) return;

        boolean deviceIdExists = false;

        String nativeDeviceId = owner.getDeviceId();

        Collection<Device> existingAccountDevices = owner.getDevices(account.getJid(), account);
        // The device counts as registered when any listed device for the account's own jid has
        // this device's id.
        for (Device device : existingAccountDevices) {
            if (device.getDeviceId().equals(nativeDeviceId)) {
                deviceIdExists = true;
                break;
            }
        }

        if (deviceIdExists) {
            ApiClient2 apiclient2 = owner.apiClient2;
            HashMap checkPreKeysArgs = StringUtils.createMap(apiclient2, "userJid", account.getJid(), "deviceId", nativeDeviceId);
            Long preKeyResult;
            try {
                Object checkPreKeysResponse = apiclient2.invoke("user", "checkPreKeys", checkPreKeysArgs);
                // A numeric reply arrives either as a Long or as a Double. Any other type, or a
                // server error, is treated as no count.
                if (checkPreKeysResponse instanceof Long) {
                    preKeyResult = (Long) checkPreKeysResponse;
                } else if (checkPreKeysResponse instanceof Double) {
                    preKeyResult = ((Double) checkPreKeysResponse).longValue();
                } else {
                    preKeyResult = null;
                }
            } catch (MessageServerException e) {
                preKeyResult = null;
            }
            // -1 means no pre key count was received
            long preKeyCount = preKeyResult != null ? preKeyResult : -1L;
            // With no count, nothing is uploaded. Example: a reply of 12 gives 50 - 12 = 38 new
            // pre keys, while a count of 50 or more gives zero or less and skips the upload.
            if (preKeyCount != -1L) {
                int available = 50 - (int) preKeyCount;
                if (available > 0) {
                    String cryptoChatIdentifier = owner.cryptoManager.joinPath(account.getJid(), nativeDeviceId);
                    List<String> preKeys = owner.cryptoManager.generatePreKeys(cryptoChatIdentifier, available);
                    // A null result from key generation ends the task without contacting the
                    // server again.
                    if (preKeys == null) return;
                    ApiClient2 apiclient22 = owner.apiClient2;
                    HashMap addPreKeysArgs = StringUtils.createMap(apiclient22, "userJid", account.getJid(), "deviceId", nativeDeviceId);
                    addPreKeysArgs.put("preKeys", preKeys);
                    try {
                        // Errors from addPreKeys are swallowed, so the task ends the same way
                        // whether or not the upload succeeded.
                        Object addPreKeysResponse = apiclient22.invoke("user", "addPreKeys", addPreKeysArgs);
                        if (addPreKeysResponse != null && !(addPreKeysResponse instanceof String)) {
                            ((Boolean) addPreKeysResponse).booleanValue();
                        }
                    } catch (MessageServerException ignore) {
                    }
                }
            }
            // A registered device never reaches the key creation below, even when no count was
            // received.
            return;
        }

        // The store key is built from the account jid and the device id, so each account and
        // device pair looks up its own identity key and signed pre key.
        String cryptoChatIdentifier = owner.cryptoManager.joinPath(account.getJid(), nativeDeviceId);
        CryptoManager cryptoManager = owner.cryptoManager;
        String identityPublic;
        if (CryptoManager.nativeLoaded && cryptoChatIdentifier != null && !cryptoChatIdentifier.isEmpty()) {
            CryptoIdentityKey identityKey = cryptoManager.identityStore.findKey(cryptoChatIdentifier);
            // A stored key whose public part is null is treated like a missing key, and a new pair
            // is generated.
            if (identityKey == null || (identityPublic = identityKey.getPublicKey()) == null) {
                // No stored identity key, generate and store a new one
                KeyPair identityPair = null;
                // Generation and saving run under CryptoManager.LOCK. A RuntimeException is
                // reported and leaves no public key, which ends the task at the null check below.
                synchronized (CryptoManager.LOCK) {
                    try {
                        identityPair = KeyGenerator.generateIdentityKeypair(cryptoManager.logger);
                        cryptoManager.identityStore.save(cryptoChatIdentifier, identityPair);
                    } catch (RuntimeException e) {
                        identityPair = null;
                        CrashReporter.instance.report(e);
                    }
                }
                // A new public key is Base64-encoded here, while a stored key's public part is
                // used as stored.
                identityPublic = identityPair != null ? MediaUtils.encodeBase64(identityPair.getPublicKey()) : null;
            }
        } else {
            identityPublic = null;
        }
        if (identityPublic == null) return;

        String[] signedPreKeyPair;
        if (CryptoManager.nativeLoaded && cryptoChatIdentifier != null && !cryptoChatIdentifier.isEmpty()) {
            // An existing signed pre key is reused as its public key and signature. A new one is
            // generated only when none is stored.
            CryptoSignedPreKey signedPreKey = cryptoManager.senderKeyStore.findSignedPreKey(cryptoChatIdentifier);
            if (signedPreKey != null) {
                signedPreKeyPair = new String[]{signedPreKey.getPublicKey(), signedPreKey.getSignature()};
            } else {
                IdentityKeyStore identityKeyStore = cryptoManager.identityStore;
                KeyPair identityPair;
                // The identity pair is rebuilt from the Base64 public, private and signature
                // fields of the stored key. If the key is missing or any field fails to decode,
                // emptyKeyPair is used instead.
                if (cryptoChatIdentifier.isEmpty()) {
                    identityPair = identityKeyStore.emptyKeyPair();
                } else {
                    CryptoIdentityKey storedIdentityKey = identityKeyStore.findKey(cryptoChatIdentifier);
                    if (storedIdentityKey == null) {
                        identityPair = identityKeyStore.emptyKeyPair();
                    } else {
                        byte[] publicKey = MediaUtils.decodeBase64(storedIdentityKey.getPublicKey());
                        if (publicKey == null) {
                            identityPair = identityKeyStore.emptyKeyPair();
                        } else {
                            byte[] privateKey = MediaUtils.decodeBase64(storedIdentityKey.getPrivateKey());
                            if (privateKey == null) {
                                identityPair = identityKeyStore.emptyKeyPair();
                            } else {
                                byte[] signature = MediaUtils.decodeBase64(storedIdentityKey.getSignature());
                                identityPair = signature == null ? identityKeyStore.emptyKeyPair() : new KeyPair(publicKey, privateKey, signature);
                            }
                        }
                    }
                }
                // Generate and store a new signed pre key
                KeyPair signedPair = null;
                // The signed pre key is generated from that identity pair and saved under the same
                // lock and error reporting as the identity key.
                synchronized (CryptoManager.LOCK) {
                    try {
                        signedPair = KeyGenerator.generateSignedPreKeypair(cryptoManager.logger, identityPair);
                        cryptoManager.senderKeyStore.save(cryptoChatIdentifier, signedPair);
                    } catch (RuntimeException e) {
                        CrashReporter.instance.report(e);
                    }
                }
                if (signedPair != null) {
                    signedPreKeyPair = new String[]{MediaUtils.encodeBase64(signedPair.getPublicKey()), MediaUtils.encodeBase64(signedPair.getSignature())};
                } else {
                    signedPreKeyPair = null;
                }
            }
        } else {
            signedPreKeyPair = null;
        }
        // Both the public key and the signature must be present before the bundle is built.
        if (signedPreKeyPair == null || signedPreKeyPair.length != 2) return;
        String signedPreKeyPublic = signedPreKeyPair[0];
        if (signedPreKeyPublic == null) return;
        String signedPreKeySignature = signedPreKeyPair[1];
        if (signedPreKeySignature == null) return;
        // A new device always starts with 50 one-time pre keys, the same target the top-up path
        // refills to.
        List<String> preKeys = owner.cryptoManager.generatePreKeys(cryptoChatIdentifier, 50);
        if (preKeys == null) return;
        HashMap<String, Object> createDeviceArgs = StringUtils.createMap("identity_key", identityPublic, "signed_pre_key", signedPreKeyPublic);
        createDeviceArgs.put("signed_pre_key_signature", signedPreKeySignature);
        createDeviceArgs.put("one_time_pre_keys", preKeys);
        String manufacturer = Build.MANUFACTURER;
        String deviceName;
        // Manufacturer names of up to 3 characters are fully uppercased, and longer ones only get
        // a capital first letter. For example, "lmn" gives "LMN" and "example" gives "Example"; a
        // space and Build.MODEL are then appended.
        if (manufacturer.length() <= 3) {
            deviceName = manufacturer.toUpperCase();
        } else {
            deviceName = manufacturer.substring(0, 1).toUpperCase() + manufacturer.substring(1);
        }
        deviceName = StringUtils.newBuilder(deviceName, " ").append(Build.MODEL).toString();
        ApiClient2 apiClient2 = owner.apiClient2;
        // Unlike the bundle map, this request map is built through apiClient2 and carries the
        // account, machine and device identifiers, the bundle, the type and the name.
        HashMap addDeviceArgs = StringUtils.createMap(apiClient2, "userJid", account.getJid(), "machineId", CryptoUtil.prefix);
        addDeviceArgs.put("deviceId", nativeDeviceId);
        addDeviceArgs.put("bundle", createDeviceArgs);
        addDeviceArgs.put("deviceType", "android");
        addDeviceArgs.put("deviceName", deviceName);
        Object addDeviceResponse;
        try {
            addDeviceResponse = apiClient2.invoke("user", "addDevice", addDeviceArgs);
        } catch (MessageServerException e) {
            addDeviceResponse = null;
        }

        boolean pendingDeviceAdd = false;
        // A null or String reply, or a server error, counts as failure. Any other reply is read as
        // a Boolean.
        if (addDeviceResponse != null && !(addDeviceResponse instanceof String)) {
            pendingDeviceAdd = ((Boolean) addDeviceResponse).booleanValue();
        }
        boolean success = pendingDeviceAdd;
        if (success) {
            // With no jids or no XMPP manager, nothing is sent. Otherwise each jid gets an
            // ADDED_END_TO_END_DEVICE event for this device id.
            List<String> pendingCryptoChatJids = owner.apiClient2.getCryptoChatJids(account.getJid());
            if (pendingCryptoChatJids == null || pendingCryptoChatJids.isEmpty()) return;
            XmppManager xmppManager = owner.getXmppManager(account, true);
            if (xmppManager == null) return;
            for (String userJid : pendingCryptoChatJids) {
                xmppManager.sendDeviceEvent(account.getJid(), userJid, nativeDeviceId,
                        EndToEndDeviceEvent.ADDED_END_TO_END_DEVICE, "android");
            }
        }
    }
}
