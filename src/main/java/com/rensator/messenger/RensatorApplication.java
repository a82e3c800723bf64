/*
 * Sets up process-wide state when the application starts. It builds two ObjectBox stores held in
 * static fields of CacheStore and CryptoStore, registers a shared Picasso instance, fills the
 * AppConfig singleton with endpoints, feature flags, colours and version fields, starts TrustKit
 * with a local receiver for its reports, and installs the default theme. While CryptoUtil.prefix
 * is still null, it resolves a device id, loads algorithm names from resources, and sets
 * CryptoUtil.secretKey from a token protected by an Android Keystore key or from a digest of the
 * id and config values. Crash reporting and Firebase start last; Firebase reads ids the config
 * block filled in earlier.
 */
package com.rensator.messenger;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.emoji.ResourceIds;
import app.invite.model.AppConfig;
import app.invite.model.ThemeColors;
import app.crypto.store.CacheStore;
import app.crypto.store.CryptoStore;
import app.emoji.store.AppPreferences;
import app.emoji.store.CrashReporter;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.util.CryptoUtil;
import app.util.MediaUtils;
import app.base.messenger.security.ValidationReportReceiver;

import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.android.library.model.MyObjectBox;
import com.datatheorem.android.trustkit.TrustKit;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.squareup.picasso.Picasso;

import io.objectbox.BoxStoreBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.Locale;
import java.util.Scanner;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

public class RensatorApplication extends Application {

    public static final String TAG = RensatorApplication.class.getSimpleName();

    /**
     * Order matters inside this method: the fallback key reads serverUrl and ownerPrefix from the
     * config block, and Firebase reads applicationId and gcmSenderId from it, so those assignments
     * must stay ahead of their readers.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        CacheStore cacheStore = CacheStore.instance;
        // Both stores come from the same MyObjectBox model but are opened under different names,
        // "data" and "crypto", so they share the entity schema while keeping separate files.
        BoxStoreBuilder dataBuilder = MyObjectBox.builder();
        dataBuilder.androidContext(getApplicationContext());
        dataBuilder.name("data");
        // Only the data store raises its reader limit to 500; the crypto store keeps the builder
        // default.
        dataBuilder.maxReaders(500);
        CacheStore.boxStore = dataBuilder.build();

        CryptoStore cryptoStore = CryptoStore.instance;
        BoxStoreBuilder cryptoBuilder = MyObjectBox.builder();
        cryptoBuilder.androidContext(getApplicationContext());
        cryptoBuilder.name("crypto");
        CryptoStore.boxStore = cryptoBuilder.build();

        Context applicationContext = getApplicationContext();
        // Image load failures go to an empty listener and logging is turned off. Picasso accepts a
        // singleton only before its first use, so this must run before any image is loaded.
        Picasso picasso = new Picasso.Builder(applicationContext)
            .listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso source, Uri uri, Exception exception) {
                }
            })
            .build();
        picasso.setLoggingEnabled(false);
        Picasso.setSingletonInstance(picasso);

        // AppConfig is a singleton, so each field set here is visible app-wide through
        // getInstance; values written as byte lists pass through AppConfig.decode first.
        AppConfig config = AppConfig.getInstance();
        config.version = 284;
        config.serverUrl = AppConfig.decode("[78, 71, 90, 104, 77, 87, 89, 48, 89, 109, 90, 104, 90, 106, 74, 106, 78, 87, 85, 48, 78, 68, 89, 49, 77, 84, 82, 105, 89, 122, 65, 121, 89, 109, 73, 52, 77, 122, 103, 121, 89, 122, 90, 107, 78, 71, 85, 122, 77, 106, 86, 108, 79, 65, 61, 61]");
        config.clientId = AppConfig.decode("[79, 71, 73, 121, 78, 106, 89, 52, 78, 50, 77, 52, 90, 68, 89, 121, 90, 84, 77, 120, 78, 68, 70, 107, 78, 122, 103, 49, 78, 106, 81, 52, 89, 122, 73, 121, 78, 106, 89, 52, 78, 109, 85, 119, 79, 68, 69, 50, 79, 87, 69, 51, 78, 103, 61, 61]");
        config.baseUrl = AppConfig.decode("[97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 57, 54, 98, 83, 53, 114, 99, 71, 53, 54, 98, 51, 74, 110, 76, 109, 53, 115, 76, 50, 49, 122, 99, 110, 89, 118]");
        config.pinnedCertificate = AppConfig.decode("[101, 109, 48, 117, 97, 51, 66, 117, 101, 109, 57, 121, 90, 121, 53, 117, 98, 65, 61, 61]");
        AppConfig.decode("[100, 72, 86, 121, 98, 105, 53, 114, 99, 71, 53, 54, 98, 51, 74, 110, 76, 109, 53, 115]");
        config.socketHost = AppConfig.decode("[100, 50, 86, 105, 99, 110, 82, 106, 76, 109, 116, 119, 98, 110, 112, 118, 99, 109, 99, 117, 98, 109, 119, 61]");
        config.chatHost = config.xmppHost = AppConfig.decode("[101, 71, 49, 119, 99, 67, 53, 114, 99, 71, 53, 54, 98, 51, 74, 110, 76, 109, 53, 115]");
        config.chatDomain = AppConfig.decode("[101, 71, 49, 119, 99, 67, 53, 114, 99, 71, 53, 54, 98, 51, 74, 110, 76, 109, 53, 115]");
        Integer.valueOf(AppConfig.decode("[78, 68, 81, 122]")).intValue();
        config.chatPort = Integer.valueOf(AppConfig.decode("[78, 68, 81, 122]"));
        // Chained assignment gives connect and request timeouts the same value, and read and
        // long-request timeouts the same value.
        config.connectTimeout = config.requestTimeout = 3000;
        config.readTimeout = config.longRequestTimeout = 60000;
        config.chatEnabled = true;
        config.groupChatsEnabled = true;
        config.attachmentsEnabled = true;
        config.profileEditEnabled = true;
        config.contactsEnabled = true;
        config.reportUrl = AppConfig.decode("[97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 56, 120, 79, 68, 104, 109, 79, 87, 69, 49, 78, 109, 89, 51, 79, 84, 89, 48, 78, 106, 99, 120, 79, 84, 81, 51, 78, 122, 77, 52, 77, 68, 107, 52, 78, 87, 86, 106, 78, 84, 73, 53, 78, 69, 66, 122, 90, 87, 53, 48, 99, 110, 107, 117, 89, 87, 120, 48, 90, 88, 74, 107, 90, 88, 78, 114, 76, 109, 78, 118, 98, 83, 56, 48]");
        config.pushEnabled = true;
        config.inviteEnabled = config.inviteUsersEnabled = true;
        config.searchEnabled = true;
        config.voiceMessagesEnabled = true;
        // Conferencing, registration and the debug menu are the only flags switched off in this
        // block.
        config.conferencingEnabled = false;
        config.readReceiptsEnabled = true;
        config.typingIndicatorEnabled = true;
        config.locationSharingEnabled = true;
        config.registrationEnabled = false;
        config.debugMenuEnabled = false;
        config.applicationId = "your-firebase-application-id";
        config.gcmSenderId = AppConfig.decode("[78, 106, 81, 49, 78, 106, 85, 121, 78, 122, 81, 119, 77, 106, 107, 48]");
        config.clientPlatform = AppConfig.decode("[89, 87, 53, 107, 99, 109, 57, 112, 90, 65, 61, 61]");
        config.ownerPrefix = AppConfig.decode("[89, 50, 57, 116, 76, 109, 116, 119, 98, 105, 53, 54, 98, 51, 74, 110, 98, 87, 86, 122, 99, 50, 86, 117, 90, 50, 86, 121]");
        config.consumerKey = AppConfig.decode("[81, 86, 104, 71, 87, 85, 120, 90, 84, 107, 77, 51, 77, 88, 65, 120, 78, 108, 104, 48, 100, 70, 86, 76, 99, 110, 70, 51, 99, 86, 77, 122, 79, 86, 66, 108, 83, 108, 74, 106, 85, 48, 107, 61]");
        config.consumerSecret = AppConfig.decode("[89, 87, 78, 50, 82, 122, 104, 66, 84, 86, 86, 116, 79, 70, 90, 118, 85, 106, 104, 112, 99, 86, 77, 122, 89, 108, 103, 52, 97, 71, 74, 108, 85, 49, 112, 107, 100, 106, 104, 73, 98, 86, 103, 61]");
        config.pushKey = AppConfig.decode("[84, 88, 112, 110, 101, 85, 85, 120, 82, 108, 112, 84, 82, 107, 78, 68, 100, 49, 112, 88, 85, 69, 90, 86, 87, 84, 69, 119, 86, 106, 70, 80, 82, 88, 78, 107, 101, 85, 57, 69, 83, 69, 119, 61]");
        config.pushSecret = AppConfig.decode("[86, 106, 70, 115, 83, 106, 82, 109, 78, 70, 78, 85, 85, 88, 78, 54, 100, 50, 82, 89, 82, 108, 66, 66, 97, 71, 74, 82, 97, 69, 116, 118, 85, 85, 49, 104, 82, 49, 112, 77, 98, 69, 81, 61]");
        // Chained assignments keep each group of colour fields identical; changing one member
        // alone means splitting the chain.
        config.primaryColor = config.mainColor = config.topColor = config.defaultMainColor = -14606047;
        config.textColor = -16777216;
        config.secondaryTextColor = -11974328;
        config.accentColor = config.avatarBackgroundColor = config.lightColor = -16738048;
        config.hintColor = -6174327;
        config.linkColor = -16738048;
        config.pressedColor = config.mainActiveColor = config.buttonActiveColor = config.topActiveColor = -16751616;
        config.buttonColor = -16738048;
        config.highlightColor = config.topMenuActiveColor = -16733441;
        config.successColor = -16711936;
        config.buildFlavor = AppConfig.decode("[90, 50, 86, 117, 90, 88, 74, 104, 98, 65, 61, 61]");
        config.versionName = "2.6.3";
        config.versionCode = 284;
        // The help URL is chosen once from the default locale at startup: only the language code
        // "nl" selects the first URL, every other language the second, and a later locale change
        // does not update it.
        if (Locale.getDefault().getLanguage().equals("nl")) {
            config.helpUrl = AppConfig.decode("[97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 57, 54, 98, 83, 53, 114, 99, 71, 53, 54, 98, 51, 74, 110, 76, 109, 53, 115, 76, 51, 66, 49, 89, 109, 120, 112, 89, 121, 57, 107, 98, 50, 78, 49, 98, 87, 86, 117, 100, 72, 77, 118, 98, 71, 108, 105, 99, 121, 57, 117, 98, 67, 57, 104, 98, 109, 82, 121, 98, 50, 108, 107, 76, 109, 104, 48, 98, 87, 119, 61]");
        } else {
            config.helpUrl = AppConfig.decode("[97, 72, 82, 48, 99, 72, 77, 54, 76, 121, 57, 54, 98, 83, 53, 114, 99, 71, 53, 54, 98, 51, 74, 110, 76, 109, 53, 115, 76, 51, 66, 49, 89, 109, 120, 112, 89, 121, 57, 107, 98, 50, 78, 49, 98, 87, 86, 117, 100, 72, 77, 118, 98, 71, 108, 105, 99, 121, 57, 108, 98, 105, 57, 104, 98, 109, 82, 121, 98, 50, 108, 107, 76, 109, 104, 48, 98, 87, 119, 61]");
        }

        // TrustKit takes its pinning policy from the app's network security configuration.
        TrustKit.initializeWithNetworkSecurityConfiguration(this);

        ValidationReportReceiver validationReportReceiver = new ValidationReportReceiver();
        // Validation events that TrustKit broadcasts locally under this action are delivered to
        // ValidationReportReceiver, registered on the application for the life of the process.
        LocalBroadcastManager.getInstance(this).registerReceiver(validationReportReceiver,
            new IntentFilter("com.datatheorem.android.trustkit.reporting.BackgroundReporter:REPORT_VALIDATION_EVENT"));

        ThemeColors previousTheme = ThemeManager.defaultTheme;
        // A new default ThemeColors is installed and drawables are refreshed before the
        // ThemeUpdateMessage is posted, so subscribers that redraw already see the new colours.
        ThemeManager.defaultTheme = new ThemeColors(true);
        ThemeManager.updateColorDrawables();

        MessageBus.getInstance().post2(new ThemeUpdateMessage());

        // The crypto block runs only while CryptoUtil.prefix is unset; afterwards prefix holds the
        // device id, which serves as the keystore alias and as key-derivation input.
        if (CryptoUtil.prefix == null) {
            AppPreferences appPreferences = AppPreferences.getInstance(this);

            // Device id: stored preference, else the copy on external storage, else a new random id
            boolean generated = false;
            // An empty default means no stored id; a stored empty string is treated the same way.
            CryptoUtil.prefix = appPreferences.getString(".device_id", "");
            if (CryptoUtil.prefix.isEmpty()) {
                final String path = MediaUtils.getExternalFilesPath(this);
                String did = null;
                // When the external files path is empty, the file copy is skipped and the id can
                // only come from preferences or a new UUID.
                if (!path.isEmpty()) {
                    String di = path + "/" + ".deviceId";
                    File dif = new File(di);
                    if (dif.exists()) {
                        // Only the first line of .deviceId is read; a read error leaves did null,
                        // which leads to a new id below.
                        try (FileInputStream fis = new FileInputStream(dif)) {
                            try (InputStreamReader isr = new InputStreamReader(fis, StandardCharsets.UTF_8)) {
                                try (Scanner s = new Scanner(isr)) {
                                    if (s.hasNextLine()) {
                                        did = s.nextLine();
                                    }
                                }
                            }
                        } catch (IOException ignored) {
                        }
                    }
                }
                // A recovered id is written back to preferences, so the next start finds it there
                // without the file.
                if (did != null && !did.isEmpty()) {
                    CryptoUtil.prefix = did;
                    appPreferences.putString(".device_id", CryptoUtil.prefix);
                }
                // Still empty means neither source had an id; a random UUID string becomes the id,
                // and generated marks it so the file copy is overwritten below.
                if (CryptoUtil.prefix.isEmpty()) {
                    CryptoUtil.prefix = UUID.randomUUID().toString();
                    appPreferences.putString(".device_id", CryptoUtil.prefix);
                    generated = true;
                }
            }

            final String path = MediaUtils.getExternalFilesPath(this);
            if (!path.isEmpty()) {
                String dip = path + "/" + ".deviceId";
                File dif = new File(dip);
                // The file is written when it is missing or the id was just generated; an existing
                // file is otherwise left as is, and a write failure is ignored because the id
                // already lives in preferences.
                if (!dif.exists() || generated) {
                    try (FileOutputStream fos = new FileOutputStream(dif, false)) {
                        try (OutputStreamWriter osw = new OutputStreamWriter(fos, StandardCharsets.UTF_8)) {
                            osw.write(CryptoUtil.prefix);
                            osw.flush();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }

            // cipherTransformation must have the algorithm/mode/padding form, because the part
            // before the first "/" becomes the SecretKeySpec algorithm below.
            CryptoUtil.cipherTransformation = getResources().getString(ResourceIds.c_method);
            CryptoUtil.cipherAlgorithm = getResources().getString(ResourceIds.c_thumb_method);
            CryptoUtil.digestAlgorithm = getResources().getString(ResourceIds.h_method);
            CryptoUtil.keyAlgorithm = getResources().getString(ResourceIds.h_thumb_method);

            // Key material from a keystore-protected token when the key lives in secure hardware
            byte[] keySumBytes = null;
            // KeyGenParameterSpec and KeyInfo need API 23; on older devices keySumBytes stays null
            // and the derived fallback key is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                    keyStore.load(null);
                    // The keystore alias is the device id, so a new device id leads to a new
                    // keystore key and, with it, a new token.
                    SecretKey secretKey = (SecretKey) keyStore.getKey(CryptoUtil.prefix, null);
                    if (secretKey == null) {
                        KeyGenerator keyGenerator = KeyGenerator.getInstance(
                            KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                        // AES-256 in CBC mode with PKCS7 padding. Turning off randomized
                        // encryption lets the caller supply the IV from CryptoUtil.getTokenIv, the
                        // same call used for both encrypting and decrypting the token.
                        keyGenerator.init(
                            new KeyGenParameterSpec.Builder(
                                CryptoUtil.prefix,
                                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                .setRandomizedEncryptionRequired(false)
                                .setKeySize(256)
                                .build());
                        secretKey = keyGenerator.generateKey();
                        // A freshly generated key cannot decrypt a token saved under an earlier
                        // key, so the stored token is dropped and a new one is created below.
                        appPreferences.remove(".crypt_token");
                    }

                    SecretKeyFactory factory = SecretKeyFactory.getInstance(secretKey.getAlgorithm(), "AndroidKeyStore");
                    KeyInfo keyInfo = (KeyInfo) factory.getKeySpec(secretKey, KeyInfo.class);
                    // Only a key inside secure hardware yields key material here; a software-only
                    // keystore key leaves keySumBytes null and selects the fallback.
                    if (keyInfo.isInsideSecureHardware()) {
                        Cipher cipher = Cipher.getInstance(CryptoUtil.cipherTransformation);
                        final String token = appPreferences.getString(".crypt_token", null);
                        final String decrypt;
                        // With no stored token, a random UUID string becomes the secret, its
                        // encrypted form is saved and the plain form is used at once. Otherwise
                        // the saved token is decrypted back to that same UUID, which keeps the
                        // resulting key stable across starts.
                        if (token == null || token.isEmpty()) {
                            String t = UUID.randomUUID().toString();
                            final String dt = CryptoUtil.encryptWith(t, cipher, secretKey, CryptoUtil.getTokenIv());
                            decrypt = t;
                            appPreferences.putString(".crypt_token", dt);
                        } else {
                            decrypt = CryptoUtil.decryptWith(token, cipher, secretKey, CryptoUtil.getTokenIv());
                        }
                        // The digest of the token string becomes the raw key bytes, so
                        // digestAlgorithm must produce a length the cipher accepts as a key.
                        keySumBytes = CryptoUtil.digestString(decrypt);
                    }
                } catch (CertificateException | InvalidAlgorithmParameterException | InvalidKeySpecException | IOException | KeyStoreException | NoSuchAlgorithmException | NoSuchPaddingException | NoSuchProviderException | UnrecoverableKeyException ignored) {
                }
            }

            // Any checked keystore or crypto exception listed in the catch above is swallowed and
            // leaves keySumBytes null, which selects this fallback branch.
            if (keySumBytes != null) {
                // The key algorithm is the first segment of the transformation; for example,
                // "AES/CBC/PKCS7Padding" yields "AES".
                CryptoUtil.secretKey = new SecretKeySpec(keySumBytes, CryptoUtil.cipherTransformation.split("/")[0]);
            } else {
                // Fall back to a key derived from the device id and configuration values
                try {
                    // The fallback input joins the device id, server URL and owner prefix with
                    // "-". Changing either config value therefore changes the key, and data
                    // encrypted under the old key can no longer be read.
                    String prefix = CryptoUtil.prefix + "-" + AppConfig.getInstance().serverUrl + "-" + AppConfig.getInstance().ownerPrefix;
                    // If the digest algorithm is unavailable, the exception is swallowed and
                    // CryptoUtil.secretKey keeps whatever value it had.
                    byte[] sumBytes = CryptoUtil.digestString(prefix);
                    // The first digest is Base64-encoded without line breaks and digested again,
                    // and only the second digest is the key; both steps must stay to reproduce
                    // keys from earlier runs.
                    String sum = Base64.encodeToString(sumBytes, Base64.NO_WRAP);

                    byte[] keySumBytes2 = CryptoUtil.digestString(sum);
                    CryptoUtil.secretKey = new SecretKeySpec(keySumBytes2, CryptoUtil.cipherTransformation.split("/")[0]);
                } catch (NoSuchAlgorithmException ignored) {
                }
            }

            // ".c" records a migration level. Any value below 1, including the default 0 on a
            // fresh install, runs migrateLegacyPrefs with that level after secretKey is set, and
            // then 1 is stored so later starts skip it.
            int vc = appPreferences.getInt(".c", 0);
            if (vc < 1) {
                CryptoUtil.migrateLegacyPrefs(this, appPreferences, vc);
                appPreferences.putInt(".c", 1);
            }
        }

        // The CrashReporter is built with this application and RootActivity's class and stored in
        // its static instance field for app-wide use.
        CrashReporter.instance = new CrashReporter(this, RootActivity.class);

        String applicationId = config.applicationId;
        String gcmSenderId = config.gcmSenderId;
        // Firebase is initialised with explicit options built from the config fields set earlier
        // in this method.
        FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
            .setApplicationId(applicationId)
            .setGcmSenderId(gcmSenderId)
            .build());
    }
}
