/*
 * Displays one chat at a time and runs message composing in it: the message list, the participant
 * avatars, the title or action-bar state, the input field with mention suggestions, and a bar of
 * pending file, location and lifespan items. restoreState and changeChat choose a chat and lead to
 * refreshChat, which redraws the views, loads messages for the current mode and ends by restoring
 * the stored draft for that chat. Drafts are kept per chat under preference keys built from a
 * fixed prefix plus the chat key; saveDraft writes them before the view switches away. Bus events
 * reach the onEvent overloads, which check that they concern the chat on screen and mostly post
 * their UI work to the view's queue. Sending starts in handleAttachmentSend, which may first ask
 * for or apply a media quality, and continues in sendMessage, which checks file sizes and hands
 * the content to a background task.
 */
package com.rensator.messenger.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.emoji.ApiClient;
import app.crypto.store.CacheStore;
import app.enums.AttachmentType;
import app.enums.ChatMessageType;
import app.enums.ChatType;
import app.enums.ImageQuality;
import app.enums.NotificationType;
import app.error.MissingModelException;
import app.emoji.store.AccountFeatures;
import app.emoji.store.AppPreferences;
import app.emoji.store.ConferenceCallManager;
import app.emoji.store.EmojiDatabase;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.call.view.UserSpan;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.util.CryptoUtil;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.ui.handlers.ChatScreen;
import app.ui.handlers.SendMessageRunnable;
import app.ui.handlers.ShowToastRunnable;
import app.chat.settings.AvatarAdapter;
import app.chat.settings.MessageListAdapter;
import app.chat.settings.UserSuggestAdapter;
import app.callbacks.AttachmentReceiver;
import app.callbacks.LayoutListener;
import app.callbacks.MessageListener;
import app.input.TextLimitWatcher;
import app.device.location.NotificationHelper;
import app.panel.ProgressPanel;
import app.sort.DisclaimerComparator;
import app.chat.dialogs.MediaCompressor;
import app.chat.dialogs.RejectChatListener;
import app.dialogs.DialogUtils;
import app.chat.dialogs.SpaceTokenizer;
import app.chat.ui.AddUsersClickListener;
import app.chat.ui.AvatarClickListener;
import app.chat.ui.CallStartClickListener;
import app.chat.ui.CancelInviteClickListener;
import app.chat.ui.ChatDismissListener;
import app.chat.ui.ChatOpenClickListener;
import app.chat.ui.ChatTextWatcher;
import app.chat.ui.ChatViewClickListener;
import app.chat.ui.ChatViewOpenItemListener;
import app.chat.ui.EmojiPopup;
import app.chat.ui.EmojiPanelToggleListener;
import app.chat.ui.InputFocusListener;
import app.chat.ui.KeyboardLayoutListener;
import app.chat.ui.LifespanPopupWindow;
import app.chat.ui.MentionItemClickListener;
import app.chat.ui.MentionTextWatcher;
import app.chat.ui.MessageScrollLoader;
import app.chat.ui.MessageStatusUpdater;
import app.chat.ui.QualityPickerPopup;
import app.chat.ui.ReminderDurationPopup;
import app.chat.ui.SendButtonClickListener;
import app.chat.ui.SpecialInputLayout;
import app.chat.ui.SpecialInputToggleListener;
import app.chat.ui.TabbedPopupWindow;
import app.chat.ui.ChatSettingsOpenClickListener;
import app.common.StringUtils;

import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ComposingMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.DisclaimerUpdateMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.android.library.messages.UserStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatDisclaimer;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.DisclaimerData;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.MessagePayload;
import com.rensator.android.library.model.MessagePayloadAnswer;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.IdpActivity;
import com.kpn.zorgmessenger.R;

import io.objectbox.exception.DbException;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Listens for seven bus message types, registered in the constructor and unregistered in
 * onDetachedFromWindow, and also receives the list and emoji callbacks through its MessageListener
 * and LayoutListener methods.
 */
public class ChatView extends RelativeLayout implements
        MessageListener,
        LayoutListener,
        ThemeUpdateMessage.ThemeUpdateListener,
        MessageStatusMessage.MessageStatusListener,
        ChatStatusMessage.ChatStatusListener,
        UserStatusMessage.UserListener,
        ComposingMessage.ComposingListener,
        ConnectionMessage.ConnectionListener,
        DisclaimerUpdateMessage.DisclaimerUpdateListener,
        CallStatusMessage.CallStatusListener
{
    public static final String TAG = ChatView.class.getSimpleName();

    /**
     * Values of the mode field. MODE_CHAT shows the composer and loads pages of older messages.
     * MODE_MESSAGE loads messages around the highlighted message and shows the go-to-chat bar.
     * MODE_SEARCH loads pages of search results and hides both bars.
     */
    private static final int MODE_CHAT = 0;
    private static final int MODE_MESSAGE = 1;
    private static final int MODE_SEARCH = 2;

    /**
     * Each prefix is followed by the key from draftPreferences.chatKey, so every chat keeps its
     * own draft text, lifespan, latitude, longitude and set of attachment paths.
     * StringUtils.removePreference receives the prefix and the chat key separately to address the
     * same keys.
     */
    private static final String KEY_DRAFT_MESSAGE = ".draft_message_for_chat_";
    private static final String KEY_DRAFT_LIFESPAN = ".draft_lifespan_for_chat_";
    private static final String KEY_DRAFT_LATITUDE = ".draft_latitude_for_chat_";
    private static final String KEY_DRAFT_LONGITUDE = ".draft_longitude_for_chat_";
    private static final String KEY_DRAFT_ATTACHMENTS = ".draft_attachments_for_chat_";

    /**
     * Shared by all ChatView objects. The entries are weak references, so this list does not keep
     * a discarded view reachable; onDetachedFromWindow removes the entry for this view and any
     * entries that have been cleared.
     */
    public static List<WeakReference<ChatView>> instances;

    public ChatScreen activity;

    /**
     * Singletons fetched from the context in the constructor. restoreDraft and saveDraft fetch
     * draftPreferences again if they find it null.
     */
    public AccountFeatures settings;
    public ConferenceCallManager capabilities;
    public NotificationHelper chatStateManager;
    public AppPreferences draftPreferences;

    public int mode;
    /**
     * Id of the chat on screen, or -1 when none. refreshChat uses it to cancel notifications and
     * to tag the adapter, so it must be set before a chat is refreshed.
     */
    public long chatId;
    /**
     * Values restored from a saved Bundle that refreshChat uses only once. messageIds is set back
     * to null after its messages are loaded, and listPosition returns to -1 after the list has
     * scrolled to it, so later refreshes scroll to the last message instead.
     */
    public long[] messageIds;
    public int listPosition;
    public int listOffset;

    public Chat chat;

    public ApiClient chatRepository;
    public EmojiDatabase emojiManager;

    /**
     * When true, changeChat marks the previous chat as seen, and chat and message status events
     * mark the current items as seen.
     */
    public boolean resumed;

    public RelativeLayout chatLayout;

    // Popup positioning stuff
    public int previousKeyboardHeight;
    /**
     * Layout sizes start at -1, meaning not yet measured. minimumKeyboardHeight is also the height
     * every input popup is created with and resized to.
     */
    public int lastLayoutWidth;
    public int lastLayoutHeight;
    public int minimumKeyboardHeight;
    /**
     * Decides whether the panels must first open the soft keyboard and whether the progress panel
     * and the quality popup toggle it away. It is also passed to DialogUtils.showMessage.
     */
    public boolean keyboardOpen;

    // Composing
    public boolean composingSent;

    // Participants
    public LinkedList<UserInfo> participants;

    // Suggestions
    public LinkedList<UserSuggestAdapter.UserItem> mentionSuggestions;

    // Layouts
    public LinearLayout attachmentBar;
    /**
     * Pending items in the order they were added. addPendingView and the remove listener from
     * createPendingView keep this list in step with the children of attachmentBar. applyLocation
     * and applyLifespan update an existing item instead of adding a second one.
     */
    public LinkedList<SpecialInputLayout> pendingAttachmentViews;

    public ProgressPanel progressPanel;

    // Quality selection popup
    public QualityPickerPopup attachmentPopup;

    // Adapters
    public UserSuggestAdapter mentionAdapter;
    /**
     * users holds the avatars that are shown, and composingUsers is the subset marked as
     * composing. setUserComposing changes composingUsers, and updateParticipants and resetChat
     * clear it.
     */
    public AvatarAdapter participantsAdapter;
    public MessageListAdapter messagesAdapter;

    // Load thread
    public Thread loadThread;

    // Stops the composing state
    public Runnable composingCancelRunnable;

    // Delay checking the keyboard state after having opened special input panel or emoji panel
    public Runnable checkKeyboardRunnable;

    // Updates panels to the keyboard height
    public Runnable updatePanelRunnable;

    // Search message setup
    public Runnable messageSearchRunnable;

    //View items
    public CustomActionBar actionBar;
    /**
     * Looked up only when the activity reports no visible panel. With a visible panel, this field
     * and addMemberEmblem stay null and the action bar carries the title instead.
     */
    public CustomListView participantsList;
    public CustomListView messagesListView;
    public CustomMultiAutoCompleteTextView inputText;
    public View softInputReplacement;

    /**
     * Disabled by sendMessage just before the compose task starts.
     */
    public ColorTransitionButton sendButton;

    public CustomTextView chatTitle;
    public CustomTextView chatInfoBarText;
    public CustomTextView chatInfoBarCancel;

    public EmblemView addMemberEmblem;

    public RelativeLayout communicationLayout;
    public RelativeLayout chatParticipantsLayout;
    public RelativeLayout chatTitleLayout;
    public RelativeLayout chatTitleVideoCall;
    public RelativeLayout chatTitleWhiteboard;
    public RelativeLayout goToChatLayout;

    public CustomEditText chatTitleSearchText;

    public ImageView chatTitleSearchIcon;
    public ImageView specialInputToggle;

    // Popup windows
    public LifespanPopupWindow inputHelper;
    public ReminderDurationPopup keyboardHelper;

    /**
     * Both popups are created on their first toggle and then reused. saveState stores their static
     * current page indices.
     */
    public EmojiPopup emojiPanel;

    public TabbedPopupWindow specialInputPanel;

    /**
     * The order of steps matters. The services are fetched first and then the layout is inflated.
     * If no inflater is available the constructor returns early and every view field stays null,
     * which is why most methods below check their views for null. The bus registrations come last,
     * so events are delivered only after the view fields have been assigned.
     */
    public ChatView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        try
        {
            // The view must be inflated with a ChatScreen context. Any other context fails
            // construction.
            activity = (ChatScreen) context;
        }
        catch (final ClassCastException e)
        {
            // The original exception is not attached as the cause; only the context's description
            // is kept in the new message.
            throw new ClassCastException(context.toString() + " must implement instance of ChatBaseActivity");
        }
        chatRepository = ApiClient.getInstance(context);
        emojiManager = EmojiDatabase.getInstance(context);

        settings = AccountFeatures.getInstance(context);
        capabilities = ConferenceCallManager.getInstance(context);
        chatStateManager = NotificationHelper.getInstance(context);
        draftPreferences = AppPreferences.getInstance(activity);

        resumed = false;

        // The static list is created by the first view constructed, and every later view appends
        // to that same list.
        if (instances == null)
            instances = new LinkedList<>();
        instances.add(new WeakReference<>(this));

        pendingAttachmentViews = new LinkedList<>();

        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null)
            return;
        // Inflating with this view as the root attaches the layout's children to this
        // RelativeLayout, so the lookups below search this view's own hierarchy.
        View view = inflater.inflate(R.layout.chat_view, this);

        chatLayout = view.findViewById(R.id.chat_layout);
        ViewTreeObserver vto = chatLayout.getViewTreeObserver();
        if (vto != null)
        {
            // Each global layout pass of the chat layout is reported to KeyboardLayoutListener.
            // That listener receives this view, so it can update the keyboard and layout fields
            // declared above.
            vto.addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
        }

        // -1 marks these sizes as unknown. The minimum keyboard height from resources gives the
        // popups a height before any keyboard has been measured.
        previousKeyboardHeight = -1;
        lastLayoutWidth = -1;
        lastLayoutHeight = -1;
        minimumKeyboardHeight = activity.getResources().getDimensionPixelSize(R.dimen.minimum_keyboard_height);

        keyboardOpen = false;
        composingSent = false;

        participants = new LinkedList<>();

        mentionSuggestions = new LinkedList<>();

        // One listener instance is shared by the participant avatars and by the avatars inside the
        // message rows.
        AvatarClickListener avatarClickListener = new AvatarClickListener(this);

        participantsAdapter = new AvatarAdapter(activity);
        participantsAdapter.showStatus = true;
        participantsAdapter.itemClickListener = avatarClickListener;

        inputText = view.findViewById(R.id.chat_text_input);
        // The input field gets focus, mention, length-limit and click handlers. With a threshold
        // of 1 and SpaceTokenizer, the drop-down of mentionAdapter can open after one typed
        // character of a space-separated token.
        inputText.setOnFocusChangeListener(new InputFocusListener(this));
        inputText.addTextChangedListener(new MentionTextWatcher(this));
        inputText.addTextChangedListener(new TextLimitWatcher(context, inputText));
        inputText.setOnClickListener(new ChatViewClickListener(this));
        // Replaces the default key listener with one that enables auto-text and capitalizes the
        // first letter of each sentence.
        inputText.setKeyListener(TextKeyListener.getInstance(true, TextKeyListener.Capitalize.SENTENCES));
        inputText.setThreshold(1);
        mentionAdapter = new UserSuggestAdapter(activity, R.layout.user_drop_down_style);
        inputText.setAdapter(mentionAdapter);
        inputText.setTokenizer(new SpaceTokenizer());
        inputText.setOnItemClickListener(new MentionItemClickListener(this));

        sendButton = view.findViewById(R.id.send_button);
        sendButton.setOnClickListener(new SendButtonClickListener(this));
        final ThemeColorKey buttonKey = ThemeColorKey.BUTTON;
        final ThemeColorKey buttonActiveKey = ThemeColorKey.BUTTON_ACTIVE;
        sendButton.normalColorKey = buttonKey;
        sendButton.pressedColorKey = buttonActiveKey;
        // The send button listens for theme updates on its own. That is why
        // onEvent(ThemeUpdateMessage) below recolors only the emblem and the cancel button of the
        // info bar.
        MessageBus.getInstance().register2(sendButton, ThemeUpdateMessage.getType());
        // isInEditMode is true in the layout editor preview, where theme colors are not read.
        if(!sendButton.isInEditMode())
        {
            sendButton.setColor(ThemeManager.getColor(buttonKey));
            sendButton.pressedColor = ThemeManager.getColor(buttonActiveKey);
        }

        specialInputToggle = view.findViewById(R.id.special_input_toggle);
        specialInputToggle.setOnClickListener(new SpecialInputToggleListener(this));

        ImageView emojiInputToggle = view.findViewById(R.id.emoji_input_toggle);
        emojiInputToggle.setOnClickListener(new EmojiPanelToggleListener(this));

        softInputReplacement = view.findViewById(R.id.soft_input_replacement);

        communicationLayout = view.findViewById(R.id.communication_layout);
        communicationLayout.setOnClickListener(new ChatViewClickListener(this));

        attachmentBar = view.findViewById(R.id.attachment_bar_layout);
        attachmentBar.setOnClickListener(new ChatViewClickListener(this));

        goToChatLayout = view.findViewById(R.id.go_to_chat_layout);
        goToChatLayout.setOnClickListener(new ChatOpenClickListener(this));

        messagesListView = view.findViewById(R.id.messages_list_view);
        messagesListView.setHorizontalFadingEdgeEnabled(false);
        messagesListView.setVerticalFadingEdgeEnabled(false);
        messagesListView.setOverScrollMode(OVER_SCROLL_NEVER);
        // setScrollCallback(this) lets the list call this view's MessageListener methods,
        // including onFinish, which loads the next page.
        messagesListView.setBottomLockable(true);
        messagesListView.setScrollCallback(this);
        messagesListView.setCacheColorHint(MessageTextFormatter.getColorCompat(activity.getResources(), R.color.list_background));

        messagesAdapter = new MessageListAdapter(activity);
        messagesAdapter.avatarClickListener = avatarClickListener;
        // The placeholder stays visible until refreshChat has a chat and turns it off.
        messagesAdapter.setPlaceholderVisible(true);
        messagesListView.setAdapter(messagesAdapter);

        chatParticipantsLayout = view.findViewById(R.id.chat_participants_layout);
        // These bars and title buttons start hidden; updateChatViews sets their visibility once a
        // chat is known.
        chatParticipantsLayout.setVisibility(GONE);

        chatInfoBarText = view.findViewById(R.id.chat_info_bar_text);

        chatInfoBarCancel = view.findViewById(R.id.chat_info_bar_cancel);
        ThemeManager.setGradientBackground(chatInfoBarCancel, buttonKey, buttonActiveKey);

        chatTitleLayout = view.findViewById(R.id.chat_title_layout);

        chatTitle = view.findViewById(R.id.chat_title);

        chatTitleVideoCall = view.findViewById(R.id.chat_title_video_call);
        chatTitleVideoCall.setVisibility(GONE);
        chatTitleVideoCall.setOnClickListener(new CallStartClickListener(this));

        chatTitleWhiteboard = view.findViewById(R.id.chat_title_whiteboard);
        chatTitleWhiteboard.setVisibility(GONE);
        chatTitleWhiteboard.setOnClickListener(new ChatViewOpenItemListener(this));

        chatTitleSearchIcon = view.findViewById(R.id.chat_title_search_icon);

        chatTitleSearchText = view.findViewById(R.id.chat_title_search_text);
        chatTitleSearchText.setHint(R.string.hash_a2fb22c9a71675d12abf19b0095fef75);

        // With a visible panel, the activity's action bar shows the title and the search field, so
        // the in-view title is hidden. Its listeners, the add-member emblem and the participants
        // list are then never wired, and restoreState configures the action bar instead.
        if (activity.isPanelVisible())
        {
            chatTitleLayout.setVisibility(GONE);
        }
        else
        {
            chatTitleLayout.setOnClickListener(new ChatSettingsOpenClickListener(this));

            chatTitleSearchText.addTextChangedListener(new ChatTextWatcher(this));

            addMemberEmblem = view.findViewById(R.id.chat_add_member_emblem);
            addMemberEmblem.setOnClickListener(new AddUsersClickListener(this));
            addMemberEmblem.setEmblemColor(ThemeManager.getColor(buttonKey));
            addMemberEmblem.setEmblemResId(R.drawable.icon_plus_white);

            participantsList = view.findViewById(R.id.chat_participants_list);
            participantsList.setHorizontalFadingEdgeEnabled(false);
            participantsList.setVerticalFadingEdgeEnabled(false);
            participantsList.setOverScrollMode(OVER_SCROLL_NEVER);
            participantsList.setCacheColorHint(MessageTextFormatter.getColorCompat(activity.getResources(), R.color.list_background));
            participantsList.setAdapter(participantsAdapter);
        }

        // These seven registrations match the seven removals in onDetachedFromWindow.
        MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
        MessageBus.getInstance().register2(this, MessageStatusMessage.getType());
        MessageBus.getInstance().register2(this, ChatStatusMessage.getType());
        MessageBus.getInstance().register2(this, ComposingMessage.getType());
        MessageBus.getInstance().register2(this, ConnectionMessage.getType());
        MessageBus.getInstance().register2(this, DisclaimerUpdateMessage.getType());
        MessageBus.getInstance().register2(this, CallStatusMessage.getType());
    }

    public Chat getChatData()
    {
        return chat;
    }

    public long getChatId()
    {
        // Derived from the chat object rather than the chatId field, so it returns -1 whenever no
        // chat is loaded, even if chatId holds an id.
        if (chat != null)
            return chat.getId();
        return -1L;
    }

    public boolean getEmojiPanelOpen()
    {
        // emojiPanel stays null until toggleEmojiPanel first runs, so this reports false until
        // then.
        return (emojiPanel != null && emojiPanel.isShowing());
    }

    public LinkedList<UserInfo> getParticipants()
    {
        return participants;
    }

    public boolean getProgressPanelOpen()
    {
        return (progressPanel != null && progressPanel.isShowing());
    }

    public boolean getSpecialInputPanelOpen()
    {
        return (specialInputPanel != null && specialInputPanel.isShowing());
    }

    /**
     * Returns true when the path is already pending or has just been added. Returns false for a
     * null or empty path, a full attachment count, a file that is too large, or a chat without a
     * readable account. The checks run in order: duplicate, count, size, account. A path that is
     * already pending therefore never triggers the limit dialog. On success the path is also
     * added, encrypted, to the chat's stored draft.
     */
    public boolean addAttachmentPath(final String path)
    {
        if (path == null || path.isEmpty())
            return false;

        for (SpecialInputLayout specialInputView: pendingAttachmentViews)
        {
            final Attachment pendingAttachment = specialInputView.getAttachment();
            if (pendingAttachment == null)
                continue;

            if (path.equals(pendingAttachment.getPath()))
                return true;
        }

        // Example: with a file count limit of 5 and five file items pending, 1 + 5 is more than 5,
        // so the message is shown with the limit appended after a colon and nothing is added.
        if (!canAddAttachments(1))
        {
            String message = activity.getResources().getString(R.string.hash_050ef8a8b4bba602f030db4f122574e1) +
              ":" + settings.getFileCountLimit();
            DialogUtils.showMessage(activity, message, true, keyboardOpen);
            return false;
        }

        // Get mime type
        final String mime = MediaUtils.getMimeType(path);

        // Check if file is too large to send
        final File pendingAttachmentFile = new File(path);
        // File.length returns 0 for a file that does not exist, so a missing path passes this size
        // check and is recorded with size 0.
        final long fileSize = pendingAttachmentFile.length();
        final long fileLimit = settings.getFileSizeLimit();

        final boolean isTooLarge = fileSize > fileLimit;
        final boolean canConvert;
        final boolean stillTooLarge;
        // For an oversized file that MediaCompressor.canSendWithoutConversion accepts, a
        // low-quality size estimate decides whether compressing could bring it under the limit.
        // Example: limit 10 MB, photo 25 MB, estimate 4 MB gives isTooLarge true, canConvert true
        // and stillTooLarge false, so the file is accepted and handleAttachmentSend later collects
        // it for conversion.
        if (isTooLarge && MediaCompressor.canSendWithoutConversion(path, mime))
        {
            canConvert = true;
            final long estimatedSize;
            // Only an image/ prefix selects the photo estimate; every other accepted type is
            // estimated as a video.
            if (mime.startsWith("image/"))
            {
                estimatedSize = MediaCompressor.estimatePhotoSize(path, fileSize, ImageQuality.LOW);
            }
            else
            {
                estimatedSize = MediaCompressor.estimateVideoSize(path, fileSize, ImageQuality.LOW);
            }
            stillTooLarge = estimatedSize > fileLimit;
        }
        else
        {
            canConvert = false;
            stillTooLarge = false;
        }

        // An oversized file that cannot be converted gets this first message, which names the
        // formatted limit and the file name.
        if (isTooLarge && !canConvert)
        {
            final String message = activity.getResources().getString(R.string.hash_57aaa41d0e5a239eb971b7e607a9eff9) +
              ":" + MediaUtils.formatFileSize(fileLimit) + " " +
              "(" + pendingAttachmentFile.getName() + ")";
            DialogUtils.showMessage(activity, message, true, keyboardOpen);
            return false;
        }

        // A convertible file whose low-quality estimate is still over the limit gets a different
        // message with the same limit and file name.
        if (isTooLarge && stillTooLarge)
        {
            final String message = activity.getResources().getString(R.string.hash_bf95d9cc75b5bd3ea50bf38add162038) +
              ":" + MediaUtils.formatFileSize(fileLimit) + " " +
              "(" + pendingAttachmentFile.getName() + ")";
            DialogUtils.showMessage(activity, message, true, keyboardOpen);
            return false;
        }

        // Get Account
        if (chat == null)
            return false;

        // Without a chat or a readable account no attachment is created. The size dialogs above
        // may already have been shown by then.
        Account account = null;
        try
        {
            account = chat.getAccount();
        }
        catch (MissingModelException e)
        {
            //ignore
        }
        if (account == null)
            return false;

        final String accountJid = account.getJid();

        // Create resource
        final Attachment attachment = new Attachment();
        // The attachment records the account JID and the file's size, path, name, modification
        // date and MIME type. The MD5 of the file contents is computed synchronously on the
        // calling thread.
        attachment.setAccountJid(accountJid);
        attachment.setSize(fileSize);
        attachment.setPath(path);
        attachment.setName(pendingAttachmentFile.getName());
        attachment.setMime(mime);
        attachment.setDate(new Date(pendingAttachmentFile.lastModified()));
        attachment.setMd5sum(MediaUtils.computeFileMd5(path));

        // Show specialinput view
        SpecialInputLayout specialInputView = createPendingView();
        specialInputView.setAttachment(attachment);

        addPendingView(specialInputView);

        // With an empty chat key the item is shown but nothing is stored, and the call still
        // reports success.
        final String chatKey = draftPreferences.chatKey(chat);
        if (chatKey.isEmpty())
            return true;

        // Paths are stored encrypted in an insertion-ordered set, and the whole set is written
        // back; restoreDraft decrypts them again.
        final Set<String> attachmentPaths = draftPreferences.getStringSet(KEY_DRAFT_ATTACHMENTS + chatKey, new LinkedHashSet<>());
        attachmentPaths.add(CryptoUtil.encryptGeneral(path));
        draftPreferences.putStringSet(KEY_DRAFT_ATTACHMENTS + chatKey, attachmentPaths);
        return true;
    }

    /**
     * First collects this view's weak reference and every cleared one, then removes them in a
     * second step so the list is not changed while it is being iterated. After that it drops the
     * seven bus registrations and asks the bus to purge listeners whose objects are gone.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (instances != null && !instances.isEmpty())
        {
            LinkedList<WeakReference<ChatView>> deadInstances = new LinkedList<>();
            for (WeakReference<ChatView> weakView : instances)
            {
                ChatView chatView = weakView.get();
                if (chatView != null)
                {
                    if (chatView == this)
                        deadInstances.add(weakView);
                }
                else
                {
                    deadInstances.add(weakView);
                }
            }
            if (!deadInstances.isEmpty())
            {
                instances.removeAll(deadInstances);
            }
        }
        MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
        MessageBus.getInstance().unregister2(this, MessageStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, ChatStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, ComposingMessage.getType());
        MessageBus.getInstance().unregister2(this, ConnectionMessage.getType());
        MessageBus.getInstance().unregister2(this, DisclaimerUpdateMessage.getType());
        MessageBus.getInstance().unregister2(this, CallStatusMessage.getType());
        MessageBus.getInstance().purgeDeadListeners();
    }

    /**
     * Posted so the recoloring runs on the UI thread. The null checks cover the panel layout,
     * where addMemberEmblem is never assigned.
     */
    @Override
    public void onEvent(final ThemeUpdateMessage message)
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                final ThemeColorKey colorKey = ThemeColorKey.BUTTON;

                if (addMemberEmblem != null)
                {
                    addMemberEmblem.setEmblemColor(ThemeManager.getColor(colorKey));
                }

                if (chatInfoBarCancel != null)
                {
                    ThemeManager.setGradientBackground(chatInfoBarCancel, colorKey, ThemeColorKey.BUTTON_ACTIVE);
                }
            }
        });
    }

    // Callback methods
    @Override
    public void onReset()
    {

    }

    @Override
    public void setBounds(@SuppressWarnings("UnusedParameters") int left, @SuppressWarnings("UnusedParameters") int top, @SuppressWarnings("UnusedParameters") int right, @SuppressWarnings("UnusedParameters") int bottom)
    {

    }

    @Override
    public void onMove(@SuppressWarnings("UnusedParameters") int left, @SuppressWarnings("UnusedParameters") int top)
    {

    }

    @Override
    @SuppressWarnings("UnusedParameters")
    public void onReceive(String value)
    {

    }

    // Scroll callback method
    @Override
    public void onScroll(@SuppressWarnings("UnusedParameters") int value)
    {

    }

    // Finish callback method
    @Override
    public void onFinish()
    {
        // An empty adapter means no first page has loaded yet, so no further page is requested.
        // Chat mode requests older messages and search mode requests the next page of results;
        // MODE_MESSAGE does nothing. Both calls pass force false, so a load already running blocks
        // a second one.
        if (messagesAdapter.isEmpty())
            return;
        if (mode == MODE_CHAT)
        {
            saveMoreMessagesFromTop(false);
        }
        else if (mode == MODE_SEARCH)
        {
            searchMessages(false);
        }
    }

    //Emoji cancel callback method
    @Override
    public void onCancel()
    {
        // Works like backspace for the emoji panel. With a collapsed cursor after at least one
        // character, the character before the cursor is removed; otherwise the selected range is
        // deleted. Example: text abc with the cursor at 3 gives before ab and an empty after, so
        // the text becomes ab with the cursor at 2.
        int start = inputText.getSelectionStart();
        int end = inputText.getSelectionEnd();

        Editable editText = inputText.getEditableText();
        if (editText != null)
        {
            if (editText.length() <= 0)
                return;

            // With the cursor at 0 and no selection, the else branch replaces an empty range,
            // which leaves the text unchanged. TextUtils.concat keeps the spans of both parts, so
            // emoji and mention spans survive the rebuild.
            if (start == end && start > 0) {
                CharSequence before = editText.subSequence(0, start - 1);
                CharSequence after = editText.subSequence(start, editText.length());

                CharSequence replace = TextUtils.concat(before, after);

                inputText.setText(replace);
                inputText.setSelection(start - 1);
            }
            else
                editText.replace(start, end, "", 0, 0);
        }
    }

    //Emoji send callback method
    @Override
    public void onSend(String value)
    {
        // The selection is replaced with the decoded emoji text. If the manager knows a drawable
        // for the value, an image span that is emoji_size minus one pixel in each direction is
        // laid over exactly the inserted characters, from start to start plus the decoded length.
        // A drawable id of 0 leaves the plain text.
        String decoded = emojiManager.decodeCodePoints(value);

        int start = inputText.getSelectionStart();
        int end = inputText.getSelectionEnd();

        Editable editText = inputText.getEditableText();
        if (editText != null)
        {
            editText.replace(start, end, decoded);

            int drawableId = emojiManager.getDrawableId(value);

            if (drawableId == 0)
                return;

            int emojiSize = activity.getResources().getDimensionPixelSize(R.dimen.emoji_size) - 1;

            MessageTextFormatter.imageSpan(activity.getResources(), editText, drawableId, start, start + decoded.length(), emojiSize, emojiSize);
        }
    }

    /**
     * Rebuilds view state from a saved Bundle, or starts fresh when the Bundle is null, then wires
     * the activity's action bar, and finally either loads the saved chat through refreshChat or
     * resets. chatId is set to -1 first, so a Bundle without a chat id ends in resetChat.
     */
    public void restoreState(Bundle savedInstanceState)
    {
        chatId = -1L;

        long findMessageId = -1L;
        String searchText = "";

        if (savedInstanceState != null)
        {
            // Missing keys fall back to chat mode, no chat and no highlighted message.
            mode = savedInstanceState.getInt(getResources().getString(R.string.key_mode), MODE_CHAT);

            chatId = savedInstanceState.getLong(getResources().getString(R.string.key_chat_id), -1L);

            // getString without a default returns null for a missing key, and that null is passed
            // on to setSearchString below.
            searchText = savedInstanceState.getString(getResources().getString(R.string.key_search_text));

            findMessageId = savedInstanceState.getLong(getResources().getString(R.string.key_message_id), -1L);

            long lifespan = savedInstanceState.getLong(getResources().getString(R.string.key_lifespan), -1L);
            // -1 marks an absent lifespan; any other value is applied again as a pending lifespan
            // item.
            if (lifespan != -1L)
                applyLifespan(lifespan);

            double latitude = savedInstanceState.getDouble(activity.getResources().getString(R.string.key_location_latitude),
              Double.NEGATIVE_INFINITY);
            double longitude = savedInstanceState.getDouble(activity.getResources().getString(R.string.key_location_longitude),
              Double.NEGATIVE_INFINITY);
            // Negative infinity is the default for missing keys, so a location is rebuilt only
            // when both saved coordinates are finite. LatLong is just the provider label given to
            // the new Location.
            if (!Double.isInfinite(latitude) && !Double.isInfinite(longitude))
            {
                Location location = new Location("LatLong");
                location.setLatitude(latitude);
                location.setLongitude(longitude);

                applyLocation(location);
            }

            String[] attachmentPaths = savedInstanceState.getStringArray(getResources().getString(R.string.key_attachment_paths));
            if (attachmentPaths != null)
            {
                // Each path goes through the same duplicate, count and size checks as a newly
                // chosen file.
                for (String path : attachmentPaths)
                    addAttachmentPath(path);
            }

            messageIds = savedInstanceState.getLongArray(getResources().getString(R.string.key_message_ids));

            // -1 means no saved list position, which makes refreshChat scroll to the last message
            // instead.
            listPosition = savedInstanceState.getInt(getResources().getString(R.string.key_list_position), -1);
            listOffset = savedInstanceState.getInt(getResources().getString(R.string.key_list_offset), 0);
        }
        else
        {
            mode = MODE_CHAT;
            messageIds = null;

            listPosition = -1;
            listOffset = 0;
        }

        if (messagesAdapter != null)
        {
            // Set search text
            messagesAdapter.setSearchString(searchText);

            // Set highlighted message id
            messagesAdapter.setHighlightedMessageId(findMessageId);
        }

        // Get and set action bar for two-pane layout
        actionBar = activity.getCustomActionBar();
        // Only present in the two-pane layout. Its title opens the chat settings, its whiteboard
        // button opens the whiteboard for chatId when one is set, and its search field feeds
        // ChatTextWatcher.
        if (actionBar != null)
        {
            actionBar.setOnTitleClickListener(new ChatSettingsOpenClickListener(this));

            actionBar.setOnWhiteboardClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (chatId != -1L)
                        activity.openWhiteboard(chatId);
                }
            });

            actionBar.setSearchTextWatcher(new ChatTextWatcher(this));

            if (activity.isPanelVisible())
            {
                // Set search mode
                if (mode == MODE_SEARCH)
                {
                    // Action bar mode 2 goes with search and 1 with every other mode, the same
                    // pairing that updateChatViews uses.
                    actionBar.setMode(2);
                    actionBar.setSearchText(searchText);
                }
                else
                    actionBar.setMode(1);
            }
        }

        // Set chat if available
        if (chatId != -1L)
        {
            // The chat is read from the cache only. If it is not there, a message is shown and the
            // method falls through to resetChat below.
            chat = CacheStore.getInstance().getChat(chatId);
            if (chat != null)
            {
                refreshChat();
            }
            else
            {
                DialogUtils.showMessage(activity, R.string.hash_6609dd239e143d00002123326c5e4aad, false, keyboardOpen);
            }
        }

        // No chat is set
        if (chat == null)
        {
            resetChat();
        }
    }

    /**
     * Writes the keys that restoreState reads: mode, chat id, search text, highlighted message,
     * popup page indices, list position and the ids of the loaded messages. The ids let
     * refreshChat rebuild the same list from the local database.
     */
    public void saveState(Bundle outState)
    {
        // Mode
        outState.putInt(getResources().getString(R.string.key_mode), mode);

        // Chat id
        outState.putLong(getResources().getString(R.string.key_chat_id), chatId);

        // Search text
        final String searchText = messagesAdapter.searchString;
        if (searchText != null)
            outState.putString(getResources().getString(R.string.key_search_text), searchText);

        // Message id
        long findMessageId = messagesAdapter.highlightedMessageId;
        if (findMessageId != -1L)
            outState.putLong(getResources().getString(R.string.key_message_id), findMessageId);

        // Special input index
        if (specialInputPanel != null)
            outState.putInt(getResources().getString(R.string.key_special_input_index), TabbedPopupWindow.selectedPage);

        // Emoji input index
        if (emojiPanel != null)
            outState.putInt(getResources().getString(R.string.key_emo_input_index), EmojiPopup.currentTab);

        // List position inf
        if (messagesListView != null && !messagesListView.selectLastOnResize)
        {
            // The position is saved only when the list is not set to follow the last message. The
            // top edge of the first visible child is the pixel offset later passed back to
            // scrollToPositionFromTop.
            outState.putInt(getResources().getString(R.string.key_list_position), messagesListView.getFirstVisiblePosition());
            View view = messagesListView.getChildAt(0);
            if (view != null)
                outState.putInt(getResources().getString(R.string.key_list_offset), view.getTop());
        }

        // Messages id
        if (messagesAdapter != null)
        {
            final MessageListAdapter adapter = messagesAdapter;
            long[] ids;
            // An empty list is stored as a null array, which restoreState reads back as messageIds
            // null.
            if (adapter.messages.isEmpty())
            {
                ids = null;
            }
            else
            {
                ids = new long[adapter.messages.size()];
                int index = 0;
                Iterator<MessageData> iterator = adapter.messages.iterator();
                while (iterator.hasNext())
                {
                    ids[index] = iterator.next().getId();
                    index++;
                }
            }
            outState.putLongArray(getResources().getString(R.string.key_message_ids), ids);
        }
    }

    /**
     * Counts only items that carry a file, so location and lifespan items never count toward the
     * file limit.
     */
    private int getPendingAttachmentFileCount()
    {
        int result = 0;
        for (SpecialInputLayout specialInputView: pendingAttachmentViews)
        {
            if (specialInputView.getAttachment() != null)
                ++result;
        }
        return result;
    }

    /**
     * Returns null, not an empty list, when no item carries a file, so callers check for both.
     */
    private List<Attachment> getPendingAttachments()
    {
        List<Attachment> result = null;
        for (SpecialInputLayout specialInputView: pendingAttachmentViews)
        {
            final Attachment pendingAttachment = specialInputView.getAttachment();
            if (pendingAttachment == null)
                continue;
            if (result == null)
                result = new LinkedList<>();
            result.add(pendingAttachment);
        }
        return result;
    }

    /**
     * The first item with a location wins; applyLocation keeps a single location item by updating
     * it in place.
     */
    private Location getPendingLocation()
    {
        for (SpecialInputLayout specialInputView: pendingAttachmentViews)
        {
            final Location pendingLocation = specialInputView.getLocation();
            if (pendingLocation != null)
                return pendingLocation;
        }
        return null;
    }

    /**
     * A value of 0 or less means no lifespan, which matches the check in applyLifespan.
     */
    private long getPendingLifespan()
    {
        for (SpecialInputLayout specialInputView: pendingAttachmentViews)
        {
            final long pendingLifespan = specialInputView.getLifespan();
            if (pendingLifespan > 0L)
                return pendingLifespan;
        }
        return 0L;
    }

    /**
     * Values of 0 or less are ignored. If an item already carries a lifespan, it is updated and
     * the method returns before preferences are touched. Otherwise a new item is added and the
     * lifespan is written to the chat's draft at once.
     */
    public final void applyLifespan(final long lifespan)
    {
        if (lifespan <= 0L)
            return;

        // Update an already pending lifespan
        for (SpecialInputLayout view: pendingAttachmentViews)
        {
            if (view.getLifespan() <= 0L)
                continue;

            view.setLifespan(lifespan);
            return;
        }

        SpecialInputLayout specialInputView = createPendingView();
        specialInputView.setLifespan(lifespan);
        addPendingView(specialInputView);

        String chatKey = draftPreferences.chatKey(chat);
        if (chatKey.isEmpty())
            return;

        draftPreferences.putLong(KEY_DRAFT_LIFESPAN + chatKey, lifespan);
    }

    /**
     * A null location is ignored. An existing location item is updated in place and the method
     * returns early. Only a newly added item has its coordinates written to the draft here.
     */
    public final void applyLocation(final Location location)
    {
        if (location == null)
            return;

        // Update an already pending location
        for (SpecialInputLayout view: pendingAttachmentViews)
        {
            if (view.getLocation() == null)
                continue;

            view.setLocation(location);
            return;
        }

        SpecialInputLayout specialInputView = createPendingView();
        specialInputView.setLocation(location);
        addPendingView(specialInputView);

        final String chatKey = draftPreferences.chatKey(chat);
        if (chatKey.isEmpty())
            return;

        // Coordinates are narrowed to float for storage, so restoreDraft gets back values with
        // float precision only.
        final float latitude = (float) location.getLatitude();
        final float longitude = (float) location.getLongitude();

        draftPreferences.putFloat(KEY_DRAFT_LATITUDE + chatKey, latitude);
        draftPreferences.putFloat(KEY_DRAFT_LONGITUDE + chatKey, longitude);
    }

    /**
     * Calling this twice with the same view lists it once and adds it to the bar once. The bar
     * becomes visible when its first child arrives, and the remove listener hides it again when
     * the last child leaves.
     */
    public final void addPendingView(SpecialInputLayout pendingView)
    {
        if (!pendingAttachmentViews.contains(pendingView))
            pendingAttachmentViews.add(pendingView);

        if (pendingView.getParent() != attachmentBar)
        {
            attachmentBar.addView(pendingView);

            if (attachmentBar.getChildCount() == 1)
            {
                attachmentBar.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Example: limit 5 with three files pending. A count of 2 gives 5 and is allowed; a count of 3
     * gives 6 and is refused.
     */
    public boolean canAddAttachments(final int count)
    {
        return count + getPendingAttachmentFileCount() <= settings.getFileCountLimit();
    }

    /**
     * Loads the current chat's stored draft into the input field and the pending bar. The text is
     * decrypted and applied only when it differs from what the field already holds, so the cursor
     * is not reset when the same text is present; the cursor then goes to the end.
     */
    public final void restoreDraft()
    {
        if (chat == null)
            return;

        if (draftPreferences == null)
        {
            draftPreferences = AppPreferences.getInstance(activity);
        }

        final String chatKey = draftPreferences.chatKey(chat);
        if (chatKey.isEmpty())
            return;

        if (inputText != null)
        {
            String text = draftPreferences.getString(KEY_DRAFT_MESSAGE + chatKey, "");
            if (!text.isEmpty())
            {
                text = CryptoUtil.decryptGeneral(text);
            }
            if (!text.isEmpty() && !text.equals(inputText.getStringText()))
            {
                inputText.setText(text);
                inputText.setSelection(inputText.getStringText().length());
            }
        }

        // Float negative infinity marks a missing value, so a location is rebuilt only from two
        // stored finite numbers.
        float latitude = draftPreferences.getFloat(KEY_DRAFT_LATITUDE + chatKey, Float.NEGATIVE_INFINITY);
        float longitude = draftPreferences.getFloat(KEY_DRAFT_LONGITUDE + chatKey, Float.NEGATIVE_INFINITY);
        if (!Float.isInfinite(latitude) && !Float.isInfinite(longitude))
        {
            final Location location = new Location("LatLong");
            location.setLatitude(latitude);
            location.setLongitude(longitude);

            applyLocation(location);
        }

        long lifespan = draftPreferences.getLong(KEY_DRAFT_LIFESPAN + chatKey, 0L);
        if (lifespan > 0L)
            applyLifespan(lifespan);

        // A stored path that addAttachmentPath now refuses, for example because the file has grown
        // past the limit or the count is full, is collected in its encrypted form. Those entries
        // are removed from the stored set afterward, and the key is deleted if nothing is left.
        Set<String> attachmentPaths = draftPreferences.getStringSet(KEY_DRAFT_ATTACHMENTS + chatKey, new LinkedHashSet<>());
        if (attachmentPaths.isEmpty())
            return;

        // Stored entries that could not be restored
        Set<String> garbage = new LinkedHashSet<>();
        for (String encodedPath: attachmentPaths)
        {
            String path = CryptoUtil.decryptGeneral(encodedPath);
            if (!addAttachmentPath(path))
                garbage.add(encodedPath);
        }

        if (!garbage.isEmpty())
        {
            attachmentPaths.removeAll(garbage);
            if (attachmentPaths.isEmpty())
            {
                StringUtils.removePreference(KEY_DRAFT_ATTACHMENTS, chatKey, draftPreferences);
            }
            else
            {
                draftPreferences.putStringSet(KEY_DRAFT_ATTACHMENTS + chatKey, attachmentPaths);
            }
        }
    }

    /**
     * Empties the bar and the list without running the remove listeners, so no files are deleted
     * and the stored draft is not touched.
     */
    public final void clearPendingViews()
    {
        if (attachmentBar != null)
        {
            attachmentBar.removeAllViews();
            attachmentBar.setVisibility(GONE);
        }

        if (pendingAttachmentViews != null)
            pendingAttachmentViews.clear();
    }

    /**
     * Builds a pending item whose remove button takes it out of the bar, hides the bar when it
     * becomes empty, drops the item from the list and, for a file item, may delete that file from
     * disk.
     */
    public final SpecialInputLayout createPendingView()
    {
        final SpecialInputLayout pendingView = new SpecialInputLayout(activity);
        pendingView.setRemoveClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (pendingView.getParent() == attachmentBar)
                    attachmentBar.removeView(pendingView);

                if (attachmentBar.getChildCount() == 0)
                    attachmentBar.setVisibility(GONE);

                if (pendingAttachmentViews.contains(pendingView))
                {
                    pendingAttachmentViews.remove(pendingView);
                    final Attachment pendingAttachment = pendingView.getAttachment();
                    if (pendingAttachment != null)
                    {
                        String path = pendingAttachment.getPath();
                        String cacheDir = MediaUtils.getExternalFilesPath(activity);
                        // Only files under the directory returned by
                        // MediaUtils.getExternalFilesPath are deleted. An empty directory string
                        // turns deletion off, so an empty prefix cannot match every path.
                        if (!cacheDir.isEmpty() && path != null && path.startsWith(cacheDir))
                        {
                            final File file = new File(path);
                            file.delete();
                        }
                    }
                }
            }
        });
        // A generated id gives each view created in code an id that does not clash with the ids
        // from resources.
        pendingView.setId(View.generateViewId());
        return pendingView;
    }

    /**
     * Creates the panel on first use and only changes its text on later calls. The dismiss
     * listener sets the requested orientation back to unspecified and clears the field, so the
     * next call builds a new panel. An open keyboard is toggled away before the panel is shown.
     */
    public void showProgressPanel(String message)
    {
        // Create popup window if not already present
        if (progressPanel == null)
        {
            progressPanel = new ProgressPanel(activity, messagesListView, message);
            progressPanel.window.setOnDismissListener(new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    progressPanel = null;
                }
            });
        }
        else
        {
            TextView messageText = progressPanel.messageText;
            if (messageText != null)
                messageText.setText(message);
        }

        // Toggle soft input
        if (keyboardOpen)
        {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.SHOW_IMPLICIT);
        }

        // Toggle orientation as well
        activity.toggleOrientation();

        progressPanel.showPanel();
    }

    /**
     * Starts a background load of older messages for the current chat. It stops early when the
     * adapter shows the start of the chat, when a load thread exists and force is false, when
     * there is no chat or repository, or when there is no network, which also shows a message. The
     * offset is the number of messages already loaded, so with 20 loaded the task receives offset
     * 20.
     */
    public final void saveMoreMessagesFromTop(boolean force)
    {
        if (messagesAdapter == null)
            return;
        if (messagesAdapter.showBeginning)
            return;
        if (loadThread != null && !force)
            return;
        if (chat == null)
            return;
        if (chatRepository == null)
            return;
        if (!MediaUtils.isNetworkAvailable(activity))
        {
            DialogUtils.showMessage(activity, R.string.hash_64e0b9bc128b489b66fa6489848ed474);
            return;
        }

        int offset = messagesAdapter.getMessageCount();
        // The chat and its id are copied to locals, so the task keeps the chat it was started for
        // even if the field changes while it runs.
        Chat chat = this.chat;
        long chatId = chat.getId();

        messagesAdapter.setProgressBarVisible(true);

        loadThread = new Thread(new LoadMessagesTask(this, offset, chatId, chat));
        loadThread.start();
    }

    /**
     * Returns the view to the no-chat state: ids and mode are reset, messages, participants and
     * pending items are cleared, every chat bar is hidden, and the title is emptied in whichever
     * place the layout uses for it. Pending items are cleared without saving a draft first.
     */
    public void resetChat()
    {
        // Clear view data

        chatId = -1L;

        chat = null;
        mode = MODE_CHAT;

        if (messagesAdapter != null)
        {
            messagesAdapter.clear();
            messagesAdapter.setPlaceholderVisible(true);
        }

        if (participants != null)
            participants.clear();
        clearPendingViews();

        if (goToChatLayout != null)
            goToChatLayout.setVisibility(GONE);

        if (communicationLayout != null)
            communicationLayout.setVisibility(GONE);

        if (chatTitleLayout != null)
            chatTitleLayout.setVisibility(GONE);

        if (chatInfoBarText != null)
            chatInfoBarText.setVisibility(GONE);

        if (chatInfoBarCancel != null)
            chatInfoBarCancel.setVisibility(GONE);

        if (chatParticipantsLayout != null)
            chatParticipantsLayout.setVisibility(GONE);

        if (participantsAdapter != null)
        {
            participantsAdapter.users.clear();
            participantsAdapter.composingUsers.clear();
            participantsAdapter.notifyDataSetChanged();
        }

        // Change action bar title or view title
        if (activity != null)
        {
            if (activity.isPanelVisible())
            {
                if (actionBar != null)
                {
                    actionBar.setChatSubjectText("");

                    actionBar.setHasWhiteboardInCurrentChat(false);

                    actionBar.setCanCallInCurrentChat(false);
                }
            }
            else
            {
                if (chatTitle != null)
                    chatTitle.setText("");

                if (chatTitleWhiteboard != null)
                    chatTitleWhiteboard.setVisibility(GONE);

                if (chatTitleVideoCall != null)
                    chatTitleVideoCall.setVisibility(GONE);

                if (chatTitleSearchText != null)
                    chatTitleSearchText.setText("");
            }
        }
    }

    /**
     * Switches to another chat, or, for the same id, only updates the search text and the
     * highlight. A new id of -1 or a missing adapter does nothing.
     */
    public void changeChat(final long newChatId, final String searchText, final long findMessageId)
    {
        if (newChatId == -1L)
            return;
        final MessageListAdapter adapter = this.messagesAdapter;
        if (adapter == null)
            return;

        // For the same chat, the draft is restored, and the chat is refreshed only if the
        // highlight or the search text has changed. Example: a previous search of null and a new
        // search of abc counts as a change; null for both does not.
        if (this.chatId == newChatId)
        {
            restoreDraft();
            // Didn't actually change chat
            final String previousSearchText = this.messagesAdapter.searchString;
            if (this.messagesAdapter.highlightedMessageId != findMessageId ||
              (previousSearchText == null && searchText != null) || (previousSearchText != null && !previousSearchText.equals(searchText)))
            {
                messagesAdapter.setSearchString(searchText);
                if (messagesAdapter.highlightedMessageId != findMessageId)
                {
                    messagesAdapter.highlightedMessageId = findMessageId;
                    messagesAdapter.notifyDataSetChanged();
                }

                // A highlighted message id other than -1 selects message mode, which loads the
                // messages around that message; otherwise the view uses chat mode.
                if (this.messagesAdapter.highlightedMessageId != -1L)
                    this.mode = MODE_MESSAGE;
                else
                    this.mode = MODE_CHAT;

                // Refresh chat if available
                if (this.chat != null)
                {
                    refreshChat();
                }
            }
            return;
        }

        adapter.clear();
        messagesAdapter.setSearchString(searchText);
        if (messagesAdapter.highlightedMessageId != findMessageId)
        {
            messagesAdapter.highlightedMessageId = findMessageId;
            messagesAdapter.notifyDataSetChanged();
        }

        if (this.messagesAdapter.highlightedMessageId != -1L)
            this.mode = MODE_MESSAGE;
        else
            this.mode = MODE_CHAT;

        // Clear action bar title or view title
        if (activity != null)
        {
            if (activity.isPanelVisible())
            {
                if (actionBar != null)
                {
                    actionBar.setChatSubjectText("");
                }
            }
            else
            {
                if (chatTitle != null)
                    chatTitle.setText("");
            }
        }

        // saveDraft runs while chat and the pending items still belong to the old chat, so the
        // draft is stored under the old chat's key. Clearing the items first or assigning the new
        // chat first would store the wrong content.
        saveDraft();

        clearPendingViews();

        // Set the new chat
        this.chatId = newChatId;

        final ApiClient repository_ = this.chatRepository;
        if (repository_ == null)
            return;

        final Chat previousChat = this.chat;
        if (previousChat != null)
        {
            // The previous chat is marked as seen only while the view is resumed and only when the
            // switch is not a jump to a specific message.
            if (this.resumed && findMessageId == -1L)
            {
                // Mark previous chat as seen
                repository_.markAsSeen(previousChat);
            }
        }

        // Read from the cache. If it returns null, refreshChat resets the view.
        chat = CacheStore.getInstance().getChat(newChatId);

        refreshChat();
    }

    /**
     * Created once and reused, so both panel toggles post the same instance. When it runs and a
     * panel is showing while the keyboard is closed, it shows the soft-input replacement view.
     */
    private Runnable getCheckKeyboardRunnable()
    {
        if (checkKeyboardRunnable == null)
        {
            checkKeyboardRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    if ((getSpecialInputPanelOpen() || getEmojiPanelOpen()) && !keyboardOpen)
                        setSoftInputReplacementVisible(true);
                }
            };
        }
        return checkKeyboardRunnable;
    }

    /**
     * Sends composing false at most once for each time composingSent becomes true. The flag is
     * cleared before the repository call, so later runs return at once.
     */
    private Runnable getComposingCancelRunnable()
    {
        if (composingCancelRunnable == null)
        {
            composingCancelRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    if (!composingSent)
                        return;
                    composingSent = false;
                    if (chatRepository == null)
                        return;
                    if (chat == null)
                        return;
                    chatRepository.setComposingState(chat, false);
                }
            };
        }
        return composingCancelRunnable;
    }

    private AttachmentReceiver getCompressCallback()
    {
        return new ChatAttachmentReceiver(this);
    }

    /**
     * Clears the list, then reads the search text from the action bar in the panel layout or from
     * the title field otherwise. Fewer than three characters leave the list empty: ab shows
     * nothing, while abc is stored in the adapter and starts a forced search.
     */
    private Runnable getMessageSearchRunnable()
    {
        if (messageSearchRunnable == null)
        {
            messageSearchRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    messagesAdapter.clear();
                    String text;
                    // Get search text
                    if(activity.isPanelVisible())
                        text = actionBar.getSearchText();
                    else
                        text = chatTitleSearchText.getStringText();

                    if (text.length() < 3)
                        return;

                    // Set search text in adapter and load search results
                    messagesAdapter.setSearchString(text);
                    searchMessages(true);
                }
            };
        }
        return messageSearchRunnable;
    }

    /**
     * Resizes whichever input popups are showing to the screen width by minimumKeyboardHeight.
     * Below API 24 it uses the two-argument update; from API 24 it uses the five-argument form
     * with position 0,0 and force true.
     */
    private Runnable getUpdatePanelRunnable()
    {
        if (updatePanelRunnable == null)
        {
            updatePanelRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    int sdk_int = Build.VERSION.SDK_INT;

                    if(specialInputPanel != null && specialInputPanel.isShowing())
                    {
                        if(sdk_int < 24)
                        {
                            specialInputPanel.update(getResources().getDisplayMetrics().widthPixels, minimumKeyboardHeight);
                        }
                        else
                        {
                            specialInputPanel.update(0, 0, getResources().getDisplayMetrics().widthPixels, minimumKeyboardHeight, true);
                        }
                    }

                    if(emojiPanel != null && emojiPanel.isShowing())
                    {
                        if(sdk_int < 24)
                        {
                            emojiPanel.update(getResources().getDisplayMetrics().widthPixels, minimumKeyboardHeight);
                        }
                        else
                        {
                            emojiPanel.update(0, 0, getResources().getDisplayMetrics().widthPixels, minimumKeyboardHeight, true);
                        }
                    }
                }
            };
        }
        return updatePanelRunnable;
    }

    /**
     * Has an effect only when the configuration reports a QWERTY keyboard; with any other keyboard
     * setting the view is left unchanged.
     */
    public final void setSoftInputReplacementVisible(boolean state)
    {
        if(activity.getResources().getConfiguration().keyboard == Configuration.KEYBOARD_QWERTY && softInputReplacement != null)
        {
            if(state)
                softInputReplacement.setVisibility(VISIBLE);
            else
                softInputReplacement.setVisibility(GONE);
        }
    }

    /**
     * Sets the visibility of bars, title parts and buttons from the current chat and mode. chat
     * must not be null, because it is dereferenced at once. For a one-to-one chat, the first
     * member's user decides whether the chat counts as removed or as an invite, and the invited
     * address is kept for the info bar.
     */
    public final void updateChatViews()
    {
        boolean clearChat = false;
        boolean isRemovedChat = false;
        boolean isInviteUser = false;
        String invitedEmail = null;

        if (!chat.isMultiUserChat())
        {
            clearChat = chat.isClosed();
            UserInfo chatUser = null;
            List<ChatMember> members = chat.getMembers();
            if (!members.isEmpty())
            {
                try
                {
                    chatUser = members.get(0).getUser();
                }
                catch (MissingModelException e)
                {
                    //ignore
                }
            }
            if (chatUser != null)
            {
                isRemovedChat = chatUser.isDeleted();
                isInviteUser = chatUser.isInviteUser();
                invitedEmail = chatUser.getEmail();
            }
        }

        if (communicationLayout != null && settings != null)
        {
            // Input is hidden for closed or removed chats and for encrypted chats the account may
            // not use. Otherwise chat mode shows the composer, search mode shows neither bar, and
            // message mode shows the go-to-chat bar in place of the composer.
            if (clearChat || isRemovedChat ||
                    chat.isClosed() || (chat.isEndToEndEncrypted() && !settings.canUseCryptoChats()))
            {
                communicationLayout.setVisibility(GONE);
                goToChatLayout.setVisibility(GONE);
            }
            else if (mode == MODE_CHAT)
            {
                communicationLayout.setVisibility(VISIBLE);
                goToChatLayout.setVisibility(GONE);

                // Hide special input toggle for encrypted chats
                if(chat.isEndToEndEncrypted())
                    specialInputToggle.setVisibility(GONE);
                else
                    specialInputToggle.setVisibility(VISIBLE);
            }
            else if (mode == MODE_SEARCH)
            {
                communicationLayout.setVisibility(GONE);
                goToChatLayout.setVisibility(GONE);
            }
            else
            {
                communicationLayout.setVisibility(GONE);
                goToChatLayout.setVisibility(VISIBLE);
            }
        }

        if (activity.isPanelVisible())
        {
            if (actionBar != null)
            {
                // For one-to-one chats the title depends on getChatParticipants. An empty list
                // gives the plain title. Otherwise each user is passed to setUserComposing with
                // true, which writes the title with the composing suffix for any user other than
                // the account itself.
                if (!chat.isMultiUserChat() && chatRepository != null)
                {
                    List<UserInfo> usersComposing = chatRepository.getChatParticipants(chat);
                    if(usersComposing.isEmpty())
                    {
                        actionBar.setChatSubjectText(MessageTextFormatter.getChatTitle(activity, chat));
                    }
                    else
                    {
                        for(UserInfo participant : usersComposing)
                        {
                            setUserComposing(participant, true);
                        }
                    }
                }
                else
                {
                    actionBar.setChatSubjectText(MessageTextFormatter.getChatTitle(activity, chat));
                }
                // Calling is offered only when the chat is open, not encrypted and the contact has
                // not been removed. The whiteboard button is offered only for whiteboard chats
                // that are open and not encrypted.
                actionBar.setCanCallInCurrentChat(!isRemovedChat && !clearChat &&
                        !chat.isClosed() && !chat.isEndToEndEncrypted());
                actionBar.setHasWhiteboardInCurrentChat(chat.isWhiteboard() &&
                        !chat.isClosed() && !chat.isEndToEndEncrypted());

                // Search mode
                if (mode == MODE_SEARCH)
                {
                    actionBar.setMode(2);
                }
                else
                {
                    actionBar.setMode(1);
                }
            }
        }
        else
        {
            if (chatTitleLayout != null)
                chatTitleLayout.setVisibility(VISIBLE);

            if (chatParticipantsLayout != null)
                chatParticipantsLayout.setVisibility(VISIBLE);

            if (chatTitleVideoCall != null)
            {
                // The video call button also needs no active call, conferencing enabled and a
                // supported device, and it is hidden while searching.
                if (mode != MODE_SEARCH && !chat.isClosed() &&
                        !chat.isEndToEndEncrypted() && !capabilities.hasActiveCall() &&
                            settings.isConferencingEnabled() && MediaUtils.isDeviceSupported(activity))
                    chatTitleVideoCall.setVisibility(VISIBLE);
                else
                    chatTitleVideoCall.setVisibility(GONE);
            }

            if (chatTitleWhiteboard != null)
            {
                if (mode != MODE_SEARCH && chat.isMultiUserChat() &&
                        chat.isWhiteboard() && !chat.isClosed() && !chat.isEndToEndEncrypted())
                    chatTitleWhiteboard.setVisibility(VISIBLE);
                else
                    chatTitleWhiteboard.setVisibility(GONE);
            }

            if (chatTitle != null)
            {
                if (!chat.isMultiUserChat() && chatRepository != null)
                {
                    List<UserInfo> usersComposing = chatRepository.getChatParticipants(chat);
                    if(usersComposing.isEmpty())
                    {
                        chatTitle.setText(MessageTextFormatter.getChatTitle(activity, chat));
                    }
                    else
                    {
                        for(UserInfo participant : usersComposing)
                        {
                            setUserComposing(participant, true);
                        }
                    }
                }
                else
                {
                    chatTitle.setText(MessageTextFormatter.getChatTitle(activity, chat));
                }
                // INVISIBLE rather than GONE keeps the title's space in the layout while the
                // search field is shown.
                if (mode == MODE_SEARCH)
                    chatTitle.setVisibility(INVISIBLE);
                else
                    chatTitle.setVisibility(VISIBLE);
            }

            if (chatTitleSearchIcon != null)
            {
                if (mode == MODE_SEARCH)
                    chatTitleSearchIcon.setVisibility(VISIBLE);
                else
                    chatTitleSearchIcon.setVisibility(GONE);
            }

            if (chatTitleSearchText != null)
            {
                if (mode == MODE_SEARCH)
                    chatTitleSearchText.setVisibility(VISIBLE);
                else
                    chatTitleSearchText.setVisibility(GONE);
            }
        }

        if (chatInfoBarText != null)
        {
            // The info bar appears only for invites and closed one-to-one chats. The text is
            // chosen in this order: removed contact, invite, any other case. A tap on the bar
            // shows the same text in a dialog.
            if (!isInviteUser && !clearChat)
            {
                chatInfoBarText.setVisibility(GONE);
                chatInfoBarCancel.setVisibility(GONE);
            }
            else
            {
                String message;
                chatInfoBarText.setVisibility(VISIBLE);
                if (isRemovedChat)
                {
                    message = getResources().getString(R.string.hash_b45253fed34978aef934db634a43fb5c);
                }
                else if (isInviteUser)
                {
                    message = getResources().getString(R.string.hash_534cc50af3abefdea94f7fb6b0a23f88);
                    if (invitedEmail != null)
                        message = message + " (" + invitedEmail + ")";

                    // The invited user's details are read on a worker thread, and the cancel
                    // button is then shown or hidden through post. If the user info is missing
                    // from the model, it is requested and the button is hidden for now.
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            final ApiClient repository = chatRepository;
                            if (repository != null)
                            {
                                final Chat currentChat = chat;
                                if (currentChat != null)
                                {
                                    boolean canCancelInvite = false;
                                    UserInfo invitedUser = null;
                                    Account account = null;
                                    try
                                    {
                                        account = currentChat.getAccount();
                                    }
                                    catch (MissingModelException e)
                                    {
                                        //ignore
                                    }
                                    if (account != null)
                                    {
                                        try
                                        {
                                            invitedUser = repository.getUserInfo(currentChat.getJid(), account, false);
                                        }
                                        catch (MissingModelException e)
                                        {
                                            repository.requestUserInfo(currentChat.getJid(), account);
                                        }
                                        if (invitedUser != null)
                                            canCancelInvite = invitedUser.canCancelInvite();
                                    }
                                    if (canCancelInvite)
                                    {
                                        post(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                if (chatInfoBarCancel != null)
                                                {
                                                    chatInfoBarCancel.setVisibility(VISIBLE);
                                                    chatInfoBarCancel.setOnClickListener(new CancelInviteClickListener(ChatView.this));
                                                }
                                            }
                                        });
                                        return;
                                    }
                                }
                            }
                            post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    if (chatInfoBarCancel != null)
                                    {
                                        chatInfoBarCancel.setVisibility(GONE);
                                    }
                                }
                            });
                        }
                    }).start();
                }
                else
                {
                    message = getResources().getString(R.string.hash_5a2083d3813f4dd8785574c5a9aa0a11);
                }
                chatInfoBarText.setText(message);
                final String infoMessage = message;
                chatInfoBarText.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (activity != null)
                            DialogUtils.showMessage(activity, infoMessage, true, true);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the participant list from the chat members, leaving out the signed-in user, deleted
     * users and duplicates. If the current account or its user cannot be read, the list stays
     * empty. Must run after chat is set, because chat is dereferenced.
     */
    public final void updateParticipants()
    {
        UserInfo user = null;
        if (chatRepository != null)
        {
            Account account = chatRepository.getCurrentAccount();
            if (account != null)
            {
                try
                {
                    user = account.getUser();
                }
                catch (MissingModelException e)
                {
                    //ignore
                }
            }
        }
        if (addMemberEmblem != null)
        {
            // The add emblem shows for group chats when the account may invite and the chat either
            // allows member invites or is owned by the account. The padding is removed while the
            // emblem is shown and a default top padding is set while it is hidden. The current
            // visibility is compared first, so the padding changes only on a switch.
            if (settings.canInviteUsers() && chat.getType() == ChatType.GROUP && (chat.isAllowMemberInvite() || chat.isOwner()))
            {
                if (addMemberEmblem.getVisibility() != VISIBLE)
                {
                    addMemberEmblem.setVisibility(VISIBLE);

                    if (chatParticipantsLayout != null)
                        chatParticipantsLayout.setPadding(0, 0, 0, 0);
                }
            }
            else
            {
                if (addMemberEmblem.getVisibility() != GONE)
                {
                    addMemberEmblem.setVisibility(GONE);

                    if (chatParticipantsLayout != null)
                    {
                        int padding = activity.getResources().getDimensionPixelSize(R.dimen.default_padding);
                        chatParticipantsLayout.setPadding(0, padding, 0, 0);
                    }
                }
            }
        }

        participants.clear();
        if (user != null)
        {
            for (ChatMember chatMember: chat.getMembers())
            {
                UserInfo memberUser = null;
                try
                {
                    memberUser = chatMember.getUser();
                }
                catch (MissingModelException e)
                {
                    //ignore
                }
                if (memberUser != null &&
                    memberUser.getId() != user.getId() &&
                    !memberUser.isDeleted() &&
                    !participants.contains(memberUser)) {
                  participants.add(memberUser);
                }
            }
        }

        // composingUsers is cleared together with users, so the composing marks are rebuilt by the
        // loop at the end from getChatParticipants.
        if(participantsList != null && participantsAdapter != null)
        {
            participantsAdapter.users.clear();
            participantsAdapter.composingUsers.clear();
            participantsAdapter.notifyDataSetChanged();
            for(UserInfo participant: participants)
            {
                if (!participantsAdapter.users.contains(participant))
                {
                    participantsAdapter.users.add(participant);
                    participantsAdapter.notifyDataSetChanged();
                }
            }
        }

        // Show who is composing
        if (chatRepository != null)
        {
            List<UserInfo> usersComposing = chatRepository.getChatParticipants(chat);
            for (UserInfo participant: usersComposing)
            {
                setUserComposing(participant, true);
            }
        }
    }

    /**
     * Redraws everything for the current chat and loads its messages, or resets the view when
     * there is no chat. The input is emptied before restoreDraft runs at the end, so the stored
     * draft text goes into an empty field. Notifications for chatId are cancelled and the
     * placeholder is hidden only when a repository exists.
     */
    public final void refreshChat()
    {
        if (chat == null)
        {
            resetChat();
            return;
        }

        updateChatViews();
        updateParticipants();

        if (inputText != null)
            inputText.setText("");

        final MessageListAdapter adapter = messagesAdapter;
        if (adapter == null)
            return;

        if (messagesListView == null)
            return;

        // Get messages
        final ApiClient repository_ = this.chatRepository;
        if (repository_ == null)
            return;

        repository_.updateChat(chat);

        // Remove notifications
        chatStateManager.cancelChatNotifications(chatId);

        adapter.setPlaceholderVisible(false);
        adapter.chatId = chatId;

        // Chat mode updates the disclaimers and then loads the stored messages. A saved position
        // is used once and then cleared; without one the list scrolls to the last item. If fewer
        // than 20 messages are loaded after that, a forced load of older ones follows, so a chat
        // with 5 stored messages fetches more at once.
        if (mode != MODE_MESSAGE && mode != MODE_SEARCH)
        {
            // Check disclaimers
            updateDisclaimers();

            // Load the latest messages from the database
            List<MessageData> messages = chatRepository.getStoredMessages(chat);
            if (messages != null && !messages.isEmpty()) {
                messagesAdapter.addMessages(messages);
                // Set the list position
                if (listPosition != -1) {
                    messagesListView.scrollToPositionFromTop(listPosition, listOffset);
                    listPosition = -1;
                    listOffset = 0;
                } else {
                    messagesListView.scrollToPositionFromTop(messagesAdapter.getCount() - 1, 0);
                }
            }
            if (messagesAdapter.getMessageCount() < 20)
            {
                saveMoreMessagesFromTop(true);
            }
        }
        else if (messageIds != null)
        {
            // Load any specific message ids
            final CacheStore cacheStore = CacheStore.getInstance();
            // The ids come from saveState. On a database error the messages come from
            // StringUtils.onDatabaseError instead. The ids are used only once.
            List<MessageData> messages;
            try
            {
                messages = cacheStore.getMessageDataBox().get(messageIds);
            }
            catch (DbException e)
            {
                messages = StringUtils.onDatabaseError(cacheStore, e);
            }
            messagesAdapter.addMessages(messages);
            messageIds = null;

            // Set the list position
            if (listPosition != -1)
            {
                messagesListView.scrollToPositionFromTop(listPosition, listOffset);
                listPosition = -1;
                listOffset = 0;
            }
        }
        else if (mode == MODE_MESSAGE)
        {
            // Load a region of messages that includes the message
            final Chat chat = this.chat;
            // Message mode starts a MessageScrollLoader for the highlighted id; an id of -1 loads
            // nothing.
            if (chat != null && chatRepository != null && adapter != null)
            {
                final long findMessageId = adapter.highlightedMessageId;
                if (findMessageId != -1L)
                {
                    final long chatId = chat.getId();
                    messagesAdapter.setProgressBarVisible(true);
                    loadThread = new Thread(new MessageScrollLoader(this, findMessageId, chatId));
                    loadThread.start();
                }
            }
        }
        else
        {
            // Search messages
            searchMessages(true);
        }

        refreshMentionSuggestions();

        restoreDraft();
    }

    /**
     * Collects each readable disclaimer of the chat once, sorts the list with a comparator built
     * from the account's company id, and copies it into the adapter. When the account cannot be
     * read, the list stays in the chat's order.
     */
    public final void updateDisclaimers()
    {
        if (chatRepository == null)
            return;

        final Chat chat = this.chat;

        // Get the disclaimers
        List<DisclaimerData> disclaimers = null;
        if (chat != null) {
            final List<ChatDisclaimer> chatDisclaimers = chat.getDisclaimers();
            ArrayList<DisclaimerData> _disclaimers = new ArrayList<>();
            for (final ChatDisclaimer chatDisclaimer : chatDisclaimers)
            {
                DisclaimerData disclaimer = null;
                try
                {
                    disclaimer = chatDisclaimer.getDisclaimer();
                }
                catch (MissingModelException e)
                {
                    //ignore
                }
                if (disclaimer == null)
                    continue;

                if (!_disclaimers.contains(disclaimer))
                    _disclaimers.add(disclaimer);
            }
            disclaimers = _disclaimers;
        }
        if (disclaimers == null)
            return;

        try
        {
            Collections.sort(disclaimers, new DisclaimerComparator(this.chat.getAccount().getCompanyId()));
        }
        catch (MissingModelException e)
        {
            //ignore
        }

        final MessageListAdapter adapter = messagesAdapter;

        // Check if the disclaimers have changed
        final boolean changed = adapter.disclaimers.size() != disclaimers.size() || disclaimers.size() > 0;

        // changed is true when the sizes differ or the new list is not empty, so only two empty
        // lists skip the copy. Items are rebuilt and redrawn only when the adapter shows the start
        // of the chat.
        if (changed) {
            // Clear the old disclaimers
            adapter.disclaimers.clear();

            // Add the current disclaimers
            adapter.disclaimers.addAll(disclaimers);

            if (adapter.showBeginning) {
                adapter.rebuildItems();
                adapter.notifyDataSetChanged();
            }
        }

        // Scroll the last message
        if (messagesListView != null && messagesAdapter.showBeginning && messagesListView.selectLastOnResize)
            messagesListView.scrollToPositionFromTop(messagesAdapter.getCount() - 1, 0);
    }

    /**
     * Has the same guards as saveMoreMessagesFromTop except the network check, and also needs a
     * non-empty search string. The offset is the number of results already loaded, so each call
     * asks for the next page.
     */
    public final void searchMessages(boolean force)
    {
        final MessageListAdapter adapter = messagesAdapter;
        if (adapter == null)
            return;

        if (adapter.showBeginning)
            return;
        if (loadThread != null && !force)
            return;
        if (chat == null)
            return;
        if (chatRepository == null)
            return;
        String searchString = adapter.searchString;
        if (searchString == null)
            return;
        if (searchString.isEmpty())
            return;

        final Chat chat = this.chat;
        final long chatId = chat.getId();

        messagesAdapter.setProgressBarVisible(true);
        int offset = messagesAdapter.getMessageCount();
        loadThread = new Thread(new SearchMessagesTask(this, offset, searchString, chatId, chat));
        loadThread.start();
    }

    /**
     * Refills the mention adapter with the participants other than the signed-in user. Group chats
     * also get one extra UserItem, created once, kept in selectedItem and appended after the
     * users. Without an account or a user, the adapter is left empty.
     */
    public final void refreshMentionSuggestions()
    {
        if (chat == null)
            return;

        mentionSuggestions.clear();
        mentionAdapter.clear();

        LinkedList<UserInfo> filteredParticipants = new LinkedList<>();

        Account account = null;
        try
        {
            account = chat.getAccount();
        }
        catch (MissingModelException e)
        {
            //ignore
        }
        if (account == null)
            return;

        UserInfo user = null;
        try
        {
            user = account.getUser();
        }
        catch (MissingModelException e)
        {
            //ignore
        }
        if (user == null)
            return;

        for (UserInfo participant : participants)
        {
            if (participant.getId() == user.getId())
                continue;

            filteredParticipants.add(participant);
        }

        mentionAdapter.addUsers(filteredParticipants);

        if (chat.isMultiUserChat())
        {
            if (mentionAdapter.selectedItem == null)
                mentionAdapter.selectedItem = mentionAdapter.new UserItem();
            mentionAdapter.add(mentionAdapter.selectedItem);
        }

        mentionAdapter.notifyDataSetChanged();
    }

    /**
     * Copies the current composer state into preferences. Each of the five keys is written when
     * there is content and removed when there is none, so an item the user removed also disappears
     * from storage. For a closed chat all five keys are removed and nothing is written.
     */
    public final void saveDraft()
    {
        if (chat == null || inputText == null)
            return;

        if (draftPreferences == null)
        {
            draftPreferences = AppPreferences.getInstance(activity);
        }

        final String chatKey = draftPreferences.chatKey(chat);
        if (chatKey.isEmpty())
            return;

        if (chat.isClosed()) {
            StringUtils.removePreference(KEY_DRAFT_MESSAGE, chatKey, draftPreferences);
            StringUtils.removePreference(KEY_DRAFT_LIFESPAN, chatKey, draftPreferences);
            StringUtils.removePreference(KEY_DRAFT_LATITUDE, chatKey, draftPreferences);
            StringUtils.removePreference(KEY_DRAFT_LONGITUDE, chatKey, draftPreferences);
            StringUtils.removePreference(KEY_DRAFT_ATTACHMENTS, chatKey, draftPreferences);
            return;
        }

        // The text is trimmed first: "  hi " is stored as hi, encrypted, and text made only of
        // spaces removes the key.
        final String text = inputText.getStringText().trim();
        if (!text.isEmpty())
        {
            draftPreferences.putString(KEY_DRAFT_MESSAGE + chatKey, CryptoUtil.encryptGeneral(text));
        }
        else
        {
            StringUtils.removePreference(KEY_DRAFT_MESSAGE, chatKey, draftPreferences);
        }

        final long lifespan = getPendingLifespan();
        if (lifespan > 0L) {
            draftPreferences.putLong(KEY_DRAFT_LIFESPAN + chatKey, lifespan);
        } else {
            StringUtils.removePreference(KEY_DRAFT_LIFESPAN, chatKey, draftPreferences);
        }

        final Location location = getPendingLocation();
        if (location != null) {
            final float latitude = (float) location.getLatitude();
            final float longitude = (float) location.getLongitude();
            draftPreferences.putFloat(KEY_DRAFT_LATITUDE + chatKey, latitude);
            draftPreferences.putFloat(KEY_DRAFT_LONGITUDE + chatKey, longitude);
        } else {
            StringUtils.removePreference(KEY_DRAFT_LATITUDE, chatKey, draftPreferences);
            StringUtils.removePreference(KEY_DRAFT_LONGITUDE, chatKey, draftPreferences);
        }

        // The path set is rebuilt from the current pending items, replacing the whole stored set,
        // including entries added earlier by addAttachmentPath.
        Set<String> attachmentPaths = new LinkedHashSet<>();
        List<Attachment> attachments = getPendingAttachments();
        if (attachments != null)
        {
            for (Attachment attachment: attachments)
            {
                String path = attachment.getPath();
                if (!path.isEmpty())
                    attachmentPaths.add(CryptoUtil.encryptGeneral(path));
            }
        }

        if (!attachmentPaths.isEmpty())
        {
            draftPreferences.putStringSet(KEY_DRAFT_ATTACHMENTS + chatKey, attachmentPaths);
        }
        else
        {
            StringUtils.removePreference(KEY_DRAFT_ATTACHMENTS, chatKey, draftPreferences);
        }
    }

    /**
     * Opens or closes the attachment panel as a popup at the bottom of the composer, sized screen
     * width by minimumKeyboardHeight. Opening brings up the keyboard if it is closed, focuses the
     * input and schedules the keyboard check one second later.
     */
    public void toggleSpecialInputPanel()
    {
        if (communicationLayout == null)
            return;

        if (specialInputPanel == null)
        {
            specialInputPanel = new TabbedPopupWindow(activity, activity.getResources().getDisplayMetrics().widthPixels, minimumKeyboardHeight, this);
        }

        if (specialInputPanel.isShowing())
        {
            specialInputPanel.dismiss();

            setSoftInputReplacementVisible(false);
        }
        else
        {
            if (!keyboardOpen)
            {
                // Activate keyboard if not open
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.SHOW_IMPLICIT);

                if (!inputText.isFocused())
                    inputText.requestFocus();
            }
            if (messagesListView != null)
            {
                messagesListView.postDelayed(getCheckKeyboardRunnable(), 1000L);
            }
            // showAtLocation needs an attached window, so without a window token the panel is not
            // shown.
            if (communicationLayout.getWindowToken() != null)
            {
                specialInputPanel.showAtLocation(communicationLayout, Gravity.BOTTOM, 0, 0);

                // Special: if emoji panel is open, dismiss after short delay
                if (getEmojiPanelOpen())
                {
                    // If the emoji panel is already showing, it is dismissed 100 ms later. The
                    // sleep runs on a worker thread and the dismiss is posted back to the UI
                    // thread, so the new panel is up before the old one closes.
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                Thread.sleep(100L);
                            }
                            catch (InterruptedException ignored)
                            {
                                //ignored
                            }
                            post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    emojiPanel.dismiss();
                                }
                            });
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Works the same way as toggleSpecialInputPanel, but for the emoji popup; the keyboard check
     * is posted on this view rather than on the message list.
     */
    public void toggleEmojiPanel()
    {
        if (communicationLayout == null)
            return;

        if (emojiPanel == null)
        {
            emojiPanel = new EmojiPopup(activity, activity.getResources().getDisplayMetrics().widthPixels, minimumKeyboardHeight, this);
        }

        if (emojiPanel.isShowing())
        {
            emojiPanel.dismiss();

            setSoftInputReplacementVisible(false);
        }
        else
        {
            if (!keyboardOpen)
            {
                // Activate keyboard if not open
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.SHOW_IMPLICIT);

                if (!inputText.isFocused())
                    inputText.requestFocus();
            }
            postDelayed(getCheckKeyboardRunnable(), 1000L);
            if (communicationLayout.getWindowToken() != null)
            {
                emojiPanel.showAtLocation(communicationLayout, Gravity.BOTTOM, 0, 0);

                // Special: if special input panel is open, dismiss after short delay
                if (getSpecialInputPanelOpen())
                {
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                Thread.sleep(100L);
                            }
                            catch (InterruptedException ignored)
                            {
                                //ignored
                            }
                            post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    specialInputPanel.dismiss();
                                }
                            });
                        }
                    }).start();
                }
            }
        }
    }

    /**
     * Does nothing when the view is already in the requested mode. Turning search off from message
     * mode still goes ahead and ends in chat mode.
     */
    public void setSearchMode(boolean enabled)
    {
        if ((enabled && mode == MODE_SEARCH) || (!enabled && mode == MODE_CHAT))
            return;

        // The list is cleared in both directions. Entering search leaves it empty until the search
        // runs; leaving search reloads it through refreshChat.
        messagesAdapter.clear();

        final boolean panelVisible = activity.isPanelVisible();
        if (enabled)
        {
            mode = MODE_SEARCH;
        }
        else
        {
            mode = MODE_CHAT;

            if (panelVisible)
                actionBar.setSearchText("");
            else
                chatTitleSearchText.setText("");

            refreshChat();
        }
        updateChatViews();

        if (panelVisible)
        {
            if (actionBar.searchEdit != null)
            {
                // Entering search toggles the keyboard on and focuses the search field with the
                // cursor at the end. Leaving search clears the focus and hides the keyboard
                // through the field's window token.
                if (enabled)
                {
                    InputMethodManager inputMethodManager = (InputMethodManager) actionBar.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null)
                        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.SHOW_IMPLICIT);

                    if (!actionBar.searchEdit.isFocused() && actionBar.searchEdit.requestFocus())
                        actionBar.searchEdit.moveCursorToEnd();
                }
                else
                {
                    if (actionBar.searchEdit.isFocused())
                        actionBar.searchEdit.clearFocus();

                    IBinder windowToken = actionBar.searchEdit.getWindowToken();
                    if (windowToken != null)
                    {
                        InputMethodManager inputMethodManager = (InputMethodManager) actionBar.context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if (inputMethodManager != null)
                            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                    }
                }
            }
        }
        else
        {
            if (enabled)
            {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.SHOW_IMPLICIT);

                if (!chatTitleSearchText.isFocused() && chatTitleSearchText.requestFocus())
                    chatTitleSearchText.moveCursorToEnd();
            }
            else
            {
                if (chatTitleSearchText.isFocused())
                    chatTitleSearchText.clearFocus();
                IBinder windowToken = chatTitleSearchText.getWindowToken();
                if (windowToken != null)
                {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null)
                        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                }
            }
        }
    }

    /**
     * Handles back in this order: special input panel, emoji panel, leaving search, then an open
     * progress panel, which consumes back without closing. Returns false only when none of these
     * applies, leaving back to the activity.
     */
    public boolean handleBackPressed()
    {
        if (getSpecialInputPanelOpen())
        {
            toggleSpecialInputPanel();
            return true;
        }
        if (getEmojiPanelOpen())
        {
            toggleEmojiPanel();
            return true;
        }
        if (mode == MODE_SEARCH)
        {
            setSearchMode(false);
            return true;
        }
        if (getProgressPanelOpen())
            return true;
        return false;
    }

    /**
     * Acts only on messages of the chat on screen whose account can be read. Answer requests are
     * handled first, then cancel requests. Any other non-null event marks the message seen while
     * the view is resumed and then posts a MessageStatusUpdater.
     */
    @Override
    public void onEvent(final MessageStatusMessage message)
    {
        final MessageData messageData = message.getMessageData();
        if (messageData == null)
            return;

        if (chat == null)
            return;

        Chat chat_ = null;
        try
        {
            chat_ = messageData.getChat();
        }
        catch (MissingModelException e)
        {
            //ignore
        }
        if (chat_ == null)
            return;

        if (!chat_.equals(chat))
            return;

        Account account = null;
        try
        {
            account = chat_.getAccount();
        }
        catch (MissingModelException e)
        {
            //ignore
        }
        if (account == null)
            return;

        MessageStatusMessage.EventType eventType = message.getEventType();
        if (eventType == MessageStatusMessage.EventType.ANSWER_REQUEST)
        {
            List<String> answers = message.getAnswers();
            if (activity == null || answers == null)
                return;
            MessagePayload payload = messageData.getMessagePayload(NotificationType.REQUEST);
            if (payload == null)
                return;
            // Only a request aimed at this account that the account has not answered yet is
            // handled further.
            boolean isTarget = payload.isTargetedByRequest(account.getJid());
            List<MessagePayloadAnswer> existingAnswers = payload.getAnswersForJid(account.getJid());
            if (!isTarget || !existingAnswers.isEmpty())
                return;
            // A single rejected answer on a verification request asks for confirmation first,
            // through a yes/no dialog whose confirm action is RejectChatListener.
            if (answers.size() == 1 && answers.get(0).equals("rejected") && messageData.getType() == ChatMessageType.REQUEST_VERIFICATION)
            {
                app.chat.dialogs.DialogUtils.showYesNoDialog(activity,
                        R.string.hash_44dcae137b8371a5e45aa9a19ea9a1a5,
                        R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
                        new RejectChatListener(messageData, activity),
                        R.string.hash_0238864729430361a6877dd0edfb2df2,
                        null
                );
                return;
            }
            final ChatScreen currentActivity = activity;
            if (answers.isEmpty())
                return;
            // A single accepted answer on a verification request opens IdpActivity with the
            // account id, message id and identity provider id. The value 29 is used both as the
            // request-type extra and as the request code. Without a provider id, chat or account,
            // a toast is shown instead.
            if (answers.size() == 1 && answers.get(0).equals("accepted") && messageData.getType() == ChatMessageType.REQUEST_VERIFICATION)
            {
                MessagePayload requestPayload = messageData.getMessagePayload(NotificationType.REQUEST);
                String idpId = null;
                if (requestPayload != null)
                    idpId = requestPayload.getIdpId();

                Chat requestChat = null;
                try
                {
                    requestChat = messageData.getChat();
                }
                catch (MissingModelException e)
                {
                    //ignore
                }
                Account requestAccount = null;
                if (requestChat != null)
                {
                    try
                    {
                        requestAccount = requestChat.getAccount();
                    }
                    catch (MissingModelException e)
                    {
                        //ignore
                    }
                }
                if (idpId != null && requestChat != null && requestAccount != null)
                {
                    Intent intent = new Intent(currentActivity, IdpActivity.class);
                    intent.putExtra(currentActivity.getResources().getString(R.string.key_account_id), requestAccount.getId());
                    intent.putExtra(currentActivity.getResources().getString(R.string.key_message_id), messageData.getId());
                    intent.putExtra(currentActivity.getResources().getString(R.string.key_saml_identity_provider), idpId);
                    intent.putExtra(currentActivity.getResources().getString(R.string.key_request_type), 29);
                    currentActivity.startActivityForResult(intent, 29);
                }
                else
                {
                    currentActivity.runOnUiThread(new ShowToastRunnable(currentActivity));
                }
            }
            else
            {
                // Any other list of answers is sent by SendMessageRunnable on a new thread.
                new Thread(new SendMessageRunnable(currentActivity, messageData, answers)).start();
            }
            return;
        }
        else if(eventType == MessageStatusMessage.EventType.CANCEL_REQUEST)
        {
            if (messageData.isOwner())
                app.chat.dialogs.DialogUtils.showDeleteMessageDialog(activity, messageData);
            return;
        }
        if (eventType == null)
            return;
        if (chat == null)
            return;
        // The seen flag is stored on the calling thread; only the list update is posted.
        if (resumed && !messageData.isHasSeen())
        {
            messageData.setHasSeen(true);
            CacheStore.getInstance().putMessageData(messageData);
        }
        post(new MessageStatusUpdater(this, eventType, messageData));
    }

    /**
     * Each branch posts its work and compares against the chat that is current when the work runs,
     * because the view may switch chats between the event and the run.
     */
    @Override
    public void onEvent(final ChatStatusMessage message)
    {
        final Chat chat = message.getChat();
        if (chat == null)
            return;
        final ChatStatusMessage.EventType eventType = message.getEventType();
        if (eventType == ChatStatusMessage.EventType.UPDATED)
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (ChatView.this.chat == null)
                        return;
                    if (!chat.equals(ChatView.this.chat))
                        return;
                    // Replaces chat with the cached copy. A hidden or blocked chat resets the
                    // view. The chat is marked as seen only in chat mode and while the view is
                    // resumed.
                    final Chat fresh = CacheStore.getInstance().getChat(chat.getId());
                    if (fresh == null)
                        return;
                    ChatView.this.chat = fresh;
                    if (ChatView.this.chat.isHidden() || ChatView.this.chat.isBlocked())
                    {
                        // Reset view if chat is hidden or blocked
                        resetChat();
                        return;
                    }

                    if (ChatView.this.chatRepository != null)
                    {
                        // Mark as seen if not already set
                        if (!ChatView.this.chat.isHasSeen() && ChatView.this.resumed && ChatView.this.mode == MODE_CHAT)
                        {
                            ChatView.this.chatRepository.markAsSeen(ChatView.this.chat);
                        }
                    }
                    updateChatViews();
                }
            });
        }
        else if (eventType == ChatStatusMessage.EventType.MEMBERS_UPDATED)
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (ChatView.this.chat != null && chat.getId() == ChatView.this.chat.getId())
                    {
                        final Chat fresh = CacheStore.getInstance().getChat(chat.getId());
                        if (fresh == null)
                            return;
                        ChatView.this.chat = fresh;
                        updateParticipants();
                        refreshMentionSuggestions();
                    }
                }
            });
        }
        else if (eventType == ChatStatusMessage.EventType.DELETED || eventType == ChatStatusMessage.EventType.KICKED)
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Check if the current chat was deleted
                    if (ChatView.this.chat != null && ChatView.this.chat.getId() == chat.getId())
                    {
                        resetChat();

                        // In the panel layout, the whole activity is finished after the reset.
                        if (activity.isPanelVisible())
                            activity.finish();
                    }
                }
            });
        }
    }

    /**
     * Only one-to-one chats are redrawn, matching updateChatViews, which reads the removed, invite
     * and email details from the first member only.
     */
    @Override
    public void onEvent(UserStatusMessage message)
    {
        UserStatusMessage.EventType eventType = message.getEventType();
        if (eventType == UserStatusMessage.EventType.UPDATED)
        {
            // Update the chat views based on new user info
            if (chat == null)
                return;
            if (chat.isMultiUserChat())
                return;

            post(new Runnable()
            {
                @Override
                public void run()
                {
                    updateChatViews();
                }
            });
        }
    }

    /**
     * Marks or unmarks a user in the avatar adapter when that user is listed, redrawing only when
     * something changes. For one-to-one chats and a user other than the account itself, the title
     * in both possible places is rewritten with or without the composing suffix.
     */
    public final void setUserComposing(final UserInfo userInfo, final boolean composing)
    {
        final AvatarAdapter adapter = participantsAdapter;
        if (adapter != null && adapter.users.contains(userInfo))
        {
            if (composing && !adapter.composingUsers.contains(userInfo))
            {
                adapter.composingUsers.add(userInfo);
                adapter.notifyDataSetChanged();
            }
            else if (!composing && adapter.composingUsers.contains(userInfo))
            {
                adapter.composingUsers.remove(userInfo);
                adapter.notifyDataSetChanged();
            }
        }
        if (chat.isMultiUserChat())
        {
            return;
        }
        // Update the chat title once
        Account account = null;
        try
        {
            account = chat.getAccount();
        }
        catch (MissingModelException e)
        {
            //ignore
        }
        if (account == null)
            return;
        if (account.getJid().equals(userInfo.getJid()))
            return;

        if (composing)
        {
            String joinText = MessageTextFormatter.getChatTitle(activity, chat);
            String composingText = joinText + "  " + activity.getResources().getString(R.string.hash_68be727b52413669536b2c4f02de0c4c);
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(composingText);
            // Example: for a title of 3 characters the text is the title, two spaces and the
            // suffix. start is 4, the second space, and end is the full length, so the italics and
            // the smaller size cover that space and the suffix.
            int start = joinText.length() + 1;
            int end = composingText.length();
            MessageTextFormatter.setSpanSafe(spannable, new StyleSpan(Typeface.ITALIC), start, end);
            MessageTextFormatter.setSpanSafe(spannable, new AbsoluteSizeSpan(activity.getResources().getDimensionPixelSize(R.dimen.action_bar_composing_size), false), start, end);
            if(actionBar != null)
                actionBar.setChatSubjectText(spannable);
            if(chatTitle != null)
                chatTitle.setText(spannable);
        }
        else
        {
            if(actionBar != null)
                actionBar.setChatSubjectText(MessageTextFormatter.getChatTitle(activity, chat));
            if(chatTitle != null)
                chatTitle.setText(MessageTextFormatter.getChatTitle(activity, chat));
        }
    }

    /**
     * The chat id is checked both before posting and inside the posted runnable, because the view
     * can change chat in between; a message for any other chat is dropped.
     */
    @Override
    public void onEvent(ComposingMessage message)
    {
        final Chat chat = message.getChat();

        if (chat == null)
            return;

        if (this.chat == null)
            return;

        long chatId = chat.getId();
        if (chatId != this.chat.getId())
            return;

        // Set usercomposing in participant list
        final UserInfo userInfo = message.getUserInfo();

        if (userInfo == null)
            return;

        final boolean composing = message.isComposing();

        post(new Runnable()
        {
            @Override
            public void run()
            {
                if (ChatView.this.chat == null)
                    return;

                final long chatId = chat.getId();
                if (chatId != ChatView.this.chat.getId())
                    return;

                setUserComposing(userInfo, composing);
            }
        });
    }

    /**
     * On connect, the current chat is updated and, if the list is still empty, refreshed on the UI
     * thread. Logging out or clearing the cache resets the view.
     */
    @Override
    public void onEvent(ConnectionMessage message)
    {
        ConnectionMessage.EventType eventType = message.getEventType();

        if (eventType == ConnectionMessage.EventType.XMPP_CONNECTED)
        {
            if (chat != null)
            {
                // Update the chat
                if (chatRepository != null)
                    chatRepository.updateChat(chat);

                // Refresh chat if not loaded
                if (messagesAdapter != null && messagesAdapter.isEmpty())
                {
                    post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (chat != null)
                            {
                                refreshChat();
                            }
                        }
                    });
                }
            }
        }
        else if (eventType == ConnectionMessage.EventType.LOGGING_OUT || eventType == ConnectionMessage.EventType.CLEARED_CACHE)
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    // Reset the chat
                    resetChat();
                }
            });
        }
    }

    /**
     * The fresh chat is read from the cache before posting, and the posted code checks the id
     * again before assigning it.
     */
    @Override
    public void onEvent(DisclaimerUpdateMessage message) {
        final Chat chat = message.getChat();
        if (chat == null)
            return;
        if (this.chat == null)
            return;
        if (chat.getId() != this.chat.getId())
            return;
        final Chat fresh = CacheStore.getInstance().getChat(chat.getId());
        if (fresh == null)
            return;
        // this.chat is replaced on the UI thread, together with the disclaimer and list update.
        post(new Runnable()
        {
            @Override
            public void run() {
                if (ChatView.this.chat == null || ChatView.this.chat.getId() != fresh.getId())
                    return;
                ChatView.this.chat = fresh;
                updateDisclaimers();
            }
        });
    }

    /**
     * Hides the call button while a call is being set up. When a call ends, the button is shown
     * again only outside the panel layout, and only for an open chat with conferencing enabled on
     * a supported device.
     */
    @Override
    public void onEvent(final CallStatusMessage message)
    {
        CallStatusMessage.EventType eventType = message.getEventType();

        if(eventType == CallStatusMessage.EventType.SETTING_UP_CALL)
        {
            post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (chatTitleVideoCall != null)
                        chatTitleVideoCall.setVisibility(GONE);
                }
            });
        }
        else if (eventType == CallStatusMessage.EventType.CALL_ENDED)
        {
            if (!activity.isPanelVisible())
            {
                post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (chatTitleVideoCall != null)
                        {
                            if (chat == null || chat.isClosed() || !settings.isConferencingEnabled() || !MediaUtils.isDeviceSupported(activity))
                                chatTitleVideoCall.setVisibility(GONE);
                            else
                                chatTitleVideoCall.setVisibility(VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Static entry point for sending. If there are no pending files, or none of them are images or
     * videos that need a quality decision, it sends at once. Otherwise it shows the quality picker
     * when either stored quality is ASK, or converts the files with the stored qualities behind a
     * progress panel.
     */
    public static void handleAttachmentSend(final ChatView chatView)
    {
        if (chatView.inputText == null)
        {
            DialogUtils.showMessage(chatView.activity, R.string.hash_b8b7824237cbfb2a90c536c3141251df, false, chatView.keyboardOpen);
            return;
        }

        final List<Attachment> pendingAttachments = chatView.getPendingAttachments();
        if (pendingAttachments == null || pendingAttachments.isEmpty())
        {
            chatView.sendMessage();
            return;
        }

        // Stored quality preferences are enum ordinals
        ImageQuality photoQuality = null;
        // Qualities are stored as enum ordinals, with -1 meaning unset. Both -1 and any index at
        // or beyond the number of ImageQuality constants end up as ASK, the latter because the
        // array lookup throws IndexOutOfBoundsException.
        int photoQualityIndex = AppPreferences.getInstance(chatView.activity).getInt(".upload_photo_quality", -1);
        if (photoQualityIndex != -1)
        {
            try
            {
                photoQuality = ImageQuality.values()[photoQualityIndex];
            }
            catch (IndexOutOfBoundsException e)
            {
                photoQuality = null;
            }
        }
        if (photoQuality == null)
            photoQuality = ImageQuality.ASK;

        ImageQuality videoQuality = null;
        int videoQualityIndex = AppPreferences.getInstance(chatView.activity).getInt(".upload_video_quality", -1);
        if (videoQualityIndex != -1)
        {
            try
            {
                videoQuality = ImageQuality.values()[videoQualityIndex];
            }
            catch (IndexOutOfBoundsException e)
            {
                videoQuality = null;
            }
        }
        if (videoQuality == null)
            videoQuality = ImageQuality.ASK;

        final long fileLimit = chatView.settings.getFileSizeLimit();

        List<Attachment> photos = null;
        List<Attachment> videos = null;

        // Get images and videos that are too large to send without conversion
        for(final Attachment attachment: pendingAttachments)
        {
            // Only images and videos that canSendWithoutConversion accepts are considered. Such a
            // file is collected when its quality is ASK or its size is over the limit; with a set
            // quality and a size within the limit, it is sent as it is.
            AttachmentType attachmentType = MessageTextFormatter.getAttachmentType(attachment.getMime());

            if (attachmentType != AttachmentType.IMAGE && attachmentType != AttachmentType.VIDEO)
                continue;

            final String path = attachment.getPath();
            final String mime = attachment.getMime();
            if (path == null || mime == null || !MediaCompressor.canSendWithoutConversion(path, mime))
                continue;

            if (attachmentType == AttachmentType.IMAGE)
            {
                if (photoQuality != ImageQuality.ASK && attachment.getSize() <= fileLimit)
                    continue;

                if (photos == null)
                    photos = new LinkedList<>();

                photos.add(attachment);
                continue;
            }

            if (videoQuality != ImageQuality.ASK && attachment.getSize() <= fileLimit)
                continue;

            if (videos == null)
                videos = new LinkedList<>();

            videos.add(attachment);
        }

        // If nothing was collected, no conversion or question is needed.
        if ((photos == null || photos.isEmpty()) && (videos == null || videos.isEmpty()))
        {
            chatView.sendMessage();
            return;
        }

        // Quality selection could be necessary
        if (photoQuality == ImageQuality.ASK || videoQuality == ImageQuality.ASK)
        {
            // Create quality selection popup
            if (chatView.attachmentPopup == null)
            {
                // The popup is built once for this view and then kept; its dismiss listener
                // receives the same photo and video lists. It is shown at the top left, moved down
                // by the status bar height.
                chatView.attachmentPopup = new QualityPickerPopup(chatView.activity, photos, photoQuality, videos, videoQuality,
                        fileLimit);
                chatView.attachmentPopup.setOnDismissListener(new ChatDismissListener(chatView, photos, videos));
            }

            // Toggle the soft input
            if (chatView.keyboardOpen)
            {
                InputMethodManager inputMethodManager = (InputMethodManager) chatView.activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null)
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.SHOW_IMPLICIT);
            }

            // Show the attachment popup
            if (chatView.messagesListView != null)
                chatView.attachmentPopup.showAtLocation(chatView.messagesListView, Gravity.TOP | Gravity.LEFT, 0, MediaUtils.getStatusBarHeight(chatView.activity));
            chatView.activity.addPopup(chatView.attachmentPopup);
        }
        else
        {
            // Create progress panel
            chatView.showProgressPanel(chatView.activity.getResources().getString(R.string.hash_d93f923d0a5ed728f38db9ad96aef1db));

            // Convert attachments
            MediaCompressor.convertAttachments(chatView.activity, photos, videos, photoQuality, videoQuality, chatView.getCompressCallback());
        }
    }

    /**
     * These static methods give other classes access to this view's private factories. The
     * runnables come back as the same instance on every call, while compressCallbackFor builds a
     * new ChatAttachmentReceiver each time.
     */
    public static AttachmentReceiver compressCallbackFor(ChatView chatView)
    {
        return chatView.getCompressCallback();
    }

    public static Runnable composingCancelRunnableFor(ChatView chatView)
    {
        return chatView.getComposingCancelRunnable();
    }

    // Replaces mention markup in the input text with user spans
    public static void applyMentionSpans(ChatView chatView)
    {
        // Special mentions are found with TAG_ALL_PATTERN and user tags with TAG_EMAIL_PATTERN,
        // and each is covered by a UserSpan. A single space right after a match is included in its
        // span. The spannable is created at the first match that gets a span, and the input is
        // rewritten only if one was created.
        Editable editable = chatView.inputText.getText();
        if (editable == null)
            return;
        String text = editable.toString();
        if (text.isEmpty())
            return;

        LinkedList<int[]> specialMentions = new LinkedList<>();
        LinkedList<int[]> userTags = new LinkedList<>();
        Matcher specialMatcher = MediaUtils.TAG_ALL_PATTERN.matcher(text);
        while (specialMatcher.find())
        {
            specialMentions.add(new int[]{specialMatcher.start(), specialMatcher.end()});
        }
        Matcher tagMatcher = MediaUtils.TAG_EMAIL_PATTERN.matcher(text);
        while (tagMatcher.find())
        {
            userTags.add(new int[]{tagMatcher.start(), tagMatcher.end()});
        }
        if (specialMentions.size() <= 0 && userTags.size() <= 0)
            return;

        Spannable spannable = null;
        for (int[] range : specialMentions)
        {
            if (range.length != 2)
                continue;
            int start = range[0];
            int end = range[1];
            if (end < text.length() && text.charAt(end) == ' ')
                end++;
            if (spannable == null)
                spannable = Spannable.Factory.getInstance().newSpannable(text);
            String label = chatView.activity.getResources().getString(R.string.hash_31451767653424148986e1634fe1fb53);
            MessageTextFormatter.setSpanSafe(spannable, new UserSpan(chatView.activity, label), start, end);
            // A special mention also clears the mention suggestions.
            chatView.mentionAdapter.clear();
        }
        for (int[] range : userTags)
        {
            if (range.length != 2)
                continue;
            int start = range[0];
            int end = range[1];
            // The JID is the match with [tag= and ] removed, so [tag=X] yields X. Only a JID that
            // belongs to a participant gets a label, which is @ followed by that participant's
            // text; tags for anyone else stay as typed.
            String jid = text.substring(start, end).replace("[tag=", "").replace("]", "");
            if (end < text.length() && text.charAt(end) == ' ')
                end++;
            String label = null;
            for (UserInfo participant : chatView.participants)
            {
                if (!participant.getJid().equals(jid))
                    continue;
                label = "@" + participant.toString();
                break;
            }
            if (label != null)
            {
                if (spannable == null)
                    spannable = Spannable.Factory.getInstance().newSpannable(text);
                MessageTextFormatter.setSpanSafe(spannable, new UserSpan(chatView.activity, label), start, end);
            }
        }
        if (spannable != null)
        {
            // The rewritten text passes through addEmojiSpans so emoji images appear again. The
            // cursor returns to its old position when that was after the start, and otherwise goes
            // to the end.
            int selectionStart = chatView.inputText.getSelectionStart();
            chatView.inputText.setText(chatView.emojiManager.addEmojiSpans(spannable));
            if (selectionStart > 0)
                chatView.inputText.setSelection(selectionStart);
            else
                chatView.inputText.setSelection(chatView.inputText.getStringText().length());
        }
    }

    public static Runnable messageSearchRunnableFor(ChatView chatView)
    {
        return chatView.getMessageSearchRunnable();
    }

    public static Runnable updatePanelRunnableFor(ChatView chatView)
    {
        return chatView.getUpdatePanelRunnable();
    }

    /**
     * Synchronized on this view, so two calls cannot interleave their checks and the start of the
     * send. Nothing is sent without text, a location or a file.
     */
    public final synchronized void sendMessage()
    {
        Chat chat = this.chat;
        if (inputText == null || chat == null)
            return;

        String message = inputText.getStringText().trim();
        Location location = getPendingLocation();
        List<Attachment> attachments = getPendingAttachments();

        if (message.isEmpty() && location == null && (attachments == null || attachments.isEmpty()))
            return;

        // Check file size limit
        if (attachments != null)
        {
            final Attachment tooLargeFile;

            final long fileLimit = settings.getFileSizeLimit();

            Attachment onDisk = null;
            Attachment moved = null;
            // Checks the files in order and stops at the first problem. An attachment without a
            // path, or whose file no longer exists, gets the first message with its name. An
            // existing file over the limit gets the second message, which also shows the formatted
            // limit.
            for (Attachment attachment: attachments)
            {
                String path = attachment.getPath();
                if (path != null && !path.isEmpty())
                {
                    File file = new File(path);
                    if (file.exists())
                    {
                        if (file.length() > fileLimit)
                        {
                            moved = attachment;
                            break;
                        }
                        continue;
                    }
                }
                onDisk = attachment;
                break;
            }
            if (onDisk != null)
            {
                tooLargeFile = onDisk;
                message = activity.getResources().getString(R.string.hash_6eb0f82f0e5276e18059949ccfa6bb92) + ":\n" +
                        tooLargeFile.getName();
                DialogUtils.showMessage(activity, message, true, true);
                return;
            }
            if (moved != null)
            {
                tooLargeFile = moved;
                message = activity.getResources().getString(R.string.hash_7a1f44701f87d9f3c352b24eddea0a41) +
                        "(" + MediaUtils.formatFileSize(fileLimit) + ")";
                message += ":\n" + tooLargeFile.getName();
                DialogUtils.showMessage(activity, message, true, true);
                return;
            }
        }
        // Determine the lifespan
        long lifespan;
        // An auto-expiring chat's expireAfter, in seconds, takes precedence over any pending
        // lifespan: 3600 gives 3,600,000 ms, so the message expires one hour after now. Otherwise
        // the pending lifespan, in milliseconds, is used, and 0 means no expiry date.
        if (chat.isAutoExpire() && chat.getExpireAfter() > 0L) {
            lifespan = chat.getExpireAfter() * 1000L;
        } else {
            lifespan = getPendingLifespan();
        }
        Date expires = null;
        if (lifespan > 0L) {
            final long currentTime = System.currentTimeMillis();
            expires = new Date(currentTime + lifespan);
        }

        // Disable send button
        sendButton.setEnabled(false);

        // Send the compose message task
        new Thread(new ComposeMessageTask(ChatView.this, message, chat, expires, location, attachments)).start();
    }
}
