/*
 * Shows one chat participant's profile: name, "verified as" line, job or company line, participant
 * type, presence or last-seen status, and separate lists of user and company verifications.
 * onCreate reads the selected user id and chat id from saved state or from the launching intent,
 * wires the views and menu, and registers four message-bus listeners; loadProfile then reads the
 * user from CacheStore on the UI thread and hands off to the static updateProfile, which fills the
 * views, calls updateStatus and loads verifications. Presence, user-status, connection and
 * current-account events re-run updateStatus, updateProfile or loadProfile. The verify menu item
 * opens an identity provider panel; picking a provider there sends a verification request message
 * on a background thread. Verification and provider ids are written in onSaveInstanceState so a
 * recreated activity can rebuild its lists from the local database.
 */
package com.rensator.messenger;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.dialogs.DialogUtils;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.emoji.store.AccountFeatures;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.enums.ChatParticipantType;
import app.enums.OwnerType;
import app.enums.PresenceStatus;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.chat.settings.VerificationListAdapter;
import app.crypto.store.CacheStore;
import app.invite.model.AppConfig;
import app.invite.model.ThemeResources;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.common.StringUtils;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.LoadUserChatsTask;
import app.ui.handlers.OpenChatTask;
import app.ui.handlers.ProfileLoadRunnable;
import app.panel.IdentityProviderPanel;
import app.panel.ProgressPanel;
import app.menu.ProfileMenu;
import app.util.MessageTextFormatter;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.PresenceMessage;
import com.rensator.android.library.messages.UserStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.model.Verification;
import com.rensator.android.library.xmpp.XmppManager;
import com.rensator.messenger.components.Avatar;
import com.rensator.messenger.components.BorderLayout;
import com.rensator.messenger.components.CustomListView;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import io.objectbox.exception.DbException;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The four listener interfaces match the four message types registered on MessageBus in onCreate
 * and unregistered in onDestroy. Their onEvent callbacks route any view work through
 * runOnUiThread, either directly or through loadProfile.
 */
public class ProfileActivity extends BaseActivity implements AccountStatusMessage.AccountListener, PresenceMessage.PresenceListener, ConnectionMessage.ConnectionListener, UserStatusMessage.UserListener {

    public static final String TAG = ProfileActivity.class.getSimpleName();

    public RelativeLayout profileLayout;
    public ProfileMenu profileMenu;
    public Avatar avatar;
    public CustomTextView nameText;
    public CustomTextView verifiedAsText;
    public CustomTextView functionText;
    public CustomTextView statusText;
    public CustomTextView typeText;
    public BorderLayout userNotVerifiedBorder;
    public CustomListView userVerificationsList;
    public BorderLayout companyNotVerifiedBorder;
    public CustomListView companyVerificationsList;

    /**
     * Both ids use -1 for "not given". A selectedUserId of -1 makes loadProfile finish the
     * activity. A chatId of -1 makes the provider panel look the chat up by the user's jid
     * instead.
     */
    public long selectedUserId, chatId;
    public UserInfo user;
    public Account account;

    /**
     * The two verification id arrays are non-null only after a restore, and then updateProfile
     * reloads verifications from the verification box by id instead of asking the controller.
     * remainingProviderIds is turned into remainingProviders on the first verify click and then
     * cleared.
     */
    public long[] userVerificationIds, companyVerificationIds, remainingProviderIds;
    /**
     * Each adapter holds the verifications shown in its list; getVerificationIds from each is what
     * onSaveInstanceState stores.
     */
    public VerificationListAdapter userVerificationAdapter;
    public VerificationListAdapter companyVerificationAdapter;

    /**
     * Providers offered in the identity provider panel. When this list is empty, the verify menu
     * item starts LoadUserChatsTask instead of showing the panel.
     */
    public List<IdentityProvider> remainingProviders;
    /**
     * Created lazily by showIdentityProviderPanel and reused on later opens; onKeyDown dismisses
     * it when it is showing.
     */
    public IdentityProviderPanel identityProviderPanel;

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColorKey.MAIN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        // Created before anything can read it, because onSaveInstanceState and the verify menu
        // item call methods on it without a null check.
        this.remainingProviders = new LinkedList<>();

        // Defaults used when neither saved state nor intent extras supply values, so a missing key
        // or missing extras leads loadProfile to finish the activity.
        this.selectedUserId = -1;
        this.chatId = -1;
        // Saved state wins over the intent, and the intent extras are read only on a fresh start.
        // Bundle.getLongArray returns null for an absent key, so arrays that were not saved stay
        // null.
        if(savedInstanceState != null) {
            this.selectedUserId = savedInstanceState.getLong(getResources().getString(R.string.key_selected_users), -1);
            this.chatId = savedInstanceState.getLong(getResources().getString(R.string.key_chat_id), -1);
            this.userVerificationIds = savedInstanceState.getLongArray(getResources().getString(R.string.key_user_verification_ids));
            this.companyVerificationIds = savedInstanceState.getLongArray(getResources().getString(R.string.key_company_verification_ids));
            this.remainingProviderIds = savedInstanceState.getLongArray(getResources().getString(R.string.key_remaining_identity_provider_ids));
        }
        else {
            Intent intent = getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    this.selectedUserId = extras.getLong(getResources().getString(R.string.key_selected_users), -1);
                    this.chatId = extras.getLong(getResources().getString(R.string.key_chat_id), -1);
                }
            }
        }

        // This layout is the parent passed to the identity provider panel and to the progress
        // panel shown while a request is sent.
        this.profileLayout = (RelativeLayout) findViewById(R.id.profile_layout);

        ImageView backButton = (ImageView) findViewById(R.id.profile_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColorKey.MAIN, ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageView menuButton = (ImageView) findViewById(R.id.profile_menu_button);
        ThemeManager.setGradientBackground(menuButton, ThemeColorKey.MAIN, ThemeColorKey.MAIN_ACTIVE);
        this.profileMenu = new ProfileMenu(this, menuButton);
        this.profileMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens ChatsActivity with the selected user id under the same extras key this
                // activity reads. This branch then falls through to the final return.
                if (item.getItemId() == R.id.profile_menu_common_group_chats) {
                    if(user != null) {
                        Intent intent = new Intent(ProfileActivity.this, ChatsActivity.class);
                        intent.putExtra(getResources().getString(R.string.key_selected_users), selectedUserId);
                        startActivity(intent);
                    }
                }
                else if (item.getItemId() == R.id.profile_menu_item_chat) {
                    // OpenChatTask receives this activity and runs on its own thread, so the menu
                    // callback returns at once.
                    if(user != null) {
                        new Thread(new OpenChatTask(ProfileActivity.this)).start();
                    }
                    return true;
                }
                else if (item.getItemId() == R.id.profile_menu_item_verify) {
                    if(user != null && controller != null) {
                        // Converts ids restored from saved state into provider objects. A
                        // DbException is passed to onDatabaseError and that id is skipped; an id
                        // with no stored provider is skipped too. For example, restored ids {4, 9}
                        // where 9 is missing give one provider.
                        if (remainingProviderIds != null) {
                            for (long providerId : remainingProviderIds) {
                                CacheStore store = CacheStore.getInstance();
                                IdentityProvider idp;
                                try {
                                    idp = store.getIdentityProviderBox().get(providerId);
                                }
                                catch (DbException e) {
                                    store.onDatabaseError(e);
                                    idp = null;
                                }
                                if (idp != null) {
                                    remainingProviders.add(idp);
                                }
                            }
                            // Cleared after conversion, so a second verify click does not append
                            // the same providers to remainingProviders again.
                            remainingProviderIds = null;
                        }
                        if(user != null) {
                            // With no providers pending, LoadUserChatsTask runs on a new thread;
                            // otherwise the panel lists the pending providers.
                            if (remainingProviders.isEmpty()) {
                                new Thread(new LoadUserChatsTask(ProfileActivity.this)).start();
                            }
                            else {
                                showIdentityProviderPanel();
                            }
                        }
                    }
                    return true;
                }
                return false;
            }

        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Menu item visibility is recomputed each time the button is pressed, so it
                // reflects the features' account at that moment. Common group chats need an
                // account with company active, not private, and the thread-member-as-contact
                // feature on. The verify item follows canUseVerificationServices.
                ProfileMenu menu = profileMenu;
                AccountFeatures features = menu.preferences;
                Account featuresAccount = features.account;
                menu.commonGroupChatsItem.setVisible(featuresAccount != null && featuresAccount.getCompanyActive()
                        && !features.account.isPrivateAccount() && features.account.getFeatureThreadMemberAsContact());
                menu.verifyItem.setVisible(menu.preferences.canUseVerificationServices());
                if(!menu.chatItem.isVisible() && !menu.commonGroupChatsItem.isVisible()) {
                    menu.verifyItem.isVisible();
                }
                profileMenu.show();
            }
        });

        CustomTextView labelText = (CustomTextView) findViewById(R.id.profile_activity_label);
        labelText.setBackgroundColor(ThemeManager.getColor(ThemeColorKey.MAIN));

        this.avatar = (Avatar) findViewById(R.id.profile_avatar);
        this.avatar.setShowStatus(true);
        this.avatar.setStrokeWidth(MessageTextFormatter.getColorCompat(getResources(), R.color.activity_background));
        // The avatar shows the presence status and a verification badge, both sized from
        // profile-specific dimension resources.
        this.avatar.setVerificationSize(getResources().getDimensionPixelSize(R.dimen.profile_activity_avatar_verification_size));
        this.avatar.setVerificationPadding(getResources().getDimensionPixelSize(R.dimen.profile_activity_avatar_verification_padding));
        this.avatar.setStatusStroke(getResources().getDimension(R.dimen.profile_activity_avatar_status_stroke));

        this.nameText = (CustomTextView) findViewById(R.id.profile_name_text);
        this.verifiedAsText = (CustomTextView) findViewById(R.id.profile_verified_as_text);
        this.functionText = (CustomTextView) findViewById(R.id.profile_function_text);
        this.statusText = (CustomTextView) findViewById(R.id.profile_status_text);
        this.typeText = (CustomTextView) findViewById(R.id.profile_type_text);

        // The same corner radius is applied to both "not verified" warning borders, which also
        // share border and fill colours.
        float corner = getResources().getDimension(R.dimen.verification_view_border_round);

        this.userNotVerifiedBorder = (BorderLayout) findViewById(R.id.profile_user_not_verified_border);
        this.userNotVerifiedBorder.setBorderColor(MessageTextFormatter.getColorCompat(getResources(), R.color.profile_waring_border));
        this.userNotVerifiedBorder.setInnerColor(MessageTextFormatter.getColorCompat(getResources(), R.color.profile_waring_background));
        this.userNotVerifiedBorder.setRoundX(corner);
        this.userNotVerifiedBorder.setRoundY(corner);

        // User and company verifications use separate adapters so each list can be cleared, filled
        // and saved on its own.
        this.userVerificationAdapter = new VerificationListAdapter(this);
        this.userVerificationsList = (CustomListView) findViewById(R.id.profile_user_verifications_list);
        this.userVerificationsList.setScrollingEnabled(false);
        this.userVerificationsList.setAdapter(userVerificationAdapter);

        this.companyNotVerifiedBorder = (BorderLayout) findViewById(R.id.profile_company_not_verified_border);
        this.companyNotVerifiedBorder.setBorderColor(MessageTextFormatter.getColorCompat(getResources(), R.color.profile_waring_border));
        this.companyNotVerifiedBorder.setInnerColor(MessageTextFormatter.getColorCompat(getResources(), R.color.profile_waring_background));
        this.companyNotVerifiedBorder.setRoundX(corner);
        this.companyNotVerifiedBorder.setRoundY(corner);

        this.companyVerificationAdapter = new VerificationListAdapter(this);
        this.companyVerificationsList = (CustomListView) findViewById(R.id.profile_company_verifications_list);
        this.companyVerificationsList.setScrollingEnabled(false);
        this.companyVerificationsList.setAdapter(companyVerificationAdapter);

        // Events can arrive off the UI thread, so every handler below reaches the views only
        // through runOnUiThread. These four registrations must stay paired with the
        // unregistrations in onDestroy.
        MessageBus.getInstance().register2(this, PresenceMessage.getType());
        MessageBus.getInstance().register2(this, ConnectionMessage.getType());
        MessageBus.getInstance().register2(this, UserStatusMessage.getType());
        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());

        // Update view
        Account currentAccount = this.controller.getCurrentAccount();
        if(currentAccount != null) {
            this.loadProfile(currentAccount);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters exactly the four types registered in onCreate, before the base class is torn
        // down.
        MessageBus.getInstance().unregister2(this, PresenceMessage.getType());
        MessageBus.getInstance().unregister2(this, ConnectionMessage.getType());
        MessageBus.getInstance().unregister2(this, UserStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the ids under the same keys onCreate reads, so a recreated activity reopens the
        // same user and chat.
        outState.putLong(getResources().getString(R.string.key_selected_users), selectedUserId);
        outState.putLong(getResources().getString(R.string.key_chat_id), chatId);

        // An adapter returning null stores no key for that list. After restore its array is then
        // null, and updateProfile asks the controller for verifications.
        long[] verificationIds = this.userVerificationAdapter.getVerificationIds();
        if(verificationIds != null) {
            outState.putLongArray(getResources().getString(R.string.key_user_verification_ids), verificationIds);
        }
        verificationIds = this.companyVerificationAdapter.getVerificationIds();
        if(verificationIds != null) {
            outState.putLongArray(getResources().getString(R.string.key_company_verification_ids), verificationIds);
        }

        // Providers are saved only when some are pending. They come back as remainingProviderIds
        // and are converted on the next verify click.
        if(!this.remainingProviders.isEmpty()) {
            long[] providerIds = new long[this.remainingProviders.size()];
            int idx = 0;
            for(IdentityProvider provider : this.remainingProviders) {
                providerIds[idx] = provider.getId();
                idx++;
            }
            outState.putLongArray(getResources().getString(R.string.key_remaining_identity_provider_ids), providerIds);
        }
    }

    @Override
    public void onEvent(ConnectionMessage event) {
        // Only XMPP_CONNECTED refreshes the status; other connection events are ignored. No user
        // check is needed, since reconnecting affects the shown user's presence.
        if(event.getEventType() == ConnectionMessage.EventType.XMPP_CONNECTED) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateStatus();
                }
            });
        }
    }

    @Override
    public void onEvent(PresenceMessage event) {
        UserInfo userInfo = event.getUserInfo();
        if(userInfo == null) {
            return;
        }
        if(userInfo.getId() != this.selectedUserId) {
            return;
        }
        if(event.getUserStatusType() == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStatus();
            }
        });
    }

    @Override
    public void onEvent(UserStatusMessage event) {
        // Unlike presence events, a status change for the shown user rereads the user from
        // CacheStore and redraws the whole profile, not just the status line.
        final UserInfo userInfo = event.getUserInfo();
        if(userInfo == null) {
            return;
        }
        if(userInfo.getId() != selectedUserId) {
            return;
        }

        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                user = CacheStore.getInstance().getUserInfo(selectedUserId);
                updateProfile(ProfileActivity.this);
            }
        });
    }

    @Override
    public void onEvent(AccountStatusMessage event) {
        // Only CURRENT account events reload the profile; other account status events are ignored.
        if(event.getEventType() == AccountStatusMessage.EventType.CURRENT) {
            this.loadProfile(event.getAccount());
        }
    }

    /**
     * May be called from onCreate or from a bus thread. The account is stored at once, while the
     * user lookup and view update are posted to the UI thread. An unknown user id in CacheStore
     * finishes the activity.
     */
    public void loadProfile(Account account) {
        this.account = account;

        // Close activity if user not initialized
        if(selectedUserId == -1) {
            finish();
            return;
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                user = CacheStore.getInstance().getUserInfo(selectedUserId);
                if(user == null) {
                    finish();
                    return;
                }
                updateProfile(ProfileActivity.this);
            }
        });
    }

    /**
     * Static and driven entirely by the passed activity. It expects activity.user to be non-null,
     * because it reads it on the first line; both callers set user from CacheStore just before the
     * call.
     */
    public static void updateProfile(ProfileActivity activity) {
        activity.avatar.setUser(activity.user);

        // Name
        activity.nameText.setText(MessageTextFormatter.getUserDisplayName(activity, activity.user));

        // Verified as
        if(activity.user.getHasUserVerification() && !activity.user.getBirthName().isEmpty()
                && !activity.user.getBirthName().equals(activity.user.getFirstName())) {
            String verifiedAs = StringUtils.newBuilder(activity.getResources().getString(R.string.hash_69cff6d8af325ee6ed08010c0f593b66), " ")
                    .append(activity.user.getBirthName())
                    .append(" ")
                    .append(activity.user.getLastName())
                    .toString();

            activity.verifiedAsText.setText(verifiedAs);
            activity.verifiedAsText.setVisibility(View.VISIBLE);
        }
        else {
            activity.verifiedAsText.setText("");
            activity.verifiedAsText.setVisibility(View.GONE);
        }

        // Function
        String info = "";
        // For PRIVATE users, both the function line and the type line show the theme's coworker
        // subtitle, and job title and company are not read.
        if(activity.user.getType() == ChatParticipantType.PRIVATE) {
            activity.functionText.setVisibility(View.VISIBLE);
            activity.functionText.setText(ThemeResources.getInstance().coworkerSubtitle);
            activity.typeText.setText(ThemeResources.getInstance().coworkerSubtitle);
        }
        else {
            String jobTitle = activity.user.getJobTitle();
            String companyName = activity.user.getCompanyName();
            // With both fields set, the resource template's %%companyName%% and %%jobTitle%%
            // placeholders are replaced; with one field set, that field is shown alone; with
            // neither, info stays empty and the function line is hidden.
            if(!jobTitle.equals("") && !companyName.equals("")) {
                info = activity.getResources().getString(R.string.hash_16876fea91359733f67585dcdbc07e0b);
                info = info.replace("%%companyName%%", companyName);
                info = info.replace("%%jobTitle%%", jobTitle);
            }
            else if(!jobTitle.equals("")) {
                info = jobTitle;
            }
            else if(!companyName.equals("")) {
                info = companyName;
            }

            if(!info.isEmpty()) {
                activity.functionText.setText(info);
                activity.functionText.setVisibility(View.VISIBLE);
            }
            else {
                activity.functionText.setVisibility(View.GONE);
            }

            // COWORKER shows the contact title and CONTACT shows the private title. For any other
            // non-private type, typeText keeps whatever text it already had.
            if(activity.user.getType() == ChatParticipantType.COWORKER) {
                activity.typeText.setText(ThemeResources.getInstance().contactTitle);
            }
            else if(activity.user.getType() == ChatParticipantType.CONTACT) {
                activity.typeText.setText(ThemeResources.getInstance().privateTitle);
            }
        }

        // User verification
        if(activity.user.getHasUserVerification()) {
            activity.userNotVerifiedBorder.setVisibility(View.GONE);
            activity.userVerificationsList.setVisibility(View.VISIBLE);
        }
        else {
            AccountFeatures SettingsDefaults = AccountFeatures.getInstance(activity);
            if(SettingsDefaults.canUseVerificationServices() && AppConfig.getInstance().userVerificationEnabled) {
                activity.userNotVerifiedBorder.setVisibility(View.VISIBLE);
            }
            else {
                activity.userNotVerifiedBorder.setVisibility(View.GONE);
            }
            activity.userVerificationsList.setVisibility(View.GONE);
            activity.userVerificationAdapter.verifications.clear();
            activity.userVerificationAdapter.notifyDataSetChanged();
        }

        // Same rule as for user verification, except the company warning additionally requires a
        // non-PRIVATE user.
        if(activity.user.getHasCompanyVerification()) {
            activity.companyNotVerifiedBorder.setVisibility(View.GONE);
            activity.companyVerificationsList.setVisibility(View.VISIBLE);
        }
        else {
            AccountFeatures SettingsDefaults = AccountFeatures.getInstance(activity);
            if(SettingsDefaults.canUseVerificationServices()
                    && AppConfig.getInstance().companyVerificationEnabled
                    && activity.user.getType() != ChatParticipantType.PRIVATE) {

                activity.companyNotVerifiedBorder.setVisibility(View.VISIBLE);
            }
            else {
                activity.companyNotVerifiedBorder.setVisibility(View.GONE);
            }
            activity.companyVerificationsList.setVisibility(View.GONE);
            activity.companyVerificationAdapter.verifications.clear();
            activity.companyVerificationAdapter.notifyDataSetChanged();
        }

        // Status
        activity.updateStatus();

        // Verifications
        if(activity.controller != null) {
            // Restore path: each saved id is read from the verification box. A DbException is
            // reported to onDatabaseError and that id is skipped, so a partly failing database
            // still shows the remaining entries.
            if(activity.userVerificationIds != null) {
                for(long verificationId : activity.userVerificationIds) {
                    CacheStore store = CacheStore.getInstance();
                    Verification verification;
                    try {
                        verification = store.getVerificationBox().get(verificationId);
                    }
                    catch (DbException e) {
                        store.onDatabaseError(e);
                        verification = null;
                    }
                    if(verification != null) {
                        activity.userVerificationAdapter.addVerification(verification);
                    }
                }
            }
            if(activity.companyVerificationIds != null) {
                for(long verificationId : activity.companyVerificationIds) {
                    CacheStore store = CacheStore.getInstance();
                    Verification verification;
                    try {
                        verification = store.getVerificationBox().get(verificationId);
                    }
                    catch (DbException e) {
                        store.onDatabaseError(e);
                        verification = null;
                    }
                    if(verification != null) {
                        activity.companyVerificationAdapter.addVerification(verification);
                    }
                }
            }

            // Fresh path: it runs only when nothing was restored and the user has some
            // verification. The controller's list is split by addVerifications, and
            // ProfileLoadRunnable then runs on a new thread when an account is known.
            if(activity.userVerificationIds == null && activity.companyVerificationIds == null
                    && activity.user != null && (activity.user.getHasUserVerification() || activity.user.getHasCompanyVerification())) {
                List<Verification> verifications = activity.controller.getVerifications(activity.user);
                activity.addVerifications(verifications);

                if(activity.account != null) {
                    new Thread(new ProfileLoadRunnable(activity)).start();
                }
            }
        }
    }

    /**
     * Checked in order: invite user, inactive user, live presence (online, busy, away), then last
     * seen. Returns early when the views or user are not ready yet, because bus events can arrive
     * before loadProfile has finished.
     */
    public final void updateStatus() {
        if(this.statusText == null) {
            return;
        }

        if(this.user == null) {
            return;
        }

        if(user.isInviteUser()) {
            statusText.setText(getResources().getString(R.string.hash_534cc50af3abefdea94f7fb6b0a23f88));
            return;
        }

        if(!this.user.isActive()) {
            this.statusText.setText(getResources().getString(R.string.hash_5a2083d3813f4dd8785574c5a9aa0a11));
            return;
        }

        ApiClient client = ApiClient.getInstance(this);

        String presenceTitle = null;

        PresenceStatus status = client.getPresenceStatus(this.user.getJid());
        // A presence other than these three, for example offline, leaves presenceTitle null and
        // falls through to the last-seen lookup.
        if(status == PresenceStatus.ONLINE) {
            presenceTitle = getResources().getString(R.string.hash_838fcf6835080932b9fb4e238d4f40b4);
        }
        else if(status == PresenceStatus.BUSY) {
            presenceTitle = getResources().getString(R.string.hash_6ebaa110e8d59a264e167f0ac877920d);
        }
        else if(status == PresenceStatus.AWAY) {
            presenceTitle = getResources().getString(R.string.hash_20a7a3d616871de146071d8ee6ec6ab3);
        }

        if(presenceTitle != null) {
            this.statusText.setText(presenceTitle);
            return;
        }

        // With no current account, or with last seen disabled for it, the status line is blanked
        // instead of showing a stale value.
        Account account = this.controller.getCurrentAccount();
        if(account == null) {
            this.statusText.setText("");
            return;
        }

        if(!controller.isLastSeenEnabled(account)) {
            this.statusText.setText("");
            return;
        }

        // The REST call runs off the UI thread. A MessageServerException leaves lastSeenValue
        // null, which later shows the fallback text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient client = controller;
                final String jid = user.getJid();
                ApiClient2 restClient = client.apiClient2;

                HashMap<String, Object> params = new HashMap<>();
                params.put("userJid", jid);
                String lastSeenValue = null;
                try {
                    lastSeenValue = restClient.asString(restClient.invoke("user", "getLastSeenByJid", params));
                }
                catch (MessageServerException ignored) {}
                // A null server value skips parsing; the resulting Date, possibly null, is
                // captured as final for the UI runnable.
                final Date lastSeen = lastSeenValue != null ? restClient.parseDate(lastSeenValue) : null;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(statusText == null) {
                            return;
                        }

                        String lastSeenString = null;
                        // Only dates beyond the first week after the epoch are shown
                        if(lastSeen != null && lastSeen.getTime() > (1000 * 60 * 60 * 24 * 7)) {
                            lastSeenString = getResources().getString(R.string.hash_68508c3d9ed24b9a38fd4f6232c79107) + " " + DialogUtils.formatDate(getResources(), lastSeen);
                        }
                        if(lastSeenString == null) {
                            lastSeenString = getResources().getString(R.string.hash_8751e676a997565be151c165501c00ee);
                        }
                        statusText.setText(lastSeenString);
                    }
                });
            }
        }).start();

    }

    /**
     * Skips verifications whose identity provider is missing, whether getIdentityProvider throws
     * MissingModelException or returns null. USER entries go to the user list and COMPANY entries
     * to the company list; any other owner type is dropped.
     */
    public final void addVerifications(List<Verification> verifications) {
        for(Verification verification : verifications) {
            IdentityProvider provider = null;
            try {
                provider = verification.getIdentityProvider();
            }
            catch (MissingModelException ignored) {}

            if(provider == null) {
                continue;
            }

            if(verification.getVerificationType() == OwnerType.USER) {
                userVerificationAdapter.addVerification(verification);
            }
            else if(verification.getVerificationType() == OwnerType.COMPANY) {
                companyVerificationAdapter.addVerification(verification);
            }
        }
    }

    public final void showIdentityProviderPanel() {
        if(identityProviderPanel == null) {
            // Built once with profileLayout as parent and reused afterwards; its providers are
            // reset from remainingProviders on every open.
            identityProviderPanel = new IdentityProviderPanel(this, profileLayout, 3);
        }
        identityProviderPanel.setProviders(this.remainingProviders);

        // The dismiss listener is installed again on each open. It acts only when the panel
        // reports a selection and a selected provider.
        identityProviderPanel.window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(!identityProviderPanel.selected) {
                    return;
                }

                final IdentityProvider selectedProvider = identityProviderPanel.selectedProvider;
                if(selectedProvider == null) {
                    return;
                }

                Account account = controller.getCurrentAccount();
                if(account == null) {
                    return;
                }

                final Chat chat;

                // A known chatId is looked up in CacheStore; otherwise the chat is found from the
                // user's jid and current account. No chat means the panel closes silently with no
                // message.
                if(chatId != -1) {
                    chat = CacheStore.getInstance().getChat(chatId);
                }
                else {
                    chat = controller.getChatForJid(user.getJid(), account);
                }

                if(chat == null) {
                    return;
                }

                // Shown before the background send starts, and dismissed from the UI thread once
                // the send finishes, whether it succeeded or not.
                final ProgressPanel progressPanel = new ProgressPanel(ProfileActivity.this, profileLayout, R.string.hash_3eb812a52250b694247d502333f2b984);
                progressPanel.showPanel();

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ApiClient client = controller;
                        String jid = user.getJid();
                        boolean sent = false;
                        // Any failed check leaves sent false. A one-to-one chat whose partner jid
                        // is empty leaves the block through break sending, which also ends with
                        // sent false.
                        sending: {
                            if(chat != null && selectedProvider != null && jid != null && !jid.isEmpty()) {
                                AccountFeatures.getInstance(client.context);
                                MessageData data = null;
                                Account chatAccount = null;
                                try {
                                    chatAccount = chat.getAccount();
                                }
                                catch (MissingModelException ignored) {}

                                if(chatAccount != null) {
                                    String toJid;
                                    if(chat.isMultiUserChat()) {
                                        toJid = chat.getJid();
                                    }
                                    else {
                                        toJid = client.getChatPartnerJid(chat);
                                        if(toJid.isEmpty()) {
                                            break sending;
                                        }
                                    }
                                    // to is the group chat jid or the partner's jid, userJid is
                                    // the chat account's jid, and toUser is the profile user's
                                    // jid. customData carries the chosen provider's idp id and
                                    // title.
                                    String referenceId = XmppManager.generateReferenceId();
                                    HashMap<String, Object> customData = new HashMap<>();
                                    customData.put("idpId", selectedProvider.getIdpId());
                                    customData.put("title", selectedProvider.getTitle());
                                    ApiClient2 restClient = client.apiClient2;
                                    String userJid = chatAccount.getJid();
                                    HashMap<String, Object> params = StringUtils.createMap(restClient, "to", toJid, "userJid", userJid);
                                    params.put("toUser", jid);
                                    params.put("type", "verification");
                                    params.put("message", "");
                                    params.put("referenceId", referenceId);
                                    params.put("client", "android");
                                    params.put("customData", customData);
                                    Object response = null;
                                    try {
                                        response = restClient.invoke("chat", "sendRequestMessage", params);
                                    }
                                    catch (MessageServerException ignored) {}
                                    // A null or String response counts as failure. Otherwise the
                                    // map is parsed into MessageData and recorded as a sent
                                    // message in the chat, and only then is sent set true.
                                    if(response != null && !(response instanceof String)) {
                                        data = restClient.parseMessageData((Map) response, userJid, true);
                                    }
                                    if(data != null) {
                                        client.addSentMessage(data, chat);
                                        sent = true;
                                    }
                                }
                            }
                        }
                        // Copied into a final local because the UI runnable below can read only
                        // final or effectively final values.
                        final boolean succeeded = sent;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The progress panel closes first, then one of two resource
                                // messages reports success or failure.
                                progressPanel.window.dismiss();
                                if(succeeded) {
                                    DialogUtils.showMessage(ProfileActivity.this, R.string.hash_a563efefb8239e9cff38ec4c647823d2);
                                }
                                else {
                                    DialogUtils.showMessage(ProfileActivity.this, R.string.hash_6e6f571bfda49f06b2dd6302e71f0f77);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        identityProviderPanel.showPanel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the provider panel is visible, back dismisses it and consumes the key. Any other
        // key, or back with no visible panel, goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(identityProviderPanel != null && identityProviderPanel.isShowing()) {
                identityProviderPanel.window.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
