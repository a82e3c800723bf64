/*
 * Keeps the members text field in step with the activity's selections. The field holds
 * comma-separated tokens, which are numeric user ids or invitee uuids containing a dash. Typing a
 * newline triggers a token rebuild. A deletion that crosses a comma or removes digits finds the
 * whole token around the cursor and drops the matching invitee, or moves the matching user from
 * selectedUsers back into the suggestion adapter. Clearing the whole field returns every selected
 * user to the suggestions. Typing past the participant limit rebuilds the tokens and shows the
 * limit message.
 */
package app.ui.handlers;

import android.text.Editable;
import android.text.TextWatcher;

import app.common.StringUtils;
import app.invite.model.Invitee;

import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.NewChatActivity;

/*
 * Watcher class for the member input.
 */
public class NewChatTextWatcher implements TextWatcher {
    
    public final NewChatActivity activity;
    
    public NewChatTextWatcher(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only insertions matter here, meaning more characters added than replaced. A pasted or
        // typed newline rebuilds the tokens, and the cursor is put at start if that is still
        // inside the text, otherwise at the end.
        if (count > before) {
            CharSequence copy = s.subSequence(start, start + count);
            boolean newLine = copy.toString().contains("\n");
            if(newLine) {
                activity.updateMemberTokens();
                if(activity.membersInput.getText().length() > 0 && (start < activity.membersInput.getText().length())) {
                    activity.membersInput.setSelection(start);
                }
                else if(activity.membersInput.getText().length() > 0) {
                    activity.membersInput.setSelection(activity.membersInput.getText().length());
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // A shrinking edit that does not cover the whole text is a token deletion. Clearing all of
        // it, with count equal to the length, falls through to the after == 0 branch.
        if(count > after && count != activity.membersInput.getText().length()) {

            //Find the text that will be deleted
            String text = s.toString();
            int length = text.length();

            int selectionStart = activity.membersInput.getSelectionStart();
            if(selectionStart == -1)
                selectionStart = 0;

            int lengthDifference = count - after;
            // The deleted range is rebuilt from the cursor: for example, text "12,34," with the
            // cursor at 6 and one character removed gives textStart 5, textEnd 6 and deletedText
            // ",". Both ends are clamped to the text.
            int textStart = selectionStart - lengthDifference;
            if(textStart < 0)
                textStart = 0;

            int textEnd = textStart + lengthDifference;
            if(textEnd > length)
                textEnd = length;
            String deletedText = text.substring(textStart, textEnd);

            //Check if a participant token has been deleted
            if(deletedText.contains(",")) {
                //Find the comma that ends the deleted token
                int cursorPosition = text.indexOf(",", start);

                //Find where the deleted token starts
                int tokenStart = 0;
                // The token's start is found by walking over commas before cursorPosition, keeping
                // one past the last one. For "12,34," with start 5, cursorPosition is 5; the comma
                // at 2 sets oldPos 3, so uid is "34". When cursorPosition is 0 or 1 the token
                // starts at 0.
                if(cursorPosition > 1) {
                    int oldPos = 0;
                    for(; tokenStart < cursorPosition; tokenStart++) {
                        int pos = text.indexOf(",", tokenStart);
                        if(pos == -1)
                            break;
                        if(pos < cursorPosition && oldPos != pos) {
                            oldPos = pos + 1;
                            tokenStart = pos;
                        }
                    }
                    tokenStart = oldPos;
                }
                String uid = text.substring(tokenStart, cursorPosition);
                // A dash marks an invitee uuid, and only that invitee is removed. The loop breaks
                // right after the removal, so the iteration does not continue over the changed
                // list.
                if(uid.contains("-")) {
                    for(Invitee invitee : activity.inviteUsers) {
                        if(uid.equals(invitee.getUuid())) {
                            activity.inviteUsers.remove(invitee);
                            activity.updateMemberTokens();
                            break;
                        }
                    }
                }
                else {
                    try {
                        // A token that does not parse as a number is ignored by the empty catch,
                        // and the text is left as it is.
                        long id = Integer.parseInt(uid);
                        //Determine if the user should be added back to the adapter list
                        for(UserInfo user : activity.selectedUsers) {
                            if(user.getId() == id) {
                                activity.selectedUsers.remove(user);
                                activity.suggestionAdapter.add(user);
                                activity.suggestionAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                        activity.updateMemberTokens();
                        // The cursor goes back to where the removed token began, or to the end if
                        // the rebuilt text is shorter.
                        if(activity.membersInput.getText().length() > 0 && (tokenStart < activity.membersInput.getText().length())) {
                            activity.membersInput.setSelection(tokenStart);
                        }
                        else if(activity.membersInput.getText().length() > 0) {
                            activity.membersInput.setSelection(activity.membersInput.getText().length());
                        }
                    } catch (NumberFormatException e) { }
                }
            }
            //Check if one of the users that was searched for should be removed
            else if(deletedText.matches("[0-9]+")) {
                String uid = deletedText;
                // Digits before start are prepended to complete the id, and start moves back with
                // them. For example, deleting "5" from "12,345" reads '4' and '3', stops at the
                // comma, gives uid "345" and start 3.
                for(int i = start - 1; i > -1; i--) {
                    CharSequence c = text.substring(i, i + 1);
                    if(!c.toString().matches("[0-9]"))
                        break;
                    uid = StringUtils.concat(c.toString(), uid);
                    start = i;
                }
                try {
                    long id = Integer.parseInt(uid);
                    //Determine if the user should be added back to the adapter list
                    for(UserInfo user : activity.selectedUsers) {
                        if(user.getId() == id) {
                            activity.selectedUsers.remove(user);
                            activity.suggestionAdapter.add(user);
                            activity.suggestionAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    activity.updateMemberTokens();
                    if(activity.membersInput.getText().length() > 0 && (start < activity.membersInput.getText().length())) {
                        activity.membersInput.setSelection(start);
                    }
                    else if(activity.membersInput.getText().length() > 0) {
                        activity.membersInput.setSelection(activity.membersInput.getText().length());
                    }
                } catch (NumberFormatException e) { }
            }
        }
        // Return all selected members to the suggestions
        else if (after == 0) {

            // Both selectedUsers and inviteUsers are cleared only when users are selected.
            // updateMembersLeft runs in every case.
            if(!activity.selectedUsers.isEmpty()) {
                //Add all users back to the adapter list
                for(UserInfo user : activity.selectedUsers) {
                    activity.suggestionAdapter.add(user);
                }
                activity.selectedUsers.clear();
                activity.suggestionAdapter.notifyDataSetChanged();
                activity.inviteUsers.clear();
            }

            activity.updateMembersLeft();
        } else {
            //Check if a single character is added while no participant can be added
            if((after-count) == 1) {
                // A net gain of exactly one character while at the limit rebuilds the tokens,
                // which is expected to drop the typed character, and then shows the limit message.
                if(!activity.canAddParticipant()) {
                    activity.updateMemberTokens();
                    if(activity.membersInput.getText().length() > 0) {
                        activity.membersInput.setSelection(activity.membersInput.getText().length());
                    }
                    activity.showLimitMessage(false);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
