package app.invite.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton
 *
 * Build settings of the app. RensatorApplication fills most fields at start; the initial values
 * below hold for the fields it leaves alone.
 */
public class AppConfig {

    /**
     * The app's local server settings, shipped with it as a classpath resource. Each line is
     * "argument=value": decode gives the value for that exact argument. Lines starting with # are
     * comments.
     */
    public static final String SETTINGS_RESOURCE = "/app/invite/model/local_settings.txt";

    public static AppConfig instance;

    public static Map<String, String> settings;

    // Servers
    public String serverUrl;
    public String baseUrl;
    public String clientId;
    public String pinnedCertificate;
    public String socketHost;
    public String chatHost;
    public String xmppHost;
    public String chatDomain;
    public Integer chatPort;
    public String reportUrl;
    public String helpUrl;
    public String licensesLink = "";
    public boolean requestXmppHost;
    public boolean forceHttps;
    public boolean sslEnabled;
    public boolean useServerTime;

    // Timeouts in milliseconds
    public int connectTimeout;
    public int readTimeout;
    public int requestTimeout;
    public int longRequestTimeout;

    // Keys
    public String consumerKey;
    public String consumerSecret;
    public String pushKey;
    public String pushSecret;
    public String applicationId;
    public String gcmSenderId;
    public String clientPlatform;
    public String ownerPrefix;
    public String localName = "localName";
    public String attachmentIvSeed = "attachmentIvSeed";
    public String generalIvSeed = "generalIvSeed";
    public String pinIvSeed = "pinIvSeed";
    public String tokenIvSeed = "tokenIvSeed";
    public String legacySalt = "legacySalt";
    public String legacySecret = "legacySecret";

    // Build
    public String packageName = "com.kpn.zorgmessenger";
    public String buildFlavor;
    public String groupType = "";
    public String versionName;
    public int versionCode;
    public int version;

    // Features
    public boolean chatEnabled;
    public boolean newChatEnabled = true;
    public boolean groupChatsEnabled;
    public boolean attachmentsEnabled;
    public boolean profileEditEnabled;
    public boolean contactsEnabled;
    public boolean pushEnabled;
    public boolean inviteEnabled;
    public boolean inviteUsersEnabled;
    public boolean searchEnabled;
    public boolean voiceMessagesEnabled;
    public boolean conferencingEnabled;
    public boolean readReceiptsEnabled;
    public boolean typingIndicatorEnabled;
    public boolean locationSharingEnabled;
    public boolean registrationEnabled;
    public boolean accessEnabled;
    public boolean debugMenuEnabled;
    public boolean loginEnabled = true;
    public boolean loggedIn = true;
    public boolean samlEnabled = true;
    public boolean cryptoEnabled = true;
    public boolean themingEnabled = true;
    public boolean showAbout = true;
    public boolean statisticsEnabled = true;
    public boolean askReportingConsent = true;
    public boolean userVerificationEnabled = true;
    public boolean companyVerificationEnabled = true;
    public boolean warnUnverifiedProfiles;
    public boolean warnUnverifiedCompanies;

    // Colors
    public int primaryColor;
    public int textColor;
    public int secondaryTextColor;
    public int accentColor;
    public int hintColor;
    public int linkColor;
    public int pressedColor;
    public int buttonColor;
    public int buttonActiveColor;
    public int highlightColor;
    public int successColor;
    public int topColor;
    public int topActiveColor;
    public int topMenuActiveColor;
    public int mainColor;
    public int mainActiveColor;
    public int defaultMainColor;
    public int avatarBackgroundColor;
    public int lightColor;
    public boolean logoActionBarTransparency;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Looks the argument up in the local settings; an argument they do not list comes back
     * unchanged.
     */
    public static String decode(String value) {
        final String setting = getSettings().get(value);
        return setting != null ? setting : value;
    }

    /**
     * Read once, on first use. Without the resource no argument is listed.
     */
    public static synchronized Map<String, String> getSettings() {
        if (settings == null) {
            settings = new HashMap<>();
            final InputStream stream = AppConfig.class.getResourceAsStream(SETTINGS_RESOURCE);
            if (stream != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        final int separator = line.indexOf('=');
                        if (line.startsWith("#") || separator < 0) {
                            continue;
                        }
                        settings.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
                    }
                } catch (IOException ignored) {
                }
            }
        }
        return settings;
    }
}
