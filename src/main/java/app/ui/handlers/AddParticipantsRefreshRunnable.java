/*
 * Merges a batch of found users into the participant adapter, then updates the placeholder, the
 * loading state and any saved scroll position.
 */
package app.ui.handlers;

import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.AddParticipantsActivity;

import java.util.List;

public class AddParticipantsRefreshRunnable implements Runnable
{
	public final AddParticipantsActivity activity;
	public final List users;

	public AddParticipantsRefreshRunnable(AddParticipantsActivity activity, List users)
	{
		this.activity = activity;
		this.users = users;
	}

	@Override
	public void run()
	{
		for(UserInfo user : (List<UserInfo>) users)
		{
			// Hidden and blocked users are never added.
			if(user.isHidden()
					|| user.isBlocked())
				continue;

			// Selection state is read before addMember; the user is selected again if it was
			// selected before or if select-all is active.
			boolean wasSelected = activity.adapter.selectedMembers.contains(user);

			activity.adapter.addMember(user);

			if(wasSelected
					|| activity.selectedAll)
				activity.adapter.selectMember(user);
		}
		if(!activity.adapter.hasItems())
		{
			activity.adapter.setPlaceholderShown(true);
			activity.adapter.hideLoading();
			// listPosition -1 means no pending scroll. It is reset here and after a restored
			// scroll so a saved position is applied only once.
			activity.listPosition = -1;
			activity.listOffset = 0;
		}
		else
		{
			activity.adapter.setPlaceholderShown(false);
			activity.adapter.hideLoading();
			if(activity.listView != null
					&& activity.listPosition != -1)
			{
				activity.listView.scrollToPositionFromTop(activity.listPosition, activity.listOffset);
				activity.listPosition = -1;
				activity.listOffset = 0;
			}
		}
	}
}
