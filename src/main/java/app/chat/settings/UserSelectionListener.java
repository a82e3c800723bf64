/*
 * Keeps a MemberListAdapter in step with clicks on a UserThumbnail. For a user, it adds or removes
 * the UserInfo in selectedMembers to match the thumbnail's check toggle. For an invitee, it
 * removes the invite and rebuilds the rows. Both cases report the new count.
 */
package app.chat.settings;

import android.view.View;

import app.chat.ui.UserThumbnail;
import app.invite.model.Invitee;

import com.rensator.android.library.model.UserInfo;

public class UserSelectionListener implements View.OnClickListener {

    public final MemberListAdapter adapter;
    public final UserThumbnail view;

    public UserSelectionListener(MemberListAdapter adapter, UserThumbnail view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        // Clicks are ignored while the adapter is not selectable.
        if(!adapter.selectable) return;

        UserInfo userInfo = view.getUserInfo();
        Invitee invitee = view.getInviteUser();

        if(userInfo != null) {

            // Add and remove are guarded by contains, so a user is never listed twice.
            boolean selected = view.checkToggle.checked;

            if(selected && !adapter.selectedMembers.contains(userInfo)) {
                adapter.selectedMembers.add(userInfo);
            } else if(!selected && adapter.selectedMembers.contains(userInfo)) {
                adapter.selectedMembers.remove(userInfo);
            }

            adapter.notifyCountChanged();

        } else if(invitee != null) {

            // Remove invitee
            if(adapter.invites.contains(invitee)) {
                adapter.invites.remove(invitee);
                adapter.buildRows();
                adapter.notifyDataSetChanged();
            }

            adapter.notifyCountChanged();
        }
    }
}
