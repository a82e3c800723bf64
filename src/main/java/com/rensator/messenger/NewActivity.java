/*
 * Offers the ways to start a conversation or add users. The coworker, contact and private rows
 * launch InviteActivity with request code 10, and the group row launches NewChatActivity with code
 * 22. Request type, search text, group-invite flag and preselected users come from the extras.
 * updateOptions shows the rows the current account's features allow and picks the heading text,
 * and it runs again on each CURRENT account event. Invite results pile up in selectedUserIds and
 * inviteUsers, which finishWithResult returns to the caller; a chat picked through code 22 is
 * returned as a one-element selected-chats array instead.
 */
package com.rensator.messenger;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.invite.model.Invitee;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.invite.model.ThemeResources;
import app.emoji.store.AccountFeatures;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.enums.ThreadMemberType;
import app.util.MessageTextFormatter;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ChatMenuAction;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class NewActivity extends BaseActivity implements AccountStatusMessage.AccountListener {

    public static final String TAG = NewActivity.class.getSimpleName();

    /**
     * Feature checks for the current account; assigned in onCreate before updateOptions first
     * reads it.
     */
    public AccountFeatures permissions;

    public String searchText;

    /**
     * The menu action that opened this screen; it is never null after onCreate, defaulting to
     * NEW_CHAT, and it decides whether the coworker and group rows may show.
     */
    public ChatMenuAction requestType;

    /**
     * User ids gathered so far. They are seeded from the extras, extended by each invite result
     * and returned by finishWithResult; appends do not remove duplicates.
     */
    public List<Long> selectedUserIds;

    /**
     * Invitees gathered the same way. They are passed to InviteActivity together with the search
     * text and returned alongside the ids.
     */
    public List<Invitee> inviteUsers;

    public boolean isGroupInvite;

    public CustomTextView exchangeLabel;

    /**
     * updateOptions only ever makes these rows and dividers visible; a row that is not allowed
     * keeps whatever visibility the layout gives it.
     */
    public RelativeLayout coworkerLayout;
    public View coworkerDivider;
    public RelativeLayout contactLayout;
    public View contactDivider;
    public RelativeLayout privateLayout;
    public View privateDivider;
    public RelativeLayout groupLayout;
    public View groupDivider;

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColorKey.MAIN);
    }

    /**
     * The activity is passed in explicitly. The member type travels as its enum ordinal, so the
     * receiver must read it back with the same enum order. Invitees go on the intent only when the
     * converter returns an array, and the bundle is merged after them. Request code 10 routes the
     * answer to the first branch of onActivityResult.
     */
    public static void startInvite(final NewActivity activity, final ThreadMemberType memberType) {
        Objects.requireNonNull(activity);

        final Intent intent = new Intent(activity, InviteActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putInt(activity.getResources().getString(R.string.key_invite_type), memberType.ordinal());
        bundle.putString(activity.getResources().getString(R.string.key_search_text), activity.searchText);

        bundle.putBoolean(activity.getResources().getString(R.string.key_is_group_invite), activity.isGroupInvite);

        final Parcelable[] parcelable = MessageTextFormatter.toParcelableArray(activity.inviteUsers);
        if(parcelable != null) {
            intent.putExtra(activity.getResources().getString(R.string.key_invite_users), parcelable);
        }
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 10 merges the invite screen's picks into the running lists. Example: with two users
        // preselected and a result carrying ids [7, 8], selectedUserIds holds four entries. If the
        // result also sets the done flag, the screen closes at once with every pick.
        if(requestCode == 10) {

            if (resultCode == RESULT_OK && data != null) {

                final Bundle extras = data.getExtras();
                if (extras != null) {

                    long[] userIds = extras.getLongArray(getResources().getString(R.string.key_selected_users));

                    if (userIds != null) {
                        for (long userId : userIds) {
                            // selectedUserIds is never null after onCreate, so the appends need no
                            // check.
                            selectedUserIds.add(userId);
                        }
                    }

                    final Parcelable[] parcelable = extras.getParcelableArray(getResources().getString(R.string.key_invite_users));
                    if (parcelable != null) {
                        for (Parcelable parcelableId : parcelable) {
                            this.inviteUsers.add((Invitee) parcelableId);
                        }
                    }

                    if (extras.getBoolean(getResources().getString(R.string.key_done))) {
                        finishWithResult();
                    }
                }
            }
        } else if(requestCode == 22) {
            if (resultCode == RESULT_OK && data != null) {
                final Bundle extras = data.getExtras();
                if (extras != null) {
                    final long chatId = extras.getLong(getResources().getString(R.string.key_chat_id), -1L);
                    if(chatId != -1L) {
                        final Intent intent = new Intent();
                        intent.putExtra(getResources().getString(R.string.key_selected_chats), new long[]{chatId});
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new);

        this.permissions = AccountFeatures.getInstance(this);

        final Bundle extras = getExtrasBundle();

        this.searchText = extras.getString(getResources().getString(R.string.key_search_text), "");

        //Request type

        int menuChoiceOrd = extras.getInt(getResources().getString(R.string.key_request_type), -1);
        // -1 means no request type. Any other value indexes ChatMenuAction.values(); an
        // out-of-range value such as 99 or -2 throws, is ignored here, and leaves the NEW_CHAT
        // default set below.
        if(menuChoiceOrd != -1) {
            try {
                this.requestType = ChatMenuAction.values()[menuChoiceOrd];
            } catch (IndexOutOfBoundsException e) {
                //Ignored
            }
        }
        if(this.requestType == null) {
            this.requestType = ChatMenuAction.NEW_CHAT;
        }

        this.isGroupInvite = extras.getBoolean(getResources().getString(R.string.key_is_group_invite), false);

        //Selected users
        long[] selectedIds = extras.getLongArray(getResources().getString(R.string.key_selected_users));
        this.selectedUserIds = MessageTextFormatter.toLongList(selectedIds);
        // When the converter returns null, an empty LinkedList takes its place so later result
        // appends have a list to add to.
        if(this.selectedUserIds == null) {
            this.selectedUserIds = new LinkedList<Long>();
        }

        // Starts empty and is filled only from the invitees passed in the extras.
        this.inviteUsers = new LinkedList<>();

        final Parcelable[] parcelable = extras.getParcelableArray(getResources().getString(R.string.key_invite_users));
        if(parcelable != null) {
            for(Parcelable parcelableId : parcelable) {
                this.inviteUsers.add((Invitee) parcelableId);
            }
        }

        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.new_layout);

        final ImageView backButton = (ImageView) findViewById(R.id.new_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColorKey.MAIN, ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final CustomTextView titleView = (CustomTextView) findViewById(R.id.new_activity_label);
        titleView.setBackgroundColor(ThemeManager.getColor(ThemeColorKey.MAIN));

        final int padding = getResources().getDimensionPixelSize(R.dimen.double_default_padding);
        final int iconSize = getResources().getDimensionPixelSize(R.dimen.label_text_size);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int displayWidth = metrics.widthPixels;
        final int listMaxWidth = getResources().getDimensionPixelSize(R.dimen.list_max_width);
        // The list width is capped at list_max_width but never exceeds the screen; for example, a
        // 1080px screen with a 600px cap gives 600.
        final int themeWidth = Math.min(listMaxWidth, displayWidth);

        final ScrollView scrollView = (ScrollView) relativeLayout.findViewById(R.id.new_activity_scroll);
        final RelativeLayout.LayoutParams scrollLayoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
        // The existing LayoutParams object is changed in place before the first layout pass, so no
        // setLayoutParams call follows.
        scrollLayoutParams.width = themeWidth;

        this.exchangeLabel = (CustomTextView) relativeLayout.findViewById(R.id.new_activity_exchange_with);
        this.coworkerLayout = (RelativeLayout) relativeLayout.findViewById(R.id.new_activity_coworker_layout);
        this.coworkerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startInvite(NewActivity.this, ThreadMemberType.COWORKER);
            }
        });

        final ImageView coworkerImage = (ImageView) relativeLayout.findViewById(R.id.new_activity_coworker_icon);
        coworkerImage.setImageResource(ThemeResources.getInstance().coworkerDarkIcon);

        final CustomTextView coworkerLabel = (CustomTextView) relativeLayout.findViewById(R.id.new_activity_coworker_label);
        coworkerLabel.setText(ThemeResources.getInstance().contactTitle);

        this.coworkerDivider = relativeLayout.findViewById(R.id.new_activity_coworker_divider);

        this.contactLayout = (RelativeLayout) relativeLayout.findViewById(R.id.new_activity_contact_layout);
        this.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startInvite(NewActivity.this, ThreadMemberType.CONTACT);
            }
        });

        final ImageView contactImage = (ImageView) relativeLayout.findViewById(R.id.new_activity_contact_icon);
        contactImage.setImageResource(ThemeResources.getInstance().userDarkIcon);

        final CustomTextView contactLabel = (CustomTextView) relativeLayout.findViewById(R.id.new_activity_contact_label);
        contactLabel.setText(ThemeResources.getInstance().privateTitle);

        this.contactDivider = relativeLayout.findViewById(R.id.new_activity_contact_divider);

        this.privateLayout = (RelativeLayout) relativeLayout.findViewById(R.id.new_activity_private_layout);
        this.privateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                startInvite(NewActivity.this, ThreadMemberType.PRIVATE);
            }
        });

        final ImageView privateImage = (ImageView) relativeLayout.findViewById(R.id.new_activity_private_icon);
        privateImage.setImageResource(ThemeResources.getInstance().privateDarkIcon);

        final CustomTextView privateLabel = (CustomTextView) relativeLayout.findViewById(R.id.new_activity_private_label);
        privateLabel.setText(ThemeResources.getInstance().coworkerSubtitle);

        this.privateDivider = relativeLayout.findViewById(R.id.new_activity_private_divider);

        this.groupLayout = (RelativeLayout) relativeLayout.findViewById(R.id.new_activity_group_layout);
        this.groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                final Intent intent = new Intent(NewActivity.this, NewChatActivity.class);
                startActivityForResult(intent, 22);
            }
        });

        final ImageView groupImage = (ImageView) relativeLayout.findViewById(R.id.new_activity_group_icon);
        groupImage.setImageResource(ThemeResources.getInstance().userGroupDarkIcon);

        final CustomTextView groupLabel = (CustomTextView) relativeLayout.findViewById(R.id.new_activity_group_label);
        groupLabel.setText(ThemeResources.getInstance().coworkerTitle);

        this.groupDivider = relativeLayout.findViewById(R.id.new_activity_group_divider);

        // Registered before the first updateOptions, so account changes from this point on refresh
        // the rows; the direct call below covers the account that is already current.
        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());

        final Account account = controller.getCurrentAccount();
        if(account != null) {
            updateOptions(account);
        }
    }



    @Override
    public void onDestroy() {
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());

        super.onDestroy();
    }

    @Override
    public void onEvent(AccountStatusMessage message) {
        // Only CURRENT events refresh the rows; every other event type is ignored.
        if(message.getEventType() == AccountStatusMessage.EventType.CURRENT) {
            updateOptions(message.getAccount());
        }
    }

    /**
     * If the account can neither invite users nor create threads, the screen has nothing to offer
     * and finishes at once, before the null-account check. Otherwise the visibility changes run
     * through runOnUiThread, because this is also called from bus events.
     */
    public void updateOptions(final Account account) {
        if(!this.permissions.canInviteUsers() &&
           !this.permissions.canCreateThread()) {
            finish();
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if(account == null) {
                    return;
                }

                boolean coworkerAllowed = false;
                boolean userAllowed = false;
                boolean newAllowed = false;

                // The coworker row needs both the invite and coworker features, plus a NEW_CHAT or
                // ADD_USERS_REQUEST request.
                if(NewActivity.this.permissions.canInviteUsers() &&
                   NewActivity.this.permissions.canUseCoworkers() &&
                   (NewActivity.this.requestType == ChatMenuAction.NEW_CHAT || NewActivity.this.requestType == ChatMenuAction.ADD_USERS_REQUEST)) {
                    coworkerAllowed = true;
                    if(coworkerLayout != null) {
                        coworkerLayout.setVisibility(View.VISIBLE);
                    }
                    if(coworkerDivider != null) {
                        coworkerDivider.setVisibility(View.VISIBLE);
                    }
                }

                // The invite permission alone shows both the contact row and the private row.
                if(NewActivity.this.permissions.canInviteUsers()) {
                    userAllowed = true;
                    if(contactLayout != null) {
                        contactLayout.setVisibility(View.VISIBLE);
                    }
                    if(contactDivider != null) {
                        contactDivider.setVisibility(View.VISIBLE);
                    }

                    if(privateLayout != null) {
                        privateLayout.setVisibility(View.VISIBLE);
                    }
                    if(privateDivider != null) {
                        privateDivider.setVisibility(View.VISIBLE);
                    }
                }

                // The group row shows only for NEW_CHAT with thread creation allowed. For example,
                // ADD_USERS_REQUEST with every feature shows the coworker, contact and private
                // rows but no group row.
                if(NewActivity.this.permissions.canCreateThread() &&
                        NewActivity.this.requestType == ChatMenuAction.NEW_CHAT) {
                    newAllowed = true;
                    if(groupLayout != null) {
                        groupLayout.setVisibility(View.VISIBLE);
                    }
                    if(groupDivider != null) {
                        groupDivider.setVisibility(View.VISIBLE);
                    }
                }

                if(exchangeLabel != null) {
                    // Heading text: one theme string when invite and create options both show, a
                    // string resource when only invite options show, and another theme string in
                    // every other case.
                    if((coworkerAllowed || userAllowed) && newAllowed) {
                        exchangeLabel.setText(ThemeResources.getInstance().coworkerAction);
                    } else if(coworkerAllowed || userAllowed) {
                        exchangeLabel.setText(R.string.hash_5a80a3064334ef826d380b5a100e373f);
                    } else {
                        exchangeLabel.setText(ThemeResources.getInstance().roomButton);
                    }
                }
            }
        });
    }

    /**
     * Writes the same keys onCreate reads from its extras, skipping any value that is null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if(this.requestType != null) {
            outState.putInt(getResources().getString(R.string.key_request_type), requestType.ordinal());
        }
        if(this.searchText != null) {
            outState.putString(getResources().getString(R.string.key_search_text), searchText);
        }
        long[] selectedIds = MessageTextFormatter.toLongArray(this.selectedUserIds);
        if(selectedIds != null) {
            outState.putLongArray(getResources().getString(R.string.key_selected_users), selectedIds);
        }
        Parcelable[] parcelable = MessageTextFormatter.toParcelableArray(inviteUsers);
        if(parcelable != null) {
            outState.putParcelableArray(getResources().getString(R.string.key_invite_users), parcelable);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        switch(keyCode) {
            // Back does not simply finish: it returns the gathered picks through finishWithResult
            // and consumes the key.
            case KeyEvent.KEYCODE_BACK: {
                finishWithResult();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Converts both lists to arrays. RESULT_OK is set only when at least one converter returns an
     * array; otherwise no result is set here before finish.
     */
    public final void finishWithResult() {
        final Intent intent = new Intent();

        long[] selectedUsers = MessageTextFormatter.toLongArray(this.selectedUserIds);
        if(selectedUsers != null) {
            intent.putExtra(getResources().getString(R.string.key_selected_users), selectedUsers);
        }

        Parcelable[] parcelable = MessageTextFormatter.toParcelableArray(this.inviteUsers);
        if(parcelable != null) {
            intent.putExtra(getResources().getString(R.string.key_invite_users), parcelable);
        }

        if(selectedUsers != null || parcelable != null) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
