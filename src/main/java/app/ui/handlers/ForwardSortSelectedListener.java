/*
 * Maps the forward screen's sort spinner label to a SortOrder and applies it. The label text is
 * compared with localized string resources, so a label that matches none of them leaves the order
 * unchanged. A new order is stored on the activity and passed to the adapter, and it decides
 * whether the list groups items under headers. The alphabet chooser is updated afterwards.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.rensator.messenger.ForwardActivity;
import com.kpn.zorgmessenger.R;

import app.enums.SortOrder;

public class ForwardSortSelectedListener implements AdapterView.OnItemSelectedListener
{
	public final ForwardActivity activity;

	public ForwardSortSelectedListener(ForwardActivity activity)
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

		// Selecting the current order again does nothing, including the call Android spinners make
		// for their initial selection.
		if(sortOrder != null && sortOrder != activity.sortOrder)
		{
			activity.sortOrder = sortOrder;
			if(activity.adapter != null)
			{
				activity.adapter.setSortOrder(sortOrder);

				// Name and user-type orders show section headers; date orders show a flat list.
				if(activity.sortOrder == SortOrder.NAME_ASCENDING || activity.sortOrder == SortOrder.NAME_DESCENDING || activity.sortOrder == SortOrder.USER_TYPE)
					activity.adapter.setSortWithHeaders(true);
				else
					activity.adapter.setSortWithHeaders(false);
			}
			activity.updateAlphabetChooser();
		}
	}

	/**
	 * Intentionally empty: clearing the selection keeps the current order.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{

	}
}
