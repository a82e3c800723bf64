/*
 * Handles a tap on a member suggestion. A UserInfo suggestion is added to selectedUsers and
 * removed from the suggestion adapter, as long as the participant limit allows it and it is not
 * already selected. Any other item, or a missing suggestion list, opens the participant search
 * with the current filter text. Both paths then rebuild the member tokens and move the cursor to
 * the end of the input.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.NewChatActivity;

import java.util.ArrayList;

/**
 * Listener class for the suggestions on username search.
 * Adds the chosen user to the selection, or opens the participant search.
 *
 */
public class NewChatItemClickListener implements AdapterView.OnItemClickListener {

    public final NewChatActivity activity;

    public NewChatItemClickListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
        final ArrayList<Object> suggestions = activity.suggestionAdapter.suggestions;
        Object suggestion = null;
        // When the list is null the suggestion stays null, which falls through to opening the
        // participant search.
        if(suggestions != null)
            suggestion = suggestions.get(pos);

        if(suggestion instanceof UserInfo) {
            //Check if the participant count is not at the maximum
            if(activity.canAddParticipant()) {
                //Add the user
                final UserInfo userInfo = (UserInfo) suggestion;
                // The duplicate check keeps a user from being added twice if the adapter still
                // lists them.
                if(!activity.selectedUsers.contains(userInfo)) {
                    activity.selectedUsers.add(userInfo);
                    activity.suggestionAdapter.remove(userInfo);
                    activity.suggestionAdapter.notifyDataSetChanged();
                }
            } else {
                activity.showLimitMessage(false);
            }
        } else {
            String filterText = null;
            if(activity.suggestionAdapter != null) {
                String s = activity.suggestionAdapter.filterText;
                // An empty filter is passed as null, not as an empty string.
                if(s != null && !s.isEmpty())
                    filterText = s;
            }
            NewChatActivity.openAddParticipants(activity, filterText);
        }

        activity.updateMemberTokens();
        // setSelection is skipped on empty text, and the token rebuild can change the text length.
        if(activity.membersInput.getText().length() > 0) {
            activity.membersInput.setSelection(activity.membersInput.getText().length());
        }
    }
}
