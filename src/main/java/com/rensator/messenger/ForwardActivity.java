/*
 * Runs a multi-step screen that forwards a cached message's text, its attachments, or both to one
 * or more chats. The step is held in selectedView: 0 chooses what to forward, 1 picks attachments,
 * 2 picks chats, and 3 is a summary that exists only in files-only mode. setMode switches which of
 * four layouts is visible and refuses steps that don't apply, and stepBack walks those steps in
 * reverse. State travels in and out through a bundle that onCreate reads and onSaveInstanceState
 * writes under the same string keys. Sending happens on a background thread behind a progress
 * panel, and the chat list is loaded through ForwardLoadRunnable at create time and whenever the
 * account bus reports a current account.
 */
package com.rensator.messenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.chat.settings.CenteredSpinnerAdapter;
import app.chat.settings.ChatListAdapter;
import app.callbacks.CharListener;
import app.callbacks.CloseListener;
import app.crypto.store.CacheStore;
import app.emoji.store.AccountFeatures;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.enums.SortOrder;
import app.error.MissingModelException;
import app.input.TextLimitWatcher;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ChatStatusFilter;
import app.ui.handlers.ForwardDismissListener;
import app.ui.handlers.ForwardLoadRunnable;
import app.ui.handlers.ForwardMessagesRunnable;
import app.ui.handlers.ForwardSortSelectedListener;
import app.ui.handlers.ViewMode;
import app.util.MessageTextFormatter;

import app.dialogs.DialogUtils;

import app.panel.ProgressPanel;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.AlphabetChooser;
import com.rensator.messenger.components.AttachmentList;
import com.rensator.messenger.components.CustomEditText;
import com.rensator.messenger.components.CustomListView;
import com.rensator.messenger.components.CustomSpinner;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.ListPlaceholder;
import com.kpn.zorgmessenger.R;

import java.util.List;
import java.util.Locale;

/**
 * Acts as the search field's TextWatcher, as the alphabet chooser's callback, as a no-op close
 * listener and as a listener for account status events on the message bus.
 */
public class ForwardActivity extends BaseActivity implements TextWatcher, CharListener, CloseListener, AccountStatusMessage.AccountListener {

    public static final String TAG = ForwardActivity.class.getSimpleName();

    /**
     * Loaded from CacheStore by messageId; stays null when only a single attachment id was passed
     * in.
     */
    public MessageData messageData;
    /**
     * Taken from messageData, so it stays null on the single-attachment path.
     */
    public List<Attachment> attachments;
    /**
     * A value of -1 means absent, as with attachmentId; the save method skips ids left at -1.
     */
    public long messageId;
    public long attachmentId;
    /**
     * Ids of the attachments to forward; null until chosen, restored or derived in onCreate.
     */
    public long[] selectedAttachments;
    /**
     * Recomputed from adapter.checkedChats by the chats Next button and on save, so between those
     * points it can lag the ticks in the list.
     */
    public long[] selectedChatIds;
    public long[] hiddenChatIds;
    public String searchText;
    /**
     * Current step: 0 mode choice, 1 attachments, 2 chats, 3 summary; -1 means none was passed in,
     * and onCreate then picks one.
     */
    public int selectedView;
    /**
     * Set by the mode step: 0 from the message row (text only), 1 from the files row (files only),
     * 2 from the both row; -1 means not yet chosen.
     */
    public int mode;
    /**
     * First visible row index and that row's pixel top, written on save for the attachment or chat
     * list.
     */
    public int listPosition;
    public int listOffset;
    /**
     * Stays null unless a valid ordinal was passed in; onCreate then defaults it to
     * DATE_DESCENDING.
     */
    public SortOrder sortOrder;

    public ChatListAdapter adapter;

    public AttachmentList attachmentList;
    public ProgressPanel progressDialog;
    public RelativeLayout forwardLayout;
    public RelativeLayout summaryLayout;
    public RelativeLayout chatsLayout;
    public RelativeLayout attachmentsLayout;
    public LinearLayout modeLayout;
    public ListPlaceholder placeholder;
    public AlphabetChooser alphabetChooser;
    public CustomTextView filesCountView;
    public CustomTextView filesLabel;
    public CustomTextView receiversCountView;
    public CustomTextView receiversLabel;
    public CustomEditText searchEdit;
    public CustomListView chatList;
    public ActionButton chatsNextButton;
    public CustomEditText messageInput;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Views are looked up and wired before any setMode call below, because setMode changes the
        // visibility of these layouts and sets the chat button's text.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);

        this.forwardLayout = findViewById(R.id.forward_layout);

        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int screenWidth = displayMetrics.widthPixels;
        final int listScreenMaxWidth = getResources().getDimensionPixelSize(R.dimen.list_max_width);
        // Caps the list width at the dimension limit; for example, a 1440 px screen with a 600 px
        // limit gives 600, which is used for the content layout and the attachment list.
        final int listScreenWidth = Math.min(listScreenMaxWidth, screenWidth);

        // Back button
        final ImageView backButton = findViewById(R.id.forward_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColorKey.MAIN, ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // stepBack returns false when no earlier step can be shown, so the arrow then
                // closes the screen.
                if(!stepBack()) {
                    finish();
                }
            }
        });

        // Activity label
        final CustomTextView activityLabel = findViewById(R.id.forward_activity_label);
        activityLabel.setBackgroundColor(ThemeManager.getColor(ThemeColorKey.MAIN));

        // Content layout
        RelativeLayout contentLayout = findViewById(R.id.forward_content_layout);
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutParams.width = listScreenWidth;

        // Mode layout
        modeLayout = findViewById(R.id.forward_mode_layout);

        // Message
        final RelativeLayout messageLayout = findViewById(R.id.forward_message_layout);
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text only needs no attachment pick, so it goes straight to the chat step.
                mode = 0;
                setMode(2);
            }
        });

        // Files
        final RelativeLayout filesLayout = findViewById(R.id.forward_files_layout);
        filesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 1;
                // With a single attachment there is nothing to choose, so its id is taken as the
                // selection and the chat step follows; setMode(1) would also refuse fewer than
                // two.
                if(attachments.size() > 1) {
                    setMode(1);
                } else {
                    selectedAttachments = MessageTextFormatter.getAttachmentIds(attachments);
                    setMode(2);
                }
            }
        });

        // Both
        final RelativeLayout bothLayout = findViewById(R.id.forward_both_layout);
        bothLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mode = 2;
                setMode(2);
            }
        });

        // Attachments layout
        attachmentsLayout = findViewById(R.id.forward_attachments_layout);

        // Attachment list
        attachmentList = findViewById(R.id.forward_attachments_list);

        // Attachments next button
        final ActionButton attachmentsNextButton = findViewById(R.id.forward_attachments_next_button);
        attachmentsNextButton.setThemes(ThemeColorKey.BUTTON, ThemeColorKey.BUTTON_ACTIVE);
        attachmentsNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty pick shows a message and keeps the user on this step; otherwise the
                // summary's count and label are updated, using the singular label only for exactly
                // 1.
                List<Attachment> selectedAttachmentList = attachmentList.getSelectedAttachments();
                selectedAttachments = MessageTextFormatter.getAttachmentIds(selectedAttachmentList);
                if(selectedAttachments == null || selectedAttachments.length == 0) {
                    DialogUtils.showMessage(ForwardActivity.this, getResources().getString(R.string.hash_239bb71d1c58ceb2eb4486c3238dadb6), false, false);
                } else {
                    String counText = Integer.toString(selectedAttachments.length);
                    filesCountView.setText(counText);
                    if(selectedAttachments.length == 1) {
                        filesLabel.setText(R.string.hash_ff8428ba9fa07c12e6b387be19da5fe3);
                    } else {
                        filesLabel.setText(R.string.hash_44ccc7de6712142957bb8a2de88061ec);
                    }

                    // If chats were already picked (for example, when coming back from the
                    // summary), this returns to the summary instead of asking for chats again.
                    if(selectedChatIds != null && selectedChatIds.length > 0) {
                        setMode(3);
                    } else {
                        setMode(2);
                    }
                }
            }
        });

        // Chats layout
        chatsLayout = findViewById(R.id.forward_chats_layout);

        // Search icon
        final ImageView searchIcon = findViewById(R.id.forward_chats_search_icon);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focuses the field, then toggles the keyboard: SHOW_IMPLICIT shows it, and
                // HIDE_IMPLICIT_ONLY lets a second tap hide it again if it was shown that way.
                if(!searchEdit.isFocused()) {
                    searchEdit.requestFocus();
                }
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputManager != null) {
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });

        // Search edit
        searchEdit = findViewById(R.id.forward_chat_search_edit);
        // The activity itself handles edits; afterTextChanged lowercases the text and filters the
        // chat list.
        searchEdit.addTextChangedListener(this);

        // Sort spinner
        final CustomSpinner sortSpinner = findViewById(R.id.forward_chat_sort_spinner);
        CenteredSpinnerAdapter sortAdapter = new CenteredSpinnerAdapter(this, R.layout.search_spinner_style);
        sortAdapter.setDropDownViewResource(R.layout.search_drop_down_style);

        // Spinner entries come from a string array; picks are handled by
        // ForwardSortSelectedListener.
        String[] items = getResources().getStringArray(R.array.chat_cached_sort_spinner_items);

        for (String item : items) {
            sortAdapter.add(item);
        }
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(new ForwardSortSelectedListener(this));

        // Setup chats list
        adapter = new ChatListAdapter(this, false);
        adapter.setShowOptionButtons(false);
        // Checkable rows collect ticked chats in adapter.checkedChats, which the Next button, the
        // save method and sendForward all read.
        adapter.checkable = true;
        // Only open chats are offered, and refilter runs only when the filter actually changes.
        if(adapter.statusFilter != ChatStatusFilter.OPEN) {
            adapter.statusFilter = ChatStatusFilter.OPEN;
            adapter.refilter();
        }
        chatList = findViewById(R.id.forward_chats_list);
        chatList.setAdapter(adapter);

        alphabetChooser = findViewById(R.id.forward_alphabet_chooser);
        alphabetChooser.setCallback(this);

        placeholder = findViewById(R.id.forward_activity_placeholder);
        placeholder.setImage(R.drawable.placeholder_conversation);

        // The invite button is shown only if the account can invite users; the click handler
        // checks again, so a tap does nothing if the feature is unavailable by then.
        if(AccountFeatures.getInstance(this).canInviteUsers()) {
            placeholder.setButton(R.string.hash_2e19bf3e1626022bbe6291bda1cb7cd6);
            placeholder.setButtonClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if(!AccountFeatures.getInstance(ForwardActivity.this).canInviteUsers()) {
                        return;
                    }
                    final Intent intent = new Intent(ForwardActivity.this, NewActivity.class);
                    final Bundle bundle = new Bundle();
                    // Request type and request code are both 10; onActivityResult handles code 10
                    // by ticking the chats of the returned users. Any current search text is
                    // passed along.
                    bundle.putInt(getResources().getString(R.string.key_request_type), 10);
                    if(searchText != null && !searchText.isEmpty()) {
                        bundle.putString(getResources().getString(R.string.key_search_text), searchText);
                    }
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 10);
                }
            });
        } else {
            placeholder.setButton(-1);
        }

        // Chat next button
        chatsNextButton = findViewById(R.id.forward_chats_next_button);
        chatsNextButton.setThemes(ThemeColorKey.BUTTON, ThemeColorKey.BUTTON_ACTIVE);
        chatsNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the ticked chats to ids; an empty pick shows a message and stays on
                // this step, otherwise the receiver count and its singular or plural label are
                // updated.
                selectedChatIds = MessageTextFormatter.getChatIds(adapter.checkedChats);
                if(selectedChatIds == null || selectedChatIds.length == 0) {
                    DialogUtils.showMessage(ForwardActivity.this, getResources().getString(R.string.hash_323d37371f4741043543e5bc49f4f710), false, false);
                } else {
                    String counText = Integer.toString(selectedChatIds.length);
                    receiversCountView.setText(counText);
                    if(selectedChatIds.length == 1) {
                        receiversLabel.setText(R.string.hash_92da64209ad094a4c99e5ccbcc3e32bb);
                    } else {
                        receiversLabel.setText(R.string.hash_d5a3b47aea2931eeed5bb5ccdab6627c);
                    }

                    // The summary step exists only in files-only mode. In the other modes
                    // confirming the chats sends right away.
                    if(mode != 1 || !setMode(3)) {
                        // Because of short-circuiting, setMode(3) runs only in mode 1, and it
                        // refuses only when mode isn't 1, so this sends exactly when mode is not
                        // 1.
                        sendForward(ForwardActivity.this);
                    }
                }
            }
        });

        // Summary layout
        summaryLayout = findViewById(R.id.forward_summary_layout);

        // Summary files button
        final RelativeLayout summaryAttachments = findViewById(R.id.forward_summary_attachments_button);
        // The summary rows jump back to the attachment or chat step so the selection can be
        // edited; their Next buttons return here.
        summaryAttachments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(1);
            }
        });

        filesCountView = findViewById(R.id.forward_summary_files_count);
        filesLabel = findViewById(R.id.forward_summary_files_label);

        // Summary chats button
        final RelativeLayout summaryChats = findViewById(R.id.forward_summary_chats_button);
        summaryChats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setMode(2);
            }
        });

        receiversCountView = findViewById(R.id.forward_summary_receivers_count);
        receiversLabel = findViewById(R.id.forward_summary_receivers_label);

        messageInput = findViewById(R.id.forward_summary_message_input);
        messageInput.addTextChangedListener(new TextLimitWatcher(this, messageInput));

        final ActionButton sendButton = findViewById(R.id.forward_summary_send_button);
        sendButton.setThemes(ThemeColorKey.BUTTON, ThemeColorKey.BUTTON_ACTIVE);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends directly with the current ticks; the summary's own counts are not checked
                // again.
                sendForward(ForwardActivity.this);
            }
        });

        // Missing keys fall back to -1, null or an empty search, which the code below reads as
        // "not given".
        final Bundle extras = getExtrasBundle();
        selectedView = extras.getInt(getResources().getString(R.string.key_selected_view), -1);
        mode = extras.getInt(getResources().getString(R.string.key_mode), -1);
        messageId = extras.getLong(getResources().getString(R.string.key_message_id), -1);
        attachmentId = extras.getLong(getResources().getString(R.string.key_attachment_id), -1);
        selectedAttachments = extras.getLongArray(getResources().getString(R.string.key_selected_attachments));
        selectedChatIds = extras.getLongArray(getResources().getString(R.string.key_chat_id));
        hiddenChatIds = extras.getLongArray(getResources().getString(R.string.key_hide_chats));
        searchText = extras.getString(getResources().getString(R.string.key_search_text), "");
        listPosition = extras.getInt(getResources().getString(R.string.key_list_position), -1);
        listOffset = extras.getInt(getResources().getString(R.string.key_list_offset), 0);
        final int sortIndex = extras.getInt(getResources().getString(R.string.key_selected_sort), -1);
        // The range check ignores an index that doesn't match an enum constant; for example, 7
        // with five constants leaves sortOrder null, and the default is applied further down.
        if(sortIndex >= 0 && sortIndex < SortOrder.values().length) {
            sortOrder = SortOrder.values()[sortIndex];
        }

        // Recorded before the fallback below can fill selectedAttachments, so select-all is
        // skipped only when a selection really arrived in the bundle.
        final boolean attachmentsRestored = selectedAttachments != null;
        if(selectedAttachments == null) {
            attachmentList.showForwardAttachments(listScreenWidth, null, null, SortOrder.NAME_ASCENDING, ViewMode.LIST);
        } else {
            attachmentList.showForwardAttachments(listScreenWidth, null, selectedAttachments, SortOrder.NAME_ASCENDING, ViewMode.LIST);
        }

        // A message id whose data is gone from the cache, or having neither id, ends the screen at
        // once; the return stops the rest of setup from running.
        if(messageId != -1) {
            messageData = CacheStore.getInstance().getMessageData(messageId);
            if(messageData == null) {
                finish();
                return;
            }
            attachments = messageData.getAttachments();
        } else if(attachmentId == -1) {
            finish();
            return;
        }
        // With no step passed in: a single attachment id goes to the chat step in files-only mode
        // with just that id. Otherwise it tries the mode step (needs text and attachments), then
        // the attachment step (needs two or more attachments), then the chat step. For example,
        // empty text with files gives mode 1, text with one file gives mode 2, and no files gives
        // mode 0.
        if(selectedView == -1) {
            if(attachmentId != -1) {
                selectedView = 2;
                mode = 1;
                selectedAttachments = new long[1];
                selectedAttachments[0] = attachmentId;
            } else if(setMode(0)) {
                mode = -1;
            } else if(setMode(1)) {
                mode = 1;
            } else {
                // Called before mode is set, so the button label it sets may be stale; the
                // setMode(selectedView) call further down redraws it with the mode chosen here.
                setMode(2);
                if(messageData != null && messageData.getMessage().isEmpty() && attachments != null && !attachments.isEmpty()) {
                    mode = 1;
                    selectedAttachments = MessageTextFormatter.getAttachmentIds(attachments);
                } else if(attachments != null && !attachments.isEmpty()) {
                    mode = 2;
                    selectedAttachments = MessageTextFormatter.getAttachmentIds(attachments);
                } else {
                    mode = 0;
                }
            }
        }

        // Unless a selection was passed in, all attachments start out selected.
        attachmentList.addAttachments(attachments);
        // Select-all is skipped when a selection was restored, since those ids were already passed
        // to showForwardAttachments. It also needs an adapter and a non-empty list, and
        // attachments is null on the single-attachment path.
        if(!attachmentsRestored && attachmentList.adapter != null && attachments != null && !attachments.isEmpty()) {
            for (Attachment attachment: attachments) {
                attachmentList.adapter.selectAttachment(attachment);
            }
        }

        if(sortOrder == null) {
            sortOrder = SortOrder.DATE_DESCENDING;
            // The spinner is moved to the label that matches the default, looked up by its text,
            // so the shown item agrees with sortOrder.
            sortSpinner.setSelection(sortAdapter.getPosition(getResources().getString(R.string.hash_feeeb42c14a9f318d1bb50f567034806)));
        }
        adapter.setSortOrder(sortOrder);
        // Group headers are used only for the two name sorts and the user-type sort.
        adapter.setSortWithHeaders(sortOrder == SortOrder.NAME_ASCENDING ||
                sortOrder == SortOrder.NAME_DESCENDING ||
                sortOrder == SortOrder.USER_TYPE
        );

        if(!searchText.isEmpty()) {
            // setText also fires afterTextChanged, which lowercases the text and applies it to the
            // adapter again.
            searchEdit.setText(searchText);
            adapter.setSearchText(searchText);
        }

        // Restores the summary's receiver count and label from the ids that were passed in.
        if(selectedChatIds != null) {
            String counText = Integer.toString(selectedChatIds.length);
            receiversCountView.setText(counText);
            if(selectedChatIds.length == 1) {
                receiversLabel.setText(R.string.hash_92da64209ad094a4c99e5ccbcc3e32bb);
            } else {
                receiversLabel.setText(R.string.hash_d5a3b47aea2931eeed5bb5ccdab6627c);
            }
        }

        // Shows the chosen step; this is the only layout switch on the single-attachment path and
        // on the path where a step was restored.
        setMode(selectedView);

        // Registered for account status events here; onDestroy unregisters with the same type.
        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());

        Account account = controller.getCurrentAccount();
        if(account != null) {
            // The chat list is loaded only if an account is current; otherwise a later CURRENT
            // event in onEvent starts the load.
            runOnUiThread(new ForwardLoadRunnable(this, account));
        }
    }

    /**
     * Checks that at least one chat is ticked and that there is either message data or an
     * attachment id, then shows a progress panel that is created once and reused. Forwarding runs
     * on a new thread that gets the adapter's checkedChats list itself, not a copy.
     */
    public static void sendForward(ForwardActivity activity) {
        final List<Chat> chats = activity.adapter.checkedChats;

        if(chats == null || chats.isEmpty()) {
            DialogUtils.showMessage(activity, activity.getResources().getString(R.string.hash_882e5938fbcb45eb1fb0a6ee65bafd9f), false, true);
            return;
        }

        // The single-attachment path passes this check through attachmentId even though
        // messageData is null.
        if(activity.messageData == null && activity.attachmentId == -1) {
            DialogUtils.showMessage(activity, activity.getResources().getString(R.string.hash_882e5938fbcb45eb1fb0a6ee65bafd9f), false, true);
        } else {
            if(activity.progressDialog == null) {
                activity.progressDialog = new ProgressPanel(activity, activity.forwardLayout, R.string.hash_3eb812a52250b694247d502333f2b984);
                activity.progressDialog.window.setOnDismissListener(new ForwardDismissListener(activity));
            }
            activity.progressDialog.showPanel();
            final Thread thread = new Thread(new ForwardMessagesRunnable(activity, chats));
            thread.start();
        }
    }

    /**
     * Goes from the summary to the chats, from the chats in files-only mode to the attachment pick
     * when there are two or more attachments, otherwise to the mode step. It returns false when
     * already at step 0 or when the mode step is refused, and callers then close the screen. For
     * example, files-only with one attachment goes from chats directly to the mode step.
     */
    public final boolean stepBack() {
        if(selectedView == 3) {
            setMode(2);
            return true;
        } else if(selectedView == 2 && mode == 1) {
            if(setMode(1)) {
                return true;
            }
        }
        if(selectedView != 0) {
            return setMode(0);
        }
        return false;
    }

    public final boolean setMode(int view) {
        // Assigned before the checks, so a refused step still leaves selectedView set to the value
        // asked for while the visible layout stays as it was.
        selectedView = view;
        if (selectedView == 0) {
            // The mode choice only makes sense when there is both non-empty text and at least one
            // attachment.
            if(messageData == null || attachments == null || attachments.isEmpty() || messageData.getMessage().isEmpty()) {
                return false;
            }
            modeLayout.setVisibility(View.VISIBLE);
            attachmentsLayout.setVisibility(View.GONE);
            chatsLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
        } else if (selectedView == 1) {
            if(attachments == null || attachments.size() < 2) {
                return false;
            }
            modeLayout.setVisibility(View.GONE);
            attachmentsLayout.setVisibility(View.VISIBLE);
            chatsLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.GONE);
        }  else if (selectedView == 2) {
            modeLayout.setVisibility(View.GONE);
            attachmentsLayout.setVisibility(View.GONE);
            chatsLayout.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.GONE);
            // In files-only mode the chat step leads to the summary rather than sending, so the
            // button gets a different label.
            if(mode == 1) {
                chatsNextButton.setText(R.string.hash_3f276fd2794d866d53c7425a6d226d10);
            } else {
                chatsNextButton.setText(R.string.hash_1bb248fbed34dacd39864b15c4cd87f9);
            }
        } else if (selectedView == 3) {
            // The summary is shown only in files-only mode; in other modes it is refused and the
            // chat button sends instead.
            if(mode != 1) {
                return false;
            }
            modeLayout.setVisibility(View.GONE);
            attachmentsLayout.setVisibility(View.GONE);
            chatsLayout.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.VISIBLE);
            // Refreshes the file count and label from the current selection, using the singular
            // label only for exactly one.
            if(selectedAttachments != null) {
                String countText = Integer.toString(selectedAttachments.length);
                filesCountView.setText(countText);
                if(selectedAttachments.length == 1) {
                    filesLabel.setText(R.string.hash_ff8428ba9fa07c12e6b387be19da5fe3);
                } else {
                    filesLabel.setText(R.string.hash_44ccc7de6712142957bb8a2de88061ec);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key steps back like the on-screen arrow and falls through to the
            // default handling, which closes the screen, only when no earlier step exists.
            if(stepBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus and dismisses a showing progress panel, so its window does not
        // outlive the activity.
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.window.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        if(messageId != -1) {
            savedInstanceState.putLong(getResources().getString(R.string.key_message_id), messageId);
        }
        if(attachmentId != -1) {
            savedInstanceState.putLong(getResources().getString(R.string.key_attachment_id), attachmentId);
        }
        if(attachmentList != null) {
            // Selections are read again from the live widgets, so the saved ids match what is
            // ticked now and not what the last Next click stored.
            List<Attachment> selectedAttachmentList = attachmentList.getSelectedAttachments();
            selectedAttachments = MessageTextFormatter.getAttachmentIds(selectedAttachmentList);
        }
        if(selectedAttachments != null) {
            savedInstanceState.putLongArray(getResources().getString(R.string.key_selected_attachments), selectedAttachments);
        }
        if(adapter != null) {
            selectedChatIds = MessageTextFormatter.getChatIds(adapter.checkedChats);
        }
        if(selectedChatIds != null) {
            savedInstanceState.putLongArray(getResources().getString(R.string.key_chat_id), selectedChatIds);
        }
        if(searchText != null) {
            savedInstanceState.putString(getResources().getString(R.string.key_search_text), searchText);
        }
        if(sortOrder != null) {
            savedInstanceState.putInt(getResources().getString(R.string.key_selected_sort), sortOrder.ordinal());
        }

        // Values still at -1 are left out, so on restore the -1 defaults apply again. A scroll
        // position is saved only for the attachment and chat steps, each from its own list.
        if(selectedView != -1) {
            savedInstanceState.putInt(getResources().getString(R.string.key_selected_view), selectedView);

            if(selectedView == 1) {
                if(attachmentList != null) {
                    savedInstanceState.putInt(getResources().getString(R.string.key_list_position), attachmentList.getFirstVisiblePosition());
                    final View topView = attachmentList.getListChildAt(0);
                    if(topView != null) {
                        savedInstanceState.putInt(getResources().getString(R.string.key_list_offset), topView.getTop());
                    }
                }
            } else if(selectedView == 2) {
                if(chatList != null) {
                    savedInstanceState.putInt(getResources().getString(R.string.key_list_position), chatList.getFirstVisiblePosition());
                    final View topView = chatList.getChildAt(0);
                    if (topView != null) {
                        savedInstanceState.putInt(getResources().getString(R.string.key_list_offset), topView.getTop());
                    }
                }
            }
        }
        if(mode != -1) {
            savedInstanceState.putInt(getResources().getString(R.string.key_mode), mode);
        }
    }

    /**
     * -1 hides the placeholder; any other value is a string id to show. Either way the alphabet
     * chooser is refreshed, since visible chats may have changed.
     */
    public final void showPlaceholder(int textId) {
        if(textId != -1) {
            placeholder.setText(textId);
            placeholder.setVisibility(View.VISIBLE);
        } else {
            placeholder.setVisibility(View.GONE);
        }
        updateAlphabetChooser();
    }

    /**
     * The letter bar appears only for name sorts with visible chats, and its order is reversed for
     * the descending name sort.
     */
    public final void updateAlphabetChooser() {
        if(adapter == null) {
            return;
        }
        if((sortOrder != SortOrder.NAME_ASCENDING && sortOrder != SortOrder.NAME_DESCENDING) || !adapter.hasVisibleChats()) {
            alphabetChooser.setVisibility(View.GONE);
        } else {
            alphabetChooser.setReversed(sortOrder == SortOrder.NAME_DESCENDING);
            alphabetChooser.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        if(adapter == null) {
            return;
        }

        // Lowercased with the French locale before filtering; for example, "Émile" becomes
        // "émile".
        searchText = editable.toString().toLowerCase(Locale.FRENCH);

        adapter.setSearchText(searchText);

        // When nothing matches, the no-results placeholder replaces the empty list.
        if(adapter.getCount() == 0) {
            showPlaceholder(R.string.hash_c46095639ecee0b793817e7fa39b924b);
        } else {
            showPlaceholder(-1);
        }
    }

    /**
     * Drops focus from the search field and hides the keyboard; the progress value itself is not
     * used.
     */
    @Override
    public void onProgress(int progress) {
        if(searchEdit != null && searchEdit.isFocused()) {
            searchEdit.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }
        }
    }

    /**
     * Scrolls to the first chat for the letter the adapter reports (-1 means none) and closes the
     * keyboard so the list stays visible.
     */
    @Override
    public void onCharacter(char c) {
        if(adapter == null) {
            return;
        }
        int position = adapter.getPositionForLetter(c);
        if(position != -1 && chatList != null) {
            chatList.scrollToPositionFromTop(position, 0);
        }
        if(searchEdit != null && searchEdit.isFocused()) {
            searchEdit.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }
        }
    }

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColorKey.MAIN);
    }

    @Override
    public void onClose() {
        // Do nothing
    }

    /**
     * Handles only request 10 from the invite screen with an OK result and a selected-users array.
     * Each user's chat is looked up, a missing model is ignored, and the chat is added and ticked
     * once; the contains check stops duplicate ticks. The placeholder is then updated for the new
     * count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                if (data == null) {
                    break;
                }
                final Bundle extras = data.getExtras();
                if (extras == null) {
                    break;
                }
                final long[] userIds = extras.getLongArray(getResources().getString(R.string.key_selected_users));
                if (userIds == null) {
                    break;
                }
                List<UserInfo> userInfos = CacheStore.getInstance().getUsersByIds(userIds);
                for (UserInfo user : userInfos) {
                    Chat cachedChat = null;
                    try {
                        cachedChat = controller.getChatForJid(user.getJid(), user.getAccount());
                    } catch (MissingModelException ignored) {
                    }
                    if (cachedChat != null) {
                        adapter.addChat(cachedChat);
                        // Mark the chat as selected
                        if (!adapter.checkedChats.contains(cachedChat)) {
                            adapter.checkedChats.add(cachedChat);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                if (adapter != null) {
                    if (adapter.getCount() == 0) {
                        showPlaceholder(R.string.hash_c46095639ecee0b793817e7fa39b924b);
                    } else {
                        showPlaceholder(-1);
                    }
                }
                break;
        }
    }

    /**
     * Only CURRENT events reload, and the load is posted through runOnUiThread just as in
     * onCreate.
     */
    @Override
    public void onEvent(AccountStatusMessage statusMessage) {
        final AccountStatusMessage.EventType eventType = statusMessage.getEventType();

        if (eventType == AccountStatusMessage.EventType.CURRENT) {
            Account account = statusMessage.getAccount();
            runOnUiThread(new ForwardLoadRunnable(this, account));
        }
    }
}
