/*
 * Screen for composing a new group chat: it collects a subject, a member list of registered users
 * and external invitees, and thread settings, then gives the create button a NewChatSendListener.
 * onCreate builds the views and restores every field from getExtrasBundle. It then calls
 * updateAccount, which reloads the account's users, the users reachable through stored devices and
 * the member limit, and which also fetches the server's default thread settings once on a
 * background thread. applyFilters parks or restores members whenever the coworkers-only or
 * end-to-end toggle changes. updateMemberTokens redraws the member field from selectedUsers and
 * inviteUsers after any change to those lists.
 */
package com.rensator.messenger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.dialogs.DialogUtils;

import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.crypto.store.CacheStore;
import app.enums.ChatParticipantType;
import app.enums.ThreadMemberType;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.emoji.store.AccountFeatures;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.invite.model.ChatSettings;
import app.invite.model.Invitee;
import app.invite.model.ThemeColors;
import app.invite.model.ThemeResources;
import app.call.view.UserSpan;
import app.util.MessageTextFormatter;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.NewChatClickListener;
import app.ui.handlers.NewChatItemClickListener;
import app.ui.handlers.NewChatOptionClickListener;
import app.ui.handlers.NewChatSendListener;
import app.ui.handlers.NewChatTextWatcher;
import app.chat.settings.UserSuggestionAdapter;
import app.panel.ProgressPanel;
import app.chat.ui.MuteDurationPopup;
import app.common.StringUtils;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Device;
import com.rensator.android.library.model.Device_;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.EmblemView;
import com.rensator.messenger.components.InputFieldView;
import com.rensator.messenger.components.MultiInputFieldView;
import com.rensator.messenger.components.OptionText;
import com.rensator.messenger.components.OptionToggle;
import com.kpn.zorgmessenger.R;

import io.objectbox.exception.DbException;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NewChatActivity extends BaseActivity implements AccountStatusMessage.AccountListener {

    public static final String TAG = NewChatActivity.class.getSimpleName();

    /**
     * Filters the member, suggestion and invite lists by the two toggles. While either toggle is
     * on, entries that fail a filter move into the matching deselected list: users who are not
     * coworkers under coworkers-only, and users without a stored device under end-to-end. Under
     * end-to-end every invitee is parked, and under coworkers-only only non-coworker invitees are.
     * Parked entries are restored only when both toggles are off. Turning one filter off while the
     * other stays on therefore restores nothing.
     */
    public static void applyFilters(final NewChatActivity newChatActivity) {
        boolean coworkersOnly = newChatActivity.coworkersOnlyToggle.toggle.checked;
        boolean endToEnd = newChatActivity.endToEndToggle.toggle.checked;
        if(coworkersOnly || endToEnd) {
            LinkedList<UserInfo> selectedUsers = new LinkedList<>();
            // Each pass only narrows the lists further. Users parked earlier stay in
            // deselectedUsers, and new failures are appended to them.
            for(UserInfo previousUser : newChatActivity.selectedUsers) {
                if((coworkersOnly && previousUser.getType() != ChatParticipantType.COWORKER) ||
                        (endToEnd && !newChatActivity.coworkerDevices.contains(previousUser))) {
                    newChatActivity.deselectedUsers.add(previousUser);
                    continue;
                }
                selectedUsers.add(previousUser);
            }
            newChatActivity.selectedUsers.clear();
            newChatActivity.selectedUsers.addAll(selectedUsers);
            LinkedList<UserInfo> allUsers = new LinkedList<>();
            for(UserInfo previousUser : newChatActivity.allUsers) {
                if((coworkersOnly && previousUser.getType() != ChatParticipantType.COWORKER) ||
                        (endToEnd && !newChatActivity.coworkerDevices.contains(previousUser))) {
                    newChatActivity.deselectedCoworkers.add(previousUser);
                    continue;
                }
                allUsers.add(previousUser);
            }
            newChatActivity.allUsers.clear();
            newChatActivity.allUsers.addAll(allUsers);

            LinkedList<Invitee> inviteUsers = new LinkedList<>();
            for(Invitee previousInvitee : newChatActivity.inviteUsers) {
                // Invitees have no device entry to check, so end-to-end parks all of them
                // regardless of type.
                if((coworkersOnly && previousInvitee.type != ThreadMemberType.COWORKER) || endToEnd) {
                    newChatActivity.deselectedInvites.add(previousInvitee);
                    continue;
                }
                inviteUsers.add(previousInvitee);
            }
            newChatActivity.inviteUsers.clear();
            newChatActivity.inviteUsers.addAll(inviteUsers);
        }
        else {
            // Users dropped from the pool are returned without a limit check, because they are
            // only suggestions and not members.
            newChatActivity.allUsers.addAll(newChatActivity.deselectedCoworkers);
            newChatActivity.deselectedCoworkers.clear();

            // Restored users count against the member limit. At the first entry that does not fit,
            // a message is shown, and the entries not yet restored are discarded by the clear
            // below.
            for(UserInfo deselectedUser : newChatActivity.deselectedUsers) {
                if(newChatActivity.canAddParticipant()) {
                    newChatActivity.selectedUsers.add(deselectedUser);
                    continue;
                }
                newChatActivity.showLimitMessage(true);
                break;
            }
            newChatActivity.deselectedUsers.clear();

            // Invitees are restored after users, so users take the free places first when the
            // limit is tight.
            for(Invitee deselectedInvitee : newChatActivity.deselectedInvites) {
                if(newChatActivity.canAddParticipant()) {
                    newChatActivity.inviteUsers.add(deselectedInvitee);
                    continue;
                }
                newChatActivity.showLimitMessage(true);
                break;
            }
            newChatActivity.deselectedInvites.clear();
        }
        // The member tokens are rebuilt from the filtered lists. setText replaces the field's
        // content, so the cursor is moved back to the end for further typing.
        newChatActivity.updateMemberTokens();
        if(newChatActivity.membersInput.getText().length() > 0) {
            newChatActivity.membersInput.setSelection(newChatActivity.membersInput.getText().length());
        }

        // Suggestions are the remaining pool minus current members. For example, with a pool of A,
        // B and C and B selected, the drop-down offers A and C.
        LinkedList<UserInfo> suggestions = new LinkedList<>(newChatActivity.allUsers);
        for(UserInfo selectedUser : newChatActivity.selectedUsers) {
            // Hide users which are already in the participants list
            suggestions.remove(selectedUser);
        }

        newChatActivity.suggestionAdapter.clear();
        for(UserInfo user : suggestions) {
            newChatActivity.suggestionAdapter.add(user);
        }
        newChatActivity.suggestionAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the participant picker with request code 10, which onActivityResult handles. When the
     * limit is already reached, only the limit message is shown.
     */
    public static void openAddParticipants(final NewChatActivity newChatActivity, final String setQueryOnLoad) {
        if(newChatActivity.canAddParticipant()) {
            Intent intent = new Intent(newChatActivity, AddParticipantsActivity.class);

            Bundle bundle = new Bundle();

            bundle.putBoolean(newChatActivity.getResources().getString(R.string.key_is_group_invite), true);
            bundle.putInt(newChatActivity.getResources().getString(R.string.key_user_source_type), 0);

            // The current selection is preselected in the picker by user id.
            long[] selectUserIds = MessageTextFormatter.getUserIds(newChatActivity.selectedUsers);

            UserInfo user = null;
            // The picker is opened only when the account's own user can be resolved. If there is
            // no account, or MissingModelException is thrown, nothing happens.
            Account account = newChatActivity.controller.getCurrentAccount();
            if(account != null) {
                try {
                    user = account.getUser();
                } catch (MissingModelException ignore) {}
            }
            if(user != null) {
                // The own user id is passed as the list of users to hide, so the creator cannot
                // pick themselves.
                long[] hideUserIds = new long[1];
                hideUserIds[0] = user.getId();
                bundle.putLongArray(newChatActivity.getResources().getString(R.string.key_selected_users), selectUserIds);
                // memberLimit keeps one place in reserve, so the picker gets the full server limit
                // back. For example, a server limit of 10 gives memberLimit 9, and 10 is passed
                // here.
                bundle.putInt(newChatActivity.getResources().getString(R.string.key_selection_count_limit), newChatActivity.memberLimit+1);
                bundle.putLongArray(newChatActivity.getResources().getString(R.string.key_hide_users), hideUserIds);
                bundle.putLongArray(newChatActivity.getResources().getString(R.string.key_hide_users), hideUserIds);
                Parcelable[] inviteUsersArray = MessageTextFormatter.toParcelableArray(newChatActivity.inviteUsers);
                if(inviteUsersArray != null) {
                    bundle.putParcelableArray(newChatActivity.getResources().getString(R.string.key_invite_users), inviteUsersArray);
                }
                // The end-to-end state is passed along so the picker can apply the same
                // restriction.
                bundle.putBoolean(newChatActivity.getResources().getString(R.string.key_chat_end_to_end_encrypted), newChatActivity.endToEndToggle.toggle.checked);
                // An optional initial search query, added only when it is not null and not empty.
                if(setQueryOnLoad != null && !setQueryOnLoad.isEmpty()) {
                    bundle.putString(newChatActivity.getResources().getString(R.string.key_search_text), setQueryOnLoad);
                }

                intent.putExtras(bundle);

                newChatActivity.startActivityForResult(intent, 10);
            }
        }
        else {
            newChatActivity.showLimitMessage(true);
        }
    }

    /**
     * Feature checks for the current account. It decides whether the screen opens at all and which
     * options are shown, and its account supplies the member limit.
     */
    public AccountFeatures sessionHelper;

    public RelativeLayout rootLayout;

    public InputFieldView subjectField;

    public MultiInputFieldView membersInput;
    public CustomTextView membersLeftLabel;
    public LinearLayout advancedSettingsLayout;
    public OptionToggle coworkersOnlyToggle;
    public OptionToggle addMembersToggle;
    public OptionText inactivityTime;
    public OptionText expireTime;
    public View expireDivider;

    public OptionToggle mailConversationToggle;
    public LinearLayout forwardMailLayout;
    public OptionToggle forwardOwnerToggle;
    public OptionToggle forwardContactsToggle;
    public OptionToggle forwardCoworkersToggle;
    public View forwardDivider;

    public OptionToggle endToEndToggle;

    public ActionButton createButton;

    /**
     * Duration picker popup. It is checked on back press and in onDestroy, both when it is null
     * and when it is showing.
     */
    public MuteDurationPopup popupWindow;
    public ProgressPanel dialog2;

    /**
     * Inactivity auto-close setting. autoCloseAfter is counted in days; it is multiplied by
     * DAY_IN_MILLIS wherever it is displayed.
     */
    public boolean autoClose;
    public int autoCloseAfter;
    /**
     * Expiry setting. autoExpireAfter is counted in seconds; it is multiplied by 1000 wherever it
     * is displayed.
     */
    public boolean autoExpire;
    public int autoExpireAfter;
    /**
     * Number of participants the creator may add, excluding the creator, or -1 when there is no
     * limit. updateAccount sets it.
     */
    public int memberLimit;

    public UserSuggestionAdapter suggestionAdapter;

    /**
     * Current members, registered users only. It is displayed as tokens and preselected in the
     * picker.
     */
    public LinkedList<UserInfo> selectedUsers;
    /**
     * Members parked by applyFilters, waiting to be restored when both filters are off.
     */
    public LinkedList<UserInfo> deselectedUsers;
    /**
     * Suggestion-pool users parked by applyFilters. updateAccount discards them when it rebuilds
     * the pool.
     */
    public LinkedList<UserInfo> deselectedCoworkers;
    /**
     * Users other than the account owner who have a stored device for this account. These are the
     * only users allowed while end-to-end is on.
     */
    public LinkedList<UserInfo> coworkerDevices;
    /**
     * Pool of the account's users from which suggestions are drawn, without duplicates.
     */
    public LinkedList<UserInfo> allUsers;
    /**
     * Invited people who are not registered users. They share the member limit with selectedUsers.
     */
    public List<Invitee> inviteUsers;
    public List<Invitee> deselectedInvites;

    /**
     * True once the default thread settings have been applied, or when restored state says so. It
     * stops updateAccount from fetching them again.
     */
    public boolean loaded;

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the account may not create threads, the activity closes before any list or view
        // field is set.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_chat);

        sessionHelper = AccountFeatures.getInstance(this);

        if(!sessionHelper.canCreateThread()) {
            finish();
            return;
        }

        // Create new members list
        inviteUsers = new LinkedList<>();
        deselectedInvites = new LinkedList<>();
        selectedUsers = new LinkedList<>();
        deselectedUsers = new LinkedList<>();
        deselectedCoworkers = new LinkedList<>();
        coworkerDevices = new LinkedList<>();
        allUsers = new LinkedList<>();

        rootLayout = (RelativeLayout) findViewById(R.id.new_chat_layout);
        // Set background
        rootLayout.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.list_background));

        // Initialize back button
        ImageView backButton = (ImageView) findViewById(R.id.new_chat_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColors.ThemeColorKey.MAIN, ThemeColors.ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        CustomTextView activityLabel = (CustomTextView) findViewById(R.id.new_chat_activity_label);
        activityLabel.setText(ThemeResources.getInstance().coworkerTitle);
        activityLabel.setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));

        // Limit the list width on large screens
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int maxWidth = getResources().getDimensionPixelSize(R.dimen.list_max_width);
        int width = Math.min(maxWidth, displayMetrics.widthPixels);

        ScrollView scrollView = (ScrollView) findViewById(R.id.new_chat_scroll_view);
        scrollView.getLayoutParams().width = width;

        subjectField = (InputFieldView) findViewById(R.id.new_chat_subject);
        subjectField.setLabelRes(ThemeResources.getInstance().groupEmpty, true);
        subjectField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        EmblemView membersAddButton = (EmblemView) findViewById(R.id.new_chat_members_add);
        membersAddButton.setClickable(true);
        membersAddButton.setEmblemColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.BUTTON));

        membersAddButton.setEmblemResId(R.drawable.icon_plus_white);
        membersAddButton.setBackgroundResource(R.drawable.white_button);

        membersAddButton.setOnClickListener(new NewChatClickListener(this));

        suggestionAdapter = new UserSuggestionAdapter(this, R.layout.user_suggestion_drop_down_style);

        membersInput = (MultiInputFieldView) findViewById(R.id.new_chat_members_input);
        membersInput.setLabel(membersInput.context.getResources().getString(R.string.hash_07e178fe45927178fb2722b14e3e9d6b), false);
        // The visible-password variation, combined with no suggestions, keeps the keyboard from
        // autocorrecting or predicting names typed into the member field.
        membersInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        membersInput.setSingleLine(false);
        // Suggestions appear from the first typed character.
        membersInput.setThreshold(1);
        membersInput.setAdapter(suggestionAdapter);
        // CommaTokenizer splits on commas, which matches the comma-terminated tokens that
        // updateMemberTokens writes.
        membersInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        membersInput.input.addTextChangedListener(new NewChatTextWatcher(this));
        membersInput.setOnItemClickListener(new NewChatItemClickListener(this));

        membersLeftLabel = (CustomTextView) findViewById(R.id.new_chat_members_left);

        advancedSettingsLayout = (LinearLayout) findViewById(R.id.new_chat_advanced_settings_layout);

        coworkersOnlyToggle = (OptionToggle) findViewById(R.id.new_chat_coworkers_only);
        coworkersOnlyToggle.setText(R.string.hash_41bb0676dac74730417336e83cde4c6a);
        coworkersOnlyToggle.setOn(false);
        // Each tap refilters immediately with the toggle's new state.
        coworkersOnlyToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewChatActivity.applyFilters(NewChatActivity.this);
            }
        });

        addMembersToggle = (OptionToggle) findViewById(R.id.new_chat_members_add_members);
        addMembersToggle.setText(R.string.hash_372792371e56761bb9486e7fb75e5449);
        addMembersToggle.setOn(true);

        inactivityTime = (OptionText) findViewById(R.id.new_chat_inactivity_time);
        inactivityTime.setText(R.string.hash_ca8c7ec2b341778e0448b0abbd546610);
        inactivityTime.setChosen(R.string.hash_b092e22b0fbe4cd8b900adc3c88242ba);
        inactivityTime.setOnClickListener(new NewChatOptionClickListener(this, inactivityTime));

        expireTime = (OptionText) findViewById(R.id.new_chat_expire_time);
        expireTime.setText(R.string.hash_586348707fce831f4ace1bf406c7ef84);
        expireTime.setChosen(R.string.hash_0238864729430361a6877dd0edfb2df2);
        expireTime.setOnClickListener(new NewChatOptionClickListener(this, expireTime));

        expireDivider = findViewById(R.id.new_chat_expire_divider);

        forwardMailLayout = (LinearLayout) rootLayout.findViewById(R.id.new_chat_forward_mail_layout);

        mailConversationToggle = (OptionToggle) rootLayout.findViewById(R.id.new_chat_mail_conversation_toggle);
        mailConversationToggle.setText(R.string.hash_ef70dfce25f0fee178490ca3c1977b81);
        mailConversationToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateForwardVisibility();
            }
        });

        forwardOwnerToggle = (OptionToggle) rootLayout.findViewById(R.id.new_chat_forward_all_owner);
        forwardOwnerToggle.setText(R.string.hash_072b19847c991951ccfce14201247eca);

        forwardContactsToggle = (OptionToggle) rootLayout.findViewById(R.id.new_chat_forward_all_contacts);
        forwardContactsToggle.setText(R.string.hash_61598f2e2ebdc586b28cfdd69d4c11fb);

        forwardCoworkersToggle = (OptionToggle) rootLayout.findViewById(R.id.new_chat_forward_all_coworkers);
        forwardCoworkersToggle.setText(R.string.hash_05b61a6c0c95600944ad7b0f1479aedd);

        forwardDivider = findViewById(R.id.new_chat_forward_all_divider);

        endToEndToggle = (OptionToggle) findViewById(R.id.new_chat_end_to_end);
        endToEndToggle.setOn(false);

        // Without crypto support the end-to-end toggle stays hidden and off, so applyFilters never
        // applies the device filter.
        if(this.sessionHelper.canUseCryptoChats()) {
            endToEndToggle.setText(R.string.hash_d4aefa24d0af6e617105bc8f17b15c21);
            endToEndToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Expiry cannot be set on an end-to-end chat, so its row and dividers are
                    // hidden while encryption is on.
                    if (endToEndToggle.toggle.checked) {
                        expireTime.setVisibility(View.GONE);
                        expireDivider.setVisibility(View.GONE);
                        forwardDivider.setVisibility(View.GONE);
                    }
                    else {
                        expireTime.setVisibility(View.VISIBLE);
                        expireDivider.setVisibility(View.VISIBLE);

                        // The forward divider returns only when mail conversations are allowed,
                        // which matches updateForwardVisibility.
                        if(sessionHelper.canSendMailConversation()) {
                            forwardDivider.setVisibility(View.VISIBLE);
                        }
                    }
                    // The filter runs before the forward visibility update, so the member lists
                    // and the mail options reflect the same toggle state.
                    applyFilters(NewChatActivity.this);
                    updateForwardVisibility();
                }
            });
        }
        else {
            endToEndToggle.setVisibility(View.GONE);
            forwardDivider.setVisibility(View.GONE);
        }

        createButton = (ActionButton) findViewById(R.id.new_chat_create_button);
        createButton.setText(ThemeResources.getInstance().groupAction);
        createButton.setThemes(ThemeColors.ThemeColorKey.BUTTON, ThemeColors.ThemeColorKey.BUTTON_ACTIVE);
        createButton.setOnClickListener(new NewChatSendListener(this));

        // Every setting below is read with the same keys that onSaveInstanceState writes. Missing
        // values fall back to the defaults shown.
        Bundle extras = getExtrasBundle();

        long[] selectedUsers = extras.getLongArray(getResources().getString(R.string.key_selected_users));
        if(selectedUsers != null) {
            // Preselected ids are resolved through CacheStore.
            this.selectedUsers.addAll(CacheStore.getInstance().getUsersByIds(selectedUsers));
        }

        Parcelable[] inviteArray = extras.getParcelableArray(getResources().getString(R.string.key_invite_users));
        if(inviteArray != null) {
            for (Parcelable parcelable : inviteArray) {
                Invitee invitee = (Invitee) parcelable;
                inviteUsers.add(invitee);
            }
        }

        String subjectStr = extras.getString(getResources().getString(R.string.key_chat_subject), "");
        subjectField.setText(subjectStr);

        boolean coworkersOnly = extras.getBoolean(getResources().getString(R.string.key_only_coworkers), false);
        coworkersOnlyToggle.setOn(coworkersOnly);
        boolean canAddMembers = extras.getBoolean(getResources().getString(R.string.key_members_can_add_members), true);
        addMembersToggle.setOn(canAddMembers);

        autoClose = extras.getBoolean(getResources().getString(R.string.key_chat_auto_close), false);
        autoCloseAfter = extras.getInt(getResources().getString(R.string.key_chat_auto_close_after), 0);
        if(autoClose) {
            // Shows the stored value in days. For example, autoCloseAfter 7 is formatted from
            // 604800000 ms. The int is widened to long by the multiplication, so it cannot
            // overflow.
            inactivityTime.setChosen(DialogUtils.formatDuration(getResources(), autoCloseAfter * DateUtils.DAY_IN_MILLIS));
        }

        autoExpire = extras.getBoolean(getResources().getString(R.string.key_chat_auto_expire), false);
        autoExpireAfter = extras.getInt(getResources().getString(R.string.key_chat_auto_expire_after), 0);
        if(autoExpire) {
            // Shows the stored value in seconds. For example, autoExpireAfter 3600 is formatted
            // from 3600000 ms.
            expireTime.setChosen(DialogUtils.formatDuration(getResources(), autoExpireAfter * 1000L));
        }

        boolean e2e = extras.getBoolean(getResources().getString(R.string.key_chat_end_to_end_encrypted), false);
        endToEndToggle.setOn(e2e);

        boolean mailConversation = extras.getBoolean(getResources().getString(R.string.key_chat_mail_conversation), false);
        mailConversationToggle.setOn(mailConversation);

        boolean forwardAllOwner = extras.getBoolean(getResources().getString(R.string.key_chat_forward_all_owner), false);
        forwardOwnerToggle.setOn(forwardAllOwner);
        boolean forwardAllContacts = extras.getBoolean(getResources().getString(R.string.key_chat_forward_all_contacts), false);
        forwardContactsToggle.setOn(forwardAllContacts);
        boolean forwardAllCoworkers = extras.getBoolean(getResources().getString(R.string.key_chat_forward_all_coworkers), false);
        forwardCoworkersToggle.setOn(forwardAllCoworkers);

        this.loaded = extras.getBoolean(getResources().getString(R.string.key_loaded), false);

        // Tokens are drawn only when members were restored; otherwise the field keeps its initial
        // text.
        if(!this.selectedUsers.isEmpty() || !this.inviteUsers.isEmpty()) {
            updateMemberTokens();
        }

        // Repeats the click handler's hiding for a restored end-to-end state, because setOn here
        // does not go through that handler.
        if(endToEndToggle.toggle.checked) {
            expireTime.setVisibility(View.GONE);
            expireDivider.setVisibility(View.GONE);
            forwardDivider.setVisibility(View.GONE);
        }

        if(this.sessionHelper.canUseAdvancedThreadSettings()) {
            advancedSettingsLayout.setVisibility(View.VISIBLE);
        }
        else {
            advancedSettingsLayout.setVisibility(View.GONE);
        }

        updateForwardVisibility();

        // Registers for account status events so that onEvent can reload members when the current
        // account changes. onDestroy removes this registration.
        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());

        // Populates users, devices and the limit right away. With no account yet, this waits for a
        // CURRENT event.
        Account account = this.controller.getCurrentAccount();
        if(account != null) {
            updateAccount(account);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves each field under the key that onCreate reads, so subject, toggles, durations and
        // members survive recreation.
        outState.putString(getResources().getString(R.string.key_chat_subject), subjectField.getText().toString());

        outState.putBoolean(getResources().getString(R.string.key_only_coworkers), coworkersOnlyToggle.toggle.checked);
        outState.putBoolean(getResources().getString(R.string.key_members_can_add_members), addMembersToggle.toggle.checked);

        outState.putBoolean(getResources().getString(R.string.key_chat_auto_close), autoClose);
        outState.putInt(getResources().getString(R.string.key_chat_auto_close_after), autoCloseAfter);

        outState.putBoolean(getResources().getString(R.string.key_chat_auto_expire), autoExpire);
        outState.putInt(getResources().getString(R.string.key_chat_auto_expire_after), autoExpireAfter);

        outState.putBoolean(getResources().getString(R.string.key_chat_end_to_end_encrypted), this.endToEndToggle.toggle.checked);

        outState.putBoolean(getResources().getString(R.string.key_chat_mail_conversation), this.mailConversationToggle.toggle.checked);
        outState.putBoolean(getResources().getString(R.string.key_chat_forward_all_owner), this.forwardOwnerToggle.toggle.checked);
        outState.putBoolean(getResources().getString(R.string.key_chat_forward_all_contacts), this.forwardContactsToggle.toggle.checked);
        outState.putBoolean(getResources().getString(R.string.key_chat_forward_all_coworkers), this.forwardCoworkersToggle.toggle.checked);

        // Keeping loaded avoids fetching the defaults again and overwriting the user's edits after
        // recreation.
        outState.putBoolean(getResources().getString(R.string.key_loaded), this.loaded);

        // Only ids are stored for users; onCreate reloads them from CacheStore.
        long[] selectUserIds = MessageTextFormatter.getUserIds(this.selectedUsers);
        if(selectUserIds != null) {
            outState.putLongArray(getResources().getString(R.string.key_selected_users), selectUserIds);
        }

        Parcelable[] inviteUsersArray = MessageTextFormatter.toParcelableArray(this.inviteUsers);
        if(inviteUsersArray != null) {
            outState.putParcelableArray(getResources().getString(R.string.key_invite_users), inviteUsersArray);
        }
    }

    @Override
    public void onDestroy() {
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());
        // Open popups are dismissed before destruction so no window stays attached to a finished
        // activity.
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if(dialog2 != null && dialog2.isShowing()) {
            dialog2.window.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Add participants
            case 10: {
                if (resultCode == RESULT_OK) {
                    if(data != null) {
                        Bundle bundle = data.getExtras();
                        if(bundle != null) {
                            boolean notifyAdapter = false;
                            // Starts as true when members already existed. Clearing them is then
                            // itself a change, so the tokens are redrawn even when the picker
                            // returns nothing.
                            boolean changedMembers = !selectedUsers.isEmpty() || !inviteUsers.isEmpty();
                            // Previous members go back into the suggestions before the lists are
                            // cleared. Users chosen again are removed from the suggestions below.
                            suggestionAdapter.addAll(selectedUsers);
                            selectedUsers.clear();
                            inviteUsers.clear();

                            long[] selectedUserIds = bundle.getLongArray(getResources().getString(R.string.key_selected_users));
                            if(selectedUserIds != null) {
                                List<UserInfo> users = CacheStore.getInstance().getUsersByIds(selectedUserIds);
                                for (UserInfo user : users) {
                                    // The limit is checked before each user. At the first one that
                                    // does not fit, a message is shown and the remaining returned
                                    // users are skipped.
                                    if (canAddParticipant()) {
                                        if(!selectedUsers.contains(user)) {
                                            selectedUsers.add(user);
                                            suggestionAdapter.remove(user);
                                            // A non-coworker was added, so coworkers-only cannot
                                            // stay on.
                                            if(user.getType() != ChatParticipantType.COWORKER) {
                                                notifyAdapter = true;
                                            }
                                            changedMembers = true;
                                        }
                                    }
                                    else {
                                        showLimitMessage(true);
                                        break;
                                    }
                                }
                            }

                            Parcelable[] inviteArray = bundle.getParcelableArray(getResources().getString(R.string.key_invite_users));
                            if(inviteArray != null) {
                                for (Parcelable parcelable : inviteArray) {
                                    // Invitees are added after users and share the same limit, so
                                    // they are cut off first when the selection is too large.
                                    if (canAddParticipant()) {
                                        Invitee invitee = (Invitee) parcelable;
                                        if(!inviteUsers.contains(invitee)) {
                                            inviteUsers.add(invitee);
                                            if(invitee.type != ThreadMemberType.COWORKER) {
                                                notifyAdapter = true;
                                            }
                                            changedMembers = true;
                                        }
                                    }
                                    else {
                                        showLimitMessage(true);
                                        break;
                                    }
                                }
                            }

                            // This only switches the toggle off. It does not call applyFilters, so
                            // nothing parked earlier is restored here.
                            if(notifyAdapter) {
                                if(coworkersOnlyToggle.toggle.checked) {
                                    coworkersOnlyToggle.setOn(false);
                                }
                            }
                            if(changedMembers) {
                                updateMemberTokens();
                                suggestionAdapter.notifyDataSetChanged();

                                // Set pointer to end of text
                                if(membersInput.getText().length() > 0) {
                                    membersInput.setSelection(membersInput.getText().length());
                                }
                            }
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * True when another member fits. The user and invitee counts are added and compared with
     * memberLimit, and -1 means no limit. For example, with memberLimit 4, three users and one
     * invitee make 4, which returns false.
     */
    public final boolean canAddParticipant() {
        if(memberLimit != -1) {
            int userCount = selectedUsers.size();
            userCount += inviteUsers.size();
            return (userCount < memberLimit);
        }
        return true;
    }

    /**
     * Both message variants append memberLimit + 1, so the number shown is the server's thread
     * limit including the creator.
     */
    public final void showLimitMessage(boolean coworkers) {
        String body = coworkers
                ? getResources().getString(R.string.hash_a59d1923f243fc7634579a549ecdb399)
                : getResources().getString(R.string.hash_cc1c413b9fc3ffb8162f53e15bb2f873);
        DialogUtils.showMessage(this, body + " (" + (memberLimit + 1) + ")", false, true);
    }

    /**
     * The mail option is shown only for chats without end-to-end encryption on accounts that allow
     * mail conversations. The forward options are additionally shown only while mail is switched
     * on.
     */
    public final void updateForwardVisibility() {
        if(!endToEndToggle.toggle.checked && sessionHelper.canSendMailConversation()) {
            mailConversationToggle.setVisibility(View.VISIBLE);
            if(mailConversationToggle.toggle.checked) {
                forwardMailLayout.setVisibility(View.VISIBLE);
            }
            else {
                forwardMailLayout.setVisibility(View.GONE);
            }
        }
        else {
            mailConversationToggle.setVisibility(View.GONE);
            forwardMailLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows how many places are left, as memberLimit minus users and invitees. For example,
     * memberLimit 9 with 3 members shows 6. At zero or below a fixed message is shown instead.
     * With no limit the label is left unchanged.
     */
    public final void updateMembersLeft() {
        if(memberLimit != -1) {
            int participants = selectedUsers.size();
            participants += inviteUsers.size();
            int left = memberLimit - participants;
            if(left > 0) {
                String membersLeftStr = left + " " + getResources().getString(R.string.hash_d1dee87d2236aa04346e61a4a0b5088b);
                membersLeftLabel.setText(membersLeftStr);
            }
            else {
                membersLeftLabel.setText(R.string.hash_45f25787952c97d6d5d4bb67820d262c);
            }
        }
    }

    /**
     * Reloads account-dependent state on the UI thread, then, if the defaults have not been loaded
     * yet, fetches them once on a background thread. Both paths apply the active filters again
     * afterwards.
     */
    public void updateAccount(final Account account) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The pool is rebuilt from scratch, so parked pool users are dropped too.
                // applyFilters below parks them again from the fresh list.
                allUsers.clear();
                deselectedCoworkers.clear();
                suggestionAdapter.clear();

                List<UserInfo> allUsers = controller.getAccountUsers(account);

                for(UserInfo user : allUsers) {
                    // The contains check skips duplicates. Users who are already members are kept
                    // out of the drop-down.
                    if(!NewChatActivity.this.allUsers.contains(user)) {
                        NewChatActivity.this.allUsers.add(user);
                        if(selectedUsers.contains(user)) {
                            suggestionAdapter.remove(user);
                        }
                        else {
                            suggestionAdapter.add(user);
                        }
                    }
                }

                coworkerDevices.clear();
                // Query the stored devices of this account
                List<Device> devices;
                // Without an account the device list is empty, so the loop below never reaches
                // account.getJid.
                if(account == null) {
                    devices = new ArrayList<>();
                }
                else {
                    CacheStore store = controller.cacheStore;
                    try {
                        // ObjectBox query for every device stored under this account.
                        QueryBuilder<Device> builder = store.getDeviceBox().query();
                        builder.equal(Device_.accountDataId, account.getId());
                        devices = builder.build().find();
                    } catch (DbException e) {
                        // On a database error the device list comes from StringUtils.onDatabaseError
                        // instead.
                        devices = StringUtils.onDatabaseError(store, e);
                    }
                }
                for(Device device : devices) {
                    // Skips the account owner's own devices, so the owner never appears in
                    // coworkerDevices.
                    if(account.getJid().equals(device.getUserJid())) {
                        continue;
                    }
                    // Devices whose user cannot be resolved are ignored. A user with several
                    // devices is added only once.
                    UserInfo user = controller.getUserInfo(device.getUserJid(), account);
                    if(user != null) {
                        if(!coworkerDevices.contains(user)) {
                            coworkerDevices.add(user);
                        }
                    }
                }

                suggestionAdapter.notifyDataSetChanged();

                int limit = 0;
                Account sessionAccount = sessionHelper.account;
                if (sessionAccount != null) {
                    // The server's thread member limit, which includes the creator. Zero or less,
                    // or a missing session account, means no limit.
                    limit = (int) sessionAccount.getThreadMembersLimit();
                }

                if(limit > 0) {
                    // One place is reserved for the creator. For example, a server limit of 10
                    // gives 9 places.
                    memberLimit = limit - 1;
                }
                else {
                    memberLimit = -1;
                }
                // The filters run again after the lists are rebuilt, because the fresh pool and
                // device set can change which entries pass.
                if(coworkersOnlyToggle.toggle.checked || endToEndToggle.toggle.checked) {
                    applyFilters(NewChatActivity.this);
                }
                updateForwardVisibility();
                updateMembersLeft();
            }
        });

        // The defaults are fetched only once per screen. A failed fetch leaves loaded false, so
        // the next updateAccount call tries again.
        if(this.loaded) {
            return;
        }

        // Load the default thread settings from the server once
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChatSettings loadedSettings = null;
                if(account != null) {
                    ApiClient2 apiClient = controller.apiClient2;
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("userJid", account.getJid());
                    Map<String, Object> settingsMap = null;
                    try {
                        // Calls the server's chat.getDefaultThreadSettings with the account jid.
                        // On MessageServerException the map stays null and the defaults are
                        // skipped.
                        settingsMap = apiClient.asMap(apiClient.invoke("chat", "getDefaultThreadSettings", params));
                    } catch (MessageServerException ignore) {}
                    if(settingsMap != null) {
                        loadedSettings = new ChatSettings();
                        // Each key is copied only when present, so missing keys keep the defaults
                        // of ChatSettings.
                        if(settingsMap.get("autoClose") != null) {
                            loadedSettings.autoClose = (Boolean) settingsMap.get("autoClose");
                        }
                        if(settingsMap.get("allowMemberInvite") != null) {
                            loadedSettings.allowMemberInvite = (Boolean) settingsMap.get("allowMemberInvite");
                        }
                        if(settingsMap.get("closeAfter") != null) {
                            // Numeric values in the response map arrive as Double and are
                            // truncated to long.
                            loadedSettings.closeAfter = ((Double) settingsMap.get("closeAfter")).longValue();
                        }
                        if(settingsMap.get("private") != null) {
                            loadedSettings.coworkersOnly = (Boolean) settingsMap.get("private");
                        }
                        if(settingsMap.get("autoExpire") != null) {
                            loadedSettings.autoExpire = (Boolean) settingsMap.get("autoExpire");
                        }
                        if(settingsMap.get("expireAfter") != null) {
                            loadedSettings.expireAfter = ((Double) settingsMap.get("expireAfter")).longValue();
                        }
                        if(settingsMap.get("mailConversation") != null) {
                            loadedSettings.mailConversation = (Boolean) settingsMap.get("mailConversation");
                        }
                        if(settingsMap.get("ownerForwardAllMessages") != null) {
                            loadedSettings.ownerForwardAllMessages = (Boolean) settingsMap.get("ownerForwardAllMessages");
                        }
                        if(settingsMap.get("contactsForwardAllMessages") != null) {
                            loadedSettings.contactsForwardAllMessages = (Boolean) settingsMap.get("contactsForwardAllMessages");
                        }
                        if(settingsMap.get("coWorkerForwardAllMessages") != null) {
                            loadedSettings.coworkerForwardAllMessages = (Boolean) settingsMap.get("coWorkerForwardAllMessages");
                        }
                    }
                }
                if(loadedSettings == null) return;

                final ChatSettings chatSettings = loadedSettings;
                // Set on the background thread before the UI update is posted, so a later
                // updateAccount call does not start a second fetch.
                NewChatActivity.this.loaded = true;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null checks guard the toggles and fields before they are set from the
                        // loaded settings.
                        if(coworkersOnlyToggle != null) {
                            coworkersOnlyToggle.setOn(chatSettings.coworkersOnly);
                        }
                        if(addMembersToggle != null) {
                            addMembersToggle.setOn(chatSettings.allowMemberInvite);
                        }
                        NewChatActivity.this.autoExpire = chatSettings.autoExpire;
                        NewChatActivity.this.autoClose = chatSettings.autoClose;

                        if(inactivityTime != null) {
                            // closeAfter is in days and expireAfter in seconds, the same units
                            // onCreate uses for the restored values.
                            NewChatActivity.this.autoCloseAfter = (int) chatSettings.closeAfter;
                            inactivityTime.setChosen(DialogUtils.formatDuration(getResources(), NewChatActivity.this.autoCloseAfter * DateUtils.DAY_IN_MILLIS));
                        }

                        if(expireTime != null) {
                            NewChatActivity.this.autoExpireAfter = (int) chatSettings.expireAfter;
                            expireTime.setChosen(DialogUtils.formatDuration(getResources(), chatSettings.expireAfter * 1000L));
                        }

                        // When mail conversations are off, all forward toggles are reset, so no
                        // forwarding choice remains on a hidden option.
                        if(chatSettings.mailConversation) {
                            mailConversationToggle.setOn(true);

                            forwardOwnerToggle.setOn(chatSettings.ownerForwardAllMessages);
                            forwardContactsToggle.setOn(chatSettings.contactsForwardAllMessages);
                            forwardCoworkersToggle.setOn(chatSettings.coworkerForwardAllMessages);
                        }
                        else {
                            mailConversationToggle.setOn(false);

                            forwardOwnerToggle.setOn(false);
                            forwardContactsToggle.setOn(false);
                            forwardCoworkersToggle.setOn(false);
                        }
                        // The loaded coworkers-only value has to be applied to the member lists,
                        // because setOn does not do it.
                        applyFilters(NewChatActivity.this);
                        updateForwardVisibility();
                    }
                });
            }
        }).start();
    }

    /**
     * Rebuilds the member field in full, first the invitees and then the users, and refreshes the
     * remaining-places label. Each member becomes a comma-terminated id token covered by a
     * UserSpan that shows a name. For example, user id 42 is stored as "42," but displayed as the
     * user's name. Any partly typed text in the field is replaced.
     */
    public final void updateMemberTokens() {
        updateMembersLeft();
        CharSequence memberStr = "";
        for(Invitee invitee : inviteUsers) {
            String idStr = invitee.getUuid() + ",";
            String contact = invitee.getEmail();
            // An invitee with an empty email is shown with their number instead, for example "Name
            // (number)".
            if(contact.isEmpty()) {
                contact = invitee.getNumber();
            }
            String displayNameStr = invitee.getDisplayName() + " (" + contact + ")";
            UserSpan userSpan = new UserSpan(NewChatActivity.this, displayNameStr);
            Spannable spannable = MessageTextFormatter.toSpannable(idStr);
            // The span covers the whole token including the comma, so each member appears as a
            // single chip.
            MessageTextFormatter.setSpanSafe(spannable, userSpan, 0, idStr.length());

            memberStr = TextUtils.concat(memberStr, spannable);
        }
        for(UserInfo user : selectedUsers) {
            String idStr = user.getId() + ",";
            String displayNameStr = user.toString();

            UserSpan userSpan = new UserSpan(NewChatActivity.this, displayNameStr);
            Spannable spannable = MessageTextFormatter.toSpannable(idStr);
            MessageTextFormatter.setSpanSafe(spannable, userSpan, 0, idStr.length());

            memberStr = TextUtils.concat(memberStr, spannable);
        }

        membersInput.setText(memberStr);
    }

    @Override
    public void onEvent(AccountStatusMessage message) {
        // Only changes of the current account trigger a reload; other status events are ignored.
        if(message.getEventType() == AccountStatusMessage.EventType.CURRENT) {
            updateAccount(message.getAccount());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // While a popup reference is held, back dismisses the popup and consumes the event
                // instead of closing the screen.
                if(popupWindow != null) {
                    popupWindow.dismiss();
                    return true;
                }
            }
            break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
