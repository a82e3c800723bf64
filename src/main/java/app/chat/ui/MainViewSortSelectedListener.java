/*
 * Spinner listener that maps the selected label to a SortOrder and applies it to the main view's
 * attachment list. It applies only in mode 2 with pane 5 selected and a list present. On a new
 * order it stores it, passes it to the list, shows the group spinner only for date orders, and
 * refreshes the list.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import app.enums.SortOrder;
import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

public class MainViewSortSelectedListener implements AdapterView.OnItemSelectedListener
{
    public final MainView mainView;

    public MainViewSortSelectedListener(MainView mainView)
    {
        this.mainView = mainView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                               long id)
    {
        Object object = adapterView.getItemAtPosition(position);
        // A null item at the position is ignored.
        if (object == null) return;

        final String name = object.toString();

        SortOrder type = null;
        // Labels are matched against the current locale's strings; an unmatched label leaves type
        // null, so nothing happens.
        if (mainView.activity.getString(R.string.hash_feeeb42c14a9f318d1bb50f567034806).equals(name))
        {
            type = SortOrder.DATE_DESCENDING;
        }
        else if (mainView.activity.getString(R.string.hash_a8e98da4796bc942954f940724bab6a3).equals(name))
        {
            type = SortOrder.DATE_ASCENDING;
        }
        else if (mainView.activity.getString(R.string.hash_bfa655ad63bf947a6231bafa4a0cad6f).equals(name))
        {
            type = SortOrder.NAME_ASCENDING;
        }
        else if (mainView.activity.getString(R.string.hash_a8e8e2b8a6e653cb8a85b95463e75c3b).equals(name))
        {
            type = SortOrder.NAME_DESCENDING;
        }

        // Unlike the group listener, sortType is stored only when every condition holds, so a
        // choice made elsewhere is treated as new when repeated later.
        if (type != null && type != mainView.sortType && mainView.mode == 2)
        {
            if (mainView.selectedPane == 5)
            {
                if (mainView.attachmentList != null)
                {
                    mainView.sortType = type;
                    mainView.attachmentList.setSortType(type);
                    // Grouping applies only to date orders; INVISIBLE hides the spinner but keeps
                    // its layout space, so the row does not shift.
                    if (type == SortOrder.DATE_DESCENDING || type == SortOrder.DATE_ASCENDING)
                    {
                        mainView.groupSpinner.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mainView.groupSpinner.setVisibility(View.INVISIBLE);
                    }

                    // Refreshes the main view's list after the new order is set.
                    mainView.updateList(true);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}
