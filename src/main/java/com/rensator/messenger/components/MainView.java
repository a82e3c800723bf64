/*
 * Builds and drives the chat navigation pane: pane buttons, search field, filter and sort
 * spinners, the chat list, the attachment list and an empty-state placeholder. Two ints steer it.
 * mode is main menu, content, attachments or search. selectedPane follows the button tags: 0 all
 * chats, 1 coworkers, 2 contacts, 3 privates, 4 groups, 5 attachments, -1 none. selectLeftPane
 * sets up the header for a pane and calls showChats or showAttachments. These fill the adapters
 * from the cache or the account manager, or for panes 1 to 3 from pages that loadMoreChats fetches
 * on a worker thread. Message bus handlers and worker threads hand their view updates to the UI
 * thread through post.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import app.emoji.ApiClient;
import app.emoji.store.AccountFeatures;
import app.emoji.store.AppPreferences;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors;
import app.invite.model.ThemeResources;
import app.enums.ChatMessageType;
import app.enums.ChatType;
import app.enums.SearchResultType;
import app.enums.SortOrder;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.crypto.store.CacheStore;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;
import app.ui.handlers.AttachmentFilter;
import app.ui.handlers.BaseActivity;
import app.ui.handlers.ChatScreen;
import app.ui.handlers.ChatFilterType;
import app.ui.handlers.ChatStatusFilter;
import app.ui.handlers.RetentionPeriod;
import app.ui.handlers.ViewMode;
import app.callbacks.CharListener;
import app.chat.settings.AttachmentAdapter;
import app.chat.settings.CenteredSpinnerAdapter;
import app.chat.settings.ChatListAdapter;
import app.chat.settings.SearchResultListAdapter;
import app.chat.ui.AttachmentFilterListener;
import app.chat.ui.ChatItemClickListener;
import app.chat.ui.FilterClickListener;
import app.chat.ui.FilterPopupWindow;
import app.chat.ui.FilterSelectionListener;
import app.chat.ui.FirstTabClickListener;
import app.chat.ui.GroupTypeSelectedListener;
import app.chat.ui.KeyboardHideOnEnterListener;
import app.chat.ui.MainMenuClickListener;
import app.chat.ui.MainSearchClickListener;
import app.chat.ui.MainViewClickListener;
import app.chat.ui.PrivatesTabClickListener;
import app.chat.ui.LeftPaneClickListener;
import app.chat.ui.MainViewLoadTask;
import app.chat.ui.MainViewScrollListener;
import app.chat.ui.PullToRefreshScrollListener;
import app.chat.ui.MainViewSortSelectedListener;
import app.chat.ui.MainViewTabListener;
import app.chat.ui.MainViewTextWatcher;
import app.chat.ui.NameSortSelectListener;
import app.chat.ui.NewChatClickListener;
import app.chat.ui.NewChatButtonClickListener;
import app.chat.ui.RefreshRunnable;
import app.chat.ui.SecondTabClickListener;
import app.chat.ui.SortOrderSelectListener;
import app.chat.ui.StatusPopupWindow;
import app.chat.ui.ViewTypeToggleListener;
import app.common.StringUtils;
import app.dialogs.DialogUtils;

import com.rensator.android.library.components.ProgressCircle;
import com.rensator.android.library.messages.AccountStatusMessage;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ConnectionMessage;
import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.kpn.zorgmessenger.R;

import io.objectbox.exception.DbException;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MainView extends RelativeLayout implements CharListener,
		MessageStatusMessage.MessageStatusListener, ChatStatusMessage.ChatStatusListener,
		ConnectionMessage.ConnectionListener, ThemeUpdateMessage.ThemeUpdateListener,
		AccountStatusMessage.AccountListener {

    public static final String TAG = MainView.class.getSimpleName();

    /* Show modes */
	public static final int MODE_MAIN_MENU = 0;
	public static final int MODE_CONTENT = 1;
	public static final int MODE_ATTACHMENTS = 2;
	public static final int MODE_SEARCH = 3;

	public CustomActionBar actionBar;
    public ChatScreen activity;

	/**
	 * Current display mode, one of the MODE_ constants. After construction it is changed by
	 * showChats, showAttachments and setSearchFieldFocused(true), and most branches of updateList,
	 * showContent and setAccount depend on it.
	 */
	public int mode;
	
	public AppPreferences preferences;
    public AccountFeatures accessControl;

    public ApiClient accountManager;
    public Account currentAccount;

	/**
	 * Index of the selected left-pane button, 0 to 5 as tagged in the constructor, or -1 for none.
	 * selectLeftPane ignores a request for the index it already holds, so callers that need a
	 * rebuild set -1 first.
	 */
	public int selectedPane;
	public long accountId;

	/**
	 * Chat id restored from saved state, -1 for none; on two-pane screens setAccount reopens this
	 * chat.
	 */
	public long chatId;
	/**
	 * Ids restored from saved state. showChats and showAttachments load them from the cache once
	 * and then set the array to null, so later calls fetch fresh data.
	 */
	public long[] chatIds;
	public long[] attachmentIds;

	public boolean searchRunning;

	/**
	 * While searchThread is set, searchChats starts a new search only when forced. searchState ==
	 * 0 is what gets passed to the search adapter's startLoading.
	 */
	public Thread searchThread;
    public int searchState;

	public Runnable pendingRunnable;

	public FilterPopupWindow filterPopup;
	public StatusPopupWindow statusPopup;

   	public RelativeLayout mainLayout;
	public RelativeLayout rightPaneLayout;

	public AlphabetChooser alphabetChooser;

	public ListPlaceholder mainPlaceholder;
	public CustomListView list;
	public SearchResultListAdapter chatListener;

	public LeftPaneButton contactsButton;
	public LeftPaneButton coworkersButton;
	public LeftPaneButton privatesButton;
	public LeftPaneButton groupsButton;
	public LeftPaneButton attachmentsButton;
	public LeftPaneButton allChatsButton;

	/* Search view */
	public RelativeLayout searchLayout;
	public CustomEditText searchInput;
	public ImageView searchImage;
	public CustomTextView searchFilterText;

	public CustomTextView paneNameText;

	public Spinner groupSpinner;
	public Spinner chatFilterSpinner;
	public Spinner attachmentFilterSpinner;
	public Spinner chatSortSpinner;
	public CenteredSpinnerAdapter chatSortAdapter;
	public Spinner conversationSortSpinner;
	public CenteredSpinnerAdapter conversationSortAdapter;
	public Spinner attachmentSortSpinner;
	public CenteredSpinnerAdapter attachmentSortAdapter;
	public ImageView viewToggleImage;

	/**
	 * Over-scroll distance in pixels from resources; a quarter of it fixes the size of
	 * refreshCircle.
	 */
	public int refreshThreshold;
	public ProgressCircle refreshCircle;

	public ViewMode viewMode;
    public List<SearchResultType> filteredTypes;

	public ChatListAdapter chatAdapter;
    public AttachmentList attachmentList;

    public ChatFilterType typeFilterType;
    public ChatStatusFilter chatFilterType;
    public RetentionPeriod retentionFilterType;

	public SortOrder sortType;
    public AttachmentFilter attachmentFilter;

    /**
     * Page counter for loadMoreChats. showChats resets it to 0, and it advances once per non-empty
     * page.
     */
    public int pageOffset;
    /**
     * Saved list scroll position and pixel offset, with -1 meaning none. updateList applies them
     * once and then resets them to -1 and 0.
     */
    public int position;
    public int offset;

	/**
	 * Set when a page request returns no chats; loadMoreChats then does nothing until showChats
	 * clears it.
	 */
	public boolean allLoaded;
	/**
	 * Current page-loading thread. A loading thread compares itself with this field before it
	 * changes pageOffset or allLoaded, or clears the field.
	 */
	public Thread loadThread;
	/**
	 * Non-null while an account switch runs; switchAccount refuses new switches until
	 * AccountSwitchTask clears it.
	 */
	public Thread accountThread;

	/**
	 * Last search text; setAccount replays a non-empty value into the search field.
	 */
	public String searchString;

	public RelativeLayout newButton;
	public CustomIndicator newButtonIndicator;
	public LockableScrollView newButtons;
	/**
	 * Height of the new-chat button row; scrollAddButtonsBy keeps scrollOffset between 0 and this
	 * value.
	 */
	public int newButtonHeight;

	public int transitionHeight;
	public int scrollMin;

	public int scrollOffset;

	/**
	 * The context must be a ChatScreen, otherwise the cast fails here. If no inflater is
	 * available, the constructor returns before any child view is set.
	 */
	public MainView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		try {
			activity = (ChatScreen) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement instance of ChatBaseActivity");
		}

		accountManager = ApiClient.getInstance(context);
		preferences = AppPreferences.getInstance(activity);
        accessControl = AccountFeatures.getInstance(activity);

		// Starting in MODE_MAIN_MENU lets selectLeftPane treat the first pane selection as coming
		// from no view. It then rebuilds the header and passes false to updateList, so a restored
		// scroll position survives.
		mode = MODE_MAIN_MENU;
		selectedPane = -1;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (inflater == null) {
			return;
		}

		View v = inflater.inflate(R.layout.main_view, this);

		ColorTransitionView updateColorTransition = (ColorTransitionView) v.findViewById(R.id.left_pane_color_transition_view);
		updateColorTransition.applyColorKey(ThemeColors.ThemeColorKey.MAIN);

        mainLayout = (RelativeLayout) v.findViewById(R.id.main_view_layout);
        rightPaneLayout = (RelativeLayout) v.findViewById(R.id.right_pane_layout);

        searchLayout = (RelativeLayout) v.findViewById(R.id.search_layout);

        alphabetChooser = (AlphabetChooser) v.findViewById(R.id.main_alphabet_chooser);
        alphabetChooser.setCallback(this);

		refreshThreshold = activity.getResources().getDimensionPixelSize(R.dimen.main_view_refresh_over_scroll);

		// Example: a threshold of 80 px gives a margin of 20. Equal minimum and maximum sizes then
		// pin the circle at 20 px.
		int margin = refreshThreshold/4;

        refreshCircle = new ProgressCircle(context);

        refreshCircle.setDrawOffColor(false);
        refreshCircle.setIndeterminate(false);
        refreshCircle.setProgress(0.0f);
        refreshCircle.setMinimumSize(margin);
        refreshCircle.setMaximumSize(margin);

		list = (CustomListView) v.findViewById(R.id.main_list_view);
		list.setHorizontalFadingEdgeEnabled(false);
		list.setVerticalFadingEdgeEnabled(false);

		list.setHeaderView(refreshCircle);
		list.setOverScrollMode(View.OVER_SCROLL_NEVER);

        list.setCacheColorHint(MessageTextFormatter.getColorCompat(activity.getResources(), R.color.list_background));
		list.setScrollCallback(new PullToRefreshScrollListener(this));
		list.setOnScrollListener(new MainViewScrollListener(this));

		// Two-pane means landscape on a large screen. The same test elsewhere decides whether the
		// first chat opens automatically.
		boolean twoPane = MediaUtils.isLandscape(activity) && MediaUtils.isLargeScreen(activity);

		chatAdapter = new ChatListAdapter(activity, twoPane);
		chatAdapter.itemClickListener = new ChatItemClickListener(this);
		list.setAdapter(chatAdapter);

        attachmentList = (AttachmentList) v.findViewById(R.id.main_attachments_list);

		mainPlaceholder = (ListPlaceholder) v.findViewById(R.id.main_list_placeholder);
		mainPlaceholder.setButtonClickListener(new NewChatClickListener(this));

		// The stored preference is a ChatStatusFilter ordinal. A value past the end of values(),
		// for example 99, falls back to ALL.
		if (chatFilterType == null) {
			int chatFilterTypeNummer = preferences.getInt(".chat_list_filter", 0);
            try {
                chatFilterType = ChatStatusFilter.values()[chatFilterTypeNummer];
            } catch (IndexOutOfBoundsException e) {
                chatFilterType = ChatStatusFilter.ALL;
            }
        }

		if (retentionFilterType == null) {
			retentionFilterType = RetentionPeriod.NONE;
		}

		if (searchString == null) {
			searchString = "";
		}

		// selectedPane was set to -1 just above, so here it becomes 0 and typeFilterType resolves
		// to ALL. The chain follows the same pane-to-filter mapping that selectLeftPane applies.
		if (selectedPane == -1) {
			selectedPane = 0;
		}

		if (selectedPane == 3) {
			typeFilterType = ChatFilterType.PRIVATE;
		} else if (selectedPane == 2) {
			typeFilterType = ChatFilterType.CONTACT;
		} else if (selectedPane == 1) {
			typeFilterType = ChatFilterType.COWORKER;
		} else if (selectedPane == 4) {
			typeFilterType = ChatFilterType.GROUP;
		} else {
			typeFilterType = ChatFilterType.ALL;
		}

		// Each button is tagged with its pane index, the same number kept in selectedPane and
		// compared throughout this class.
		allChatsButton = (LeftPaneButton) findViewById(R.id.main_all_chats_button);
		allChatsButton.setLeftPaneType(0);
		allChatsButton.setOnClickListener(new MainViewClickListener(this));

		coworkersButton = (LeftPaneButton) findViewById(R.id.main_coworkers_button);
		coworkersButton.setLeftPaneType(1);
		coworkersButton.setOnClickListener(new FirstTabClickListener(this));

		contactsButton = (LeftPaneButton) findViewById(R.id.main_contacts_button);
		contactsButton.setLeftPaneType(2);
		contactsButton.setOnClickListener(new SecondTabClickListener(this));

		privatesButton = (LeftPaneButton) findViewById(R.id.main_privates_button);
		privatesButton.setLeftPaneType(3);
		privatesButton.setOnClickListener(new PrivatesTabClickListener(this));

		groupsButton = (LeftPaneButton) findViewById(R.id.main_groups_button);
		groupsButton.setLeftPaneType(4);
		groupsButton.setOnClickListener(new MainViewTabListener(this));

		attachmentsButton = (LeftPaneButton) findViewById(R.id.main_attachments_button);
		attachmentsButton.setLeftPaneType(5);
		attachmentsButton.setOnClickListener(new LeftPaneClickListener(this));

        searchInput = (CustomEditText) v.findViewById(R.id.chat_search_field);
		searchInput.addTextChangedListener(new MainViewTextWatcher(this));
		searchInput.setOnKeyListener(new KeyboardHideOnEnterListener(this));

		searchImage = (ImageView) v.findViewById(R.id.zoom_image);
		searchImage.setOnClickListener(new MainSearchClickListener(this));

        searchFilterText = (CustomTextView) v.findViewById(R.id.search_filter_text);
		searchFilterText.setOnClickListener(new FilterClickListener(this));

		paneNameText = (CustomTextView) v.findViewById(R.id.current_view_text);
		paneNameText.setOnClickListener(new MainSearchClickListener(this));

		// Spinner positions index these string arrays. selectLeftPane later selects entries either
		// by position or by finding a resource string with getPosition.
		groupSpinner = (Spinner) v.findViewById(R.id.group_spinner);
		ArrayAdapter<String> groupSpinnerAdapter = new CenteredSpinnerAdapter(activity,
				R.layout.search_spinner_style);
		groupSpinnerAdapter.setDropDownViewResource(R.layout.search_drop_down_style);

		String[] groupSpinnerStrings = activity.getResources().getStringArray(R.array.attachment_group_spinner_items);
		for (String groupSpinnerItem : groupSpinnerStrings) {
			groupSpinnerAdapter.add(groupSpinnerItem);
		}

		groupSpinner.setAdapter(groupSpinnerAdapter);

		// The saved ".chat_list_filter" value is used as this spinner's position and, in the
		// constructor, as a ChatStatusFilter ordinal. The array and the enum must therefore list
		// items in the same order.
		chatFilterSpinner = (Spinner) v.findViewById(R.id.chat_filter_spinner);
		ArrayAdapter<String> chatFilterSpinnerAdapter = new CenteredSpinnerAdapter(activity,
				R.layout.search_spinner_style);
		chatFilterSpinnerAdapter.setDropDownViewResource(R.layout.search_drop_down_style);

		String[] chatFilterSpinnerStrings = activity.getResources().getStringArray(R.array.chat_filter_spinner_items);
		for (String spinnerItem : chatFilterSpinnerStrings) {
			chatFilterSpinnerAdapter.add(spinnerItem);
		}

		chatFilterSpinner.setAdapter(chatFilterSpinnerAdapter);

		chatFilterSpinner.setOnItemSelectedListener(new FilterSelectionListener(this));

		attachmentFilterSpinner = (Spinner) v.findViewById(R.id.attachment_filter_spinner);
		ArrayAdapter<String> attachmentFilterSpinnerAdapter = new CenteredSpinnerAdapter(activity,
				R.layout.search_spinner_style);
		attachmentFilterSpinnerAdapter.setDropDownViewResource(R.layout.search_drop_down_style);

		String[] attachmentFilterSpinnerStrings = activity.getResources().getStringArray(R.array.attachment_filter_spinner_items);
		for (String spinnerItem : attachmentFilterSpinnerStrings) {
			attachmentFilterSpinnerAdapter.add(spinnerItem);
		}

		attachmentFilterSpinner.setAdapter(attachmentFilterSpinnerAdapter);

		attachmentFilterSpinner.setOnItemSelectedListener(new AttachmentFilterListener(this));

		chatSortSpinner = (Spinner) v.findViewById(R.id.chat_sort_spinner);
		chatSortAdapter = new CenteredSpinnerAdapter(activity, R.layout.search_spinner_style);
		chatSortAdapter.setDropDownViewResource(R.layout.search_drop_down_style);

		String[] chatSortSpinnerStrings = activity.getResources().getStringArray(R.array.chat_cached_sort_spinner_items);
		for (String spinnerItem : chatSortSpinnerStrings) {
			chatSortAdapter.add(spinnerItem);
		}

		chatSortSpinner.setAdapter(chatSortAdapter);

		chatSortSpinner.setOnItemSelectedListener(new SortOrderSelectListener(this));

		conversationSortSpinner = (Spinner) v.findViewById(R.id.conversation_sort_spinner);
		conversationSortAdapter = new CenteredSpinnerAdapter(activity, R.layout.search_spinner_style);
		conversationSortAdapter.setDropDownViewResource(R.layout.search_drop_down_style);

		String[] conversationSortSpinnerStrings = activity.getResources().getStringArray(R.array.chat_sort_spinner_items);
		for (String spinnerItem : conversationSortSpinnerStrings) {
			conversationSortAdapter.add(spinnerItem);
		}

		conversationSortSpinner.setAdapter(conversationSortAdapter);

		conversationSortSpinner.setOnItemSelectedListener(new NameSortSelectListener(this));

		attachmentSortSpinner = (Spinner) v.findViewById(R.id.attachment_sort_spinner);
		attachmentSortAdapter = new CenteredSpinnerAdapter(activity, R.layout.search_spinner_style);
		attachmentSortAdapter.setDropDownViewResource(R.layout.search_drop_down_style);

		String[] attachmentSortSpinnerStrings = activity.getResources().getStringArray(R.array.attachment_sort_spinner_items);
		for (String spinnerItem : attachmentSortSpinnerStrings) {
			attachmentSortAdapter.add(spinnerItem);
		}

		attachmentSortSpinner.setAdapter(attachmentSortAdapter);

		attachmentSortSpinner.setOnItemSelectedListener(new MainViewSortSelectedListener(this));

		groupSpinner.setOnItemSelectedListener(new GroupTypeSelectedListener(this));

		viewToggleImage = (ImageView) v.findViewById(R.id.view_toggle_image);
		viewToggleImage.setOnClickListener(new ViewTypeToggleListener(this));

        // GRID is the default attachment view; restoreState may replace it later.
        if (viewMode == null) {
            viewMode = ViewMode.GRID;
        }

        ColorTransitionView addButtonsColorTransition = (ColorTransitionView) v.findViewById(R.id.add_buttons_color_transition_view);
		addButtonsColorTransition.applyColorKey(ThemeColors.ThemeColorKey.TOP);

		newButton = (RelativeLayout) v.findViewById(R.id.new_button);
		ThemeManager.setBackgroundWithFlag(newButton, ThemeColors.ThemeColorKey.TOP_ACTIVE, true);

		newButton.setOnClickListener(new NewChatButtonClickListener(this));

		// The plus indicator is shown while this preference stays true, which is its default.
		if (preferences.getBoolean(".show_add_button_indicator", true)) {
			newButtonIndicator = (CustomIndicator) v.findViewById(R.id.new_button_indicator);
			newButtonIndicator.setVisibility(VISIBLE);
			newButtonIndicator.setImageResource(R.drawable.icon_plus_white);
			newButtonIndicator.setActive(true);
		}

		// newButtons must be assigned before updateMenuButtons runs, since that method sets its
		// visibility without a null check.
		newButtons = (LockableScrollView) v.findViewById(R.id.add_buttons_scroll);
		newButtons.setLocked(true);
		newButtons.setBlockTouchOnLock(false);
		updateMenuButtons();

		newButtonHeight = activity.getResources().getDimensionPixelSize(R.dimen.main_view_add_button_height);
		transitionHeight = activity.getResources().getDimensionPixelSize(R.dimen.main_view_item_height);

		// scrollOffset starts at newButtonHeight, the top of the range scrollAddButtonsBy allows.
		// The view itself is scrolled only when that method is called.
		scrollMin = 0;
		scrollOffset = newButtonHeight;

        // These five registrations must match the unregister calls in onDetachedFromWindow.
        MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
        MessageBus.getInstance().register2(this, MessageStatusMessage.getType());
        MessageBus.getInstance().register2(this, ChatStatusMessage.getType());
        MessageBus.getInstance().register2(this, ConnectionMessage.getType());
        MessageBus.getInstance().register2(this, AccountStatusMessage.getType());

        // This local shadows the field; setAccount stores it and posts the UI setup. With no
        // current account the view waits for an AccountStatusMessage of type CURRENT.
        Account currentAccount = accountManager.getCurrentAccount();
		if (currentAccount != null) {
			setAccount(currentAccount);
		}
	}

	/**
	 * Moves the new-chat buttons by dy, clamped to 0..newButtonHeight. Example: with height 120
	 * and offset 100, dy 50 gives 150, clamped to 120. From 100, dy -130 gives -30, clamped to 0.
	 */
	public static void scrollAddButtonsBy(MainView view, int dy) {
		view.scrollOffset += dy;
		if (view.scrollOffset < 0) {
			view.scrollOffset = 0;
		} else if (view.scrollOffset > view.newButtonHeight) {
			view.scrollOffset = view.newButtonHeight;
		}
		view.newButtons.scrollTo(0, view.scrollOffset);
	}

	/**
	 * Static entry to the private setViewExpanded, used by AccountSwitchedRunnable; it has an
	 * effect only in the two-pane layout.
	 */
	public static void expandView(MainView view, boolean expand) {
		view.setViewExpanded(expand);
	}

	/**
	 * Starts a background MainViewLoadTask once the text has at least three characters; shorter
	 * text such as "ab" posts a RefreshRunnable instead. A running search blocks a new one, and a
	 * non-null searchThread blocks it unless forceSearch is set.
	 */
	public static void searchChats(MainView view, boolean forceSearch) {
		if (view.searchString.length() >= 3) {
			if (!view.searchRunning && (view.searchThread == null || forceSearch)) {
				if (view.accountManager == null || view.currentAccount == null) {
					return;
				}

				if (view.filteredTypes == null) {
					view.filteredTypes = new LinkedList<SearchResultType>();
				}
				// An empty type list means no filter was chosen, so every SearchResultType except
				// CHANNEL and NOTIFICATION is searched. Leaving search clears the list, so the
				// next search rebuilds this default.
				if (view.filteredTypes.isEmpty()) {
					Collections.addAll(view.filteredTypes, SearchResultType.values());

					view.filteredTypes.remove(SearchResultType.CHANNEL);
					view.filteredTypes.remove(SearchResultType.NOTIFICATION);
				}

				if (view.chatListener != null) {
					view.chatListener.startLoading(view.searchState == 0);
				}

				view.searchThread = new Thread(new MainViewLoadTask(view));

				view.searchThread.start();
			}
		} else {
			view.post(new RefreshRunnable(view));
		}

	}

	/**
	 * The letters are reversed only for NAME_DESCENDING, so they follow the list order.
	 */
	private void setShowAlphabetChooser(boolean show) {
		if (alphabetChooser == null) {
			return;
		}

		if (show) {
			alphabetChooser.setReversed(sortType == SortOrder.NAME_DESCENDING);
			alphabetChooser.setVisibility(VISIBLE);
		} else {
			alphabetChooser.setVisibility(GONE);
		}
	}

	/**
	 * Widens the right pane to MATCH_PARENT, or narrows it back to the tablet width, only on a
	 * large landscape screen. That width is what isViewExpanded tests. A request for the state
	 * already in place returns early.
	 */
	private void setViewExpanded(boolean expand) {
		if (activity == null) {
			return;
		}

		if (!MediaUtils.isLargeScreen(activity) || !MediaUtils.isLandscape(activity)) {
			return;
		}

		if (rightPaneLayout == null) {
			return;
		}

        ViewGroup.LayoutParams layoutParams = rightPaneLayout.getLayoutParams();
		if (layoutParams == null) {
			return;
		}

		if (expand){
			if (layoutParams.width == LayoutParams.MATCH_PARENT) {
				return;
			}

			layoutParams.width = LayoutParams.MATCH_PARENT;

			// When expanding, the keyboard for the chat input is hidden, and focus moves to
			// mainLayout if the input held it. If the input is missing, the new width still stays
			// set.
			CustomMultiAutoCompleteTextView editText = (CustomMultiAutoCompleteTextView) activity.findViewById(R.id.chat_text_input);
			if (editText == null) {
				return;
			}

			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
			}

			if (editText.isFocused()) {
				mainLayout.requestFocus();
			}
		} else {
			if (layoutParams.width != LayoutParams.MATCH_PARENT) {
				return;
			}

			layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.main_view_tablet_width);
		}
	}

	/**
	 * Synchronized, so two callers cannot both pass the accountThread check before either assigns
	 * it. Nothing happens without an account manager, while a switch is running, or when account
	 * has the current id; that id is read only if currentAccount is set.
	 */
	public synchronized void switchAccount(final Account account, final long switchToChatId) {
		if (accountManager == null) {
			return;
		}

		if (this.accountThread != null) {
			return;
		}

		if (this.currentAccount != null) {
			if (this.currentAccount.getId() == account.getId()) {
				return;
			}
		}

		// The UI reset runs on the UI thread: the list is cleared, search is left, and chat
		// switchToChatId is opened, or the new screen when it is -1.
		post(new Runnable() {

            @Override
            public void run() {
                if (chatAdapter != null) {
                    chatAdapter.clear();
                }

                if (!isSearchEmpty() || isSearchFocused()) {
                    setSearchFieldFocused(false);
                }

                if (activity != null) {
                    if (switchToChatId != -1) {
                        activity.openChat(switchToChatId, false, true, null, -1L);
                    } else {
                        activity.openNewScreen();
                    }
                }
            }
        });

		// The switch itself runs off the UI thread in AccountSwitchTask, which posts the success
		// or failure runnables and clears accountThread.
		accountThread = new Thread(new AccountSwitchTask(this, account));

		accountThread.start();
	}

	/**
	 * Alphabet chooser callback: in content mode it scrolls to the adapter's position for letter
	 * c, where -1 means the adapter has no position for it.
	 */
	@Override
	public void onCharacter(char c) {
		if (mode == MODE_CONTENT) {
			int pos = chatAdapter.getPositionForLetter(c);
			if (pos != -1) {
				list.scrollToPositionFromTop(pos, 0);
			}
		}
	}

   /**
    * Switches to pane index 0 to 5 and rebuilds the header, filters and list for it. With reset it
    * also restores the default filter, sort and search text, and opens a chat or the new screen.
    */
   public final void selectLeftPane(int index, boolean reset) {
		// Reselecting the pane already held is ignored; setAccount and setSearchFieldFocused set
		// selectedPane to -1 first to force a rebuild.
		if (selectedPane == index) {
			return;
		}

		boolean withHeaders = false;

		// setSearchFieldFocused(false) reselects a pane through this same method before the rest
		// of this call runs.
		if (!isSearchEmpty() || isSearchFocused()) {
			setSearchFieldFocused(false);
		}
		
		// Panes 1 and 3 need canUseCoworkers once an account is known. When access is denied, the
		// buttons are set back to the pane already held and nothing else changes.
		if (index == 1 || index == 3) {
			if (currentAccount != null && !accessControl.canUseCoworkers()) {
				// Not allowed: restore the buttons of the current pane
				try {
					if (coworkersButton != null) {
						coworkersButton.setSelected(false);
					}
					if (privatesButton != null) {
						privatesButton.setSelected(false);
					}
				} catch (IndexOutOfBoundsException e) {
					// Ignore
				}

				int currentPane = selectedPane;
				if (currentPane != -1) {
					allChatsButton.setSelected(currentPane == 0);
					coworkersButton.setSelected(selectedPane == 1);
					contactsButton.setSelected(selectedPane == 2);
					privatesButton.setSelected(selectedPane == 3);
					groupsButton.setSelected(selectedPane == 4);
					attachmentsButton.setSelected(selectedPane == 5);
				}
				return;
			}
		}

		// The previous pane, used below to decide whether panes 0 and 4 must reload.
		int depressedPane = selectedPane;
		selectedPane = index;

		allChatsButton.setSelected(index == 0);
		coworkersButton.setSelected(selectedPane == 1);
		contactsButton.setSelected(selectedPane == 2);
		privatesButton.setSelected(selectedPane == 3);
		groupsButton.setSelected(selectedPane == 4);
		attachmentsButton.setSelected(selectedPane == 5);

		int oldMode = mode;

		// The scroll reset is skipped only when coming from MODE_MAIN_MENU, so the first selection
		// after startup keeps a restored scroll position.
		boolean updateList = oldMode != MODE_MAIN_MENU;

		// For the attachments pane, the header is rebuilt and showAttachments called only when not
		// already in attachments mode; the right pane is widened for it.
		if (index == 5) {
            if (oldMode != MODE_ATTACHMENTS) {
                showContent();
                setViewExpanded(true);

                chatFilterSpinner.setVisibility(GONE);
                attachmentFilterSpinner.setVisibility(VISIBLE);
                chatSortSpinner.setVisibility(GONE);

                conversationSortSpinner.setVisibility(GONE);
                attachmentSortSpinner.setVisibility(VISIBLE);

                if (reset) {
                    try {
                        attachmentFilterSpinner.setSelection(0, false);
                    } catch (IndexOutOfBoundsException e) {
                        // Ignore
                    }

                    try {
                        int position = attachmentSortAdapter.getPosition(activity.getResources().getString(R.string.hash_feeeb42c14a9f318d1bb50f567034806));
                        attachmentSortSpinner.setSelection(position, false);
                    } catch (IndexOutOfBoundsException e) {
                        // Ignore
                    }
                }

                paneNameText.setVisibility(VISIBLE);
                showAttachments();
            }

			viewToggleImage.setVisibility(VISIBLE);
			groupSpinner.setVisibility(VISIBLE);

			if (reset) {
				searchInput.setText("");
			}

			paneNameText.setText(R.string.hash_38ff024268b93a5e7dccc3016a3f6110);

			// The toggle shows the icon of the other view type, for example the list icon while
			// the grid is shown.
			if (attachmentList.getViewType() == ViewMode.GRID) {
				viewToggleImage.setImageResource(R.drawable.icon_view_list);
			} else if (attachmentList.getViewType() == ViewMode.LIST) {
				viewToggleImage.setImageResource(R.drawable.icon_view_grid);
			}
		} else {
			// Only a change from another mode narrows the right pane and swaps in the chat filter
			// spinners.
			if (oldMode != MODE_CONTENT) {
				setViewExpanded(false);

				chatFilterSpinner.setVisibility(VISIBLE);
				attachmentFilterSpinner.setVisibility(GONE);
				attachmentSortSpinner.setVisibility(GONE);
			}

			// With reset, the chat filter saved under ".chat_list_filter" is restored as a spinner
			// position.
			if (reset) {
				int chatFilter = preferences.getInt(".chat_list_filter", 0);

				try {
					chatFilterSpinner.setSelection(chatFilter, false);
				} catch (IndexOutOfBoundsException e) {
					// Ignore
				}
			}

			// Panes 0 and 4 default to date order and use chatSortSpinner; panes 1 to 3 default to
			// name order and use conversationSortSpinner.
			if (selectedPane == 0 || selectedPane == 4) {
				chatSortSpinner.setVisibility(VISIBLE);
				conversationSortSpinner.setVisibility(GONE);
			} else {
				chatSortSpinner.setVisibility(GONE);
				conversationSortSpinner.setVisibility(VISIBLE);
			}

			// Panes 1 to 3 always reload, because showChats pages them from the server. Panes 0
			// and 4 share the account's full chat list and reload only when entering content mode
			// or leaving pane 1, 2 or 3. Example: moving from 0 to 4 in content mode skips
			// showChats and relies on setTypeFilter below.
			if (selectedPane == 3) {
				showChats();
			} else if (selectedPane == 2) {
				showChats();
			} else if (selectedPane == 1) {
				showChats();
			} else if (mode != MODE_CONTENT || depressedPane == 3 || depressedPane == 2 || depressedPane == 1) {
				showChats();
			}

			viewToggleImage.setVisibility(GONE);
			groupSpinner.setVisibility(INVISIBLE);

			if (reset) {
				searchInput.setText("");
			}

			// Each pane sets its title and type filter, and its default sort only with reset.
			// Panes 0 and 3 also turn on sort headers.
			if (index == 0) {
				paneNameText.setText(ThemeResources.getInstance().roomSubtitle);
				typeFilterType = ChatFilterType.ALL;

				if (sortType != SortOrder.DATE_DESCENDING && reset) {
					sortType = SortOrder.DATE_DESCENDING;
					try {
						int position = chatSortAdapter.getPosition(activity.getResources().getString(R.string.hash_feeeb42c14a9f318d1bb50f567034806));
						chatSortSpinner.setSelection(position, false);
					} catch (IndexOutOfBoundsException e) {
						// Ignore
					}
				}
				withHeaders = true;
			} else if (index == 3) {
				paneNameText.setText(ThemeResources.getInstance().roomTitle);
				typeFilterType = ChatFilterType.PRIVATE;

				if (sortType != SortOrder.NAME_ASCENDING && reset) {
					sortType = SortOrder.NAME_ASCENDING;
					try {
						int position = conversationSortAdapter.getPosition(activity.getResources().getString(R.string.hash_bfa655ad63bf947a6231bafa4a0cad6f));
						conversationSortSpinner.setSelection(position, false);
					} catch (IndexOutOfBoundsException e) {
						// Ignore
					}

				}
				withHeaders = true;
			} else if (index == 2) {
				paneNameText.setText(ThemeResources.getInstance().groupSubtitle);
				typeFilterType = ChatFilterType.CONTACT;

				if (sortType != SortOrder.NAME_ASCENDING && reset) {
					sortType = SortOrder.NAME_ASCENDING;
					try {
						int position = conversationSortAdapter.getPosition(activity.getResources().getString(R.string.hash_bfa655ad63bf947a6231bafa4a0cad6f));
						conversationSortSpinner.setSelection(position, false);
					} catch (IndexOutOfBoundsException e) {
						// Ignore
					}
				}
			} else if (index == 1) {
				paneNameText.setText(ThemeResources.getInstance().groupTitle);
				typeFilterType = ChatFilterType.COWORKER;

				if (sortType != SortOrder.NAME_ASCENDING && reset) {
					sortType = SortOrder.NAME_ASCENDING;
					try {
						int position = conversationSortAdapter.getPosition(activity.getResources().getString(R.string.hash_bfa655ad63bf947a6231bafa4a0cad6f));
						conversationSortSpinner.setSelection(position, false);
					} catch (IndexOutOfBoundsException e) {
						// Ignore
					}
				}
			} else if (index == 4) {
				paneNameText.setText(ThemeResources.getInstance().privateSubtitle);
				typeFilterType = ChatFilterType.GROUP;

				if (sortType != SortOrder.DATE_DESCENDING && reset) {
					sortType = SortOrder.DATE_DESCENDING;
					try {
						int position = chatSortAdapter.getPosition(activity.getResources().getString(R.string.hash_feeeb42c14a9f318d1bb50f567034806));
						chatSortSpinner.setSelection(position, false);
					} catch (IndexOutOfBoundsException e) {
						// Ignore
					}
				}
			}

			// The adapter is notified only when the header mode actually changes.
			if (chatAdapter.sortWithHeaders != withHeaders) {
				chatAdapter.sortWithHeaders = withHeaders;
				chatAdapter.notifyDataSetChanged();
			}

			chatAdapter.setSortOrder(sortType);
			chatAdapter.setTypeFilter(typeFilterType);

			// On a two-pane screen, reset opens the first chat of the new list; otherwise, or when
			// the list is empty, the new screen is shown.
			if (reset) {
				Chat firstChat;

				if (MediaUtils.isLandscape(activity) && MediaUtils.isLargeScreen(activity)
						&& (firstChat = chatAdapter.getFirstChat()) != null) {
					chatAdapter.setSelectedChat(firstChat);
					activity.openChat(firstChat.getId(), false, false, null, -1L);
				} else {
					activity.openNewScreen();
				}
			}
			
			// updateList resets the scroll unless the previous mode was the main menu.
			updateMenuButtons();
			updateList(updateList);
		}
	}
	
	/**
	 * Shows the list or the placeholder that fits the mode and data, then restores or resets the
	 * scroll position.
	 */
	public final void updateList(boolean resetSelection) {
		// In search mode the placeholder always gets empty true, since that branch runs only when
		// the search adapter has no items.
		if (mode == MODE_SEARCH) {
            if (chatListener != null) {
                if (!chatListener.items.isEmpty()) {
                    showContent();
                } else {
                    showPlaceholder(chatListener.items.isEmpty());
                }
            }
            return;
        } else if (chatAdapter == null) {
		    return;
        }

		// Name-sorted content with visible chats shows the alphabet chooser and turns on
		// autoExpand in the adapter.
		if ((sortType == SortOrder.NAME_ASCENDING || sortType == SortOrder.NAME_DESCENDING) && chatAdapter.hasVisibleChats() && mode == MODE_CONTENT) {
			setShowAlphabetChooser(true);

			if (mode == MODE_CONTENT) {
				if (!chatAdapter.autoExpand) {
					chatAdapter.autoExpand = true;
				}
				showContent();
			}
		} else {
			setShowAlphabetChooser(false);

			// Panes 1 to 3 are skipped here, because their placeholder comes from the results
			// loadMoreChats posts. Online with no visible chats shows the placeholder; offline
			// always shows the list.
			if (mode == MODE_CONTENT && selectedPane != 3 && selectedPane != 2 && selectedPane != 1) {
				if (!chatAdapter.hasVisibleChats() && !accountManager.isOffline()) {
					showPlaceholder(chatAdapter.hasNoChats());
				} else {
					if (accountManager.isOffline()) {
						showContent();
						if (chatAdapter.autoExpand) {
							chatAdapter.autoExpand = false;
						}
					} else {
						showContent();
						if (chatAdapter.autoExpand) {
							chatAdapter.autoExpand = false;
						}
					}
				}
			}
		}

		// resetSelection scrolls to the top; otherwise a saved position is applied once. Either
		// way position returns to -1, so later updates do not jump again.
		if (mode == MODE_CONTENT && chatAdapter.hasVisibleChats()) {
			if (resetSelection) {
				list.scrollToPositionFromTop(0, 0);
				position = -1;
				offset = 0;
			} else if (position != -1) {
				list.scrollToPositionFromTop(position, offset);
				position = -1;
				offset = 0;
			}
		} else if (mode == MODE_ATTACHMENTS) {
			if (attachmentList != null && attachmentList.adapter != null && attachmentList.adapter.hasVisibleItems()) {
				if (resetSelection) {
					attachmentList.scrollToPosition(0, 0);
					position = -1;
					offset = 0;

					// The attachment scroll is repeated from the message queue, so it is applied
					// again after work already queued there has run.
					attachmentList.post(new Runnable() {

						@Override
						public void run() {
							if (attachmentList != null) {
								attachmentList.scrollToPosition(0, 0);
							}
						}
					});
				} else if (position != -1) {
					// pos and off are captured before position and offset are reset, so the posted
					// repeat uses the saved values.
					final int pos = position;
					final int off = offset;

					attachmentList.scrollToPosition(pos, off);
					position = -1;
					offset = 0;

					attachmentList.post(new Runnable() {

						@Override
						public void run() {
							if (attachmentList != null) {
								attachmentList.scrollToPosition(pos, off);
							}
						}
					});
				}
			}
		}
	}

	public String getLatestSearchString() {
		return searchString;
	}

	/**
	 * Hides the placeholder and shows the search header and the list for the current mode; in
	 * MODE_MAIN_MENU neither list is made visible.
	 */
	public final void showContent() {
		if (searchLayout != null) {
			searchLayout.setVisibility(VISIBLE);
		}

		if (mainPlaceholder != null) {
			mainPlaceholder.setVisibility(GONE);
		}

		updateMenuButtons();

		if (mode == MODE_CONTENT || mode == MODE_SEARCH) {
			if (list != null) {
				list.setVisibility(VISIBLE);
			}
		} else if (mode == MODE_ATTACHMENTS) {
            if (attachmentList != null) {
                attachmentList.setVisibility(VISIBLE);
            }
		}
	}

	/**
	 * A missing input or missing text counts as empty. matches("") is true only for the empty
	 * string, so whitespace counts as text.
	 */
	public boolean isSearchEmpty() {
		if (searchInput != null) {
			Editable editable = searchInput.getText();
			if (editable != null) {
				String s = editable.toString();
				return s.matches("");
			}
		}

		return true;
	}

	public boolean isSearchFocused() {
		if (searchInput != null) {
			return searchInput.isFocused();
		}
		return false;
	}

	/**
	 * Reports false when the pane or its layout params are missing.
	 */
	public boolean isViewExpanded() {
		if (rightPaneLayout != null) {
			ViewGroup.LayoutParams layoutParams = rightPaneLayout.getLayoutParams();
			if (layoutParams != null) {
				return layoutParams.width == LayoutParams.MATCH_PARENT;
			}
		}
		return false;
	}

	/**
	 * Enters attachments mode, hides the chat list and fills the attachment list. It then applies
	 * the sort, filter and group settings and updates the scroll.
	 */
	public final void showAttachments() {
		mode = MODE_ATTACHMENTS;

		if (attachmentList != null) {
			attachmentList.setVisibility(VISIBLE);
		}
		
		if (list != null) {
			list.setVisibility(GONE);
		}

		// maxSize is the display width minus the left pane width, for example 1920 - 400 = 1520
		// px.
		int widthSecondPane = activity.getResources().getDimensionPixelSize(R.dimen.left_pane_width);
		int rightPaneWidth = activity.getResources().getDisplayMetrics().widthPixels;

		int maxSize = rightPaneWidth - widthSecondPane;

		attachmentList.showChatAttachments(maxSize, null, sortType, viewMode);

		attachmentList.setVisibility(VISIBLE);

		// Restored attachment ids are loaded from the cache once, with database errors handed to
		// StringUtils.onDatabaseError. They are then cleared so the next call reloads normally.
		if (attachmentIds != null && accountManager != null) {
			CacheStore cacheStore = CacheStore.getInstance();

			List<Attachment> attachments;
			try {
				attachments = cacheStore.getAttachmentBox().get(attachmentIds);
			} catch (DbException e) {
				attachments = StringUtils.onDatabaseError(cacheStore, e);
			}
			attachmentIds = null;

			AttachmentAdapter adapter = attachmentList.adapter;
			if (adapter != null) {
				adapter.addAttachments(attachments);
				attachmentList.applyFilters();
				attachmentList.refreshViews();
			}
		} else {
			attachmentList.reload();
		}

		if (sortType != null) {
			attachmentList.setSortType(sortType);
		}
		
		if (attachmentFilter != null) {
			attachmentList.setFilterType(attachmentFilter);
		}

		if (retentionFilterType != null) {
			attachmentList.setGroupType(retentionFilterType);
		}

		// The scroll resets only when no saved position is waiting.
		updateList(position == -1);
	}

	/**
	 * Enters content mode and rebuilds chatAdapter for the current account, filters and pane. Mode
	 * and list visibility are set even when it returns early for a missing account or an inactive
	 * company.
	 */
	public final void showChats() {
		mode = MODE_CONTENT;

		if (attachmentList != null) {
			attachmentList.setVisibility(GONE);
		}
		
		if (list != null) {
			list.setVisibility(VISIBLE);
		}

		if (accountManager == null) {
			return;
		}

		Account account = accountManager.getCurrentAccount();
		if (account == null) {
			return;
		} else if (!account.getCompanyActive()) {
			return;
		}

        // The adapter is emptied before the search text, filters and sort are reapplied; each
        // filter or sort is reapplied only if it differs from the adapter's.
        chatAdapter.clear();

		if (searchString != null) {
			chatAdapter.setSearchText(searchString);
		}

		if (typeFilterType != null && chatAdapter.typeFilter != typeFilterType) {
			chatAdapter.typeFilter = typeFilterType;
			chatAdapter.refilter();
		}

		if (chatFilterType != null && chatAdapter.statusFilter != chatFilterType) {
			chatAdapter.statusFilter = chatFilterType;
			chatAdapter.refilter();
		}

		if (sortType != null && chatAdapter.sortOrder != sortType) {
			chatAdapter.sortOrder = sortType;
			chatAdapter.refreshSorted();
		}

		// Panes 1 to 3 restart paging at page 0. Restored chat ids are used once in place of the
		// first server page; otherwise the first page is requested.
		if (selectedPane == 2 || selectedPane == 1 || selectedPane == 3) {
            pageOffset = 0;
            allLoaded = false;

            if (this.chatIds != null && accountManager != null) {
                CacheStore cacheStore = CacheStore.getInstance();
                long[] chatIds = this.chatIds;

                List<Chat> chats;
                try {
                    chats = cacheStore.getChatBox().get(chatIds);
                } catch (DbException e) {
                    chats = StringUtils.onDatabaseError(cacheStore, e);
                }

                this.chatIds = null;

                chatAdapter.addChats(chats);
                updateList(position == -1);
            } else {
                loadMoreChats(true);
            }

		} else if (accountManager != null) {
			// Other panes show every chat of the account from the account manager at once.
			List<Chat> chats = accountManager.getChatsByAccount(account);

			chatAdapter.addChats(chats);
			updateList(position == -1);
		}
	}

	/**
	 * Requests the next page of chats for pane 1, 2 or 3 on a new thread and posts the result to
	 * the UI thread.
	 */
	public final void loadMoreChats(boolean loadFirstPage) {
		// Nothing loads after the last page, without an account manager, or while a load runs.
		// loadFirstPage starts a new load anyway, after which the older thread can no longer
		// change pageOffset, allLoaded or loadThread.
		if (allLoaded) {
			return;
		} else if (loadThread != null && !loadFirstPage) {
			return;
		} else if (accountManager == null) {
			return;
		}
		

		// Without a network only a message is shown.
		if (!MediaUtils.isNetworkAvailable(activity)) {
			DialogUtils.showMessage(activity, R.string.hash_64e0b9bc128b489b66fa6489848ed474);
			return;
		}

		showContent();

		if (this.chatAdapter != null) {
			// The adapter's progress bar gets true only for the first page, when pageOffset is 0.
			this.chatAdapter.showProgressBar(pageOffset == 0);
		}

		loadThread = new Thread(new Runnable() {

			@Override
			public void run() {
				// Each request asks for 20 chats at pageOffset. pane is captured so a posted
				// result can be dropped if the pane changed meanwhile.
				final int pageSize = 20;
				Account account = null;
				final int pane = selectedPane;
				List<Chat> chatList = null;
				boolean success = false;

				if (accountManager != null) {
					account = accountManager.getCurrentAccount();

					SortOrder sort = sortType;
					// Only NAME_DESCENDING asks for descending order; every other sort, including
					// the date orders, asks for ascending.
					final boolean descending = sort == SortOrder.NAME_DESCENDING;

					if (account != null) {
						try {
							// Only panes 1 to 3 fetch. Any other pane, a null account or a
							// MessageServerException leaves chatList null and takes the failure
							// path below.
							if (selectedPane == 1) {
								chatList = accountManager.getCoworkerChats(account, descending, pageOffset, pageSize);
							} else if (selectedPane == 2) {
								chatList = accountManager.getContactChats(account, descending, pageOffset, pageSize);
							} else if (selectedPane == 3) {
								chatList = accountManager.getPrivateChats(account, descending, pageOffset, pageSize);
							}
						} catch (MessageServerException e) {
							chatList = null;
						}
					}
				}

				if (chatList != null) {
					success = true;

					long accountId = account.getId();
					
					if (!chatList.isEmpty()) {
						// Only the current load advances the page. For example, after page 0
						// returns chats, the next call passes pageOffset 1.
						if (MainView.this.loadThread == Thread.currentThread()) {
							MainView.this.pageOffset++;
						}

						final List<Chat> copy = new LinkedList<Chat>(chatList);

						final long finalAccountId = accountId;

						post(new Runnable() {

							@Override
							public void run() {
								if (MainView.this.chatAdapter == null) {
									return;
								}

								// Results are dropped if the account or the pane changed before
								// this ran.
								Account currentAccount = accountManager.getCurrentAccount();
								if (currentAccount == null) {
									return;
								} else if (currentAccount.getId() != finalAccountId) {
									return;
								} else if (MainView.this.selectedPane != pane) {
									return;
								}

								MainView.this.chatAdapter.hideProgressBar();
								MainView.this.chatAdapter.addChats(copy);

								// If the page added nothing visible, the next page is requested at
								// once; after the last page the placeholder is shown instead.
								if (!chatAdapter.hasVisibleChats()) {
									if (MainView.this.allLoaded) {
										showPlaceholder(chatAdapter.hasNoChats());
									} else {
										loadMoreChats(false);
									}
								}

								updateList(false);
							}
						});
					} else {
						// An empty page marks the end of the list for this pane.
						if (MainView.this.loadThread == Thread.currentThread()) {
							allLoaded = true;
						}

						final long finalAccountId = accountId;

						post(new Runnable() {

							@Override
							public void run() {
								if (MainView.this.chatAdapter == null) {
									return;
								}

								Account currentAccount = accountManager.getCurrentAccount();
								if (currentAccount == null) {
									return;
								} else if (currentAccount.getId() != finalAccountId) {
									return;
								} else if (selectedPane != pane) {
									return;
								}

								MainView.this.chatAdapter.hideProgressBar();

								if (!chatAdapter.hasVisibleChats()) {
									showPlaceholder(chatAdapter.hasNoChats());
								}
							}
						});
					}
				}

				// On failure the account's chats from the account manager are shown instead, with
				// the placeholder if none are visible and an error message.
				if (!success) {
					post(new Runnable() {

						@Override
						public void run() {
							if (chatAdapter != null) {
								chatAdapter.hideProgressBar();

								if (accountManager != null) {
									Account account = accountManager.getCurrentAccount();
									if (account != null) {
										List<Chat> chats = accountManager.getChatsByAccount(account);
										if (chats != null) {
											chatAdapter.addChats(chats);
										}
									}
								}

								if (!chatAdapter.hasVisibleChats()) {
									showPlaceholder(chatAdapter.hasNoChats());
								}
							}

							updateList(false);
							if (MainView.this.activity != null) {
								DialogUtils.showMessage(MainView.this.activity, R.string.hash_751b457706201d2265d5a935f9263b4b, false, false);
							}
						}
					});
				}

				// Cleared only when the thread ends and is still the current load, so runnables it
				// posted may still be pending when a new load is allowed to start.
				if (loadThread == Thread.currentThread()) {
					loadThread = null;
				}
			}
		});

		loadThread.start();
	}

	/**
	 * Makes account current and posts the UI setup for it. It also schedules
	 * DialogUtils.showProgress(activity, false) one second later, even when account is null.
	 */
	public void setAccount(final Account account) {
		if (activity == null) {
			return;
		}

		if (accountManager == null) {
			return;
		}

		postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showProgress(activity, false);
            }
        }, 1000L);

		if (account == null) {
			return;
		}

		// These fields are written on the calling thread; the rest runs later on the UI thread.
		currentAccount = account;

		accountId = account.getId();
		
		chatAdapter.accountId = accountId;

		post(new Runnable() {
            @Override
            public void run() {
                if (actionBar != null) {
                    actionBar.updateUnreadCount(false);
                    actionBar.updateUnreadVisibility();
                    actionBar.updateCompanyArrow();
                    actionBar.setCurrentAccount(account);
                }

                // The search header is shown only for an account whose company is active.
                if (searchLayout != null) {
                    if (currentAccount.getCompanyActive()) {
                        searchLayout.setVisibility(VISIBLE);
                    } else {
                        searchLayout.setVisibility(GONE);
                    }
                }

                // Without coworker access the coworkers and privates buttons are hidden, and a
                // selected pane 1 or 3 falls back to pane 0.
                if (coworkersButton != null && privatesButton != null) {
                    if (!accessControl.canUseCoworkers()) {
                        coworkersButton.setVisibility(GONE);
                        privatesButton.setVisibility(GONE);

                        if (selectedPane == 1 || selectedPane == 3) {
                            MainView.this.selectLeftPane(0, true);
                        }
                    } else {
                        coworkersButton.setVisibility(VISIBLE);
                        privatesButton.setVisibility(VISIBLE);
                    }
                }

                updateMenuButtons();

				// Outside the main menu, only an already loaded attachment list is reloaded; the
				// pane, filters and list stay as they are.
				if (mode != MODE_MAIN_MENU) {
					if (mode == MODE_ATTACHMENTS) {
						if (attachmentList != null && attachmentList.loaded) {
							attachmentList.reload();
						}
					}

					return;
				}

				// From the main menu, the stored sort and filters are pushed into the adapter
				// before the pane or the search is restored.
				if (sortType != null) {
					if (chatAdapter.sortOrder != sortType) {
						chatAdapter.sortOrder = sortType;
						chatAdapter.refreshSorted();
					}
				}

				if (chatFilterType != null) {
					if (chatAdapter.statusFilter != chatFilterType) {
						chatAdapter.statusFilter = chatFilterType;
						chatAdapter.refilter();
					}
				}

				if (typeFilterType != null) {
					if (chatAdapter.typeFilter != typeFilterType) {
						chatAdapter.typeFilter = typeFilterType;
						chatAdapter.refilter();
					}
				}

				if (!searchString.isEmpty()) {
					chatAdapter.setSearchText(searchString);
				}

				// A stored search is replayed: search mode is entered and the text is written into
				// the field, with searchString emptied first.
				if (!searchString.isEmpty()) {
					setSearchFieldFocused(true);

					String s = searchString;

					searchString = "";

					searchInput.setText(s);
					searchInput.moveCursorToEnd();
				} else {
					// Otherwise the restored pane is reselected without reset, setting -1 first to
					// bypass the same-index check; with no pane, pane 0 is selected with reset.
					int oldPane = selectedPane;

					if (oldPane != -1) {
						selectedPane = -1;
						if (mainLayout != null) {
							MainView.this.selectLeftPane(oldPane, false);
						}
					} else {
						MainView.this.selectLeftPane(0, true);
					}
				}

				// On a two-pane screen the restored chatId is reopened, which may switch accounts
				// through selectChat; otherwise the first chat opens while online.
				if (chatAdapter.hasVisibleChats()) {
					boolean isTablet = MediaUtils.isLandscape(activity) && MediaUtils.isLargeScreen(activity);

					if (chatId != -1L && isTablet) {
						Chat chat = CacheStore.getInstance().getChat(chatId);
						if (chat != null) {
							selectChat(chat);
						}
					} else if (!chatAdapter.isEmpty() && !accountManager.isOffline() && isTablet) {
						Chat chat = chatAdapter.getFirstChat();
						if (chat != null) {
							chatAdapter.setSelectedChat(chat);
							activity.openChat(chat.getId(), false, false,null, -1L);
						}
					}
				}
			}
		});
	}

	/**
	 * Removes the five message bus registrations made in the constructor and then purges dead
	 * listeners.
	 */
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();

        MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
        MessageBus.getInstance().unregister2(this, MessageStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, ChatStatusMessage.getType());
        MessageBus.getInstance().unregister2(this, ConnectionMessage.getType());
        MessageBus.getInstance().unregister2(this, AccountStatusMessage.getType());

        MessageBus.getInstance().purgeDeadListeners();
	}

	/**
	 * Runs on the thread that delivers the message. Events for other accounts, or chats whose
	 * model is missing, are ignored, and all view work is posted to the UI thread.
	 */
	@Override
	public void onEvent(MessageStatusMessage hintMessage) {
		if (currentAccount == null) {
			return;
		}

		final MessageData messageData = hintMessage.getMessageData();

		if (messageData == null) {
			return;
		}

		final Chat chat;
		Account account;

		try {
			chat = messageData.getChat();
			account = chat.getAccount();
		} catch (MissingModelException e) {
			return;
		}

		if (account.getId() != currentAccount.getId()) {
			return;
		}

		MessageStatusMessage.EventType eventType = hintMessage.getEventType();

		// RECEIVED refreshes the chat if the adapter holds one equal to it. It also adds message
		// attachments not yet in the attachment adapter, reapplying its filter after each one.
		if (eventType == MessageStatusMessage.EventType.RECEIVED) {
			post(new Runnable() {

				@Override
				public void run() {
					if (chatAdapter != null) {
						List<Chat> chatList = chatAdapter.getAllChats();
						for (Chat c : chatList) {
							if (c.equals(chat)) {
								chatAdapter.updateChat(chat);
								updateList(false);
								break;
							}
						}
					}

					if (messageData.getType() == ChatMessageType.ATTACHMENT && attachmentList != null) {
						List<Attachment> attachments = messageData.getAttachments();
						for (Attachment attachment : attachments) {
							AttachmentAdapter adapter = attachmentList.adapter;
							if (adapter == null || attachment == null || adapter.attachments.contains(attachment)) {
								continue;
							}
							adapter.attachments.add(attachment);
							adapter.applyFilter();
						}
					}
				}
			});
		} else if (eventType == MessageStatusMessage.EventType.UPDATED) {
			// UPDATED matches the chat by id; a deleted message also removes its attachments and
			// its search result.
			post(new Runnable() {

				@Override
				public void run() {
					if (chatAdapter != null) {
						List<Chat> chatList = chatAdapter.getAllChats();
						for (Chat c : chatList) {
							if (c.getId() == chat.getId()) {
								chatAdapter.updateChat(chat);
								updateList(false);
								break;
							}
						}

						if (messageData.isDeleted()) {
							if (attachmentList != null) {
								attachmentList.removeByMessageReference(messageData.getReferenceId());
							}

							if (chatListener != null) {
								chatListener.removeItem(messageData);
							}
						}
					}
				}
			});
		} else if (eventType == MessageStatusMessage.EventType.STATUS_UPDATED) {
			// STATUS_UPDATED only refreshes the matching chat.
			post(new Runnable() {

				@Override
				public void run() {
					if (chatAdapter != null) {
						List<Chat> chatList = chatAdapter.getAllChats();
						for (Chat c : chatList) {
							if (c.getId() == chat.getId()) {
								chatAdapter.updateChat(chat);
								updateList(false);
								break;
							}
						}
					}
				}
			});
		} else if (eventType == MessageStatusMessage.EventType.EXPIRED) {
			// EXPIRED removes the message's attachments and search result but leaves the chat row
			// alone.
			post(new Runnable() {
				
				@Override
				public void run() {
					if (attachmentList != null) {
                        attachmentList.removeByMessageReference(messageData.getReferenceId());
					}

					if (chatListener != null) {
						chatListener.removeItem(messageData);
					}
				}
			});
		}
	}

	/**
	 * Restores pane, chat, account, sort, filters, view type, search text, scroll and loaded ids
	 * from a saved bundle; without one it resets them and takes the last used account id. An
	 * out-of-range ordinal is ignored, so a saved sort of 99 leaves sortType unchanged. actionBar
	 * stays null until this method fetches it.
	 */
	public void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			selectedPane = savedInstanceState.getInt(getResources().getString(R.string.key_left_pane_id), -1);
			chatId = savedInstanceState.getLong(getResources().getString(R.string.key_chat_id), -1L);
			accountId = savedInstanceState.getLong(getResources().getString(R.string.key_account_id), -1L);

			int sortId = savedInstanceState.getInt(getResources().getString(R.string.key_selected_sort), -1);
			if (sortId != -1) {
                try {
                    sortType = SortOrder.values()[sortId];
                } catch (IndexOutOfBoundsException e) {
                    // Ignore
                }

			}

			int filterId = savedInstanceState.getInt(getResources().getString(R.string.key_selected_filter), -1);
			if (filterId != -1) {
                try {
                    chatFilterType = ChatStatusFilter.values()[filterId];
                } catch (IndexOutOfBoundsException e) {
                    // Ignore
                }

			}

			int groupId = savedInstanceState.getInt(getResources().getString(R.string.key_selected_group), -1);
			if (groupId != -1) {
                try {
                    retentionFilterType = RetentionPeriod.values()[groupId];
                } catch (IndexOutOfBoundsException e) {
                    // Ignore
                }
			}

			int viewId = savedInstanceState.getInt(getResources().getString(R.string.key_selected_view), -1);
			if (viewId != -1) {
                try {
                    viewMode = ViewMode.values()[viewId];
                } catch (IndexOutOfBoundsException e) {
                    // Ignore
                }
			}

			searchString = savedInstanceState.getString(getResources().getString(R.string.key_search_text));
			position = savedInstanceState.getInt(getResources().getString(R.string.key_list_position), -1);
			offset = savedInstanceState.getInt(getResources().getString(R.string.key_list_offset), 0);

            chatIds = savedInstanceState.getLongArray(getResources().getString(R.string.key_chat_ids));
            attachmentIds = savedInstanceState.getLongArray(getResources().getString(R.string.key_attachment_ids));
        } else {
			selectedPane = -1;
			chatId = -1L;
			position = -1;
			offset = 0;
            chatIds = null;
            attachmentIds = null;
			accountId = preferences.getLong(".account_last_used", -1L);
		}

        if (accountId != -1L) {
            chatAdapter.accountId = accountId;
        }

		if (sortType == null) {
            sortType = SortOrder.DATE_DESCENDING;
		}

		if (selectedPane != 5 && chatAdapter != null) {
			chatAdapter.setSortOrder(sortType);
		}

		// The right pane is expanded for the attachments pane and narrowed otherwise, on two-pane
		// screens only.
		setViewExpanded(selectedPane == 5);

        actionBar = activity.getCustomActionBar();
        
		if (actionBar != null) {
			actionBar.setOnStatusClickListener(new MainMenuClickListener(this));
			actionBar.setMode(0);
		}
	}

	/**
	 * Marks chat as selected. A chat of another account first triggers switchAccount, which then
	 * opens that chat; if the chat's account cannot be loaded, the chat is only selected.
	 */
	public void selectChat(Chat chat) {
		Account account = null;
		try {
			account = chat.getAccount();
		} catch (MissingModelException e) {
			// Ignore
		}
		
		if (account != null && currentAccount != null) {
			if (account.getId() != currentAccount.getId()) {
				switchAccount(account, chat.getId());
			}
		}

		if (chatAdapter != null) {
			chatAdapter.setSelectedChat(chat);
		}
	}

	/**
	 * Fills and shows the placeholder. empty chooses between two texts for each pane, the pane
	 * chooses image and action button, and -1 is passed where no button is offered.
	 */
	public final void showPlaceholder(boolean empty) {
		if (searchLayout != null) {
			if (empty && mode != MODE_SEARCH) {
				searchLayout.setVisibility(GONE);
			} else {
				searchLayout.setVisibility(VISIBLE);
			}
		}

        boolean isCompanyActive = accessControl.isCompanyActive();

		// In the groups pane, a non-empty list still counts as empty when neither visibleChats nor
		// filteredChats holds a group chat.
		if (!empty && mode == MODE_CONTENT && typeFilterType == ChatFilterType.GROUP) {
			boolean hasGroups = false;
			for (Chat chat : chatAdapter.visibleChats) {
				if (chat.getType() == ChatType.GROUP) {
					hasGroups = true;
					break;
				}
			}
			if (!hasGroups) {
				for (Chat chat : chatAdapter.filteredChats) {
					if (chat.getType() == ChatType.GROUP) {
						hasGroups = true;
						break;
					}
				}
			}
			empty = !hasGroups;
		}

		// Without an active company, one fixed text is shown with no image or button, whatever the
		// pane.
		if (isCompanyActive) {
			if (mode == MODE_SEARCH) {
				mainPlaceholder.setImage(R.drawable.placeholder_search);
				if (empty) {
					mainPlaceholder.setText(R.string.hash_c46095639ecee0b793817e7fa39b924b);
				} else {
					mainPlaceholder.setText(R.string.hash_df20572fba5ca7aff27f7a88f861d2b2);
				}
				mainPlaceholder.setButton(-1);
			} else {
				if (selectedPane == 0) {
					mainPlaceholder.setImage(R.drawable.placeholder_conversation);
					if (empty) {
						mainPlaceholder.setText(R.string.hash_88c01b71d6e23f444a15ed1a473272e1);
					} else {
						mainPlaceholder.setText(R.string.hash_c46095639ecee0b793817e7fa39b924b);
					}

					if (accessControl.canInviteUsers() || accessControl.canCreateThread()) {
						mainPlaceholder.setButton(R.string.hash_2e19bf3e1626022bbe6291bda1cb7cd6);
					} else {
						mainPlaceholder.setButton(-1);
					}
				} else if (selectedPane == 3) {
					mainPlaceholder.setImage(ThemeResources.getInstance().privatePlaceholder);
					if (empty) {
						mainPlaceholder.setText(ThemeResources.getInstance().roomHint);
					} else {
						mainPlaceholder.setText(R.string.hash_c46095639ecee0b793817e7fa39b924b);
					}

					if (accessControl.canInviteUsers()) {
						mainPlaceholder.setButton(ThemeResources.getInstance().privateAction);
					} else {
						mainPlaceholder.setButton(-1);
					}
				} else if (selectedPane == 2) {
					mainPlaceholder.setImage(ThemeResources.getInstance().contactPlaceholder);
					if (empty) {
						mainPlaceholder.setText(ThemeResources.getInstance().contactDescription);
					} else {
						mainPlaceholder.setText(R.string.hash_c46095639ecee0b793817e7fa39b924b);
					}

					if (accessControl.canInviteUsers()) {
						mainPlaceholder.setButton(ThemeResources.getInstance().contactAction);
					} else {
						mainPlaceholder.setButton(-1);
					}
				} else if (selectedPane == 1) {
					mainPlaceholder.setImage(ThemeResources.getInstance().coworkerPlaceholder);
					if (empty) {
						mainPlaceholder.setText(ThemeResources.getInstance().coworkerDescription);
					} else {
						mainPlaceholder.setText(R.string.hash_c46095639ecee0b793817e7fa39b924b);
					}

					if (accessControl.canInviteUsers()) {
						mainPlaceholder.setButton(ThemeResources.getInstance().coworkerAction);
					} else {
						mainPlaceholder.setButton(-1);
					}
				} else if (selectedPane == 4) {
					mainPlaceholder.setImage(ThemeResources.getInstance().peoplePlaceholder);
					if (empty) {
						mainPlaceholder.setText(ThemeResources.getInstance().groupHint);
					} else {
						mainPlaceholder.setText(R.string.hash_c46095639ecee0b793817e7fa39b924b);
					}
					if (accessControl.canCreateThread()) {
						mainPlaceholder.setButton(ThemeResources.getInstance().groupAction);
					} else {
						mainPlaceholder.setButton(-1);
					}
				} else if (selectedPane == 5) {
					mainPlaceholder.setImage(R.drawable.placeholder_document);
					if (empty) {
						mainPlaceholder.setText(R.string.hash_bbe3e58fe992284963be5fbcf69b198d);
					} else {
						mainPlaceholder.setText(R.string.hash_cfe38e2c10f67570961a436cfe13dd9a);
					}
					mainPlaceholder.setButton(-1);
				}
			}
		} else {
			mainPlaceholder.setImage(-1);
			mainPlaceholder.setText(R.string.hash_1dd0d64a964d60d2c69b7a72ccf1ccb0);
			mainPlaceholder.setButton(-1);
		}

		updateMenuButtons();

		// Only the attachment list is hidden here; the chat list keeps its visibility.
		if (attachmentList != null) {
			attachmentList.setVisibility(GONE);
		}
		if (mainPlaceholder != null) {
			mainPlaceholder.setVisibility(VISIBLE);
		}

		// Without an active company the right pane is widened, except in attachments mode.
		if (!isCompanyActive && mode != MODE_ATTACHMENTS) {
			setViewExpanded(true);
		}
	}

	/**
	 * The new-chat buttons show only when four things hold: no placeholder is visible, search is
	 * not focused, the attachments pane is not selected, and the user may invite users or create
	 * threads.
	 */
	public final void updateMenuButtons() {
		if ((mainPlaceholder == null || mainPlaceholder.getVisibility() != VISIBLE) && !isSearchFocused() && selectedPane != 5 && (
				accessControl.canInviteUsers() || accessControl.canCreateThread())) {
			newButtons.setVisibility(VISIBLE);
		} else {
			newButtons.setVisibility(GONE);
		}
	}

	/**
	 * true enters search mode: selectedPane becomes -1, and the header, list and pane buttons are
	 * hidden only if the field takes focus. false leaves it: types and text are cleared, the chat
	 * adapter goes back on the list and a pane is reselected with reset.
	 */
	public void setSearchFieldFocused(boolean focused) {
		if (focused) {
			this.mode = MODE_SEARCH;
			selectedPane = -1;

			CustomTextView paneTitle = paneNameText;
			paneTitle.setVisibility(GONE);

			searchInput.setVisibility(VISIBLE);
			searchImage.setImageResource(R.drawable.icon_cross_gray);

			if (searchInput.requestFocus()) {
				searchInput.setVisibility(VISIBLE);
				searchFilterText.setVisibility(VISIBLE);
				paneTitle.setVisibility(GONE);

				groupSpinner.setVisibility(GONE);
				chatFilterSpinner.setVisibility(GONE);
				attachmentFilterSpinner.setVisibility(GONE);
				chatSortSpinner.setVisibility(GONE);
				conversationSortSpinner.setVisibility(GONE);
				attachmentSortSpinner.setVisibility(GONE);

				viewToggleImage.setVisibility(GONE);

				list.setVisibility(GONE);

				allChatsButton.setSelected(false);
				coworkersButton.setSelected(false);
				contactsButton.setSelected(false);
				privatesButton.setSelected(false);
				groupsButton.setSelected(false);
				attachmentsButton.setSelected(false);

				setViewExpanded(false);

				showPlaceholder(false);
				setShowAlphabetChooser(false);
			}
		} else {
			// Clearing filteredTypes makes the next search use the default type set again.
			if (filteredTypes != null) {
				filteredTypes.clear();
			}

			paneNameText.setVisibility(VISIBLE);
			searchInput.setVisibility(GONE);
			searchFilterText.setVisibility(GONE);

			searchImage.setImageResource(R.drawable.icon_zoom_gray);

			if (!isSearchEmpty() && searchInput != null) {
				searchInput.setText("");
			}

			if (mode == MODE_CONTENT || mode == MODE_SEARCH) {
				list.setVisibility(VISIBLE);
			} else if (mode == MODE_ATTACHMENTS) {
				attachmentList.setVisibility(VISIBLE);
			}

			// The chat adapter is put back if another adapter was set on the list.
			if (list.getAdapter() != chatAdapter) {
				list.setAdapter(chatAdapter);
			}

			searchInput.clearFocus();
			searchInput.setVisibility(GONE);
			paneNameText.setVisibility(VISIBLE);

			// Entering search sets selectedPane to -1, so leaving it lands on pane 0 unless a pane
			// was chosen in between. -1 is stored first to force the rebuild.
			int depressedPane;
			if (selectedPane == -1) {
				depressedPane = 0;
			} else {
				depressedPane = selectedPane;
			}

			selectedPane = -1;
			selectLeftPane(depressedPane, true);
		}

		// The keyboard is shown when search gains focus and hidden otherwise.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (focused && imm != null) {
			imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
		} else if (imm != null) {
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		}
	}

	/**
	 * Applies chat events for the current account on the UI thread; chats of other accounts, or
	 * with a missing account model, are ignored.
	 */
	@Override
	public void onEvent(ChatStatusMessage statusMessage) {
		if (currentAccount == null) {
			return;
		}

		final Chat chat = statusMessage.getChat();

		if (chat == null) {
			return;
		}

		Account account;

		try {
			account = chat.getAccount();
		} catch (MissingModelException e) {
			return;
		}

		if (account.getId() != currentAccount.getId()) {
			return;
		}

		ChatStatusMessage.EventType event = statusMessage.getEventType();

		if (event == ChatStatusMessage.EventType.NEW) {
			// A new chat is added when it exists on the server, or when its type matches a
			// selected pane 1, 2 or 3.
			boolean isSelectedThread = chat.isExistsOnServer()
					|| (selectedPane == 3 && chat.getType() == ChatType.PRIVATE)
					|| (selectedPane == 2 && chat.getType() == ChatType.CONTACT)
					|| (selectedPane == 1 && chat.getType() == ChatType.COWORKER);

			if (isSelectedThread) {
				if (chatAdapter != null) {
					post(new Runnable() {

						@Override
						public void run() {
							chatAdapter.addChat(chat);
							updateList(false);
						}
					});
				}
			}
		} else if (event == ChatStatusMessage.EventType.UPDATED) {
			if (chatAdapter != null) {
				post(new Runnable() {

					@Override
					public void run() {
						// Hidden or blocked chats are removed. A chat not yet shown is added by
						// the same rule as NEW, and a shown chat is refreshed.
						if (chat.isHidden() || chat.isBlocked()) {
							if (chatAdapter.visibleChats.contains(chat)) {
								chatAdapter.removeChat(chat);
							}
						} else if (!chatAdapter.visibleChats.contains(chat)) {
							boolean isSelectedThread = chat.isExistsOnServer()
									|| (selectedPane == 3 && chat.getType() == ChatType.PRIVATE)
									|| (selectedPane == 2 && chat.getType() == ChatType.CONTACT)
									|| (selectedPane == 1 && chat.getType() == ChatType.COWORKER);

							if (isSelectedThread) {
								chatAdapter.addChat(chat);
								updateList(false);
							}
						} else {
							chatAdapter.updateChat(chat);
							updateList(false);
						}
					}
				});
			}
		} else if (event == ChatStatusMessage.EventType.DELETED
				|| event == ChatStatusMessage.EventType.KICKED) {
			if (chatAdapter != null) {
				post(new Runnable() {

					@Override
					public void run() {
						chatAdapter.removeChat(chat);
					}
				});
			}

			if (attachmentList != null) {
				post(new Runnable() {

					@Override
					public void run() {
						String jid = chat.getJid();
						AttachmentAdapter adapter = attachmentList.adapter;
						if (adapter != null) {
							// Drop every attachment of the removed chat from both attachment lists
							LinkedList<Attachment> toRemove = new LinkedList<Attachment>();
							// Matches are collected first and removed after the loop, so no list
							// is changed while it is being iterated.
							for (Attachment attachment : adapter.attachments) {
								if (jid.equals(attachment.getThreadJid()) && !toRemove.contains(attachment)) {
									toRemove.add(attachment);
								}
							}
							for (Attachment attachment : toRemove) {
								adapter.attachments.remove(attachment);
							}
							toRemove.clear();
							for (Attachment attachment : adapter.hiddenAttachments) {
								if (jid.equals(attachment.getThreadJid()) && !toRemove.contains(attachment)) {
									toRemove.add(attachment);
								}
							}
							for (Attachment attachment : toRemove) {
								adapter.hiddenAttachments.remove(attachment);
							}
							adapter.applyFilter();
							attachmentList.refreshViews();
						}
                    }
				});
			}

			if (chatListener != null) {
				post(new Runnable() {
				
					@Override
					public void run() {				
						chatListener.removeItem(chat);
					}
				});
			}
		} else if (event == ChatStatusMessage.EventType.MEMBERS_UPDATED) {
			// MEMBERS_UPDATED refreshes the row without calling updateList.
			if (chatAdapter != null) {
				post(new Runnable() {

					@Override
					public void run() {
						chatAdapter.updateChat(chat);
					}
				});
			}
		}
	}

	@Override
	public void onEvent(ConnectionMessage connectionMessage) {
		ConnectionMessage.EventType eventType = connectionMessage.getEventType();

		// SYNC_END only refreshes visibility and scroll.
		if (eventType == ConnectionMessage.EventType.SYNC_END) {
			post(new Runnable() {

				@Override
				public void run() {
					updateList(false);
				}
			});
		} else if (eventType == ConnectionMessage.EventType.XMPP_CONNECTED) {
			post(new Runnable() {

				@Override
				public void run() {
					// An empty chat list outside attachments mode is rebuilt, and the attachment
					// check is skipped.
					if (chatAdapter != null && chatAdapter.isEmpty()) {
						if (mode != MODE_ATTACHMENTS) {
							showChats();
							return;
						}
					}

					if (attachmentList != null) {
						// A missing attachment adapter counts as empty; in attachments mode the
						// list is then rebuilt.
						if (attachmentList.adapter != null ? attachmentList.adapter.isEmpty() : true) {
							if (mode == MODE_ATTACHMENTS) {
								showAttachments();
							}
						}
					}
				}
			});
		} else if (eventType == ConnectionMessage.EventType.XMPP_FAILED) {
			// The connection error is shown only while some activity is resumed.
			post(new Runnable() {

				@Override
				public void run() {
					if (BaseActivity.isAnyActivityResumed()) {
						DialogUtils.showMessage(activity, R.string.hash_64e0b9bc128b489b66fa6489848ed474);
					}
				}
			});
		} else if (eventType == ConnectionMessage.EventType.LOGGING_OUT ||
				eventType == ConnectionMessage.EventType.CLEARED_CACHE) {

			// Logging out or clearing the cache empties both adapters and calls
			// DialogUtils.showProgress(activity, true).
			post(new Runnable() {

				@Override
				public void run() {
					if (chatAdapter != null) {
						chatAdapter.clear();
					}
					
					if (attachmentList != null) {
						if (attachmentList.adapter != null) {
							attachmentList.adapter.clear();
						}
					}
					
					DialogUtils.showProgress(activity, true);
				}
			});
		}
	}

	/**
	 * Reapplies the themed background to the new-chat button on the UI thread.
	 */
	@Override
	public void onEvent(ThemeUpdateMessage themeUpdateMessage) {
		post(new Runnable() {

			@Override
			public void run() {
				if (newButton != null) {
					ThemeManager.setBackgroundWithFlag(newButton, ThemeColors.ThemeColorKey.TOP_ACTIVE, true);
				}
			}
		});
	}

	@Override
	public void onEvent(AccountStatusMessage accountStatusMessage) {
		// Only CURRENT events reach setAccount; others are ignored.
		if (accountStatusMessage.getEventType() == AccountStatusMessage.EventType.CURRENT) {
			setAccount(accountStatusMessage.getAccount());
		}
	}
}
