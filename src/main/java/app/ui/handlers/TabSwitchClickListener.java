/*
 * On click, moves the EditProfileActivity view pager to the page index fixed at construction, with
 * smooth scrolling.
 */
package app.ui.handlers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.rensator.messenger.EditProfileActivity;

public class TabSwitchClickListener implements View.OnClickListener
{
    private final EditProfileActivity activity;
    private final int index;

    public TabSwitchClickListener(EditProfileActivity activity, int index)
    {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v)
    {
        ViewPager viewPager = activity.viewPager;
        // When the activity has no view pager, the click does nothing.
        if(viewPager != null) viewPager.setCurrentItem(index, true);
    }
}
