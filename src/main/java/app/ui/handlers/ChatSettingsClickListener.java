/*
 * Switches the settings activity's pager to the page index given at construction, with smooth
 * scrolling, whenever its view is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.rensator.messenger.ChatSettingsActivity;

public class ChatSettingsClickListener implements View.OnClickListener {
    public final ChatSettingsActivity activity;
    public final int option;

    public ChatSettingsClickListener(ChatSettingsActivity activity, int option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        this.activity.pager.setCurrentItem(this.option, true);
    }
}
