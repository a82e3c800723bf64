/*
 * Maps the share screen's sort spinner label to a SortOrder and applies it to the chat adapter.
 * Labels that match no localized sort string are ignored, and so is the current order. A new order
 * is stored on the activity. If it differs from the adapter's own order, it is also stored on the
 * adapter, which then re-sorts. Headers are turned on for name and user-type orders, and the
 * alphabet chooser is updated last.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.rensator.messenger.ShareActivity;
import com.kpn.zorgmessenger.R;

import app.enums.SortOrder;

public class ShareSortSelectedListener implements AdapterView.OnItemSelectedListener
{
	public final ShareActivity activity;

	public ShareSortSelectedListener(ShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
	{
		Object obj = parent.getItemAtPosition(position);
		if(obj == null)
			return;

		String selectedText = obj.toString();
		SortOrder sortOrder = null;

		if(selectedText.equals(activity.getResources().getString(R.string.newest_first)))
			sortOrder = SortOrder.DATE_DESCENDING;
		else if(selectedText.equals(activity.getResources().getString(R.string.oldest_first)))
			sortOrder = SortOrder.DATE_ASCENDING;
		else if(selectedText.equals(activity.getResources().getString(R.string.a_to_z)))
			sortOrder = SortOrder.NAME_ASCENDING;
		else if(selectedText.equals(activity.getResources().getString(R.string.z_to_a)))
			sortOrder = SortOrder.NAME_DESCENDING;
		else if(selectedText.equals(activity.getResources().getString(R.string.user_type)))
			sortOrder = SortOrder.USER_TYPE;

		if(sortOrder != null && sortOrder != activity.sortOrder)
		{
			activity.sortOrder = sortOrder;
			if(activity.chatAdapter != null)
			{
				// The adapter keeps its own sortOrder, which can differ from the activity's, so
				// refreshSorted runs only when the adapter's value actually changes.
				if(activity.chatAdapter.sortOrder != sortOrder)
				{
					activity.chatAdapter.sortOrder = sortOrder;
					activity.chatAdapter.refreshSorted();
				}

				// Name and user-type orders group the chats under section headers; date orders do
				// not.
				if(activity.sortOrder == SortOrder.NAME_ASCENDING || activity.sortOrder == SortOrder.NAME_DESCENDING || activity.sortOrder == SortOrder.USER_TYPE)
					activity.chatAdapter.setSortWithHeaders(true);
				else
					activity.chatAdapter.setSortWithHeaders(false);
			}
			activity.updateAlphabetChooser();
		}
	}

	/**
	 * Intentionally empty: the last chosen order stays in force.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
