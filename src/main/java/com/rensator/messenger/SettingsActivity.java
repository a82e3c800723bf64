/*
 * Builds the messenger's settings screen from stored preferences and writes the user's changes
 * back. onCreate reads each preference through the inherited prefs store, then sets the label and
 * current choice of every option view and attaches its click handler. Some handlers are separate
 * listener classes. Others are inline and open the ringtone picker, EditProfileActivity, the
 * system notification settings or ReportingConsentActivity. Results of launched activities come
 * back to onActivityResult, which uses the request code to update both the preference and the
 * matching view, so the view fields filled in onCreate are state shared by the two methods. The
 * Back key first closes popups tracked in popupWindows before normal handling runs.
 */
package com.rensator.messenger;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.invite.model.AppConfig;
import app.invite.model.ThemeColors;
import app.invite.model.ThemeResources;
import app.emoji.store.AccountFeatures;
import app.emoji.store.AppPreferences;
import app.emoji.store.ThemeManager;
import app.util.MediaUtils;
import app.ui.handlers.ChatMenuAction;
import app.ui.handlers.AutoDownloadPolicy;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.DownloadAttachmentsClickListener;
import app.ui.handlers.NotificationPriorityClickListener;
import app.ui.handlers.OptionTextClickListener;
import app.ui.handlers.OptionToggleClickListener;
import app.ui.handlers.PinClickListener;
import app.ui.handlers.PinSettingsClickListener;

import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.OptionText;
import com.rensator.messenger.components.OptionToggle;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;

public class SettingsActivity extends BaseActivity {
    public static final String TAG = SettingsActivity.class.getSimpleName();

    public RelativeLayout settingsLayout;

    /**
     * Kept as fields because onActivityResult shows or hides these rows after the PIN and ringtone
     * flows return.
     */
    public LinearLayout changePinLayout;
    public LinearLayout notificationsLayout;
    public LinearLayout conferenceScreenLayout;

    public OptionToggle usePinToggle;
    public OptionToggle conferenceUseScreenToggle;

    public OptionText autoDownloadOption;
    public OptionText messageNotificationPriorityOption;
    /**
     * groupRingtoneOption and conversationRingtoneOption are only looked up below Android O, so
     * they stay null on newer versions; onActivityResult checks them before use.
     */
    public OptionText groupRingtoneOption;
    public OptionText conversationRingtoneOption;
    public OptionText conferenceRingtoneOption;

    public OptionText statisticsConsentOption;

    /**
     * Stack of open popups, created in onCreate. Each Back press in onKeyDown closes the most
     * recently added one.
     */
    public LinkedList<PopupWindow> popupWindows = null;

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 18 result: on OK the PIN stays on and the change-PIN row shows. On any other
        // result the toggle is turned off only when no account requires a PIN; otherwise the views
        // are left as they were.
        if (requestCode == 18)
        {
            if (resultCode == RESULT_OK)
            {
                usePinToggle.setOn(true);
                changePinLayout.setVisibility(View.VISIBLE);
            }
            else if (!AccountFeatures.getInstance(this).isPinRequiredForAnyAccount())
            {
                usePinToggle.setOn(false);
                changePinLayout.setVisibility(View.GONE);
            }
        }
        else if (requestCode == 20)
        {
            // Request 20 result: an OK result turns the PIN off only if no account demands one. In
            // that case it also stores the flag as false, drops the fingerprint preference and
            // saves a fresh checksum from MediaUtils.computePinHash. When some account needs a
            // PIN, or the result is not OK, the toggle is forced back on.
            if (resultCode == RESULT_OK)
            {
                if (!AccountFeatures.getInstance(this).isPinRequiredForAnyAccount())
                {
                    usePinToggle.setOn(false);
                    changePinLayout.setVisibility(View.GONE);
                    prefs.putBoolean(".use_pin", false);
                    prefs.remove(".use_fingerprint");
                    prefs.putString(".checksum_code", MediaUtils.computePinHash(this));
                }
                else
                {
                    usePinToggle.setOn(true);
                    changePinLayout.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                usePinToggle.setOn(true);
                changePinLayout.setVisibility(View.VISIBLE);
            }
        }
        else if (requestCode == 19)
        {
            // Request 19 only chains onward: after OK it opens PinActivity with request type 18
            // and permission to exit. Because startActivity is used rather than
            // startActivityForResult, no result from that screen returns here.
            if (resultCode == RESULT_OK)
            {
                Intent intent = new Intent(this, PinActivity.class);

                Bundle extras = new Bundle();
                extras.putInt(this.getResources().getString(R.string.key_request_type), 18);
                extras.putBoolean(this.getResources().getString(R.string.key_allowed_to_exit), true);

                intent.putExtras(extras);

                this.startActivity(intent);
            }
        }
        // Ringtone picker results, requested with the ChatMenuAction ordinal
        else if (requestCode == 13 ||
                        requestCode == 14 ||
                        requestCode == 15)
        {
            // resultCode is not checked, so a missing data Intent is the only case that leaves the
            // stored sound untouched.
            if (data == null)
                return;

            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null)
            {
                // 13, 14 and 15 must stay equal to the ordinals of the message, group and call
                // picker codes. launchRingtonePicker reads the same preference keys these branches
                // write, so reordering ChatMenuAction would store a sound under the wrong
                // key.
                if (requestCode == 13)
                {
                    prefs.putString(".new_message_notification_sound", uri.toString());

                    if (conversationRingtoneOption != null)
                    {
                        // Refreshes the visible label from the picked URI, so it matches the
                        // preference just stored without rebuilding the screen.
                        conversationRingtoneOption.setChosen(getRingtoneTitle(uri));
                    }
                }
                else if (requestCode == 14)
                {
                    prefs.putString(".new_group_notification_sound", uri.toString());

                    if (groupRingtoneOption != null)
                    {
                        groupRingtoneOption.setChosen(getRingtoneTitle(uri));
                    }
                }
                else if (requestCode == 15)
                {
                    prefs.putString(".call_notification_sound", uri.toString());

                    if (conferenceRingtoneOption != null)
                    {
                        conferenceRingtoneOption.setChosen(getRingtoneTitle(uri));
                    }
                }
            }
            else
            {
                // A null picked URI, which the platform picker returns for the silent choice, is
                // saved as the literal "none". getRingtoneName maps "none" to a null URI and
                // therefore to the fallback title.
                if (requestCode == 13)
                {
                    prefs.putString(".new_message_notification_sound", "none");
                    if (conversationRingtoneOption != null)
                        conversationRingtoneOption.setChosen(getRingtoneName("none", RingtoneManager.TYPE_NOTIFICATION));
                }
                else if (requestCode == 14)
                {
                    prefs.putString(".new_group_notification_sound", "none");
                    if (groupRingtoneOption != null)
                        groupRingtoneOption.setChosen(getRingtoneName("none", RingtoneManager.TYPE_NOTIFICATION));
                }
                else if (requestCode == 15)
                {
                    prefs.putString(".call_notification_sound", "none");
                    if (conferenceRingtoneOption != null)
                        conferenceRingtoneOption.setChosen(getRingtoneName("none", RingtoneManager.TYPE_RINGTONE));
                }
            }
        }
        else if (requestCode == 34)
        {
            // Request 34 comes from the consent option in onCreate. On OK the label is re-read
            // from ".report_consent": 0 selects the first label and any other value selects the
            // second.
            if (resultCode == RESULT_OK)
            {
                if (statisticsConsentOption != null)
                {
                    if (prefs.getInt(".report_consent", 0) == 0)
                    {
                        statisticsConsentOption.setChosen(R.string.hash_0238864729430361a6877dd0edfb2df2);
                    }
                    else
                    {
                        statisticsConsentOption.setChosen(R.string.hash_0809740c3dae22fd94fb5a4ce192d088);
                    }
                }
            }
        }
    }

    /**
     * Falls back to a fixed string resource when the URI is null, when RingtoneManager cannot
     * resolve it or when the ringtone has no title, so callers never receive null.
     */
    public final String getRingtoneTitle(final Uri uri)
    {
        String title = null;
        if (uri != null)
        {
            Ringtone soundRingtone = RingtoneManager.getRingtone(this, uri);
            if (soundRingtone != null)
            {
                title = soundRingtone.getTitle(this);
            }
        }
        if (title == null)
        {
            title = this.getResources().getString(R.string.hash_db513c191c158ff36c342a2e455854cc);
        }
        return title;
    }

    /**
     * Turns a stored sound preference into a display title. "none" means no URI, the empty string
     * means the platform default for defaultRingtoneType, and anything else is parsed as a URI.
     * soundPath must not be null because equals is called on it. Example: "" with TYPE_RINGTONE
     * resolves to the default ringtone URI and shows that ringtone's title.
     */
    public final String getRingtoneName(final String soundPath, int defaultRingtoneType)
    {
        Uri uri = null;
        if (soundPath.equals("none"))
        {
            uri = null;
        }
        else if (soundPath.isEmpty())
        {
            uri = RingtoneManager.getDefaultUri(defaultRingtoneType);
        }
        else
        {
            uri = Uri.parse(soundPath);
        }

        return getRingtoneTitle(uri);
    }

    /**
     * Opens the system ringtone picker for one of the three sound actions and ignores any other
     * action. The stored value is read with the same three-way rule as getRingtoneName. Only the
     * call sound uses TYPE_RINGTONE; the other two use TYPE_NOTIFICATION.
     */
    public void launchRingtonePicker(ChatMenuAction requestCode)
    {
        if (requestCode == ChatMenuAction.PICK_MESSAGE_NOTIFICATION_SOUND ||
                requestCode == ChatMenuAction.PICK_GROUP_NOTIFICATION_SOUND ||
                requestCode == ChatMenuAction.PICK_CALL_NOTIFICATION_SOUND)
        {
            int ringtoneType = RingtoneManager.TYPE_NOTIFICATION;
            String soundPath;
            if (requestCode == ChatMenuAction.PICK_MESSAGE_NOTIFICATION_SOUND)
            {
                soundPath = AppPreferences.getInstance(this).getString(".new_message_notification_sound", "");
            }
            else if (requestCode == ChatMenuAction.PICK_GROUP_NOTIFICATION_SOUND)
            {
                soundPath = AppPreferences.getInstance(this).getString(".new_group_notification_sound", "");
            }
            else
            {
                soundPath = AppPreferences.getInstance(this).getString(".call_notification_sound", "");
                ringtoneType = RingtoneManager.TYPE_RINGTONE;
            }

            Intent pickerIntent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            pickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, ringtoneType);

            Uri existingUri;
            if (soundPath.equals("none"))
            {
                existingUri = null;
            }
            else if (!soundPath.isEmpty())
            {
                existingUri = Uri.parse(soundPath);
            }
            else
            {
                existingUri = RingtoneManager.getDefaultUri(ringtoneType);
            }
            // For "none" no current selection is handed to the picker. For "" on the call sound,
            // the default ringtone URI is passed as the existing choice.
            if (existingUri != null)
            {
                pickerIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);
            }

            startActivityForResult(pickerIntent, requestCode.ordinal());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_settings);

        if (popupWindows == null) popupWindows = new LinkedList<PopupWindow>();

        settingsLayout = findViewById(R.id.settings_layout);

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int listMaxWidth = this.getResources().getDimensionPixelSize(R.dimen.list_max_width);
        // The settings column is capped at list_max_width but never wider than the screen. For
        // example, a 600px limit on a 480px-wide display gives 480.
        listMaxWidth = Math.min(listMaxWidth, width);

        LinearLayout settingsScrollLayout = findViewById(R.id.settings_scroll_layout);
        // The width is set on the existing LayoutParams before the first layout pass, so no
        // requestLayout call follows.
        settingsScrollLayout.getLayoutParams().width = listMaxWidth;

        final ImageView settingsBackButton = findViewById(R.id.settings_back_button);
        ThemeManager.setGradientBackground(settingsBackButton, ThemeColors.ThemeColorKey.MAIN, ThemeColors.ThemeColorKey.MAIN_ACTIVE);
        settingsBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final CustomTextView settingsTopLabel = findViewById(R.id.settings_top_label);
        settingsTopLabel.setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));

        final CustomTextView settingsCategoryProfile = findViewById(R.id.settings_category_profile);
        settingsCategoryProfile.setLight(true);

        final CustomTextView settingsProfileSettings = findViewById(R.id.settings_profile_settings);
        settingsProfileSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent editProfileIntent = new Intent(SettingsActivity.this, EditProfileActivity.class);
                startActivity(editProfileIntent);
            }
        });

        CustomTextView settingsCategoryGeneral = findViewById(R.id.settings_category_general);
        settingsCategoryGeneral.setLight(true);

        // Set auto download option selection text
        int autoDownloadKey = R.string.hash_b092e22b0fbe4cd8b900adc3c88242ba;
        // The stored policy is matched against AutoDownloadPolicy names. WIFI and ALWAYS get their
        // own labels, and any other value, including the empty default, keeps the initial label.
        String autoDownloadPolicy = prefs.getString(".download_attachments", "");
        if (autoDownloadPolicy.equals(AutoDownloadPolicy.WIFI.name()))
        {
            autoDownloadKey = R.string.hash_7b1d3fa8952b7c2149e8f14c9fd94f91;
        }
        else if (autoDownloadPolicy.equals(AutoDownloadPolicy.ALWAYS.name()))
        {
            autoDownloadKey = R.string.hash_5c5ef9256b5a49c9d8803bf1ad8025d3;
        }

        autoDownloadOption = findViewById(R.id.setting_auto_download);
        autoDownloadOption.setText(R.string.hash_6ee8d34bb3d9a9045610f9ba9c075181);
        autoDownloadOption.setChosen(autoDownloadKey);
        autoDownloadOption.setOnClickListener(new DownloadAttachmentsClickListener(this));

        // Photo upload quality
        int photoUploadQuality = R.string.hash_089fa464cc099fa7a738aba63edabb8c;
        // Codes 1 to 4 each select a label. The default -1 and any other code keep the first
        // label. The video quality block below uses the same mapping.
        int photoUploadQualityCode = prefs.getInt(".upload_photo_quality", -1);
        if (photoUploadQualityCode == 1)
            photoUploadQuality = R.string.hash_fee1c92785b2798bf5663cc2f19a61f1;
        else if (photoUploadQualityCode == 2)
            photoUploadQuality = R.string.hash_1c1d0845a44a600d5e12ebc3a2cb6eda;
        else if (photoUploadQualityCode == 3)
            photoUploadQuality = R.string.hash_496b20312f35d7d128f2e05c04d9025d;
        else if (photoUploadQualityCode == 4)
            photoUploadQuality = R.string.hash_9be64f5cbde740574d2ea9cdf2dd8eb1;

        final OptionText photoUploadOption = findViewById(R.id.setting_photo_upload_quality);
        photoUploadOption.setText(R.string.hash_96e6a9c0c3d86702a9cdaf84850b82d8);
        photoUploadOption.setChosen(photoUploadQuality);
        photoUploadOption.setOnClickListener(new OptionTextClickListener(SettingsActivity.this, ".upload_photo_quality", photoUploadOption));

        // Video upload quality
        int videoUploadQuality = R.string.hash_089fa464cc099fa7a738aba63edabb8c;
        int videoUploadQualityCode = prefs.getInt(".upload_video_quality", -1);
        if (videoUploadQualityCode == 1)
            videoUploadQuality = R.string.hash_fee1c92785b2798bf5663cc2f19a61f1;
        else if (videoUploadQualityCode == 2)
            videoUploadQuality = R.string.hash_1c1d0845a44a600d5e12ebc3a2cb6eda;
        else if (videoUploadQualityCode == 3)
            videoUploadQuality = R.string.hash_496b20312f35d7d128f2e05c04d9025d;
        else if (videoUploadQualityCode == 4)
            videoUploadQuality = R.string.hash_9be64f5cbde740574d2ea9cdf2dd8eb1;

        final OptionText videoUploadOption = findViewById(R.id.setting_video_upload_quality);
        videoUploadOption.setText(R.string.hash_f117c61ed4213fb907554826bac0afb3);
        videoUploadOption.setChosen(videoUploadQuality);
        videoUploadOption.setOnClickListener(new OptionTextClickListener(SettingsActivity.this, ".upload_video_quality", videoUploadOption));

        // When any account requires a PIN the whole use-PIN row is hidden. The toggle below is
        // still set up because onActivityResult reads and updates it.
        if (AccountFeatures.getInstance(this).isPinRequiredForAnyAccount())
        {
            final LinearLayout usePinLayout = findViewById(R.id.settings_use_pin_layout);
            usePinLayout.setVisibility(View.GONE);
        }

        boolean usePin = prefs.getBoolean(".use_pin", false);
        usePinToggle = findViewById(R.id.setting_use_pin);
        usePinToggle.setText(R.string.hash_246063138d1e14574cc52f56e97fca25);
        usePinToggle.setOn(usePin);
        usePinToggle.setOnClickListener(new PinClickListener(this));

        changePinLayout = findViewById(R.id.settings_change_pin_layout);
        // The change-PIN row only shows while the PIN is in use, and onActivityResult switches it
        // together with usePinToggle.
        if (!usePin) {
            changePinLayout.setVisibility(View.GONE);
        }

        final CustomTextView setChangePinText = findViewById(R.id.setting_change_pin);
        setChangePinText.setOnClickListener(new PinSettingsClickListener(this));

        CustomTextView settingsCategoryNotifications = findViewById(R.id.settings_category_notifications);
        settingsCategoryNotifications.setLight(true);

        final CustomTextView notificationSettingOption = findViewById(R.id.settings_notifications_settings);
        messageNotificationPriorityOption = findViewById(R.id.setting_message_notification_priority);
        notificationsLayout = findViewById(R.id.settings_notifications_layout);

        // From Android O on, notification behaviour is set per channel in the system settings.
        // This branch therefore links to the app's page there and hides the in-app priority and
        // notification controls. The ringtone fields filled only in the else branch stay null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            notificationSettingOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent settingsIntent = new Intent();
                    settingsIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    settingsIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());

                    startActivity(settingsIntent);
                }
            });

            messageNotificationPriorityOption.setVisibility(View.GONE);
            notificationsLayout.setVisibility(View.GONE);
        }
        else
        {
            notificationSettingOption.setVisibility(View.GONE);

            // Priorities 1 and 2 each have their own label, and 2 also hides notificationsLayout.
            // Any other value, including the default 0, falls to the third label.
            int messageNotificationPriority = prefs.getInt(".message_notification_priority", 0);
            String messageNotificationPriorityText;
            if (messageNotificationPriority == 1)
                messageNotificationPriorityText = getResources().getString(R.string.hash_960b44c579bc2f6818d2daaf9e4c16f0);
            else if (messageNotificationPriority == 2)
            {
                messageNotificationPriorityText = getResources().getString(R.string.hash_b48611666be79b5bffcc011ef7b5c4d7);
                notificationsLayout.setVisibility(View.GONE);
            }
            else
                messageNotificationPriorityText = getResources().getString(R.string.hash_1c1d0845a44a600d5e12ebc3a2cb6eda);

            messageNotificationPriorityOption.setText(R.string.hash_9e8a7da2acd53475975a42ed63c01e4f);
            messageNotificationPriorityOption.setChosen(messageNotificationPriorityText);
            messageNotificationPriorityOption.setOnClickListener(new NotificationPriorityClickListener(this));

            boolean maskNotifications = prefs.getBoolean(".mask_notifications", false);
            OptionToggle maskNotificationText = findViewById(R.id.setting_mask_notifications);
            maskNotificationText.setText(R.string.hash_b7638d699237e3e79a28be04490979d5);
            maskNotificationText.setOn(maskNotifications);
            maskNotificationText.setOnClickListener(new OptionToggleClickListener(this, maskNotificationText, ".mask_notifications"));

            // New Message Notification
            boolean vibrateMessageNotification = prefs.getBoolean(".new_message_notification_vibrate", true);
            final OptionToggle messageVibrationToggle = findViewById(R.id.setting_vibrate_message_notification);
            messageVibrationToggle.setText(R.string.hash_0b3b85005a9f710cd7d1670903018b24);
            messageVibrationToggle.setOn(vibrateMessageNotification);
            messageVibrationToggle.setOnClickListener(new OptionToggleClickListener(this, messageVibrationToggle, ".new_message_notification_vibrate"));

            // Group notification
            String groupNotificationSound = prefs.getString(".new_group_notification_sound", "");
            groupRingtoneOption = findViewById(R.id.setting_group_ringtone);
            groupRingtoneOption.setText(ThemeResources.getInstance().contactButton);
            // An empty stored sound shows the title of the platform's default notification sound,
            // not the fallback text.
            groupRingtoneOption.setChosen(getRingtoneName(groupNotificationSound, RingtoneManager.TYPE_NOTIFICATION));
            groupRingtoneOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingsActivity.this.launchRingtonePicker(ChatMenuAction.PICK_GROUP_NOTIFICATION_SOUND);
                }
            });

            // New message notification
            String messageNotificationSound = prefs.getString(".new_message_notification_sound", "");
            conversationRingtoneOption = findViewById(R.id.setting_conversation_ringtone);
            conversationRingtoneOption.setText(R.string.hash_6d619a551b2297bbb585b497325e2458);
            conversationRingtoneOption.setChosen(getRingtoneName(messageNotificationSound, RingtoneManager.TYPE_NOTIFICATION));
            conversationRingtoneOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingsActivity.this.launchRingtonePicker(ChatMenuAction.PICK_MESSAGE_NOTIFICATION_SOUND);
                }
            });
        }

        CustomTextView settingsCategoryVideoCall = findViewById(R.id.settings_category_video_call);
        settingsCategoryVideoCall.setLight(true);

        // Defaults to true, so the screen layout stays visible unless the user turned it off.
        final boolean conferenceUseScreen = prefs.getBoolean(".call_notification_use_screen", true);
        conferenceUseScreenToggle = findViewById(R.id.setting_conference_use_screen);
        conferenceUseScreenToggle.setText(R.string.hash_e27dec80fc02c3916c18c984cc875355);
        conferenceUseScreenToggle.setOn(conferenceUseScreen);
        // conferenceScreenLayout is assigned a few lines below. This works because clicks are only
        // delivered after onCreate has returned.
        conferenceUseScreenToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the toggle's checked state straight to the preference, then shows or
                // hides the screen layout to match it.
                boolean isOn = conferenceUseScreenToggle.toggle.checked;

                prefs.putBoolean(".call_notification_use_screen", isOn);

                if (isOn)
                {
                    conferenceScreenLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    conferenceScreenLayout.setVisibility(View.GONE);
                }
            }
        });

        conferenceScreenLayout = findViewById(R.id.settings_conference_screen_layout);
        if (!conferenceUseScreen)
        {
            conferenceScreenLayout.setVisibility(View.GONE);
        }

        // Conference ringtone
        String conferenceRingtoneSound = prefs.getString(".call_notification_sound", "");
        conferenceRingtoneOption = findViewById(R.id.setting_conference_ringtone);
        conferenceRingtoneOption.setText(R.string.hash_6677c6e007f4553fb0252bc1b56bf090);
        // Unlike the other sounds, an empty stored call sound shows a fixed label instead of the
        // default ringtone's title. Once a sound has been picked, getRingtoneName is used, so a
        // stored "none" shows the fallback title.
        if (conferenceRingtoneSound.isEmpty())
        {
            conferenceRingtoneOption.setChosen(R.string.hash_7a1920d61156abc05a60135aefe8bc67);
        }
        else
        {
            conferenceRingtoneOption.setChosen(getRingtoneName(conferenceRingtoneSound, RingtoneManager.TYPE_RINGTONE));
        }
        conferenceRingtoneOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingsActivity.this.launchRingtonePicker(ChatMenuAction.PICK_CALL_NOTIFICATION_SOUND);
            }
        });

        // Conference vibrate
        boolean conferenceVibrate = prefs.getBoolean(".call_notification_vibrate", true);
        // Vibration for calls also defaults to on when nothing is stored. This block sits outside
        // the version check, so call settings appear on every Android version.
        OptionToggle conferenceVibrateToggle = findViewById(R.id.setting_conference_vibrate);
        conferenceVibrateToggle.setText(R.string.hash_57b576b33dcb9d2ac9486ba3a051b71b);
        conferenceVibrateToggle.setOn(conferenceVibrate);
        conferenceVibrateToggle.setOnClickListener(new OptionToggleClickListener(this, conferenceVibrateToggle, ".call_notification_vibrate"));

        final CustomTextView settingsCategoryStatistics = findViewById(R.id.settings_category_statistics);
        settingsCategoryStatistics.setLight(true);

        statisticsConsentOption = findViewById(R.id.setting_statistics_consent);
        // When statistics are disabled the header and the option are hidden and no click listener
        // is attached, so request 34 can only be started while statistics are enabled.
        if (AppConfig.getInstance().statisticsEnabled)
        {
            statisticsConsentOption.setText(R.string.hash_3e9b2fddcb1fac192378b683b6e87f59);
            if (prefs.getInt(".report_consent", 0) == 0)
            {
                statisticsConsentOption.setChosen(R.string.hash_0238864729430361a6877dd0edfb2df2);
            }
            else
            {
                statisticsConsentOption.setChosen(R.string.hash_0809740c3dae22fd94fb5a4ce192d088);
            }
            statisticsConsentOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent consentIntent = new Intent(SettingsActivity.this, ReportingConsentActivity.class);
                    // 34 is the request code that onActivityResult checks to refresh this option's
                    // label.
                    startActivityForResult(consentIntent, 34);
                }
            });
        }
        else
        {
            settingsCategoryStatistics.setVisibility(View.GONE);
            statisticsConsentOption.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // popupWindows is created in onCreate, so it exists by the time keys arrive. The newest
        // popup is closed first and the event is consumed, so Back only falls through to the
        // default handling once no tracked popups remain.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (popupWindows.size() > 0)) {
            PopupWindow window = popupWindows.getLast();
            window.dismiss();
            popupWindows.remove(window);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
