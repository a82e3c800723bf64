/*
 * Turns the participant selection into the activity's result when the confirm button is clicked.
 * It reads the selected users and invitees from the activity's adapter and refuses an empty
 * selection with a message. Otherwise it builds a bundle whose contents depend on the search
 * source: user ids for SEARCH_MSRV, or email addresses for ADDRESS_BOOK, plus the first contact's
 * name when only one may be chosen. Invitees are added for any source, then the activity returns
 * RESULT_OK and finishes.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.AddParticipantsActivity;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;
import java.util.List;

import app.dialogs.DialogUtils;
import app.chat.settings.MemberListAdapter;
import app.invite.model.Invitee;
import app.util.MessageTextFormatter;

public class AddParticipantsConfirmListener implements View.OnClickListener
{
	public final AddParticipantsActivity activity;

	public AddParticipantsConfirmListener(AddParticipantsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		MemberListAdapter adapter = activity.adapter;
		List<UserInfo> selectedUsers = adapter.selectedMembers;
		List<Invitee> invites = adapter.invites;

		// When both lists are empty there is nothing to return, so the activity stays open and the
		// user can still pick someone.
		if(selectedUsers.isEmpty()
				&& invites.isEmpty())
		{
			DialogUtils.showMessage(activity, R.string.no_one_selected);
			return;
		}

		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();

		// -1 marks no chat, so the chat id key is written only for a real id.
		if(activity.chatId != -1)
			bundle.putLong(activity.getResources().getString(R.string.key_chat_id), activity.chatId);

		if(activity.sourceType == SearchSource.SEARCH_MSRV)
		{
			long[] userIds = MessageTextFormatter.getUserIds(selectedUsers);
			if(userIds != null)
				bundle.putLongArray(activity.getResources().getString(R.string.key_selected_users), userIds);
		}
		else if(activity.sourceType == SearchSource.ADDRESS_BOOK)
		{
			List<UserInfo> addressBookMembers = activity.adapter.selectedMembers;
			ArrayList<String> emailAddresses = new ArrayList<>();
			UserInfo first = null;
			for(UserInfo member : addressBookMembers)
			{
				emailAddresses.add(member.getEmail());
				// With a selection limit of 1, only the first member's email is kept and its name
				// is returned as well. Otherwise every selected email is collected and first stays
				// null.
				if(activity.selectionLimit == 1)
				{
					first = member;
					break;
				}
			}
			bundle.putStringArrayList(activity.getResources().getString(R.string.key_email_addresses), emailAddresses);
			if(first != null)
			{
				bundle.putString(activity.getResources().getString(R.string.key_first_name), first.getFirstName());
				bundle.putString(activity.getResources().getString(R.string.key_last_name), first.getLastName());
			}
		}

		// Invitees are attached whatever the source; a null array from the helper leaves the key
		// out.
		Parcelable[] parcelables = MessageTextFormatter.toParcelableArray(invites);
		if(parcelables != null)
			bundle.putParcelableArray(activity.getResources().getString(R.string.key_invite_users), parcelables);

		resultIntent.putExtras(bundle);
		// The result has to be set before finish so the calling activity receives it.
		activity.setResult(Activity.RESULT_OK, resultIntent);
		activity.finish();
	}
}
