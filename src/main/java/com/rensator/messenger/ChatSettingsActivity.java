/*
 * Shows a tabbed settings screen for one cached chat and reports back whether the chat changed.
 * onCreate resolves the chat and its account from the cache, builds four tab buttons over a
 * ViewPager fed by a ChatScreen adapter, and closes the screen if the id, chat or account is
 * missing. Tab buttons and page swipes stay in step through selectTab. Members picked on another
 * screen come back through onActivityResult and are invited on a worker thread, with a progress
 * panel shown meanwhile. Chat and disclaimer events from MessageBus refresh the adapter or close
 * the screen, and onSaveInstanceState writes the subject, settings and tab that onCreate reads
 * back.
 */
package com.rensator.messenger;


import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.invite.model.Invitee;
import app.invite.model.ThemeResources;
import app.invite.model.ChatSettings;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.emoji.store.ThemeManager;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.crypto.store.CacheStore;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.InviteStep;
import app.chat.settings.ChatScreen;
import app.chat.ui.DateRangePopup;
import app.chat.ui.MuteDurationPopup;
import app.chat.ui.UserThumbnail;
import app.ui.handlers.ChatSettingsClickListener;
import app.ui.handlers.OwnerTransferListener;
import app.panel.ProgressPanel;
import app.dialogs.DialogUtils;
import app.emoji.store.MessageBus;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.DisclaimerUpdateMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.InputFieldView;
import com.rensator.messenger.components.UnderlineButton;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;
import java.util.List;

public class ChatSettingsActivity extends BaseActivity
    implements ViewPager.OnPageChangeListener, ChatStatusMessage.ChatStatusListener, DisclaimerUpdateMessage.DisclaimerUpdateListener {

    public static final String TAG = ChatSettingsActivity.class.getSimpleName();

    /**
     * Chat being edited, taken from CacheStore by id in onCreate and replaced with the fresh
     * cached copy whenever a matching ChatStatusMessage arrives.
     */
    public Chat chat;
    /**
     * Returned to the caller by finishWithResult; onCreate seeds it from the extras, and it
     * becomes true after a successful invite.
     */
    public boolean chatModified;

    /**
     * Index of the tab currently shown; selectTab keeps it in step with the pager and
     * onSaveInstanceState saves it so onCreate can reopen the same page.
     */
    public int selectedView;

    public RelativeLayout rootLayout;

    /**
     * Popup that the back key closes first, before any other handling.
     */
    public MuteDurationPopup menuWindow;

    /**
     * Progress panel shown while an invite runs; while it is non-null, the back key is swallowed.
     */
    public ProgressPanel tabPopup;

    /**
     * Popup whose non-default mode the back key resets before a later press dismisses it.
     */
    public DateRangePopup optionsPopup;

    public HorizontalScrollView tabScroll;
    /**
     * Always four buttons, one per page, indexed the same way as the pager positions.
     */
    public UnderlineButton[] tabButtons;

    public ViewPager pager;
    public ChatScreen pagerAdapter;

    /**
     * Pending invite count fetched after a failed invite; starts at -1 in onCreate and is appended
     * to the error text only when above zero.
     */
    public int pendingCount;

    /**
     * Closes the panel if it is visible and always clears the field, so the next showTabPopup
     * builds a new panel.
     */
    public void dismissPopup() {
        if (tabPopup != null) {
            if(tabPopup.isShowing()) {
                tabPopup.window.dismiss();
            }
            tabPopup = null;
        }
    }

    /**
     * Returns the chat id, the modified flag and the ordinal of navigateTo to the calling activity
     * and closes this one. With no chat it returns without setting a result or finishing.
     */
    public void finishWithResult(boolean chatModified, InviteStep navigateTo) {
        if(chat == null)
            return;
        Intent returnIntent = new Intent();
        Bundle extras = new Bundle();
        extras.putLong(getResources().getString(R.string.key_chat_id), chat.getId());
        extras.putBoolean(getResources().getString(R.string.key_chat_is_modified), chatModified);
        extras.putInt(getResources().getString(R.string.key_navigate_to), navigateTo.ordinal());
        returnIntent.putExtras(extras);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Reuses an existing panel if one is present, otherwise creates one over the root layout with
     * the given message.
     */
    public ProgressPanel showTabPopup(int messageId) {
        if (tabPopup==null) {
            tabPopup = new ProgressPanel(this, rootLayout, messageId);
            // Clearing the field on dismiss keeps tabPopup non-null only while a panel is on
            // screen, which the back-key check depends on.
            tabPopup.window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tabPopup = null;
                }
            });
        }
        tabPopup.showPanel();

        return tabPopup;
    }

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColorKey.MAIN);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result for request code 10 with RESULT_OK is handled; any missing chat, intent
        // or extras ends it silently.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            if (chat == null) {
                return;
            }

            if (data == null) {
                return;
            }

            Bundle extras = data.getExtras();
            if (extras == null) {
                return;
            }

            // Selected user ids are resolved through CacheStore; unknown ids and users already in
            // the chat are dropped. Example: ids {5, 7} where 7 is already a member gives one new
            // user.
            List<UserInfo> alreadyMembers = controller.getChatMembers(chat);
            final List<UserInfo> newUsers = new LinkedList<>();
            long[] newMemberIds = extras.getLongArray(getResources().getString(R.string.key_selected_users));
            if (newMemberIds != null) {
                for (long newMemberId : newMemberIds) {
                    UserInfo user = CacheStore.getInstance().getUserInfo(newMemberId);
                    if (user != null && !alreadyMembers.contains(user)) {
                        newUsers.add(user);
                    }
                }
            }
            final List<Invitee> inviteesList = new LinkedList<>();
            // Invitees come as a Parcelable array and are cast one by one into Invitee objects.
            Parcelable[] invitees = extras.getParcelableArray(getResources().getString(R.string.key_invite_users));
            if (invitees != null) {
                for (Parcelable invitee : invitees) {
                    inviteesList.add((Invitee)invitee);
                }
            }

            // The invite runs on a new thread so the server call stays off the UI thread, while
            // every view change is posted back with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // One progress message is used when exactly one person (user plus
                            // invitee) is being invited, another for any other count.
                            if (newUsers.size() + inviteesList.size() == 1) {
                                showTabPopup(R.string.hash_8ffb5886c66d0e4ce335320ee67544a9);
                            } else {
                                showTabPopup(R.string.hash_902f638da083310873b1cd74cf36547e);
                            }
                        }
                    });
                    boolean error = false;
                    boolean pendingError = false;
                    boolean result = false;
                    try {
                        // With no invitees the plain member invite is used; otherwise one call
                        // sends both the users and the invitees.
                        if (inviteesList.isEmpty()) {
                            result = controller.inviteMembers(chat, newUsers);
                        } else {
                            result = controller.inviteMembersAndInvitees(chat, newUsers, inviteesList);
                        }
                    } catch (MessageServerException e) {
                        error = true;
                        // Error code -32170 is the only failure that triggers the pending-count
                        // lookup; pendingCount is set here on the worker thread and read later in
                        // the posted UI runnable.
                        pendingError = (e.errorCode == -32170);
                        if (pendingError) {
                            pendingCount = controller.getPendingInviteCount(chat);
                        }
                    }

                    final boolean hasPending = pendingError;
                    // A false result is treated like an exception: the panel closes and an error
                    // dialog is shown.
                    if (!result || error) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissPopup();
                                if (hasPending) {
                                    // For the -32170 case the text depends on the number invited
                                    // and gets the count in brackets when it is positive. Example:
                                    // two people and pendingCount 3 give the plural text followed
                                    // by " (3)".
                                    int toInvite = newUsers.size() + inviteesList.size();
                                    String noInviteMessage;
                                    if (toInvite == 1) {
                                        noInviteMessage = getResources().getString(R.string.hash_cc1c413b9fc3ffb8162f53e15bb2f873);
                                        if (pendingCount > 0) {
                                            noInviteMessage = noInviteMessage + " (" + pendingCount + ")";
                                        }
                                    } else {
                                        noInviteMessage = getResources().getString(R.string.hash_a59d1923f243fc7634579a549ecdb399);
                                        if (pendingCount > 0) {
                                            noInviteMessage = noInviteMessage + " (" + pendingCount + ")";
                                        }
                                    }
                                    DialogUtils.showMessage(ChatSettingsActivity.this, noInviteMessage, false, true);
                                } else {
                                    // Any other failure shows one of two fixed messages, again
                                    // chosen by whether exactly one person was invited.
                                    if (newUsers.size() + inviteesList.size() == 1) {
                                        DialogUtils.showMessage(ChatSettingsActivity.this, R.string.hash_7d2857e4232374661164c9517e41e786);
                                    } else {
                                        DialogUtils.showMessage(ChatSettingsActivity.this, R.string.hash_5b925f42fc090bc037f2968d8fa7816b);
                                    }
                                }
                            }
                        });
                    } else {
                        // Hide the ProgressPanel
                        // The name/users tabs update themselves by the chatStatusMessage
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissPopup();
                                // Set on the UI thread after the panel closes, so a later back
                                // press reports the chat as modified.
                                chatModified = true;
                            }
                        });
                    }
                }
            }).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_settings);
        // Both counters are reset before the extras are read; pendingCount of -1 means no pending
        // count is known yet.
        chatModified = false;
        pendingCount = -1;

        Bundle extras = getExtrasBundle();
        // -1 is the missing-id marker; it is checked only after the views are built, and then the
        // screen closes.
        long chatId = extras.getLong(getResources().getString(R.string.key_chat_id), -1);
        chatModified = extras.getBoolean(getResources().getString(R.string.key_chat_is_modified));
        selectedView = extras.getInt(getResources().getString(R.string.key_selected_view), 0);
        String chatSubject = extras.getString(getResources().getString(R.string.key_chat_subject));
        
        ChatSettings settings = null;
        // When the activity is being recreated, settings are rebuilt key by key from the extras
        // bundle. Only keys that are present overwrite the fields of a fresh ChatSettings;
        // otherwise settings stays null and is later built from the chat.
        if (savedInstanceState != null) {
            settings = new ChatSettings();
            if (extras.get(getResources().getString(R.string.key_only_coworkers)) != null) {
                settings.coworkersOnly = extras.getBoolean(getResources().getString(R.string.key_only_coworkers));
            }
            if (extras.get(getResources().getString(R.string.key_members_can_add_members)) != null) {
                settings.allowMemberInvite = extras.getBoolean(getResources().getString(R.string.key_members_can_add_members));
            }
            if (extras.get(getResources().getString(R.string.key_chat_auto_close)) != null) {
                settings.autoClose = extras.getBoolean(getResources().getString(R.string.key_chat_auto_close));
            }
            if (extras.get(getResources().getString(R.string.key_chat_auto_close_after)) != null) {
                settings.closeAfter = extras.getLong(getResources().getString(R.string.key_chat_auto_close_after));
            }
            if (extras.get(getResources().getString(R.string.key_chat_auto_expire)) != null) {
                settings.autoExpire = extras.getBoolean(getResources().getString(R.string.key_chat_auto_expire));
            }
            if (extras.get(getResources().getString(R.string.key_chat_auto_expire_after)) != null) {
                settings.expireAfter = extras.getLong(getResources().getString(R.string.key_chat_auto_expire_after));
            }
            if (extras.get(getResources().getString(R.string.key_chat_mail_conversation)) != null) {
                settings.mailConversation = extras.getBoolean(getResources().getString(R.string.key_chat_mail_conversation));
            }
            if (extras.get(getResources().getString(R.string.key_chat_forward_all_owner)) != null) {
                settings.ownerForwardAllMessages = extras.getBoolean(getResources().getString(R.string.key_chat_forward_all_owner));
            }
            if (extras.get(getResources().getString(R.string.key_chat_forward_all_contacts)) != null) {
                settings.contactsForwardAllMessages = extras.getBoolean(getResources().getString(R.string.key_chat_forward_all_contacts));
            }
            if (extras.get(getResources().getString(R.string.key_chat_forward_all_coworkers)) != null) {
                settings.coworkerForwardAllMessages = extras.getBoolean(getResources().getString(R.string.key_chat_forward_all_coworkers));
            }
        }

        this.rootLayout = findViewById(R.id.chat_settings_layout);
        this.rootLayout.setBackgroundColor(ThemeManager.getColor(ThemeColorKey.MAIN));

        ImageView backToChat = findViewById(R.id.chat_settings_back_button);
        ThemeManager.setGradientBackground(backToChat, ThemeColorKey.MAIN,
            ThemeColorKey.MAIN_ACTIVE);
        backToChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatSettingsActivity.this.finish();
            }
        });

        TextView headerLabel = (CustomTextView) findViewById(R.id.chat_settings_activity_label);
        headerLabel.setBackgroundColor(ThemeManager.getColor(ThemeColorKey.MAIN));

        // The tab strip is as wide as the list maximum but never wider than the screen. Example:
        // screen 1080 px and list maximum 720 px give 720 px.
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        int screenWidth = metrics.widthPixels;
        int listWidth = getResources().getDimensionPixelSize(R.dimen.list_max_width);
        int listMinWidth = Math.min(listWidth, screenWidth);

        LinearLayout tabsRoot = new LinearLayout(this);
        tabsRoot.setOrientation(LinearLayout.HORIZONTAL);
        tabsRoot.setId(View.generateViewId());

        //Container with all tab buttons.
        this.tabScroll = new HorizontalScrollView(this);
        this.tabScroll.addView(tabsRoot);
        this.tabScroll.setId(View.generateViewId());
        // Views added in code get generated ids so RelativeLayout rules such as BELOW can refer to
        // them.
        this.rootLayout.addView(this.tabScroll);

        // The layout params exist only after addView, so they are changed here in place rather
        // than set first.
        RelativeLayout.LayoutParams tabsLp = (RelativeLayout.LayoutParams)this.tabScroll.getLayoutParams();
        tabsLp.addRule(RelativeLayout.BELOW, headerLabel.getId());
        tabsLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tabsLp.width = listMinWidth;
        tabsLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        ChatScreen.ChatSettingsTab[] tabs = ChatScreen.ChatSettingsTab.values();
        this.tabButtons = new UnderlineButton[4];
        int tabHeight = getResources().getDimensionPixelSize(R.dimen.underline_button_height);
        int padding = getResources().getDimensionPixelSize(R.dimen.default_padding);
        // Each button gets a click listener with its own index, which is the same as the pager
        // position it stands for.
        for(int i = 0; i < this.tabButtons.length; i++) {
            UnderlineButton tabButton = new UnderlineButton(this);
            tabButton.setOnClickListener(new ChatSettingsClickListener(this, i));
            tabButton.setPadding(padding, padding, padding, 0);
            tabButton.setId(View.generateViewId());

            tabsRoot.addView(tabButton);

            this.tabButtons[i] = tabButton;
            LinearLayout.LayoutParams tabButtonLParams =
                (LinearLayout.LayoutParams)tabButton.getLayoutParams();
            tabButtonLParams.height = tabHeight;
        }
        // Only tab 0 is marked selected here; any other saved tab is selected through selectTab
        // after the adapter is set.
        if (selectedView == 0)
            tabButtons[0].setSelected(true);
        tabButtons[0].setText(R.string.hash_eff0c8e462e530ba8681311abb469f80);
        tabButtons[1].setText(R.string.hash_07e178fe45927178fb2722b14e3e9d6b);
        tabButtons[2].setText(R.string.hash_38ff024268b93a5e7dccc3016a3f6110);
        tabButtons[3].setText(R.string.hash_05e5204bfa597c013358a4303aa442e3);

        this.pager = new ViewPager(this);
        this.pager.addOnPageChangeListener(this);
        this.pager.setId(View.generateViewId());
        this.rootLayout.addView(this.pager);
        RelativeLayout.LayoutParams pagerParams = 
            (RelativeLayout.LayoutParams)this.pager.getLayoutParams();
        pagerParams.addRule(RelativeLayout.BELOW, this.tabScroll.getId());
        // The pager fills the space from below the tab strip to the bottom of the root layout.
        pagerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pagerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        pagerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        

        if (chatId == -1) {
            this.finish();
            return;
        }

        this.chat = CacheStore.getInstance().getChat(chatId);

        if (this.chat == null) {
            this.finish();
            return;
        }
        if(this.chat.isMultiUserChat()) {
            headerLabel.setText(ThemeResources.getInstance().privateDescription);
        }

        Account account = null;
        try {
            // A MissingModelException leaves account null, which closes the screen just like a
            // missing chat.
            account = this.chat.getAccount();
        } catch (MissingModelException e) {}
        if (account == null) {
            this.finish();
            return;
        }

        // Settings from the saved extras take priority; otherwise they come from the chat itself.
        if (settings == null) {
            settings = new ChatSettings(this.chat);
        }

        this.pagerAdapter = new ChatScreen(this, this.chat, account,
            settings);
        // Clicks on a member thumbnail open that user's profile; other views, or thumbnails
        // without user info, are ignored.
        this.pagerAdapter.memberClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(view instanceof UserThumbnail)) {
                    return;
                }
                UserThumbnail thumbnail = (UserThumbnail) view;
                UserInfo userInfo = thumbnail.getUserInfo();
                if (userInfo == null) {
                    return;
                }
                openUserProfile(userInfo, chat);
            }
        };
        // Clicks on an invite thumbnail ask for a yes/no confirmation whose positive answer goes
        // to an OwnerTransferListener for that user.
        this.pagerAdapter.inviteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!(view instanceof UserThumbnail)) {
                    return;
                }
                UserThumbnail thumbnail = (UserThumbnail) view;
                UserInfo userInfo = thumbnail.getUserInfo();
                if (userInfo == null) {
                    return;
                }
                app.chat.dialogs.DialogUtils.showYesNoDialog(ChatSettingsActivity.this, R.string.hash_2c3353d0a4fceb4ba43ab857227d6364,
                        R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
                        new OwnerTransferListener(ChatSettingsActivity.this, userInfo),
                        R.string.hash_0238864729430361a6877dd0edfb2df2, null);
            }
        };

        // A saved subject that is not yet applied is put back into the adapter and, if the input
        // already exists, into the field.
        if (chatSubject != null) {
            pagerAdapter.savedSubject = chatSubject;
            InputFieldView subjectInput = pagerAdapter.subjectInput;
            if (subjectInput != null) {
                subjectInput.setText(chatSubject);
            }
        }
        this.pager.setAdapter(this.pagerAdapter);

        // Jumping without animation, then calling selectTab, marks the right button and sets
        // selectedView again.
        if (this.selectedView != 0) {
            this.pager.setCurrentItem(this.selectedView, false);
            this.selectTab(this.selectedView);
        }

        //Init event listener for chat update or delete.
        MessageBus.getInstance().register2(this, ChatStatusMessage.getType());
        MessageBus.getInstance().register2(this, DisclaimerUpdateMessage.getType());
    }

    @Override
    public void onDestroy() {
        // Listeners are removed before the popups close and before the superclass teardown.
        MessageBus.getInstance().unregister2(this, ChatStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, DisclaimerUpdateMessage.getType());
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());

        if(tabPopup != null && tabPopup.isShowing()) {
            tabPopup.window.dismiss();
        }
        if ((this.menuWindow != null) && (this.menuWindow.isShowing()))
            menuWindow.dismiss();
        super.onDestroy();
    }

    /**
     * Selects the passed tab position.
     * The tab buttons and the scroll position are updated.
     * @param position index of the tab to select
     */
    public final void selectTab(int position) {
        // An in-range position is selected and the strip scrolled to the button's left edge; the
        // previous button is cleared only if it differs and is in range. Example: selectedView 1
        // and position 3 select button 3, clear button 1 and set selectedView to 3. Out-of-range
        // positions are still stored.
        if(position > -1 && position < this.tabButtons.length) {
            UnderlineButton tab = this.tabButtons[position];
            tab.setSelected(true);
            int tabX = tab.getLeft();
            this.tabScroll.scrollTo(tabX, 0);
        }
        if(this.selectedView != position && this.selectedView > -1 &&
            this.selectedView < this.tabButtons.length) {

            this.tabButtons[this.selectedView].setSelected(false);

        }
        this.selectedView = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swiping the pager keeps the tab buttons in step; button clicks move the pager through
        // their listeners.
        this.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onEvent(ChatStatusMessage message) {
       // Events for other chats, or events arriving before a chat is loaded, are ignored; matching
       // uses equals on the chat objects.
       final Chat messageChat = message.getChat();
       if(messageChat == null) {
           return;
       }
       if(this.chat == null) {
           return;
       }
       else if(!this.chat.equals(messageChat)) {
           return;
       }
       // The fresh copy is read from the cache by id instead of using the event's object; nothing
       // happens if the cache no longer has it.
       Chat newChat = CacheStore.getInstance().getChat(messageChat.getId());
       if(newChat == null) {
           return;
       }
       this.chat = newChat;

       ChatStatusMessage.EventType eventType = message.getEventType();
       // Deleted or kicked closes the screen; an update or member change hands the new chat to the
       // adapter and refreshes its pages. Both are posted with runOnUiThread so views change on
       // the UI thread whichever thread delivers the event.
       if(eventType == ChatStatusMessage.EventType.DELETED ||
           eventType == ChatStatusMessage.EventType.KICKED) {
           runOnUiThread(new Runnable() {
                @Override
               public void run() {
                    finish();
                }
           });
       }
       else if(eventType == ChatStatusMessage.EventType.UPDATED ||
           eventType == ChatStatusMessage.EventType.MEMBERS_UPDATED) {
           // Update the UI
           runOnUiThread(new Runnable() {
                @Override
               public void run() {
                   // Reload adapter and notify data changes
                   if(ChatSettingsActivity.this.pagerAdapter != null) {
                       ChatSettingsActivity.this.pagerAdapter.chat = ChatSettingsActivity.this.chat;
                       ChatSettingsActivity.this.pagerAdapter.notifyDataSetChanged();
                   }
                }
           });
       }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key order: close the menu popup, then reset or close the date popup, then block
        // while a progress panel exists, and only then return the result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((menuWindow != null) && (menuWindow.isShowing())) {
                menuWindow.dismiss();
                return true;
            }
            if (optionsPopup != null && optionsPopup.isShowing()) {
                // leave a non-default mode first, close the popup only from the default mode
                boolean modeReset;
                // A press in a non-default mode only resets the mode; a further press dismisses
                // the popup.
                if (DateRangePopup.mode != DateRangePopup.Mode.DEFAULT) {
                    optionsPopup.setMode(DateRangePopup.Mode.DEFAULT);
                    modeReset = true;
                } else {
                    modeReset = false;
                }
                if (modeReset)
                    return true;
                optionsPopup.dismiss();
                return true;
            }
            if (tabPopup != null) {
                //do not perform "back" action when progress panel is present,
                //allow it only after progress panel action is completed
                return true;
            }
            // Sends the result and finishes, after which the key event still goes to the
            // superclass.
            finishWithResult(chatModified, InviteStep.NONE);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the onSaveInstanceState of the parent activity.
     * @param outState bundle in which most information is stored
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The chat id is saved only when a chat was loaded; the modified flag and selected tab are
        // always saved.
        if (this.chat != null) {
            outState.putLong(getResources().getString(R.string.key_chat_id),
                    this.chat.getId());
        }
        outState.putBoolean(getResources().getString(R.string.key_chat_is_modified),
                this.chatModified);

        if (pagerAdapter != null) {
            // For non-private accounts the typed subject is copied into the adapter with newlines
            // removed.
            if ((pagerAdapter.subjectInput != null) && !pagerAdapter.account.isPrivateAccount()) {
                Editable subjectEdit = pagerAdapter.subjectInput.getText();
                if (subjectEdit != null)
                    pagerAdapter.savedSubject = subjectEdit.toString().replace("\n", "");
            }
            // current chat subject
            String chatSubject = pagerAdapter.savedSubject;
            // only restore the chat subject when its not already saved
            if (chatSubject != null) {
                // A subject equal to the chat's current one is not saved, so onCreate only
                // restores subjects that differ from the chat's own.
                if (pagerAdapter.chat.getSubject().equals(chatSubject))
                    chatSubject = null;
            }
            if (chatSubject != null)
                outState.putString(getResources().getString(R.string.key_chat_subject), chatSubject);
            // Every settings field is written, so onCreate finds each key present on recreation
            // and overwrites all of the defaults.
            final ChatSettings settings = pagerAdapter.settings;
            if (settings != null) {
                outState.putBoolean(getResources().getString(R.string.key_only_coworkers), settings.coworkersOnly);
                outState.putBoolean(getResources().getString(R.string.key_members_can_add_members), settings.allowMemberInvite);
                outState.putBoolean(getResources().getString(R.string.key_chat_auto_close), settings.autoClose);
                outState.putLong(getResources().getString(R.string.key_chat_auto_close_after), settings.closeAfter);
                outState.putBoolean(getResources().getString(R.string.key_chat_auto_expire), settings.autoExpire);
                outState.putLong(getResources().getString(R.string.key_chat_auto_expire_after), settings.expireAfter);
                outState.putBoolean(getResources().getString(R.string.key_chat_mail_conversation), settings.mailConversation);
                outState.putBoolean(getResources().getString(R.string.key_chat_forward_all_owner), settings.ownerForwardAllMessages);
                outState.putBoolean(getResources().getString(R.string.key_chat_forward_all_contacts), settings.contactsForwardAllMessages);
                outState.putBoolean(getResources().getString(R.string.key_chat_forward_all_coworkers), settings.coworkerForwardAllMessages);
            }
        }
        outState.putInt(getResources().getString(R.string.key_selected_view), selectedView);
    }

    @Override
    public void onEvent(DisclaimerUpdateMessage message) {
        Chat messageChat = message.getChat();
        if (messageChat == null) {
            return;
        }
        if (this.chat == null) {
            return;
        }
        // Disclaimer events are matched by chat id rather than equals, and only cause the adapter
        // to refresh its pages on the UI thread.
        if (this.chat.getId() != messageChat.getId()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ChatSettingsActivity.this.pagerAdapter != null) {
                    ChatSettingsActivity.this.pagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
