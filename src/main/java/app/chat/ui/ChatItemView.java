package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.android.library.messages.ComposingMessage;
import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.Avatar;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.ElapsingTimeView;
import com.rensator.messenger.components.MaskedImageView;
import com.rensator.messenger.components.ToggleCheck;
import com.kpn.zorgmessenger.R;

import app.callbacks.DragListener;
import app.crypto.store.CacheStore;
import app.device.location.NotificationHelper;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.enums.ChatType;
import app.enums.FlagState;
import app.invite.model.ThemeColors;
import app.invite.model.ThemeResources;
import app.util.MessageTextFormatter;
import app.dialogs.DialogUtils;

import static app.util.MessageTextFormatter.getColorCompat;

import java.util.Date;

/**
 * One chat row. The avatar is on the left and the title sits on top, between the avatar and the
 * mute/unread icons. The description goes below, and the bottom line holds the time, then
 * priority, flag and star icons right to left, with the lock icon only for closed group chats.
 */
public class ChatItemView extends LinearLayout implements ThemeUpdateMessage.ThemeUpdateListener,
		ChatStatusMessage.ChatStatusListener, ComposingMessage.ComposingListener
{
	public final static String TAG = ChatItemView.class.getSimpleName();

	public final Context context;
	public ToggleCheck toggle;
	public Chat chat;
	public RelativeLayout layout;	
	public Avatar avatar;
	public MaskedImageView unreadIcon;
	public ImageView starIcon;
	public ImageView flagIcon;
	public ImageView priorityIcon;
	public CustomTextView titleView;
	public CustomTextView descriptionView;
	public ElapsingTimeView timeView;
	public boolean highlighted;
	public boolean optionButtonsShown;
	public ImageView lockIcon;
	public ImageView muteIcon;
	public LinearLayout optionsLayout;

	public ChatItemView(Context context, Chat chat)
	{
		super(context);
		this.context = context;
		this.chat = chat;
		this.highlighted = false;
		// Starting at true makes setShowOptionButtons(true) a no-op, and the option icons start
		// visible.
		this.optionButtonsShown = true;

		MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
		MessageBus.getInstance().register2(this, ChatStatusMessage.getType());
		// Composing events are only subscribed for one-to-one chats. onDetachedFromWindow
		// unregisters under the same condition, so the two checks must stay in step.
		if (!this.chat.isMultiUserChat()) {
			MessageBus.getInstance().register2(this, ComposingMessage.getType());
		}

		// Make this Linearlayout clickable
		setClickable(true);
		setLongClickable(true);
		setOrientation(LinearLayout.VERTICAL);
		
		int height = (int) context.getResources().getDimensionPixelSize(R.dimen.main_view_item_height);

		layout = new RelativeLayout(context);
		
		// Layout parameters of the main layout
		LinearLayout.LayoutParams linearLayoutParams =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						height);
		layout.setLayoutParams(linearLayoutParams);
		
		int padding2 = context.getResources().getDimensionPixelSize(R.dimen.chat_button_padding);
		// No right padding, so the option and lock icons sit flush against the right edge.
		layout.setPadding(padding2, padding2, 0, padding2);
		layout.setId(View.generateViewId());
		
		//Add avatar
		avatar = new Avatar(context);
		// Presence status is shown only for one-to-one chats.
		avatar.setShowStatus(!this.chat.isMultiUserChat());
		avatar.setChat(this.chat);
		avatar.setId(View.generateViewId());
		layout.addView(avatar);
		
		//Avatar layout parameters
		RelativeLayout.LayoutParams relativeLayoutParams;
		relativeLayoutParams =(RelativeLayout.LayoutParams)
				avatar.getLayoutParams();

		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeLayoutParams.width = (int) context.getResources().getDimensionPixelSize(R.dimen.avatar_width);
		relativeLayoutParams.height = (int) context.getResources().getDimensionPixelSize(R.dimen.avatar_height);		

		int width = (int) context.getResources().getDimensionPixelSize(R.dimen.chat_button_option_width);
		int iconHeight = (int) context.getResources().getDimensionPixelSize(R.dimen.chat_button_option_height);
		int iconPadding = (int) context.getResources().getDimensionPixelSize(R.dimen.half_default_padding);

		optionsLayout = new LinearLayout(context);
		optionsLayout.setOrientation(LinearLayout.HORIZONTAL);
		optionsLayout.setId(View.generateViewId());
		layout.addView(optionsLayout);

		relativeLayoutParams =(RelativeLayout.LayoutParams)
				optionsLayout.getLayoutParams();
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		relativeLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;

		//Add mute icon
		muteIcon = new ImageView(context);
		muteIcon.setImageResource(R.drawable.icon_mute_gray);
		muteIcon.setPadding(0, iconPadding, 0, iconPadding);
		muteIcon.setId(View.generateViewId());
		optionsLayout.addView(muteIcon);

		LinearLayout.LayoutParams lLayoutParams =(LinearLayout.LayoutParams) muteIcon.getLayoutParams();
		lLayoutParams.width = width;
		lLayoutParams.height =  iconHeight;
		
		//Add unread icon
		unreadIcon = new MaskedImageView(context);
		unreadIcon.setImageResource(R.drawable.icon_balloon_mask);
		unreadIcon.setMaskColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));
		unreadIcon.setPadding(0, iconPadding, 0, iconPadding);
		unreadIcon.setId(View.generateViewId());
		optionsLayout.addView(unreadIcon);

		lLayoutParams =(LinearLayout.LayoutParams) unreadIcon.getLayoutParams();
		lLayoutParams.width = width;
		lLayoutParams.height = iconHeight;
		
		//Add title
		titleView = new CustomTextView(context);
		titleView.setText(MessageTextFormatter.getChatTitle(context, this.chat));
		titleView.setSingleLine();
		titleView.setEllipsize(TextUtils.TruncateAt.END);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.label_text_size));
		titleView.setId(View.generateViewId());
		layout.addView(titleView);
		
		relativeLayoutParams =(RelativeLayout.LayoutParams) titleView.getLayoutParams();
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeLayoutParams.setMargins(padding2, 0, padding2, 0);
		// The title is constrained on both sides, so it ellipsizes before reaching the mute/unread
		// icons.
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
		relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, optionsLayout.getId());
		
		//Lock icon
		lockIcon = new ImageView(context);
		lockIcon.setImageResource(R.drawable.icon_lock_enabled);
		lockIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogUtils.showMessage(context, ThemeResources.getInstance().coworkerMessage);
			}
		});
		lockIcon.setPadding(0, iconPadding, 0, iconPadding);
		lockIcon.setId(View.generateViewId());
		layout.addView(lockIcon);

		relativeLayoutParams =(RelativeLayout.LayoutParams) lockIcon.getLayoutParams();
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		relativeLayoutParams.width = width;
		relativeLayoutParams.height = iconHeight;
		
		//Add star icon
		starIcon = new ImageView(context);
		starIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// A Handler created here is bound to the UI thread's looper, while the toggle
				// itself runs on a new thread.
				Handler mainHandler = new Handler();
				new Thread(new BookmarkToggleTask(ChatItemView.this, mainHandler)).start();
			}
		});
		starIcon.setPadding(0, iconPadding, 0, iconPadding);
		starIcon.setId(View.generateViewId());
		layout.addView(starIcon);

		relativeLayoutParams =(RelativeLayout.LayoutParams) starIcon.getLayoutParams();
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The star moves left of the lock only when refresh can show the lock (closed group chat).
		// Otherwise it takes the right edge. Flag and priority are chained to its left.
		if (this.chat.isClosed() && this.chat.isMultiUserChat())
			relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, lockIcon.getId());
		else
			relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		relativeLayoutParams.width = width;
		relativeLayoutParams.height = iconHeight;

		//Add flag icon
		flagIcon = new ImageView(context);
		flagIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Handler mainHandler = new Handler();
				new Thread(new FlagToggleTask(ChatItemView.this, mainHandler)).start();
			}
		});
		flagIcon.setPadding(0, iconPadding, 0, iconPadding);
		flagIcon.setId(View.generateViewId());
		layout.addView(flagIcon);
		
		relativeLayoutParams =(RelativeLayout.LayoutParams) flagIcon.getLayoutParams();
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, starIcon.getId());
		
		relativeLayoutParams.width = width;
		relativeLayoutParams.height = iconHeight;

		//Add urgency icon
		priorityIcon = new ImageView(context);
		priorityIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Handler mainHandler = new Handler();
				new Thread(new ImportantToggleTask(ChatItemView.this, mainHandler)).start();
			}
		});
		priorityIcon.setPadding(0, iconPadding, 0, iconPadding);
		priorityIcon.setId(View.generateViewId());
		layout.addView(priorityIcon);
		
		
		relativeLayoutParams =(RelativeLayout.LayoutParams) priorityIcon.getLayoutParams();
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, flagIcon.getId());
		
		relativeLayoutParams.width = width;
		relativeLayoutParams.height = iconHeight;
		
		//Add description
		descriptionView = new CustomTextView(context);
		if (this.chat.getType() == ChatType.PRIVATE)
			descriptionView.setText(ThemeResources.getInstance().privateTitle);
		else
			descriptionView.setText(this.chat.getCompanyName());
		descriptionView.setSingleLine();
		descriptionView.setEllipsize(TextUtils.TruncateAt.END);
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.description_text_size));
		descriptionView.setTextColor(getColorCompat(getResources(), R.color.label_description));
		descriptionView.setPadding(padding2, 0, padding2, 0);
		descriptionView.setId(View.generateViewId());
		layout.addView(descriptionView);
		
		relativeLayoutParams =(RelativeLayout.LayoutParams) descriptionView.getLayoutParams();
		relativeLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
		
		//Add time
		int textColor = getColorCompat(getResources(), R.color.label_description);
		
		timeView = new ElapsingTimeView(context);
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.description_text_size));
		timeView.setTextColor(textColor);
		
		timeView.setPadding(padding2, 0, padding2, 0);
		timeView.setId(View.generateViewId());
		layout.addView(timeView);
		
		relativeLayoutParams =(RelativeLayout.LayoutParams) timeView.getLayoutParams();
		relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		relativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, avatar.getId());
		// The time text stops at the priority icon, the leftmost of the bottom icons.
		relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, priorityIcon.getId());
		relativeLayoutParams.setMargins(0, 0, padding2, 0);
		
		addView(layout);

		//Divider
		View divider = new View(context);
		divider.setBackgroundColor(getColorCompat(getResources(), R.color.divider));
		divider.setId(View.generateViewId());
		addView(divider);
		
		//Divider layout parameters
		linearLayoutParams =(LinearLayout.LayoutParams) divider.getLayoutParams();
		
		int dividerSize = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
		
		linearLayoutParams.height = dividerSize;
		linearLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;		
		
		// Sets every state-dependent part, so the row is correct before it is first drawn.
		refresh();
	}

	/**
	 * Reapplies all chat-dependent state. Call it after changing chat, selection, highlight or
	 * option visibility.
	 */
	public void refresh()
	{
		int bgColor;
		// Selection or highlight wins over everything else. For example, a seen, closed group chat
		// that is highlighted still gets the selected color.
		if(isSelected() || highlighted)
		{
			bgColor = getColorCompat(context.getResources(), R.color.chat_button_background_selected);
		}
		else
		{
			// With option buttons hidden, an open chat is always white, even if it has been seen.
			// Unseen chats are white in every unselected case.
			if (optionButtonsShown || chat.isClosed())
			{
				if (chat.isHasSeen())
				{
					if (chat.isClosed() && chat.isMultiUserChat())
						bgColor = getColorCompat(context.getResources(), R.color.chat_button_background_locked);
					else
						bgColor = getColorCompat(context.getResources(), R.color.chat_button_background);
				}
				else
					bgColor = getColorCompat(context.getResources(), R.color.white_button_background);
			}
			else
				bgColor = getColorCompat(context.getResources(), R.color.white_button_background);
		}

		setBackgroundColor(bgColor);
		avatar.setStrokeWidth(bgColor);

		int textColor;
		// End-to-end encryption takes precedence over the muted color of closed group chats.
		if (this.chat.isEndToEndEncrypted())
			textColor = getColorCompat(context.getResources(), R.color.chat_button_end_to_end);
		else if (this.chat.isClosed() && this.chat.isMultiUserChat())
			textColor = getColorCompat(context.getResources(), R.color.label_description);
		else
			textColor = getColorCompat(context.getResources(), R.color.label_title);
		titleView.setTextColor(textColor);
		
		// Bold text and the unread icon appear only for unseen chats that are not closed group
		// chats and are not selected or highlighted.
		if (!this.chat.isHasSeen() && (!this.chat.isClosed() || !this.chat.isMultiUserChat()) && !isSelected() && !highlighted)
		{
			titleView.setStyle(Typeface.BOLD);
			unreadIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			titleView.setStyle(Typeface.NORMAL);
			unreadIcon.setVisibility(View.GONE);
		}
		
		titleView.setText(MessageTextFormatter.getChatTitle(context, this.chat));
		if (this.chat.getType() == ChatType.PRIVATE)
			descriptionView.setText(ThemeResources.getInstance().privateTitle);
		else
			descriptionView.setText(this.chat.getCompanyName());
		
		Date time = chat.getLastMessage();
		// A zero timestamp means there is no last message. The timer is then not started and keeps
		// whatever it showed before.
		if (time.getTime() != 0)
			timeView.start(time, ElapsingTimeView.CountMode.COUNT_UP);
		if (this.chat.isBookmarked())
			starIcon.setImageResource(R.drawable.icon_star_enabled);
		else
			starIcon.setImageResource(R.drawable.icon_star_disabled);
		if (this.chat.isImportant())
			priorityIcon.setImageResource(R.drawable.icon_prio_enabled);
		else
			priorityIcon.setImageResource(R.drawable.icon_prio_disabled);
		
		FlagState state = this.chat.getFlag();
		// Any other flag state leaves the previous image in place.
		if (state == FlagState.NONE)
			flagIcon.setImageResource(R.drawable.icon_flag_disabled);
		else if (state == FlagState.FLAGGED)
			flagIcon.setImageResource(R.drawable.icon_flag_enabled);
		else if (state == FlagState.DONE)
			flagIcon.setImageResource(R.drawable.icon_check_enabled);

		//Lock icon only for closed group chats
		if (this.chat.isClosed() && this.chat.isMultiUserChat())
		{
			lockIcon.setVisibility(VISIBLE);
		}
		else
		{
			lockIcon.setVisibility(GONE);
		}

		// The mute icon also hides whenever option buttons are hidden, matching the hidden
		// optionsLayout.
		if (NotificationHelper.getInstance(context).isChatMuted(chat) && optionButtonsShown)
			muteIcon.setVisibility(VISIBLE);
		else
			muteIcon.setVisibility(GONE);
	}
	
	public Avatar getAvatar() { return avatar; }
	
	public Chat getChat() { return this.chat; }

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		if (context instanceof Activity)
		{
			final Activity activity = (Activity)context;
			if (activity.isFinishing())
			{
				MessageBus.getInstance().unregister2(ChatItemView.this, ThemeUpdateMessage.getType());
				MessageBus.getInstance().unregister2(ChatItemView.this, ChatStatusMessage.getType());

				if (chat != null && !chat.isMultiUserChat())
				{
					MessageBus.getInstance().unregister2(ChatItemView.this, ComposingMessage.getType());
				}
			}
		}
	}

	@Override
	public void onEvent(ThemeUpdateMessage message)
	{
		post(new Runnable()
		{
			@Override
			public void run()
			{
				if(unreadIcon != null)
					unreadIcon.setMaskColor(ThemeManager.getColor(ThemeColors.ThemeColorKey.MAIN));
			}
		});
	}

	@Override
	public boolean performClick()
	{
		// The toggle flips before the regular click listener runs.
		if(toggle != null)
		{
			toggle.toggle();
		}
		return super.performClick();
	}
	
	public void setCheckable(boolean checkable)
	{
		// Creates the toggle only once. Title and description get an extra LEFT_OF rule so they
		// stop short of it. Calls that match the current state do nothing.
		if(checkable && toggle == null)
		{
			int toggleSize = context.getResources().getDimensionPixelSize(R.dimen.user_thumbnail_toggle_size);
			
			toggle = new ToggleCheck(context);
			toggle.setChecked(false);
			toggle.setId(View.generateViewId());
			layout.addView(toggle);
			
			RelativeLayout.LayoutParams relativeLayoutParams =(RelativeLayout.LayoutParams) 
					toggle.getLayoutParams();
			
			relativeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			relativeLayoutParams.width = toggleSize;
			relativeLayoutParams.height = toggleSize;
			
			if(titleView != null && layout != null && titleView.getParent() == layout)
			{
				relativeLayoutParams =(RelativeLayout.LayoutParams) titleView.getLayoutParams();
				relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, toggle.getId());
			}
			if(descriptionView != null && descriptionView.getParent() == layout)
			{
				relativeLayoutParams =(RelativeLayout.LayoutParams) descriptionView.getLayoutParams();
				relativeLayoutParams.addRule(RelativeLayout.LEFT_OF, toggle.getId());
			}
		}
		else if(!checkable && toggle != null)
		{
			layout.removeView(toggle);
			toggle = null;
		}
	}
	
	public void setChecked(boolean checked)
	{
		if(toggle != null)
			toggle.setChecked(checked);
	}
	
	public void setHighlighted(boolean highlighted)
	{
		this.highlighted = highlighted;
		refresh();
	}

	@Override
	public void setOnClickListener(final OnClickListener l)
	{
		// Only a toggle that already exists forwards its clicks as clicks on this row. Call
		// setCheckable(true) before setting the listener.
		if(toggle != null) toggle.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				l.onClick(ChatItemView.this);
			}
		});
		super.setOnClickListener(l);
	}

	public void setShowOptionButtons(boolean show)
	{
		// The early return avoids redundant refreshes. The lock icon is unaffected by this
		// setting.
		if (optionButtonsShown == show)
			return;
		optionButtonsShown = show;
		if (optionButtonsShown)
		{
			starIcon.setVisibility(VISIBLE);
			flagIcon.setVisibility(VISIBLE);
			priorityIcon.setVisibility(VISIBLE);
			optionsLayout.setVisibility(VISIBLE);
		}
		else
		{
			starIcon.setVisibility(GONE);
			flagIcon.setVisibility(GONE);
			priorityIcon.setVisibility(GONE);
			optionsLayout.setVisibility(GONE);
		}
		// The background and mute icon depend on optionButtonsShown, so the row is refreshed.
		refresh();
	}

	public void setToggleCallBack(DragListener callBack)
	{
		// This has an effect only after setCheckable(true) has created the toggle.
		if(toggle != null)
			toggle.setToggleCallback(callBack);
	}

	@Override
	public void onEvent(final ChatStatusMessage event)
	{
		final Chat statusChat = event.getChat();
		if(statusChat == null)
			return;

		if(chat == null)
			return;

		if(!statusChat.equals(chat))
			return;

		// Only UPDATED events for this same chat matter. The row reloads the chat from CacheStore
		// on the UI thread, and a cache miss keeps the current chat.
		if(event.getEventType() == ChatStatusMessage.EventType.UPDATED)
		{
			post(new Runnable() {
				@Override
				public void run() {
					Chat updatedChat = CacheStore.getInstance().getChat(statusChat.getId());
					if(updatedChat == null)
						return;
					ChatItemView.this.chat = updatedChat;
					refresh();
				}
			});
		}
	}

	@Override
	public void onEvent(final ComposingMessage event)
	{
		final Chat composingChat = event.getChat();
		final UserInfo userInfo = event.getUserInfo();
		if(composingChat == null)
			return;

		if(userInfo == null)
			return;

		if(chat == null)
			return;

		// Group chats are ignored, and only the user whose JID equals this chat's JID changes the
		// avatar's composing state. The update is posted to the UI thread.
		if (composingChat.getId() != chat.getId()) {
			return;
		}
		if (chat.isMultiUserChat()) {
			return;
		}
		if(chat.getJid() != null && userInfo.getJid() != null &&
				chat.getJid().equals(userInfo.getJid()))
		{
			final boolean composing = event.isComposing();
			post(new Runnable() {
				@Override
				public void run() {
					if(avatar != null)
						avatar.setComposing(composing);
				}
			});
		}
	}
}
