/*
 * Lists the open chats of one account that can take a message through the server, and sends the
 * text and files from an Android share intent to the chat the user taps. onCreate reads the chat
 * id, account, search text, sort order and list position from the extras bundle, then
 * ShareAccountRefreshRunnable fills the list once an account is known. A tap goes through
 * shareToChat: a text-only share goes straight to sendShare, while a share with files parks the
 * chat in pendingChat and asks for the storage permission, and onEvent(PermissionMessage) carries
 * on from there. sendShare builds the attachments on a worker thread with createAttachment and
 * copySharedFile, sends them through controller.sendMessage, and then returns to the UI thread to
 * open the chat or report the failure. Bus events for chats, connections and accounts keep the
 * list current while the screen is open.
 */
package com.rensator.messenger;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.emoji.store.ThemeManager;
import app.emoji.store.AccountFeatures;
import app.emoji.store.MessageBus;
import app.emoji.store.PermissionManager;
import app.invite.model.ThemeColors;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.enums.ActionType;
import app.enums.SortOrder;
import app.error.MissingModelException;
import app.crypto.store.CacheStore;
import app.util.CryptoUtil;
import app.util.ProgressFileOutputStream;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.ui.handlers.ShareSortSelectedListener;
import app.ui.handlers.ShareAccountRefreshRunnable;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ChatStatusFilter;
import app.chat.settings.ChatListAdapter;
import app.chat.settings.CenteredSpinnerAdapter;
import app.ui.handlers.ChatMenuAction;
import app.chat.ui.ChatItemView;
import app.callbacks.CharListener;
import app.dialogs.DialogUtils;
import app.panel.ProgressPanel;

import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.PermissionMessage;
import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ThemeData;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.AlphabetChooser;
import com.rensator.messenger.components.ColorTransitionView;
import com.rensator.messenger.components.CustomEditText;
import com.rensator.messenger.components.CustomListView;
import com.rensator.messenger.components.CustomSpinner;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.ListPlaceholder;
import com.kpn.zorgmessenger.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.Set;
import java.util.TimeZone;

/**
 * Acts as the search box's TextWatcher, the alphabet index's CharListener and a bus listener.
 * onCreate registers it for chat status and permission messages, and onDestroy unregisters both.
 * The connection and account handlers pass each message on to the BaseActivity handler before
 * doing their own work.
 */
public class ShareActivity extends BaseActivity implements TextWatcher,
        CharListener, ChatStatusMessage.ChatStatusListener, ConnectionMessage.ConnectionListener, PermissionMessage.PermissionListener,
        AccountStatusMessage.AccountListener {

    public static final String TAG = ShareActivity.class.getSimpleName();

    /**
     * Per-account limits: shareToChat reads the file count limit from it and createAttachment
     * reads the file size limit. It is set once in onCreate.
     */
    public AccountFeatures accessState;

    public RelativeLayoutHolder unusedHolderPlaceholder;

    /**
     * A chat to share to straight away, skipping the list; -1 when none. It is cleared once used,
     * so later refreshes only fill the list.
     */
    public long chatId;
    /**
     * The account whose chats are listed; -1 until one is known, then the current account.
     */
    public long accountId;
    /**
     * First visible list row as saved by onSaveInstanceState; -1 when the extras hold none.
     */
    public int listPosition;
    /**
     * Top pixel offset of that row; 0 when the extras hold none.
     */
    public int listOffset;
    /**
     * Null until onCreate gives it the restored order or DATE_DESCENDING. Its ordinal is what
     * onSaveInstanceState saves.
     */
    public SortOrder sortOrder;
    /**
     * Never null: onCreate defaults it to an empty string and afterTextChanged always stores a
     * string. showPlaceholder relies on this when it tests isEmpty.
     */
    public String searchText;

    /**
     * The chat that waits for the storage permission before the shared files are read.
     */
    public Chat pendingChat;

    public ChatListAdapter chatAdapter;
    public CustomListView chatListView;
    public RelativeLayout shareLayout;
    public RelativeLayout companyLayout;
    public CustomTextView companyNameView;
    public CustomTextView companyDetailView;
    public CustomEditText searchEdit;
    public AlphabetChooser alphabetChooser;
    public ListPlaceholder placeholder;
    /**
     * Created on the first sendShare and reused by later sends; onDestroy dismisses it if it is
     * still showing.
     */
    public ProgressPanel progressDialog;

    @Override
    public int getThemeColor() {
        return ThemeManager.getColor(ThemeColorKey.MAIN);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        accessState = AccountFeatures.getInstance(this);

        shareLayout = findViewById(R.id.share_activity_layout);

        // Caps the content width at the list's maximum width. With a 600 px maximum, a 1080 px
        // wide screen gets 600 and a 480 px screen gets 480.
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int listScreenWidth = Math.min(getResources().getDimensionPixelSize(R.dimen.list_max_width), screenWidth);

        final ImageView backButton = findViewById(R.id.share_activity_back_button);
        ThemeManager.setGradientBackground(backButton, ThemeColorKey.MAIN, ThemeColorKey.MAIN_ACTIVE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without sharing anything.
                finish();
            }
        });

        final CustomTextView activityLabel = findViewById(R.id.share_activity_label);
        activityLabel.setBackgroundColor(ThemeManager.getColor(ThemeColorKey.MAIN));

        final RelativeLayout contentLayout = findViewById(R.id.share_activity_content_layout);
        ((RelativeLayout.LayoutParams) contentLayout.getLayoutParams()).width = listScreenWidth;

        // The account row opens the account picker; its result (request 36) switches the list.
        // ShareAccountRefreshRunnable disables the row when there is only one account.
        companyLayout = findViewById(R.id.share_activity_company_layout);
        companyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(ShareActivity.this, AccountsActivity.class), 36);
            }
        });
        companyNameView = findViewById(R.id.share_activity_company_name);
        companyDetailView = findViewById(R.id.share_activity_company_detail);

        final ImageView searchIcon = findViewById(R.id.share_activity_search_icon);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the search box focus first, so the keyboard that is toggled next types
                // into it.
                if(!searchEdit.isFocused()) {
                    searchEdit.requestFocus();
                }
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(inputManager != null) {
                    // Shows the keyboard implicitly, and hides it again only when it was itself
                    // shown implicitly.
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });

        searchEdit = findViewById(R.id.share_activity_search_edit);
        // Each edit runs afterTextChanged, which filters the list.
        searchEdit.addTextChangedListener(this);

        // The labels are the ones ShareSortSelectedListener maps to a SortOrder, listed with the
        // order each one stands for.
        final int[] sortLabels = {R.string.newest_first, R.string.oldest_first, R.string.a_to_z, R.string.z_to_a, R.string.user_type};
        final SortOrder[] sortOrders = {SortOrder.DATE_DESCENDING, SortOrder.DATE_ASCENDING,
                SortOrder.NAME_ASCENDING, SortOrder.NAME_DESCENDING, SortOrder.USER_TYPE};
        final CustomSpinner sortSpinner = findViewById(R.id.share_activity_sort_spinner);
        final CenteredSpinnerAdapter sortAdapter = new CenteredSpinnerAdapter(this, R.layout.search_spinner_style);
        sortAdapter.setDropDownViewResource(R.layout.search_drop_down_style);
        // Adapter positions follow sortLabels, so spinner position i stands for sortOrders[i].
        for(int sortLabel : sortLabels) {
            sortAdapter.add(getResources().getString(sortLabel));
        }
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(new ShareSortSelectedListener(this));

        // Only open chats are offered; a tapped chat receives the shared content.
        chatAdapter = new ChatListAdapter(this, false);
        chatAdapter.setShowOptionButtons(false);
        chatAdapter.setStatusFilter(ChatStatusFilter.OPEN);
        chatAdapter.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view instanceof ChatItemView) {
                    final Chat chat = ((ChatItemView) view).getChat();
                    if(chat != null) {
                        shareToChat(chat.getId());
                    }
                }
            }
        };
        chatListView = findViewById(R.id.share_activity_chats_list);
        chatListView.setAdapter(chatAdapter);

        alphabetChooser = findViewById(R.id.share_activity_alphabet_chooser);
        alphabetChooser.setCallback(this);

        placeholder = findViewById(R.id.share_activity_placeholder);
        placeholder.setImage(R.drawable.placeholder_conversation);
        placeholder.setButton(-1);

        // Each value falls back when its key is missing: -1 for chat, account, position and sort,
        // an empty search text, and an offset of 0.
        final Bundle extras = getExtrasBundle();
        chatId = extras.getLong(getResources().getString(R.string.key_chat_id), -1);
        accountId = extras.getLong(getResources().getString(R.string.key_account_id), -1);
        searchText = extras.getString(getResources().getString(R.string.key_search_text), "");
        listPosition = extras.getInt(getResources().getString(R.string.key_list_position), -1);
        listOffset = extras.getInt(getResources().getString(R.string.key_list_offset), 0);
        // This is a SortOrder ordinal as written by onSaveInstanceState, so it must lie within
        // SortOrder.values().
        final int sortIndex = extras.getInt(getResources().getString(R.string.key_selected_sort), -1);
        if(sortIndex != -1) {
            sortOrder = SortOrder.values()[sortIndex];
        }

        // Newest first by default. The spinner is put on the matching label, or its first
        // selection would reset a restored order.
        if(sortOrder == null) {
            sortOrder = SortOrder.DATE_DESCENDING;
        }
        // Finds the spinner position of the current order. NAME_ASCENDING, for example, is index
        // 2, so the a-to-z label is selected.
        for(int i = 0; i < sortOrders.length; i++) {
            if(sortOrders[i] == sortOrder) {
                sortSpinner.setSelection(i);
            }
        }
        chatAdapter.setSortOrder(sortOrder);
        // Group headers are used for the name and user type sorts; the date sorts list chats
        // without headers.
        chatAdapter.setSortWithHeaders(sortOrder == SortOrder.NAME_ASCENDING ||
                sortOrder == SortOrder.NAME_DESCENDING ||
                sortOrder == SortOrder.USER_TYPE
        );

        // setText fires afterTextChanged because the watcher is already attached. That call stores
        // the lowercased text and refreshes the placeholder, and the adapter exists by now.
        if(!searchText.isEmpty()) {
            searchEdit.setText(searchText);
            chatAdapter.setSearchText(searchText);
        }

        // Only these two types are registered here, and onDestroy unregisters the same pair.
        MessageBus.getInstance().register2(this, ChatStatusMessage.getType());
        MessageBus.getInstance().register2(this, PermissionMessage.getType());

        // Without a chosen or current account the list waits for a CURRENT account event.
        if(accountId != -1 || controller.getCurrentAccount() != null) {
            // Called on the UI thread, so the runnable runs at once and fills the list before
            // onCreate returns.
            runOnUiThread(new ShareAccountRefreshRunnable(this));
        }
    }

    @Override
    public void onDestroy() {
        MessageBus.getInstance().unregister2(this, ChatStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, PermissionMessage.getType());
        // A window still showing when the activity is destroyed would leak.
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.window.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // A share waiting for the permission answer is resumed after recreation.
        if(pendingChat != null) {
            // Only a chat still waiting for the permission is saved. Otherwise the key is absent
            // and the restored chatId is -1, so recreation does not share again on its own.
            savedInstanceState.putLong(getResources().getString(R.string.key_chat_id), pendingChat.getId());
        }
        savedInstanceState.putLong(getResources().getString(R.string.key_account_id), accountId);
        if(searchText != null) {
            savedInstanceState.putString(getResources().getString(R.string.key_search_text), searchText);
        }
        if(sortOrder != null) {
            savedInstanceState.putInt(getResources().getString(R.string.key_selected_sort), sortOrder.ordinal());
        }
        if(chatListView != null) {
            // Saves the scroll state as the first visible row plus its top pixel. If row 5 is
            // first and scrolled up by 30 px, 5 and -30 are stored; the offset is skipped when no
            // row is laid out.
            savedInstanceState.putInt(getResources().getString(R.string.key_list_position), chatListView.getFirstVisiblePosition());
            final View topView = chatListView.getChildAt(0);
            if(topView != null) {
                savedInstanceState.putInt(getResources().getString(R.string.key_list_offset), topView.getTop());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Account picker: list the chosen account's chats.
        if(requestCode == 36 && resultCode == RESULT_OK && data != null) {
            // A missing id (-1) or the account already shown changes nothing, so the list is not
            // reloaded needlessly.
            final long pickedAccountId = data.getLongExtra(getResources().getString(R.string.key_account_id), -1);
            if(pickedAccountId != -1 && pickedAccountId != accountId) {
                accountId = pickedAccountId;
                runOnUiThread(new ShareAccountRefreshRunnable(this));
            }
        }
    }

    /**
     * Fills the list with the account's open chats that can take a message through the server:
     * end-to-end encrypted chats and chats not on the server are left out, as when forwarding.
     */
    public final void loadChatsForAccount(Account account) {
        // Clearing first lets a refresh run repeatedly without adding chats twice.
        chatAdapter.clear();
        // The adapter is told which account its chats belong to before the chats are added.
        chatAdapter.accountId = account.getId();
        for(Chat chat : controller.getChatsByAccount(account)) {
            if(canShareTo(chat)) {
                chatAdapter.addChat(chat);
            }
        }
        showPlaceholder();
    }

    public static boolean canShareTo(Chat chat) {
        // All three tests must pass. onEvent(ChatStatusMessage) uses the same rule, so a chat that
        // later becomes closed or encrypted drops out of the list.
        return !chat.isEndToEndEncrypted() && !chat.isClosed() && chat.isExistsOnServer();
    }

    /**
     * Shows the no-chats text for an empty account, the no-results text for a search without hits.
     */
    public final void showPlaceholder() {
        // The count is taken after filtering, so it reflects the current search.
        if(chatAdapter.getCount() > 0) {
            placeholder.setVisibility(View.GONE);
        } else {
            placeholder.setText(searchText.isEmpty() ? R.string.no_chats : R.string.hash_c46095639ecee0b793817e7fa39b924b);
            placeholder.setVisibility(View.VISIBLE);
        }
        updateAlphabetChooser();
    }

    public final void updateAlphabetChooser() {
        // Guards calls made before onCreate has built the adapter.
        if(chatAdapter == null) {
            return;
        }
        // The letter index shows only for name sorts with visible chats, reversed for Z to A.
        if((sortOrder != SortOrder.NAME_ASCENDING && sortOrder != SortOrder.NAME_DESCENDING) || !chatAdapter.hasVisibleChats()) {
            alphabetChooser.setVisibility(View.GONE);
        } else {
            alphabetChooser.setReversed(sortOrder == SortOrder.NAME_DESCENDING);
            alphabetChooser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Text is sent as it is. Shared files are read from storage, so the storage permission is
     * asked first; onEvent(PermissionMessage) then sends.
     */
    public final void shareToChat(long chatId) {
        // Cleared before anything else, so refreshes after this tap only fill the list and do not
        // share again.
        this.chatId = -1;
        final Chat chat = CacheStore.getInstance().getChat(chatId);
        // A chat missing from the cache is reported, and the screen stays open so another chat can
        // be picked.
        if(chat == null) {
            DialogUtils.showMessage(this, getResources().getString(R.string.hash_882e5938fbcb45eb1fb0a6ee65bafd9f), false, true);
            return;
        }
        final List<Uri> streams = getSharedStreams();
        // Without files nothing is read from storage, so no permission is needed and the send
        // starts at once.
        if(streams.isEmpty()) {
            sendShare(chat);
            return;
        }
        // The whole share is refused when it holds more files than a message may carry.
        if(streams.size() > accessState.getFileCountLimit()) {
            final String message = getResources().getString(R.string.hash_050ef8a8b4bba602f030db4f122574e1)
                    + " " + accessState.getFileCountLimit();
            DialogUtils.showMessage(this, message, true, false);
            return;
        }
        // Set before the request so the permission handler finds the chat; onSaveInstanceState
        // also keeps its id.
        pendingChat = chat;
        PermissionManager.requestPermission(this, ActionType.SHARE_ATTACHMENT);
    }

    /**
     * Sends on a new thread through ApiClient.sendMessage, the path the chat screen's compose task
     * uses, then opens the chat. A failed send keeps this screen open so another chat can be
     * picked.
     */
    public final void sendShare(final Chat chat) {
        // Creating the panel once lets every later send reuse it.
        if(progressDialog == null) {
            progressDialog = new ProgressPanel(this, shareLayout, R.string.hash_3eb812a52250b694247d502333f2b984);
        }
        progressDialog.showPanel();

        // Both are read from the intent on the UI thread before the worker starts.
        // getSharedStreams is called again here, so it yields the same list that shareToChat
        // counted.
        final String text = getSharedText();
        final List<Uri> streams = getSharedStreams();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A file that fails is skipped and the others are still sent. If every file fails,
                // the message goes out with the text only and an empty attachment list.
                final List<Attachment> attachments = new LinkedList<>();
                for(Uri uri : streams) {
                    final Attachment attachment = createAttachment(chat, uri);
                    if(attachment != null) {
                        attachments.add(attachment);
                    }
                }
                // Runs on the worker thread; a null result means the send failed.
                final MessageData messageData = controller.sendMessage(text, chat, null, null, attachments);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The panel may already be gone if onDestroy dismissed it during the send.
                        if(progressDialog.isShowing()) {
                            progressDialog.window.dismiss();
                        }
                        if(messageData == null) {
                            DialogUtils.showMessage(ShareActivity.this,
                                    getResources().getString(R.string.hash_dd90e0910410c1df104b3507c307f7c8) + " " + chat.getSubject(), false, true);
                            return;
                        }
                        final Intent intent = new Intent(ShareActivity.this, MainActivity.class);
                        // With CLEAR_TOP and SINGLE_TOP, a MainActivity already in the task is
                        // brought forward with the activities above it cleared, and it gets this
                        // intent instead of a new copy being made.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra(getResources().getString(R.string.key_chat_id), chat.getId());
                        startActivity(intent);
                        // Closes this screen, so Back from the chat does not return to the share
                        // list.
                        finish();
                    }
                });
            }
        }).start();
    }

    public final String getSharedText() {
        final CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_TEXT);
        // A missing text becomes an empty string, so sendMessage always receives a non-null text.
        return text != null ? text.toString() : "";
    }

    /**
     * One uri for SEND, the list for SEND_MULTIPLE, each once, in the order given.
     */
    public final List<Uri> getSharedStreams() {
        final Intent intent = getIntent();
        final Set<Uri> uris = new LinkedHashSet<>();
        // SEND_MULTIPLE carries a list; any other action is read as a single stream.
        if(Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction())) {
            final ArrayList<Uri> streams = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            if(streams != null) {
                uris.addAll(streams);
            }
        } else {
            final Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if(stream != null) {
                uris.add(stream);
            }
        }
        // The LinkedHashSet drops repeats but keeps the first order, so [a, b, a] becomes [a, b].
        // A share with no stream gives an empty list.
        return new LinkedList<>(uris);
    }

    /**
     * Runs on the send thread. A file that can be read in place is sent from there; anything else
     * (a provider without a file path) is copied into the app's files folder first. Unreadable and
     * too large files are reported and left out; null then.
     */
    public final Attachment createAttachment(Chat chat, Uri uri) {
        // A file uri already carries its path. Other schemes go through MediaUtils, whose null
        // means that no path was found.
        final String resolvedPath = ContentResolver.SCHEME_FILE.equals(uri.getScheme())
                ? uri.getPath() : MediaUtils.getPathFromUri(this, uri);
        File file = resolvedPath != null ? new File(resolvedPath) : null;
        // A path inside this app's own data directory is refused with the unreadable-file message
        // instead of being attached.
        if(file != null && isPrivateFile(file)) {
            showMessageOnUiThread(getResources().getString(R.string.hash_c4612299f9061946dd1df7bb1ed14ef1));
            return null;
        }
        // With no path, or one this app cannot read, the content is copied through the content
        // resolver instead.
        if(file == null || !file.canRead()) {
            file = copySharedFile(uri);
        }
        if(file == null) {
            showMessageOnUiThread(getResources().getString(R.string.hash_c4612299f9061946dd1df7bb1ed14ef1));
            return null;
        }

        final long fileLimit = accessState.getFileSizeLimit();
        // With a 10 MB limit a 12 MB file is refused with the formatted limit and its name, while
        // a file of exactly 10 MB passes.
        if(file.length() > fileLimit) {
            showMessageOnUiThread(getResources().getString(R.string.hash_57aaa41d0e5a239eb971b7e607a9eff9)
                    + ":" + MediaUtils.formatFileSize(fileLimit) + " (" + file.getName() + ")");
            return null;
        }

        Account account = null;
        // A chat whose account model is missing yields no attachment, and no message is shown.
        try {
            account = chat.getAccount();
        } catch (MissingModelException e) {
            // ignore
        }
        if(account == null) {
            return null;
        }

        final String path = file.getAbsolutePath();
        // The type comes from the path's extension first and the provider's type second; it can
        // still stay null.
        String mime = MediaUtils.getMimeType(path);
        if(mime == null) {
            mime = getContentResolver().getType(uri);
        }
        final Attachment attachment = new Attachment();
        attachment.setAccountJid(account.getJid());
        attachment.setSize(file.length());
        attachment.setPath(path);
        attachment.setName(file.getName());
        attachment.setMime(mime);
        // The last-modified time of the file, or of the copy when one was made, becomes the
        // attachment date.
        attachment.setDate(new Date(file.lastModified()));
        // The checksum is computed from the file at the final path, so a copied file is hashed
        // from the copy.
        attachment.setMd5sum(MediaUtils.computeFileMd5(path));
        return attachment;
    }

    /**
     * Canonical paths resolve symlinks and "..", so a link into the data directory still counts.
     * With dataDir /d/app, /d/app/files/x matches, but /d/apple/x does not because of the
     * separator check.
     */
    private boolean isPrivateFile(File file) {
        try {
            final String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            final String path = file.getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as private, so the file is refused.
            return true;
        }
    }

    /**
     * Copies the content behind uri to a new file named after the uri's last segment, with the
     * extension of its MIME type when the name has none. Null when there is no external storage or
     * the copy fails.
     */
    public final File copySharedFile(Uri uri) {
        // An empty folder path means there is no external files folder, so there is nowhere to
        // copy to.
        final String folder = MediaUtils.getExternalFilesPath(this);
        if(folder.isEmpty()) {
            return null;
        }
        final ContentResolver resolver = getContentResolver();
        // An empty name becomes a date and time.
        String name = MediaUtils.sanitizeFileName(uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "", true);
        final String mime = resolver.getType(uri);
        final String extension = mime != null ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mime) : null;
        // A last segment "1234" with type image/jpeg becomes "1234.jpg", while "photo.png" keeps
        // its own name.
        if(!name.contains(".") && extension != null) {
            name = name + "." + extension;
        }
        // The target path is passed through MediaUtils.uniqueFilePath before the file is opened.
        final File file = new File(MediaUtils.uniqueFilePath(new File(folder, name).getAbsolutePath()));
        try {
            final InputStream inputStream = resolver.openInputStream(uri);
            // A provider that gives no stream returns null before any file has been created.
            if(inputStream == null) {
                return null;
            }
            // The nested finally blocks close the output and then the input, even when the copy
            // throws.
            try {
                final ProgressFileOutputStream outputStream = new ProgressFileOutputStream(file);
                try {
                    // Copies with an 8192-byte buffer.
                    MediaUtils.copyStream(inputStream, outputStream, 8192);
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException | SecurityException e) {
            // A denied read or a failed copy deletes the partial file, so no half-written file is
            // left behind.
            file.delete();
            return null;
        }
        return file;
    }

    /**
     * Lets the send thread report errors, because the dialog must be shown on the UI thread.
     */
    public final void showMessageOnUiThread(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showMessage(ShareActivity.this, message, false, false);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable editable) {
        // Guards edits that arrive before onCreate has built the adapter.
        if(chatAdapter == null) {
            return;
        }
        // A fixed locale keeps lowercasing independent of the device language.
        searchText = editable.toString().toLowerCase(Locale.FRENCH);
        // Each edit filters again, and the placeholder switches to the no-results text when
        // nothing matches.
        chatAdapter.setSearchText(searchText);
        showPlaceholder();
    }

    @Override
    public void onCharacter(char c) {
        if(chatAdapter == null) {
            return;
        }
        // -1 means no chat is listed under the letter, and then the list does not move.
        final int position = chatAdapter.getPositionForLetter(c);
        if(position != -1 && chatListView != null) {
            chatListView.scrollToPositionFromTop(position, 0);
        }
        // The keyboard is hidden after a letter is picked, so the list under it is visible.
        if(searchEdit != null && searchEdit.isFocused()) {
            searchEdit.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if(imm != null) {
                imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
            }
        }
    }

    /**
     * Keeps the list in step with chats that are created, changed, closed or left meanwhile.
     */
    @Override
    public void onEvent(final ChatStatusMessage message) {
        // Events without a chat are ignored. The rest are applied on the UI thread because the
        // adapter backs a view.
        final Chat chat = message.getChat();
        if(chat == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(chatAdapter == null) {
                    return;
                }
                final ChatStatusMessage.EventType eventType = message.getEventType();
                // The share rule is checked before NEW, so a new chat that cannot take a share is
                // never added, and an update that closes a chat removes it.
                if(eventType == ChatStatusMessage.EventType.DELETED || eventType == ChatStatusMessage.EventType.KICKED
                        || !canShareTo(chat)) {
                    chatAdapter.removeChat(chat);
                } else if(eventType == ChatStatusMessage.EventType.NEW) {
                    chatAdapter.addChat(chat);
                } else {
                    // Any other event refreshes the chat in place.
                    chatAdapter.updateChat(chat);
                }
                showPlaceholder();
            }
        });
    }

    /**
     * A finished sync may have brought new chats, so the list is filled again.
     */
    @Override
    public void onEvent(ConnectionMessage message) {
        // The base handler runs first, and the list is refilled only after a sync and only when an
        // account is known.
        super.onEvent(message);
        if(message.getEventType() == ConnectionMessage.EventType.SYNC_END
                && (accountId != -1 || controller.getCurrentAccount() != null)) {
            runOnUiThread(new ShareAccountRefreshRunnable(this));
        }
    }

    @Override
    public void onEvent(PermissionMessage message) {
        // Other permission answers are ignored. pendingChat is cleared before acting, so a
        // repeated answer cannot send twice.
        if(message.getPermissionRequestType() != ActionType.SHARE_ATTACHMENT || pendingChat == null) {
            return;
        }
        final Chat chat = pendingChat;
        pendingChat = null;
        if(message.isGranted()) {
            // sendShare shows a panel, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sendShare(chat);
                }
            });
        } else {
            showMessageOnUiThread(getResources().getString(R.string.hash_68f885f2066274ef820f825f95062705));
        }
    }

    /**
     * Without an account at start, the list is filled once a current account is known.
     */
    @Override
    public void onEvent(AccountStatusMessage message) {
        super.onEvent(message);
        // Only while no account has been chosen or known; once accountId is set, later CURRENT
        // events do not refill the list.
        if(message.getEventType() == AccountStatusMessage.EventType.CURRENT && accountId == -1
                && controller.getCurrentAccount() != null) {
            runOnUiThread(new ShareAccountRefreshRunnable(this));
        }
    }
}
