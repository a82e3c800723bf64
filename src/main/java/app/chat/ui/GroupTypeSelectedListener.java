/*
 * Spinner listener that turns the selected label into a RetentionPeriod. It stores the period on
 * the main view as its retention filter and, in mode 2, regroups the attachment list by it. The
 * label is matched against localized strings, so the spinner entries must come from those same
 * string resources.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import app.ui.handlers.RetentionPeriod;
import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

public class GroupTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
    public final MainView mainView;

    public GroupTypeSelectedListener(MainView mainView)
    {
        this.mainView = mainView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                               long id)
    {
        Object object = adapterView.getItemAtPosition(position);
        // A null item at the position leaves the filter unchanged.
        if(object == null) return;

        final String name = object.toString();
        RetentionPeriod type = null;

        // Labels are compared by text with the current locale's strings; an unmatched label keeps
        // type null and nothing changes.
        if(mainView.activity.getString(R.string.hash_db513c191c158ff36c342a2e455854cc).equals(name))
        {
            type = RetentionPeriod.NONE;
        } else if(mainView.activity.getString(R.string.hash_4dd6680506f73c00128b4c01255a4f45).equals(name))
        {
            type = RetentionPeriod.DAY;
        } else if(mainView.activity.getString(R.string.hash_bc6cfa1d3fdb0a3f909eb48df8772799).equals(name))
        {
            type = RetentionPeriod.WEEK;
        } else if(mainView.activity.getString(R.string.hash_e1b3ea4e69af445e4455cd2c1e7a5942).equals(name))
        {
            type = RetentionPeriod.MONTH;
        } else if(mainView.activity.getString(R.string.hash_c716d16651b2806bee181f49a164169b).equals(name))
        {
            type = RetentionPeriod.YEAR;
        }

        // Reselecting the current period is ignored. The new period is stored in any mode, so
        // leaving mode 2 still keeps the choice.
        if(type != null && type != mainView.retentionFilterType)
        {
            mainView.retentionFilterType = type;

            // Only in mode 2 with an attachment list is the list regrouped; otherwise only the
            // stored filter changes.
            if(mainView.mode == 2)
            {
                if(mainView.attachmentList != null)
                {
                    mainView.attachmentList.setGroupType(type);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }
}
