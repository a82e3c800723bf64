/*
 * Opens the add-participants screen from the new-chat activity on click, passing null as the
 * second argument of openAddParticipants.
 */
package app.ui.handlers;

import android.view.View;

import com.rensator.messenger.NewChatActivity;

public class NewChatClickListener implements View.OnClickListener {
    public final NewChatActivity activity;

    public NewChatClickListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NewChatActivity.openAddParticipants(activity, null);
    }
}
