/*
 * Lets the user pick chat participants from one of three sources: a paged server search, the
 * device address book, or the users cached for the current account. onCreate reads the launch
 * extras into fields, builds and configures the MemberListAdapter, and wires up the list, the
 * search field and the alphabet scrubber. It then calls loadAccount, either straight away or later
 * when an AccountStatusMessage arrives. loadAccount picks the loading path by sourceType, and
 * onTextChanged resets paging and delays server searches by 500 ms. onSaveInstanceState writes
 * state back under the same keys onCreate reads, and the message bus subscriptions taken in
 * onCreate are released in onDestroy.
 */
package com.rensator.messenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.invite.model.AppConfig;
import app.invite.model.Invitee;
import app.invite.model.ThemeColors;
import app.emoji.store.AccountFeatures;
import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.emoji.store.ThemeManager;
import app.enums.ActionType;
import app.enums.SortOrder;
import app.crypto.store.CacheStore;
import app.util.MessageTextFormatter;
import app.ui.handlers.AddParticipantsClearRunnable;
import app.ui.handlers.AddParticipantsConfirmListener;
import app.ui.handlers.AddParticipantsRefreshRunnable;
import app.ui.handlers.AddParticipantsSearchRunnable;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ContactLoaderRunnable;
import app.ui.handlers.LoadParticipantsTask;
import app.ui.handlers.ParticipantsRefreshRunnable;
import app.ui.handlers.SearchSource;
import app.chat.settings.MemberListAdapter;
import app.chat.ui.UserThumbnail;
import app.callbacks.CharListener;
import app.callbacks.CloseListener;
import app.callbacks.LayoutListener;
import app.dialogs.DialogUtils;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.AlphabetChooser;
import com.rensator.messenger.components.CustomEditText;
import com.rensator.messenger.components.CustomListView;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class AddParticipantsActivity extends BaseActivity
        implements CloseListener, CharListener, TextWatcher,
        ChatStatusMessage.ChatStatusListener, AccountStatusMessage.AccountListener, PermissionMessage.PermissionListener {

    public static final String TAG = AddParticipantsActivity.class.getSimpleName();

    /**
     * Set to -1 when the launch extras carry no chat id; loadAccount only looks up the chat when
     * it is not -1, and the chat status handler ignores any id below 1.
     */
    public long chatId;

    /**
     * Passed to adapter.domainFilters before the adapter's first applyFilter call.
     */
    public String[] emailDomains;

    /**
     * Falls back to CACHE in onCreate when the extra is missing or its ordinal is out of range.
     */
    public SearchSource sourceType;

    /**
     * -1 means no limit, and the members-left label is then hidden. A value of 1 switches to
     * single-pick mode: the bottom bar is hidden and tapping a row returns that user as the
     * result.
     */
    public int selectionLimit;

    public boolean endToEndEncrypted;

    public boolean groupInvite;

    /**
     * When no valid extra is given, this is UNSORTED for server search and NAME_ASCENDING for
     * every other source.
     */
    public SortOrder sortOrder;

    /**
     * The first visible row and its top pixel offset, read from the extras in onCreate and written
     * back in onSaveInstanceState.
     */
    public int listPosition = 0;
    public int listOffset = 0;
    public boolean selectedAll;
    /**
     * Stays null only until onCreate, which replaces a missing value with an empty string;
     * startSearch calls isEmpty on it without a null check. onTextChanged stores it lowercased.
     */
    public String searchText = null;
    public CustomEditText searchField;
    public CustomTextView membersLeftText;

    public AlphabetChooser alphabetChooser;

    public CustomListView listView;
    public MemberListAdapter adapter;

    public Account account;
    public Chat chat;
    public boolean destroyed;

    public AccountFeatures sessionHelper;

    /**
     * Null until the first search runs; startSearch only creates a new thread when this is null or
     * a reset is requested.
     */
    public Thread searchThread;

    /**
     * Reset to 0 and false whenever a new server search begins; startSearch returns at once while
     * searchFinished is true.
     */
    public int searchPage = 0;
    public boolean searchFinished = false;

    /**
     * One runnable, created on first use and reused for every debounced search, so removeCallbacks
     * can cancel the earlier post.
     */
    public Runnable pendingSearch;

    public AddParticipantsActivity() {
    }

    /**
     * Static, so callers pass in the activity. Empty text searches for "*", and text longer than
     * two characters is sent as is. One or two characters start nothing: "ab" returns here, while
     * "abc" searches for "abc". With reset false and a thread already created, the call does
     * nothing, so only the first non-reset call starts a search.
     */
    public static void startSearch(final AddParticipantsActivity activity, boolean reset) {
        if(activity.account == null || activity.controller == null)
            return;
        if(activity.searchFinished)
            return;
        if(activity.searchThread == null || reset) {
            final String term;
            if(activity.searchText.isEmpty()) {
                term = "*";
            } else if(activity.searchText.length() > 2) {
                term = activity.searchText;
            } else {
                return;
            }

            // The list is cleared on the UI thread before the LoadParticipantsTask thread starts.
            activity.runOnUiThread(new AddParticipantsClearRunnable(activity));

            activity.searchThread = new Thread(new LoadParticipantsTask(activity, term));
            activity.searchThread.start();
        }
    }

    /**
     * Closes the screen for private accounts, and for address-book or server sources when the
     * account cannot invite users. Otherwise it stores the account and resolves the chat.
     */
    public void loadAccount(final Account acc) {
        if (acc == null)
            return;
        if (acc.isPrivateAccount()) {
            finish();
            return;
        }
        if (!this.sessionHelper.canInviteUsers() && (this.sourceType == SearchSource.ADDRESS_BOOK || this.sourceType == SearchSource.SEARCH_MSRV)) {
            finish();
            return;
        }

        account = acc;

        if(chatId != -1)
            chat = CacheStore.getInstance().getChat(chatId);

        // This is the key onSaveInstanceState writes the shown members under. When it is present,
        // those users are rebuilt from the cache and no fresh load runs.
        long[] extraIds = getExtrasBundle().getLongArray(getResources().getString(R.string.key_user_ids));

        if(extraIds != null) {
            final List<UserInfo> userInfos = CacheStore.getInstance().getUsersByIds(extraIds);

            runOnUiThread(new AddParticipantsRefreshRunnable(this, userInfos));

            return;
        }

        // Picks the loading path by source. For the address book, the permission subscription is
        // taken before the request, so a result is caught even when this runs from onCreate ahead
        // of onCreate's own subscriptions. Contacts are only loaded after the PermissionMessage
        // arrives.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sourceType == SearchSource.SEARCH_MSRV) {
                    searchPage = 0;
                    searchFinished = false;
                    startSearch(AddParticipantsActivity.this, true);
                } else if (sourceType == SearchSource.ADDRESS_BOOK) {
                    MessageBus.getInstance().register2(AddParticipantsActivity.this, PermissionMessage.getType());
                    PermissionManager.requestPermission(AddParticipantsActivity.this, ActionType.READ_CONTACTS);
                } else if (sourceType == SearchSource.CACHE) {
                    // Cached users for the account; a null result leaves the list as it is.
                    List<UserInfo> infos = AddParticipantsActivity.this.controller.getAccountUsers(AddParticipantsActivity.this.account);
                    if (infos != null) {
                        runOnUiThread(new AddParticipantsRefreshRunnable(AddParticipantsActivity.this, infos));
                    }
                }

            }
        });

    }

    /**
     * The scrubber is shown only for a non-empty, name-sorted address-book list. It is reversed
     * for descending order, so its letters match the order of the section headers.
     */
    public final void updateAlphabetVisibility() {
        if (adapter == null || alphabetChooser == null)
            return;

        if (adapter.hasItems() && this.sourceType == SearchSource.ADDRESS_BOOK && (this.sortOrder == SortOrder.NAME_ASCENDING || this.sortOrder == SortOrder.NAME_DESCENDING)) {
            alphabetChooser.setVisibility(View.VISIBLE);
            alphabetChooser.setReversed(this.sortOrder == SortOrder.NAME_DESCENDING);
        } else {
            alphabetChooser.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Builds a title from a string resource followed by the limit in parentheses, for example
     * "<text> (5)" when selectionLimit is 5.
     */
    @Override
    public void onClose() {
        StringBuilder dialogTitle = new StringBuilder();
        dialogTitle.append(this.getResources().getString(R.string.hash_cc1c413b9fc3ffb8162f53e15bb2f873));
        dialogTitle.append(" (");
        dialogTitle.append(this.selectionLimit);
        dialogTitle.append(")");

        DialogUtils.showMessage(this, dialogTitle.toString(), false, true);
    }

    /**
     * size is subtracted from the limit, so with a limit of 10 and size 7 the label reads "(3
     * <text>)". At zero or below, a different string is shown instead. Nothing is written when
     * there is no limit (-1) or no label exists, as in single-pick mode. The keyboard is always
     * closed if the search field has focus.
     */
    @Override
    public void onProgress(final int size) {
        if (membersLeftText != null) {
            if (selectionLimit != -1) {
                int membersLeft = selectionLimit - size;
                if (membersLeft > 0) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("(");
                    builder.append(membersLeft).append(" ");
                    builder.append(getResources().getString(R.string.hash_5ee15ca86d88657de8445588071914c9));
                    builder.append(")");
                    membersLeftText.setText(builder.toString());
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append("(");
                    builder.append(getResources().getString(R.string.hash_2cb1c75873e53b341cafbaa2c42d1986));
                    builder.append(")");
                    membersLeftText.setText(builder.toString());
                }
            }
        }

        if (searchField != null && searchField.isFocused()) {
            searchField.clearFocus();
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null)
                im.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
    }

    /**
     * Scrolls the list to a section header chosen from the tapped scrubber character. Header rows
     * are the String items in adapter.rows; every other item is a member row. The keyboard is then
     * closed.
     */
    @Override
    public void onCharacter(char ch) {
        if(adapter == null)
            return;

        int position = 0;

        found: {
            // '#' jumps to the first section header that does not start with a letter
            if (ch == '#') {
                // In ascending order, '#' leaves the labeled block with position 0, so the list
                // jumps to the top.
                if (adapter.sortOrder == SortOrder.NAME_ASCENDING) {
                    break found;
                }
                // Stops at the first header whose first character lies outside 'A' to 'Z'. If no
                // such header exists, position is reset and '#' falls through to the closest-match
                // scan below.
                for (Object item : adapter.rows) {
                    if (item instanceof String) {
                        char current = ((String) item).charAt(0);
                        if (current < 'A' || current > 'Z') {
                            break found;
                        }
                    }
                    position++;
                }
                position = 0;
            }

            // Otherwise jump to the section header closest to the chosen character
            boolean below = false;
            // Keeps the header with the smallest character distance to ch; on a tie the earlier
            // header wins. Example: headers A at row 0, C at row 4 and F at row 9 with ch 'D' give
            // distances 3, 1 and 2, so row 4 is chosen.
            int score = Integer.MAX_VALUE;
            int closest = -1;
            for(Object item : this.adapter.rows) {
                if(item instanceof String) {
                    char current = ((String) item).charAt(0);
                    if(current > ch)
                        below = true;
                    int difference = Math.abs(ch - current);
                    if(difference < score) {
                        closest = position;
                        score = difference;
                    }
                }
                position++;
            }

            // If no header starts after ch, the list jumps to the last row instead. With no rows
            // at all this gives -1, which the check below skips.
            if(!below)
                position = adapter.rows.size() - 1;
            else
                position = closest;
        }

        if(position != -1) {
            listView.scrollToPositionFromTop(position, 0);
        }

        if (searchField != null && searchField.isFocused()) {
            searchField.clearFocus();
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (im != null)
                im.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
        }
    }

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN);
    }

    /**
     * Request code 10 matches the invite screen started by the invite click listener. Returned
     * user ids are added and selected in the adapter. Returned invitees are added only if not
     * already present, and rows are rebuilt after each new one. The placeholder and scrubber are
     * then updated to match the new contents.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        if(requestCode == 10 && resultCode == RESULT_OK && returnIntent != null) {
            Bundle bundle = returnIntent.getExtras();
            if(bundle != null) {
                long[] userIds = bundle.getLongArray(getResources().getString(R.string.key_selected_users));
                if(userIds != null) {
                    List<UserInfo> myUsers = CacheStore.getInstance().getUsersByIds(userIds);
                    for(UserInfo userInfo : myUsers) {
                        adapter.addMember(userInfo);
                        adapter.selectMember(userInfo);
                    }
                }
                Parcelable[] invites = bundle.getParcelableArray(getResources().getString(R.string.key_invite_users));
                if(invites != null) {
                    for(Parcelable parcelable : invites) {
                        // Every element is cast to Invitee, so an element of any other type throws
                        // ClassCastException.
                        Invitee invitee = (Invitee) parcelable;
                        if (invitee != null && !adapter.invites.contains(invitee)) {
                            adapter.invites.add(invitee);
                            adapter.buildRows();
                            adapter.notifyDataSetChanged();
                            adapter.notifyCountChanged();
                        }
                    }
                }
                adapter.setPlaceholderShown(!adapter.hasItems());
                updateAlphabetVisibility();
            }
        }
    }

    /**
     * The order matters. Extras are read and defaults applied before any view or adapter setup
     * depends on sourceType, sortOrder or selectionLimit. The account is loaded last, once the
     * adapter and list exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_participants);
        sessionHelper = AccountFeatures.getInstance(this);
        Bundle extras = getExtrasBundle();
        this.chatId = extras.getLong(getResources().getString(R.string.key_chat_id), -1L);
        long[] pin = extras.getLongArray(getResources().getString(R.string.key_selected_users));
        long[] hidden = extras.getLongArray(getResources().getString(R.string.key_hide_users));
        final LinkedList<Invitee> strangers = new LinkedList<Invitee>();
        Parcelable[] array = extras.getParcelableArray(getResources().getString(R.string.key_invite_users));
        // Every parcelable in the array must be an Invitee, or the cast throws. These invitees are
        // also handed to the invite screen unchanged.
        if(array != null) for(Parcelable invite : array) {
            strangers.add((Invitee) invite);
        }

        this.selectedAll = extras.getBoolean(getResources().getString(R.string.key_selected_all), false);

        this.groupInvite = extras.getBoolean(getResources().getString(R.string.key_is_group_invite), false);

        this.endToEndEncrypted = extras.getBoolean(getResources().getString(R.string.key_chat_end_to_end_encrypted), false);

        int searchSourceType = extras.getInt(getResources().getString(R.string.key_user_source_type), -1);

        // The int is used as an enum ordinal. Any value outside the array, negative ones included,
        // throws ArrayIndexOutOfBoundsException, which is swallowed; the field stays null and is
        // given a default further down.
        if(searchSourceType != -1) {
            try {
                this.sourceType = SearchSource.values()[searchSourceType];
            } catch(IndexOutOfBoundsException e) {
                // Nothing
            }
        }

        this.searchText = extras.getString(getResources().getString(R.string.key_search_text));
        this.selectionLimit = extras.getInt(getResources().getString(R.string.key_selection_count_limit), -1);
        this.emailDomains = extras.getStringArray(getResources().getString(R.string.key_email_domains));
        int sortInt = extras.getInt(getResources().getString(R.string.key_selected_sort), -1);
        if(sortInt != -1) {
            try {
                this.sortOrder = SortOrder.values()[sortInt];
            } catch(IndexOutOfBoundsException e) {
                // Nothing
            }
        }
        // Defaults to -1 here, unlike the 0 in the field initializer.
        this.listPosition = extras.getInt(getResources().getString(R.string.key_list_position), -1);
        this.listOffset = extras.getInt(getResources().getString(R.string.key_list_offset), 0);

        if(this.sourceType == null)
            this.sourceType = SearchSource.CACHE;

        if (this.sortOrder == null) {
            if (this.sourceType == SearchSource.SEARCH_MSRV) {
                this.sortOrder = SortOrder.UNSORTED;
            } else {
                this.sortOrder = SortOrder.NAME_ASCENDING;
            }
        }

        RelativeLayout main = findViewById(R.id.add_participants_layout);
        main.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.list_background));

        ImageView backButton = findViewById(R.id.add_participants_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColors.ThemeColorKey.MAIN, ThemeColors.ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        CustomTextView label = findViewById(R.id.add_participants_activity_label);
        label.setBackgroundColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int dW = metrics.widthPixels;
        int maxWidth = getResources().getDimensionPixelSize(R.dimen.list_max_width);
        // The content is capped at the list_max_width dimension. For example, a 1440 px wide
        // screen with a 600 px maximum gets 600 px.
        int width = Math.min(maxWidth, dW);

        if (sourceType == SearchSource.ADDRESS_BOOK)
            label.setText(R.string.hash_ec482ee6799f8d20bc7d5fb761d19811);

        RelativeLayout contentLayout = findViewById(R.id.add_participants_content_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.width = width;

        searchField = findViewById(R.id.add_participants_search_field);
        if (this.sourceType == SearchSource.ADDRESS_BOOK) {
            searchField.setHint(R.string.hash_a2fb22c9a71675d12abf19b0095fef75);
        } else {
            searchField.setHint(R.string.hash_2a2ce3d8fe9968224314fecb322f8951);
        }
        searchField.setTextColor(MessageTextFormatter.getColorCompat(getResources(), R.color.label_title));
        searchField.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.label_text_size));
        searchField.addTextChangedListener(this);

        // Shared by the invite text and the adapter's placeholder button. It does nothing without
        // invite rights and closes the screen when invites are disabled in AppConfig. Otherwise it
        // opens NewActivity for result with code 10, passing the current search text and the
        // invitees from the launch extras.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!sessionHelper.canInviteUsers())
                    return;
                if(!AppConfig.getInstance().inviteEnabled) {
                    finish();
                    return;
                }
                Intent intent = new Intent(AddParticipantsActivity.this, NewActivity.class);
                Bundle intentBundle = new Bundle();
                intentBundle.putInt(getResources().getString(R.string.key_request_type), 10);
                if (searchText != null && !searchText.isEmpty())
                    intentBundle.putString(getResources().getString(R.string.key_search_text), searchText);
                intentBundle.putBoolean(getResources().getString(R.string.key_is_group_invite), groupInvite);
                Parcelable[] invites = MessageTextFormatter.toParcelableArray(strangers);
                if(invites != null)
                    intentBundle.putParcelableArray(getResources().getString(R.string.key_invite_users), invites);
                intent.putExtras(intentBundle);
                startActivityForResult(intent, 10);
            }
        };

        CustomTextView inviteText = findViewById(R.id.add_participants_invite_button);
        // INVISIBLE rather than GONE, so the button's space in the layout is kept.
        if(!this.endToEndEncrypted && sessionHelper.canInviteUsers() && this.sourceType != SearchSource.ADDRESS_BOOK) {
            inviteText.setTextColor(MessageTextFormatter.getColorCompat(getResources(), R.color.go_to_chat_text));
            inviteText.setOnClickListener(clickListener);
        } else {
            inviteText.setVisibility(View.INVISIBLE);
        }

        // In single-pick mode membersLeftText is never assigned and stays null, which onProgress
        // checks for.
        if(this.selectionLimit == 1) {
            findViewById(R.id.add_participants_bottom_layout).setVisibility(View.GONE);
        } else {
            LinearLayout chooseLayout = findViewById(R.id.add_participants_choose_button);
            ThemeManager.setGradientBackground(chooseLayout, ThemeColors.ThemeColorKey.BUTTON, ThemeColors.ThemeColorKey.BUTTON_ACTIVE);
            chooseLayout.setOnClickListener(new AddParticipantsConfirmListener(this));

            CustomTextView chooseText = findViewById(R.id.add_participants_choose_button_text);
            chooseText.setText(R.string.hash_68c62f7e883584c2f536647e120ffb40);

            this.membersLeftText = findViewById(R.id.add_participants_members_left_text);
            if(this.selectionLimit == -1) {
                this.membersLeftText.setVisibility(View.GONE);
            }
        }

        alphabetChooser = findViewById(R.id.add_participants_alphabet_chooser);
        alphabetChooser.setCallback(this);
        if (this.sourceType != SearchSource.ADDRESS_BOOK) {
            alphabetChooser.setVisibility(View.GONE);
        }

        // Setup order: sectioned must be set before buildRows so address-book rows get section
        // headers. The limit is set before notifyCountChanged, and domainFilters before
        // applyFilter.
        boolean selectable = this.selectionLimit != 1;
        this.adapter = new MemberListAdapter(this);
        this.adapter.selectable = selectable;
        if (this.adapter.placeholderShown) {
            this.adapter.placeholderShown = false;
        }
        this.adapter.notifyDataSetChanged();
        this.adapter.sectioned = this.sourceType == SearchSource.ADDRESS_BOOK;
        this.adapter.buildRows();
        this.adapter.notifyDataSetChanged();
        this.adapter.limit = this.selectionLimit;
        this.adapter.notifyCountChanged();
        this.adapter.domainFilters = this.emailDomains;
        this.adapter.applyFilter();

        // Pre-selected ids go straight into selectedMembers, skipping duplicates, without passing
        // through addMember.
        if (pin != null) {
            List<UserInfo> selectedUsers = CacheStore.getInstance().getUsersByIds(pin);
            if (!selectedUsers.isEmpty()) {
                for (UserInfo userInfo : selectedUsers) {
                    if (!this.adapter.selectedMembers.contains(userInfo)) {
                        this.adapter.selectedMembers.add(userInfo);
                    }
                }
                this.adapter.notifyDataSetChanged();
                this.adapter.notifyCountChanged();
            }
        }
        // Ids under the hide key are stored in the adapter's pinnedMembers and the filter is
        // reapplied. extraCount becomes the number of those users found in the cache, which can be
        // fewer than the ids given.
        if (hidden != null) {
            List<UserInfo> hiddenUsers = CacheStore.getInstance().getUsersByIds(hidden);
            for (UserInfo userInfo : hiddenUsers) {
                if (!this.adapter.pinnedMembers.contains(userInfo)) {
                    this.adapter.pinnedMembers.add(userInfo);
                }
            }
            this.adapter.applyFilter();
            this.adapter.extraCount = hiddenUsers.size();
        }
        if (!strangers.isEmpty()) {
            for (Invitee invitee : strangers) {
                if (!this.adapter.invites.contains(invitee)) {
                    this.adapter.invites.add(invitee);
                }
            }
            this.adapter.buildRows();
            this.adapter.notifyDataSetChanged();
            this.adapter.notifyCountChanged();
        }

        // Sorting runs after the selected, pinned and invitee lists have all been filled.
        this.adapter.sortOrder = this.sortOrder;
        this.adapter.sortMembers();
        this.adapter.searchMode = this.sourceType;
        if (this.adapter.loading) {
            this.adapter.notifyDataSetChanged();
        }

        if (!this.endToEndEncrypted && sessionHelper.canInviteUsers()) {
            adapter.placeholderButtonListener = clickListener;
            adapter.notifyDataSetChanged();
        }

        //Only set when a single user can be selected
        if(!selectable) {
            adapter.rowClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view instanceof UserThumbnail) {
                        UserInfo userInfo = ((UserThumbnail) view).getUserInfo();
                        if (userInfo != null) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString(getResources().getString(R.string.key_first_name), userInfo.getFirstName());
                            bundle.putString(getResources().getString(R.string.key_last_name), userInfo.getLastName());
                            ArrayList<String> emails = new ArrayList<>();
                            emails.add(userInfo.getEmail());
                            bundle.putStringArrayList(getResources().getString(R.string.key_email_addresses), emails);
                            intent.putExtras(bundle);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }
                }
            };
        }

        listView = findViewById(R.id.add_participants_list_view);
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setCacheColorHint(MessageTextFormatter.getColorCompat(getResources(), R.color.list_background));
        listView.setAdapter(adapter);

        // When the list reports a reset during server search, startSearch is called without reset.
        // It therefore only starts a search when none has run yet.
        listView.setScrollCallback(new LayoutListener() {
            @Override
            public void onReset() {
                if(sourceType == SearchSource.SEARCH_MSRV) {
                    startSearch(AddParticipantsActivity.this, false);
                }
            }

            @Override
            public void onMove(int offset, int dY) {

            }

            @Override
            public void onScroll(int firstVisibleItem) {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void setBounds(int oldLeft, int oldTop, int w, int h) { }
        });

        // The text watcher is already attached, so setText calls onTextChanged. That call returns
        // early when the lowercased text equals the stored searchText. A null value becomes an
        // empty string so later isEmpty calls are safe.
        if(this.searchText != null) {
            if(!this.searchText.isEmpty()) {
                searchField.setText(this.searchText);
                adapter.setSearchText(this.searchText);
            }
        } else {
            this.searchText = "";
        }

        if(this.sourceType == SearchSource.SEARCH_MSRV) {
            adapter.setPlaceholderShown(AppConfig.getInstance().inviteEnabled);
        }

        // With no current account yet, loading waits for an AccountStatusMessage of type CURRENT.
        Account acc = controller.getCurrentAccount();
        if(acc != null) {
            loadAccount(acc);
        }

        MessageBus.getInstance().register2(this, ChatStatusMessage.getType());
        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());
        MessageBus.getInstance().register2(this, PermissionMessage.getType());
    }

    /**
     * Releases the three subscriptions taken in onCreate before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        MessageBus.getInstance().unregister2(this, ChatStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, PermissionMessage.getType());

        this.destroyed = true;

        super.onDestroy();
    }

    /**
     * Reacts only to MEMBERS_UPDATED for this activity's own chat. Every current member of the
     * chat is removed from every adapter list and from the rows, so people already in the chat
     * drop out of the picker. The adapter is notified once for each user removed.
     */
    @Override
    public void onEvent(ChatStatusMessage message) {
        Chat chat = message.getChat();
        if(chat == null)
            return;
        if(this.chatId < 1 || chat.getId() != this.chatId)
            return;
        if(message.getEventType() == ChatStatusMessage.EventType.MEMBERS_UPDATED) {
            final List<UserInfo> remove = controller.getChatMembers(chat);
            for(UserInfo userInfo : remove) {
                adapter.members.remove(userInfo);
                adapter.excludedMembers.remove(userInfo);
                adapter.selectedMembers.remove(userInfo);
                adapter.pinnedMembers.remove(userInfo);
                adapter.rows.remove(userInfo);
                adapter.notifyDataSetChanged();
                adapter.notifyCountChanged();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first clears a non-empty search field and consumes the key; a second press leaves
        // the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(this.searchField != null && !this.searchField.getText().toString().matches("")) {
                this.searchField.setText("");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes state under the same keys onCreate and loadAccount read, so a recreated screen comes
     * back with the same source, selection, hidden users, invitees and filters. Members are saved
     * only for server search and cache; the address book reloads its list through the permission
     * path. The list position is the first visible row, and the offset is the top of the first
     * child view.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(this.sourceType == SearchSource.SEARCH_MSRV || this.sourceType == SearchSource.CACHE) {
            long[] userIds = MessageTextFormatter.getUserIds(adapter.members);
            if(userIds != null)
                outState.putLongArray(getResources().getString(R.string.key_user_ids), userIds);
        }
        long[] selected = MessageTextFormatter.getUserIds(adapter.selectedMembers);
        if(selected != null)
            outState.putLongArray(getResources().getString(R.string.key_selected_users), selected);

        long[] hidden = MessageTextFormatter.getUserIds(adapter.pinnedMembers);
        if(hidden != null)
            outState.putLongArray(getResources().getString(R.string.key_hide_users), hidden);

        Parcelable[] invites = MessageTextFormatter.toParcelableArray(adapter.invites);
        if(invites != null)
            outState.putParcelableArray(getResources().getString(R.string.key_invite_users), invites);

        outState.putLong(getResources().getString(R.string.key_chat_id), chatId);
        outState.putBoolean(getResources().getString(R.string.key_selected_all), this.selectedAll);
        if(this.sourceType != null)
            outState.putInt(getResources().getString(R.string.key_user_source_type), this.sourceType.ordinal());
        if(this.searchText != null)
            outState.putString(getResources().getString(R.string.key_search_text), this.searchText);
        if(this.sortOrder != null)
            outState.putInt(getResources().getString(R.string.key_selected_sort), this.sortOrder.ordinal());
        outState.putInt(getResources().getString(R.string.key_selection_count_limit), this.selectionLimit);
        outState.putBoolean(getResources().getString(R.string.key_is_group_invite), this.groupInvite);
        outState.putBoolean(getResources().getString(R.string.key_chat_end_to_end_encrypted), this.endToEndEncrypted);
        if(this.emailDomains != null) {
            outState.putStringArray(getResources().getString(R.string.key_email_domains), this.emailDomains);
        }

        if (this.listView != null) {
            outState.putInt(getResources().getString(R.string.key_list_position), this.listView.getFirstVisiblePosition());
            View v = this.listView.getChildAt(0);
            if (v != null)
                outState.putInt(getResources().getString(R.string.key_list_offset), v.getTop());
        }
    }

    /**
     * Text is lowercased with the French locale, and text equal to the stored value is ignored.
     * Other sources filter locally through setSearchText, and the placeholder shows when no items
     * remain.
     */
    @Override
    public void onTextChanged(CharSequence newText, int start, int before, int count) {
        if(adapter == null) return;
        String text = newText.toString().toLowerCase(Locale.FRENCH);
        if(text.equals(searchText))
            return;
        searchText = text;
        adapter.setSearchText(searchText);
        if(sourceType == SearchSource.SEARCH_MSRV) {
            // Empty text or more than two characters starts a new server query after a 500 ms
            // delay. Each keystroke removes the earlier post first. For example, typing "abc" then
            // "abcd" in quick succession searches only once, 500 ms after the "d".
            if(this.searchText.length() > 2 || (this.searchText.isEmpty() && this.sourceType == SearchSource.SEARCH_MSRV)) {
                this.searchPage = 0;
                this.searchFinished = false;
                adapter.reload(false);
                adapter.showLoading(this.searchPage == 0);
                adapter.setPlaceholderShown(false);
                if (this.pendingSearch != null) searchField.removeCallbacks(this.pendingSearch);
                this.searchField.postDelayed(this.pendingSearch == null ? this.pendingSearch = new AddParticipantsSearchRunnable(this) : this.pendingSearch, 500);
            } else {
                // One or two characters: loading stops, the list reloads, and the placeholder
                // shows if nothing is left.
                adapter.hideLoading();
                adapter.reload(false);
                if (adapter.getCount() == 0) adapter.setPlaceholderShown(true);
            }

        } else {
            adapter.setPlaceholderShown(!adapter.hasItems());
        }
    }

    @Override
    public void onEvent(AccountStatusMessage message) {
        // Only the CURRENT event loads the account; loadAccount ignores a null account.
        if(message.getEventType() == AccountStatusMessage.EventType.CURRENT) {
            loadAccount(message.getAccount());
        }
    }

    @Override
    public void onEvent(PermissionMessage message) {
        // If the permission is granted, the list is refreshed on the UI thread and contacts load
        // on a new thread for the stored account. If it is denied, a message is shown and the
        // screen closes.
        if(message.getPermissionRequestType() == ActionType.READ_CONTACTS) {
            if (message.isGranted()) {
                Account acc = this.account;
                runOnUiThread(new ParticipantsRefreshRunnable(this));
                new Thread(new ContactLoaderRunnable(this, acc)).start();
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showMessage(AddParticipantsActivity.this, R.string.hash_fb61403f7f1fc4525a65be1bd82dc5ee, false, true);
                        finish();
                    }
                });
            }
        }
    }
}
