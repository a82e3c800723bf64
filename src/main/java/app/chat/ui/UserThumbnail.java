/*
 * A view showing one chat participant or invitee: avatar, name, a subtitle line, a removal emblem
 * and a check toggle, the last two hidden until enabled. It registers for user status messages on
 * the message bus. When a message carries info equal to the shown user, it posts setUserInfo to
 * the view's message queue. setUserInfo fills the avatar, name and subtitle, setInviteUser fills
 * name and email or number, and updateName appends an italic admin marker when showIsAdmin is set.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.rensator.android.library.messages.UserStatusMessage;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.Avatar;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.EmblemView;
import com.rensator.messenger.components.ToggleCheck;
import com.kpn.zorgmessenger.R;

import app.enums.ChatParticipantType;
import app.emoji.store.MessageBus;
import app.invite.model.Invitee;
import app.invite.model.ThemeResources;
import app.util.MessageTextFormatter;
import app.callbacks.DragListener;

public class UserThumbnail extends RelativeLayout implements UserStatusMessage.UserListener
{
	public Context context;

	public Avatar avatar;
	public CustomTextView nameText;
	public CustomTextView functionText;
	public EmblemView emblem;
	public ToggleCheck checkToggle;

	public UserInfo userInfo;
	public Invitee inviteUser;

	// Display the user as admin?
	public boolean showIsAdmin;

	public UserThumbnail(Context context)
	{
		super(context);

		this.context = context;

		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Child lookups and bus registration happen only when an inflater is available; otherwise
		// every child field stays null.
		if(mInflater != null)
		{
			mInflater.inflate(R.layout.user_thumbnail, this);

			avatar = findViewById(R.id.user_thumbnail_avatar);
			avatar.setShowStatus(true);
			avatar.setStrokeWidth(MessageTextFormatter.getColorCompat(
					context.getResources(), R.color.white_button_background));

			nameText = findViewById(R.id.user_thumbnail_name);
			functionText = findViewById(R.id.user_thumbnail_function);
			functionText.setStyle(Typeface.ITALIC);

			emblem = findViewById(R.id.user_thumbnail_emblem);
			emblem.setEmblemColor(MessageTextFormatter.getColorCompat(
					context.getResources(), R.color.gray_button_background));
			emblem.setEmblemResId(R.drawable.icon_cross_small_white);
			emblem.setVisibility(View.GONE);

			checkToggle = findViewById(R.id.user_thumbnail_toggle);
			checkToggle.setVisibility(View.GONE);

			showIsAdmin = false;

			MessageBus.getInstance().register2(this, UserStatusMessage.getType());
		}
	}

	/**
	 * Example: name "Ann" and marker "(x)" give "Ann (x)", and the italic span covers offsets 4 to
	 * 7, just the marker.
	 */
	public final void updateName()
	{
		String displayName = MessageTextFormatter.getUserDisplayName(context, userInfo);
		if(showIsAdmin)
		{
			String admin = "(" + context.getResources().getString(R.string.hash_b6f4a2ec6356bbd56d49f2096bf9d3d3) + ")";

			String fullText = displayName + " " + admin;

			int start = fullText.length() - admin.length();
			int end = fullText.length();

			Spannable spannableString = MessageTextFormatter.styleSpanFromString(
					fullText, Typeface.ITALIC, start, end);

			nameText.setText(spannableString);
		}
		else
		{
			nameText.setText(displayName);
		}
	}

	public Invitee getInviteUser()
	{
		return inviteUser;
	}

	public UserInfo getUserInfo()
	{
		return userInfo;
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();

		// The view unregisters only when the host Activity is finishing, so a detach while the
		// activity keeps running leaves the registration in place.
		if(context instanceof Activity)
		{
			if(((Activity) context).isFinishing())
				MessageBus.getInstance().unregister2(this, UserStatusMessage.getType());
		}
	}

	@Override
	public void onEvent(UserStatusMessage message)
	{
		final UserInfo info = message.getUserInfo();
		if(info == null)
			return;

		// Only info equal to the stored userInfo is applied, and it replaces the stored object.
		if(info.equals(userInfo))
		{
			post(new Runnable()
			{
				@Override
				public void run()
				{
					setUserInfo(info);
				}
			});
		}
	}

	@Override
	public boolean performClick()
	{
		// Tapping the row flips the check only while the toggle is visible, then runs the normal
		// click handling.
		if(checkToggle.getVisibility() == View.VISIBLE)
			checkToggle.toggle();

		return super.performClick();
	}

	public void setCheckable(boolean checkable)
	{
		if(checkable)
			checkToggle.setVisibility(View.VISIBLE);
		else
			checkToggle.setVisibility(View.GONE);
	}

	public void setChecked(boolean checked)
	{
		checkToggle.setChecked(checked);
	}

	public void setInviteUser(final Invitee user)
	{
		this.inviteUser = user;

		nameText.setText(user.getDisplayName());

	    // Show email address (if not empty), otherwise show numberic telephone number
		String email = user.getEmail();
		functionText.setText(email.isEmpty()? user.getNumber(): email);
	}

	@Override
	public void setOnClickListener(final OnClickListener listener)
	{
		// The same listener is set on both the toggle and the row, so a tap on either one reaches
		// it.
		checkToggle.setOnClickListener(listener);

		super.setOnClickListener(listener);
	}

	public void setRemovable(boolean removable)
	{
		if(removable)
			emblem.setVisibility(View.VISIBLE);
		else
			emblem.setVisibility(View.GONE);
	}

	public void setRemoveClickListener(final OnClickListener listener)
	{
		if(emblem != null)
		{
			emblem.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// The remove listener receives the whole thumbnail, not the emblem view.
					listener.onClick(UserThumbnail.this);
				}
			});
		}
	}

	public void setShowIsAdmin(boolean showIsAdmin)
	{
		this.showIsAdmin = showIsAdmin;
		updateName();
	}

	public void setToggleCallBack(DragListener dragListener)
	{
		this.checkToggle.setToggleCallback(dragListener);
	}

	public void setUserInfo(UserInfo user)
	{
		userInfo = user;

		avatar.setUser(userInfo);

		updateName();

		if(functionText != null)
		{
			String function = "";

			// PRIVATE users get the theme's coworker subtitle. Others get job title and company
			// joined by a connecting string when both are non-empty, else whichever one is
			// non-empty, else an empty subtitle.
			if(userInfo.getType() == ChatParticipantType.PRIVATE)
			{
				function = context.getResources().getString(ThemeResources.getInstance().coworkerSubtitle);
			}
			else
			{
				String jobTitle = userInfo.getJobTitle();
				String companyName = userInfo.getCompanyName();

				if(!jobTitle.equals("") && !companyName.equals(""))
					function = jobTitle + " " +
								context.getResources().getString(R.string.hash_2f201da6cb2f3a81188cb738ef9b7130) + " " +
								companyName;
				else if(jobTitle.equals(""))
				{
					if(!companyName.equals(""))
						function = companyName;
				}
				else
					function = jobTitle;
			}

			functionText.setText(function);
		}
	}
}
