package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.chat.ui.ActionBarCallClickListener;
import app.chat.ui.ChatActionBarClickListener;
import app.chat.ui.OpenAccountsListener;
import app.crypto.store.CacheStore;
import app.emoji.ApiClient;
import app.emoji.store.AccountFeatures;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.menu.MainMenu;
import app.ui.handlers.ChatMenuListener;
import app.ui.handlers.ChatScreen;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.Account;
import com.kpn.zorgmessenger.R;

/**
 * The top bar of the chat screens, built in code. Mode 0 is the main screen: the current
 * account's status and name, an arrow to switch accounts when there are several, and the unread
 * count of the other accounts. Mode 1 shows the open chat's subject with call and whiteboard
 * buttons, mode 2 a search field in its place. The account part stays in view in modes 1 and 2
 * once an account is set, as in the two-pane layout. The overflow menu is a MainMenu handled by
 * the screen's menuItemClickListener.
 */
public class CustomActionBar extends LinearLayout {

    public Context context;
    public ChatScreen chatActivity;
    public MainMenu popupMenu;

    public int mode;

    public ImageView backButton;
    public StatusView statusView;
    public CustomTextView accountText;
    public ImageView companyArrow;
    public RoundedBackground unreadLayout;
    public CustomTextView unreadText;
    public CustomTextView titleText;
    public CustomEditText searchEdit;
    public ImageView callButton;
    public ImageView whiteboardButton;
    public ImageView menuButton;

    public OnClickListener backClickListener;
    public TextWatcher searchTextWatcher;

    public Account currentAccount;
    public int unreadCount;
    public boolean hasOtherAccounts;
    public boolean canCall;
    public boolean hasWhiteboard;

    public CustomActionBar(Context context) {
        super(context);
        this.init(context);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        this.mode = 0;

        this.setOrientation(HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.half_default_padding);
        int textColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_white);
        float textSize = context.getResources().getDimension(R.dimen.medium_text_size);

        this.backButton = this.addButton(context, R.drawable.icon_back, padding);

        this.statusView = new StatusView(context,
                context.getResources().getDimension(R.dimen.status_panel_status_view_radius));
        this.statusView.setId(View.generateViewId());
        int statusWidth = context.getResources().getDimensionPixelSize(R.dimen.status_panel_status_view_width);
        this.addView(this.statusView, new LayoutParams(statusWidth, LayoutParams.MATCH_PARENT));

        this.accountText = this.addText(context, textColor, textSize, padding);
        this.accountText.setStyle(Typeface.BOLD);

        this.companyArrow = this.addButton(context, R.drawable.icon_arrow_down_darkgray, padding);
        // The arrow asset is dark gray; on the bar it is drawn white like the other icons.
        this.companyArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        this.unreadLayout = new RoundedBackground(context, null);
        this.unreadLayout.setColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.unread_span_background));
        this.unreadLayout.setMaxRoundEdge(context.getResources().getDimension(R.dimen.unread_round_radius));
        this.unreadLayout.setPadding(padding, 0, padding, 0);
        this.unreadLayout.setId(View.generateViewId());
        this.unreadText = new CustomTextView(context);
        this.unreadText.setTextColor(textColor);
        this.unreadText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.small_text_size));
        this.unreadText.setId(View.generateViewId());
        this.unreadLayout.addView(this.unreadText);
        this.addView(this.unreadLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        this.titleText = this.addText(context, textColor, textSize, padding);

        this.searchEdit = new CustomEditText(context);
        this.searchEdit.setSingleLine(true);
        this.searchEdit.setTextColor(textColor);
        this.searchEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.searchEdit.setBackgroundColor(Color.TRANSPARENT);
        this.searchEdit.setHint(R.string.hash_a2fb22c9a71675d12abf19b0095fef75);
        this.searchEdit.setPadding(padding, 0, padding, 0);
        this.searchEdit.setId(View.generateViewId());
        this.addView(this.searchEdit, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        this.callButton = this.addButton(context, R.drawable.icon_video_call_white, padding);
        this.callButton.setOnClickListener(new ActionBarCallClickListener(this));

        this.whiteboardButton = this.addButton(context, R.drawable.icon_whiteboard, padding);

        this.menuButton = this.addButton(context, R.drawable.icon_menu, padding);
        this.menuButton.setOnClickListener(new ChatActionBarClickListener(this));

        if(!this.isInEditMode()) {
            this.setBackgroundColor(ThemeManager.getColor(ThemeColorKey.TOP));

            // The menu exists only on the chat screens; its items are handled by the screen.
            if(context instanceof ChatScreen) {
                this.chatActivity = (ChatScreen) context;
                if(this.chatActivity.menuItemClickListener == null) {
                    this.chatActivity.menuItemClickListener = new ChatMenuListener(this.chatActivity);
                }
                this.popupMenu = new MainMenu(context, this.menuButton);
                this.popupMenu.setOnMenuItemClickListener(this.chatActivity.menuItemClickListener);
            }
        }

        this.updateViews();
    }

    private ImageView addButton(Context context, int drawableId, int padding) {
        ImageView button = new ImageView(context);
        button.setImageResource(drawableId);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setAdjustViewBounds(true);
        button.setPadding(padding, padding, padding, padding);
        button.setId(View.generateViewId());
        this.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    private CustomTextView addText(Context context, int textColor, float textSize, int padding) {
        CustomTextView textView = new CustomTextView(context);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(padding, 0, padding, 0);
        textView.setId(View.generateViewId());
        this.addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return textView;
    }

    public final void updateViews() {
        boolean accountShown = this.currentAccount != null;

        this.backButton.setVisibility(this.backClickListener != null && this.mode != 0 ? VISIBLE : GONE);
        this.statusView.setVisibility(accountShown ? VISIBLE : GONE);
        this.accountText.setVisibility(accountShown ? VISIBLE : GONE);
        this.companyArrow.setVisibility(accountShown && this.hasOtherAccounts ? VISIBLE : GONE);
        this.unreadLayout.setVisibility(accountShown && this.hasOtherAccounts && this.unreadCount > 0 ? VISIBLE : GONE);
        this.titleText.setVisibility(this.mode == 1 ? VISIBLE : GONE);
        this.searchEdit.setVisibility(this.mode == 2 ? VISIBLE : GONE);
        this.callButton.setVisibility(this.mode != 0 && this.canCall ? VISIBLE : GONE);
        this.whiteboardButton.setVisibility(this.mode != 0 && this.hasWhiteboard ? VISIBLE : GONE);
        this.menuButton.setVisibility(this.popupMenu != null ? VISIBLE : GONE);
    }

    public void setMode(int mode) {
        this.mode = mode;
        this.updateViews();
    }

    public void setCurrentAccount(Account account) {
        this.currentAccount = account;
        if(account != null) {
            this.accountText.setText(MessageTextFormatter.getAccountName(account));
            this.statusView.setStatusType(account.getStatus());
        }
        this.updateViews();
    }

    public void setChatSubjectText(CharSequence text) {
        this.titleText.setText(text);
    }

    public String getSearchText() {
        return this.searchEdit.getStringText();
    }

    public void setSearchText(String text) {
        this.searchEdit.setText(text);
    }

    public void setSearchTextWatcher(TextWatcher watcher) {
        if(this.searchTextWatcher != null) this.searchEdit.removeTextChangedListener(this.searchTextWatcher);
        this.searchTextWatcher = watcher;
        if(watcher != null) this.searchEdit.addTextChangedListener(watcher);
    }

    public void setCanCallInCurrentChat(boolean canCall) {
        // calls also need conferencing (the account's and the app's) and a device that can call
        this.canCall = canCall && AccountFeatures.getInstance(getContext()).isConferencingEnabled()
                && MediaUtils.isDeviceSupported(getContext());
        this.updateViews();
    }

    public void setHasWhiteboardInCurrentChat(boolean hasWhiteboard) {
        this.hasWhiteboard = hasWhiteboard;
        this.updateViews();
    }

    public void setOnBackClickListener(OnClickListener listener) {
        this.backClickListener = listener;
        this.backButton.setOnClickListener(listener);
        this.updateViews();
    }

    public void setOnStatusClickListener(OnClickListener listener) {
        this.statusView.setOnClickListener(listener);
    }

    public void setOnTitleClickListener(OnClickListener listener) {
        this.titleText.setOnClickListener(listener);
    }

    public void setOnWhiteboardClickListener(OnClickListener listener) {
        this.whiteboardButton.setOnClickListener(listener);
    }

    /**
     * The arrow and the account name open the account list only when there is more than one
     * account to switch to.
     */
    public void updateCompanyArrow() {
        this.hasOtherAccounts = CacheStore.getInstance().getAccountCount() > 1;
        this.accountText.setOnClickListener(this.hasOtherAccounts ? new OpenAccountsListener(this) : null);
        this.companyArrow.setOnClickListener(this.hasOtherAccounts ? new OpenAccountsListener(this) : null);
        this.updateViews();
    }

    /**
     * Sums the unread messages of every account, skipping the current one unless includeCurrent
     * is set; the current account's chats are on screen already.
     */
    public void updateUnreadCount(boolean includeCurrent) {
        ApiClient apiClient = ApiClient.getInstance(this.context);
        Account current = apiClient.getCurrentAccount();
        int count = 0;
        for(Account account : CacheStore.getInstance().getAccounts()) {
            if(!includeCurrent && current != null && account.getId() == current.getId()) continue;
            count += apiClient.getUnreadCount(account);
        }
        this.unreadCount = count;
        this.unreadText.setText(String.valueOf(count));
    }

    public void updateUnreadVisibility() {
        this.updateViews();
    }
}
