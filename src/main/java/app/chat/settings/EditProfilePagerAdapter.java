/*
 * Builds the two pages of a profile-editing pager: a basics page with the avatar, the name and
 * job-title fields, a list of verifications and the account actions, and a devices page that lists
 * the account's devices. The constructor loads the current account and its user once.
 * instantiateItem inflates each page and wires click listeners that keep a reference back to this
 * adapter and read its public fields. refreshVerifications fills the verification list from cached
 * provider ids or from the server, and fetches locked attributes to disable fields. Worker threads
 * hand their results back through the shared handler, and updateUser swaps the user and can force
 * a full reload.
 */
package app.chat.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.chat.dialogs.DialogUtils;
import app.chat.dialogs.ProviderConnectListener;
import app.panel.IdentityProviderPanel;
import app.chat.ui.IdentityProviderView;
import app.common.StringUtils;
import app.crypto.store.CacheStore;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.emoji.store.AccountFeatures;
import app.emoji.store.ThemeManager;
import app.enums.OwnerType;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.invite.model.ThemeColors;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.IdentityProvider;
import com.rensator.android.library.model.UserInfo;
import com.rensator.android.library.model.Verification;
import com.rensator.messenger.EditPhotoActivity;
import com.rensator.messenger.EditProfileActivity;
import com.rensator.messenger.components.Avatar;
import com.rensator.messenger.components.BorderLayout;
import com.rensator.messenger.components.CustomListView;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.InputFieldView;
import com.rensator.messenger.components.SmallRoundedButton;
import com.kpn.zorgmessenger.R;

import io.objectbox.exception.DbException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields are public because SaveProfileClickListener, VerificationClickListener and the classes
 * they start read and write them directly.
 */
public class EditProfilePagerAdapter extends PagerAdapter {

    /**
     * A no-argument Handler binds to the looper of the constructing thread, which is the
     * activity's thread here. Worker threads in this class and in the listeners post their UI
     * updates through it.
     */
    public final Handler handler;

    public final Context context;
    public Account account;
    public ApiClient apiClient;

    /**
     * Same object as context; the constructor's cast throws ClassCastException if the context is
     * not an EditProfileActivity.
     */
    public EditProfileActivity activity;

    /**
     * The view fields are set only while the basics page exists. destroyItem nulls the avatar, the
     * three input fields and the forgot button, so callbacks that check for null skip views that
     * are gone; the verification layout and texts keep their last references.
     */
    public Avatar avatar;
    public InputFieldView firstNameField;
    public InputFieldView lastNameField;
    public InputFieldView jobTitleField;
    public CustomTextView forgotButton;
    public BorderLayout notVerifiedLayout;
    public CustomTextView notVerifiedText;
    public CustomTextView noVerificationsText;

    /**
     * When non-null, refreshVerifications builds the list from the local identity-provider cache
     * by these ids and makes no server request. updateUser(..., true) resets it to null.
     */
    public long[] providerIds;
    /**
     * Created on the first build of the basics page and reused when that page is rebuilt, so the
     * provider list outlives the views that show it.
     */
    public IdentityProviderAdapter verificationsAdapter;

    /**
     * If set before the basics page is built, its strings override the user's names and its
     * booleans set each field's enabled state.
     */
    public Bundle savedState;

    /**
     * Created lazily by VerificationResultHandler and reused on later verification clicks.
     */
    public IdentityProviderPanel identityPopup;

    public static final int NO_INDEX = 0;

    /**
     * Each constant's ordinal is its pager position, and getCount returns the number of constants.
     * A new constant therefore adds a page, which stays an empty layout until instantiateItem's
     * switch handles it.
     */
    public enum Section {BASICS, DEVICES}

    public UserInfo user;
    /**
     * Set to true once the locked-attributes request succeeds, so refreshVerifications does not
     * repeat it. It is written on a worker thread and read on the UI thread.
     */
    public boolean verificationsLoaded;

    /**
     * If the account lookup throws MissingModelException or returns null, account and user stay
     * null and instantiateItem returns empty pages.
     */
    public EditProfilePagerAdapter(Context context) {
        super();

        this.context = context;
        this.activity = (EditProfileActivity)context;
        verificationsLoaded = false;
        handler = new Handler();

        this.apiClient = ApiClient.getInstance(context);
        try {
            this.account = apiClient.getCurrentAccount();
            if(account != null) {
                this.user = account.getUser();
            }
        } catch (MissingModelException e) {
        }
    }

    /**
     * The switch indexes Section.values() with the position, so a position outside 0..1 throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        ViewPager pager = (ViewPager) container;
        pager.removeView((View) object);

        switch(Section.values()[position]) {
            case BASICS:
                avatar = null;
                firstNameField = null;
                lastNameField = null;
                jobTitleField = null;
                forgotButton = null;
                break;
        }
    }

    @Override
    public int getCount() {
        return Section.values().length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page instead of keeping
     * the existing views.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The bare layout is added before any inflation and is returned on every path. The pager
        // therefore always gets an object that isViewFromObject matches.
        RelativeLayout layout = new RelativeLayout(context);
        container.addView(layout);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater == null) {
            return layout;
        }

        // The page width is the smaller of the screen width and list_max_width. For example, a
        // 1080 px screen with a 600 px maximum gives 600, while a 480 px screen keeps 480.
        // getLayoutParams is non-null because addView above assigned default params.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int maxSize = context.getResources().getDimensionPixelSize(R.dimen.list_max_width);
        int finalWidth = Math.min(maxSize, width);

        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.width = finalWidth;

        // Without a user, both pages stay empty; the basics code below relies on user being
        // non-null.
        if(user == null) {
            return layout;
        }

        Section section = Section.values()[position];
        switch(section) {
            case BASICS:
                inflater.inflate(R.layout.vcard_edit_layout, layout);

                // One listener serves both the warning banner and the add button. The container it
                // receives is used as the anchor for its progress panel and the provider popup.
                VerificationClickListener verificationClickListener = new VerificationClickListener(this, container);

                notVerifiedLayout = layout.findViewById(R.id.edit_profile_not_verified_layout);
                notVerifiedLayout.setInnerColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.chat_message_mail_warning));
                notVerifiedLayout.setBorderColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.chat_message_mail_warning_edge));
                notVerifiedLayout.setOnClickListener(verificationClickListener);

                notVerifiedText = layout.findViewById(R.id.edit_profile_not_verified_text);
                noVerificationsText = layout.findViewById(R.id.edit_profile_user_has_no_verifications_text);

                // The adapter is built only once; later page rebuilds reattach the existing
                // adapter to the new list view.
                if(verificationsAdapter == null) {
                    verificationsAdapter = new IdentityProviderAdapter(context);
                    verificationsAdapter.large = false;
                    verificationsAdapter.notifyDataSetChanged();

                    // Handles taps only from IdentityProviderView items and only when the context
                    // is an Activity. It asks a yes/no question and hands the tapped provider to
                    // ProviderConnectListener.
                    verificationsAdapter.removeClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!(view instanceof IdentityProviderView)) {
                                return;
                            }
                            if(!(context instanceof Activity)) {
                                return;
                            }
                            IdentityProviderView identityProviderView = (IdentityProviderView)view;
                            Activity activity = (Activity)context;
                            IdentityProvider provider = identityProviderView.getIdentityProvider();
                            DialogUtils.showYesNoDialog(activity, R.string.hash_5bd9b296dfef50d208be26318337a9e9, R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
                                    new ProviderConnectListener(activity, provider),
                                    R.string.hash_0238864729430361a6877dd0edfb2df2, null);
                        }
                    };
                }

                RelativeLayout verificationsLayout = layout.findViewById(R.id.edit_profile_user_verifications_layout);

                SmallRoundedButton addVerificationButton = layout.findViewById(R.id.edit_profile_add_user_verification);
                addVerificationButton.setText(R.string.hash_fb68b66a4b8ccbef24a73069db1bee70);
                addVerificationButton.setColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.BUTTON));
                addVerificationButton.setOnClickListener(verificationClickListener);

                CustomTextView verificationsText = layout.findViewById(R.id.edit_profile_user_verifications_text);
                verificationsText.setLight(true);

                CustomListView verificationsList = layout.findViewById(R.id.edit_profile_user_verifications_list);
                verificationsList.setScrollingEnabled(false);
                verificationsList.setAdapter(verificationsAdapter);
                // This call must come after notVerifiedLayout, notVerifiedText and
                // noVerificationsText are looked up, because refreshVerifications sets their
                // visibility.
                refreshVerifications();

                CustomTextView accountActionsText = layout.findViewById(R.id.edit_profile_account_actions_text);
                accountActionsText.setLight(true);

                forgotButton = layout.findViewById(R.id.edit_profile_account_forgot_button);
                forgotButton.setOnClickListener(new EmailInviteListener(this, container));

                CustomTextView deleteButton = layout.findViewById(R.id.edit_profile_account_delete_button);
                deleteButton.setOnClickListener(new AccountLoginClickListener(this));

                View.OnClickListener photoClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Activity activity = EditProfilePagerAdapter.this.activity;
                        if(activity != null) {
                            Intent intent = new Intent(activity, EditPhotoActivity.class);
                            intent.putExtra(activity.getResources().getString(R.string.key_request_type), 7);
                            activity.startActivityForResult(intent, 7);
                        }
                    }
                };

                avatar = layout.findViewById(R.id.edit_profile_avatar);
                avatar.setVerificationSize(context.getResources().getDimensionPixelSize(R.dimen.profile_activity_avatar_verification_size));
                avatar.setShowStatus(false);
                avatar.setOnClickListener(photoClickListener);
                avatar.setStrokeWidth(MessageTextFormatter.getColorCompat(context.getResources(), R.color.activity_background));

                if(user != null) {
                    avatar.setUser(user);
                }

                CustomTextView editPhotoText = layout.findViewById(R.id.edit_profile_edit_photo_text);
                editPhotoText.setOnClickListener(photoClickListener);

                firstNameField = layout.findViewById(R.id.edit_profile_first_name);
                firstNameField.setText(user.getFirstName());
                firstNameField.setSingleLine(true);
                firstNameField.setLabelRes(R.string.hash_b2a451cec39cd48f2475bf74bac52f3e, false);

                lastNameField = layout.findViewById(R.id.edit_profile_last_name);
                lastNameField.setText(user.getLastName());
                lastNameField.setSingleLine(true);
                lastNameField.setLabelRes(R.string.hash_4e6d92d5c8a58f0552eeb6bb8bf3db47, false);

                jobTitleField = layout.findViewById(R.id.edit_profile_job_title);
                jobTitleField.setText(user.getJobTitle());
                jobTitleField.setSingleLine(true);
                jobTitleField.setLabelRes(R.string.hash_d3a3de911ecb6a276e308719e0c3733c, false);
                // For private accounts the job title is hidden, and SaveProfileClickListener then
                // saves an empty job title.
                if(account.isPrivateAccount()) {
                    jobTitleField.setVisibility(View.GONE);
                }

                SmallRoundedButton button = layout.findViewById(R.id.edit_profile_save_vcard_button);
                button.setText(R.string.hash_6ca9bfa0d2157b274751140927893201);
                button.setColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.BUTTON));
                button.setOnClickListener(new SaveProfileClickListener(this, container));

                // Saved state is applied last, so it overrides the values taken from user. Each
                // enabled flag defaults to true when its key is absent.
                if(savedState != null) {
                    String firstName = savedState.getString(context.getResources().getString(R.string.key_first_name));
                    if(firstName != null) {
                        firstNameField.setText(firstName);
                    }
                    firstNameField.setEnabled(savedState.getBoolean(context.getResources().getString(R.string.key_first_name_editable), true));

                    String lastName = savedState.getString(context.getResources().getString(R.string.key_last_name));
                    if(lastName != null) {
                        lastNameField.setText(lastName);
                    }
                    lastNameField.setEnabled(savedState.getBoolean(context.getResources().getString(R.string.key_last_name_editable), true));

                    String jobTitle = savedState.getString(context.getResources().getString(R.string.key_job_title));
                    if(jobTitle != null) {
                        jobTitleField.setText(jobTitle);
                    }
                    jobTitleField.setEnabled(savedState.getBoolean(context.getResources().getString(R.string.key_job_title_editable), true));
                }
                break;

            case DEVICES:
                inflater.inflate(R.layout.end_to_end_devices_layout, layout);

                // A fresh DeviceAdapter is built on each rebuild. Devices returned more than once
                // are added only once, because contains compares them with Device.equals. The
                // device fetch runs synchronously inside instantiateItem.
                DeviceAdapter deviceAdapter = new DeviceAdapter(context);
                List<Device> devices = apiClient.getDevices(account.getJid(), account);
                for(Device device : devices) {
                    if(deviceAdapter.devices.contains(device)) {
                        continue;
                    }
                    deviceAdapter.devices.add(device);
                }
                deviceAdapter.notifyDataSetChanged();

                CustomListView devicesList = layout.findViewById(R.id.end_to_end_devices_list);
                devicesList.setScrollingEnabled(false);
                devicesList.setAdapter(deviceAdapter);
                break;

            default:
                break;
        }
        return layout;
    }

    /**
     * Clears the provider list and then refills it from one of two sources. It also sets the
     * verification banner: the banner is hidden for a verified user, who may also get the
     * locked-attributes lookup; for an unverified user it is shown or hidden by the account
     * features. The method needs user and the basics-page views to be non-null once the adapter
     * exists.
     */
    public final void refreshVerifications() {
        if(verificationsAdapter == null) {
            return;
        }
        verificationsAdapter.providers.clear();
        verificationsAdapter.notifyDataSetChanged();

        // Cache path: each id is looked up in the identity-provider box. A database error is
        // reported to the store and that id is skipped, and ids with no stored provider are
        // skipped too.
        if(providerIds != null) {
            for(long id : providerIds) {
                CacheStore cacheStore = CacheStore.getInstance();
                IdentityProvider provider;
                try {
                    provider = (IdentityProvider) cacheStore.getIdentityProviderBox().get(id);
                } catch (DbException e) {
                    cacheStore.onDatabaseError(e);
                    provider = null;
                }
                if(provider != null) {
                    verificationsAdapter.addProvider(provider);
                }
            }

            if(verificationsAdapter.isEmpty()) {
                noVerificationsText.setVisibility(View.VISIBLE);
            } else {
                noVerificationsText.setVisibility(View.GONE);
            }
        } else {
            // Server path: the locally known verifications are shown at once. A thread then
            // fetches fresh ones and posts them to showVerifications, which adds to the adapter
            // without clearing it first; a null result changes nothing.
            showVerifications(apiClient.getVerifications(user));

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    List<Verification> verifications = apiClient.getUserVerifications(account, user);
                    if(verifications != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showVerifications(verifications);
                            }
                        });
                    }
                }
            });
            thread.start();
        }

        // For a verified user, the "getLockedAttributes" RPC runs at most once per load. If it
        // throws or returns no map, verificationsLoaded stays false, so the next refresh tries
        // again.
        if(user.getHasUserVerification()) {
            notVerifiedLayout.setVisibility(View.GONE);
            if(!verificationsLoaded) {
                Thread verificationsThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        UserInfo lockedInfo = null;
                        if(account != null) {
                            ApiClient2 rpcClient = apiClient.apiClient2;
                            String jid = account.getJid();
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("userJid", jid);
                            Map attributes = null;
                            try {
                                attributes = rpcClient.asMap(rpcClient.invoke("user", "getLockedAttributes", params));
                            } catch (MessageServerException e) {
                            }
                            if(attributes != null) {
                                // The attribute map is parsed into a fresh UserInfo that carries
                                // only the locked values. A non-empty locked last name, for
                                // example, disables lastNameField below.
                                lockedInfo = new UserInfo();
                                lockedInfo.setJid(jid);
                                rpcClient.parseVCard(attributes, lockedInfo);
                            }
                        }
                        if(lockedInfo != null) {
                            verificationsLoaded = true;
                            final UserInfo lockedAttributes = lockedInfo;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A field with a locked value can't be edited
                                    if(firstNameField != null) {
                                        firstNameField.setEnabled(lockedAttributes.getFirstName().isEmpty());
                                    }
                                    if(lastNameField != null) {
                                        lastNameField.setEnabled(lockedAttributes.getLastName().isEmpty());
                                    }
                                    if(jobTitleField != null) {
                                        jobTitleField.setEnabled(lockedAttributes.getJobTitle().isEmpty());
                                    }
                                }
                            });
                        }
                    }
                });
                verificationsThread.start();
            }
        } else {
            // The warning banner appears only when a features account exists and all four feature
            // flags are true; otherwise it is hidden.
            AccountFeatures features = AccountFeatures.getInstance(context);
            Account featuresAccount = features.account;
            boolean shouldShow = featuresAccount != null && featuresAccount.getCompanyActive()
                    && featuresAccount.isCanVerifyAccount() && featuresAccount.isUseVerificationServices()
                    && featuresAccount.isShowVerificationWarning();
            if(shouldShow) {
                notVerifiedLayout.setVisibility(View.VISIBLE);
                String verificationWarning = context.getResources().getString(R.string.hash_ff6ec8350526ee4e68578d2ed0b3406a);
                String verificationLink = context.getResources().getString(R.string.hash_658c6bdacd7338e7ba6acc558834a4c0);
                // The text is the warning, a space and the link, and the colour span runs from the
                // warning's length to the end. For example, a 20-character warning and a
                // 10-character link give 31 characters, with the span covering positions 20 to 31,
                // which is the space plus the link.
                String text = StringUtils.newBuilder(verificationWarning, " ").append(verificationLink).toString();

                int color = MessageTextFormatter.getColorCompat(context.getResources(), R.color.go_to_chat_text);
                notVerifiedText.setText(MessageTextFormatter.foregroundSpan(text, color, verificationWarning.length(), text.length()));
            } else {
                notVerifiedLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the user and updates the avatar if the basics page exists. With reloadVerifications
     * set, it clears providerIds and the loaded flag, so the refresh goes to the server and reads
     * the locked attributes again.
     */
    public void updateUser(UserInfo userInfo, boolean reloadVerifications) {
        this.user = userInfo;
        if(avatar != null) {
            avatar.setUser(userInfo);
        }
        if(reloadVerifications) {
            verificationsLoaded = false;
            providerIds = null;
        }
        refreshVerifications();
    }

    /**
     * Runs on the UI thread, both when called directly and when posted through the handler. Only
     * USER-type verifications are added, and the empty-state text is then toggled by whether the
     * adapter holds any provider.
     */
    public final void showVerifications(List<Verification> verifications) {
        if(verificationsAdapter == null) {
            return;
        }
        for(Verification verification : verifications) {
            if(verification.getVerificationType() != OwnerType.USER) {
                continue;
            }
            IdentityProvider identityProvider = null;
            try {
                identityProvider = verification.getIdentityProvider();
            } catch (MissingModelException e) {
            }
            verificationsAdapter.addProvider(identityProvider);
        }
        if(verificationsAdapter.isEmpty()) {
            noVerificationsText.setVisibility(View.VISIBLE);
        } else {
            noVerificationsText.setVisibility(View.GONE);
        }
    }
}
