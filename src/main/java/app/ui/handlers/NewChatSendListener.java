/*
 * Handles the create-chat tap. The subject with smileys stripped must not be empty; otherwise a
 * message is shown, the field is marked invalid and the button stays enabled. When the
 * coworkers-only toggle is on, selectedUsers is replaced with only its coworker entries.
 * CreateChatRunnable is then started on a new thread, and a progress panel is shown and kept in
 * dialog2.
 */
package app.ui.handlers;

import android.view.View;

import app.panel.ProgressPanel;
import app.enums.ChatParticipantType;
import app.invite.model.ThemeResources;
import app.util.MessageTextFormatter;
import app.dialogs.DialogUtils;

import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.NewChatActivity;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;

/**
 * Listener class for the send button.
 * Starts creating the new chat in the background and shows a progress panel.<br />
 * Marks the subject field invalid when the subject is empty.
 */
public class NewChatSendListener implements View.OnClickListener {

    public final NewChatActivity activity;

    public NewChatSendListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        //Remove smileys from the subject
        String subject = MessageTextFormatter.stripSmileys(activity, activity.subjectField.getStringText());

        // A subject made only of smileys strips to empty and is rejected the same way as a blank
        // one.
        if(subject.isEmpty()) {
            DialogUtils.showMessage(activity, activity.getResources().getString(ThemeResources.getInstance().roomEmpty), false, false);
            activity.subjectField.setShowInvalid(true);
            return;
        }

        // The button is disabled before the worker starts, and it is not re-enabled here.
        activity.createButton.setEnabled(false);

        if(activity.coworkersOnlyToggle.toggle.checked) {
            LinkedList<UserInfo> coworkers = new LinkedList<>();
            for(UserInfo userInfo : activity.selectedUsers) {
                if(userInfo.getType() == ChatParticipantType.COWORKER) {
                    coworkers.add(userInfo);
                }
            }
            // A new list replaces the old one before the thread starts, so non-coworkers are
            // dropped from the activity's selection.
            activity.selectedUsers = coworkers;
        }

        new Thread(new CreateChatRunnable(activity, subject)).start();

        // An existing panel is reused. NewChatDismissListener nulls dialog2 on dismiss, so the
        // next send creates a new one.
        if(activity.dialog2 == null) {
            activity.dialog2 = new ProgressPanel(activity, activity.rootLayout, R.string.hash_9e4ab3d6017887661eb472808eb17e19);
            activity.dialog2.window.setOnDismissListener(new NewChatDismissListener(activity));
        }
        activity.dialog2.showPanel();
    }
}
