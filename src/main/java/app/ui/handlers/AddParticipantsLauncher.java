/*
 * Decides whether new members can be added to the settings activity's chat and, if so, starts the
 * participant picker for a result. It first asks the controller for a pending count and stores it
 * on the activity. A positive count that the current member list already meets or exceeds stops
 * here, with a message shown on the UI thread. Otherwise it fills a bundle with the chat id, the
 * ids of current members to hide, an optional selection limit and the invite and encryption flags,
 * then launches the picker.
 */
package app.ui.handlers;

import android.content.Intent;
import android.os.Bundle;

import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.ChatMember;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.AddParticipantsActivity;
import com.rensator.messenger.ChatSettingsActivity;
import com.kpn.zorgmessenger.R;

import java.util.LinkedList;

import app.error.MissingModelException;
import app.dialogs.DialogUtils;

public class AddParticipantsLauncher implements Runnable {

    public final ChatSettingsActivity activity;

    public AddParticipantsLauncher(ChatSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Stored on the activity, where the UI-thread runnable below reads it back for the message
        // text.
        activity.pendingCount = activity.controller.getPendingCount(activity.chat);

        // Example: a count of 5 with 5 members shows the message with "(5)" appended and returns.
        // A count of 0 never blocks.
        if(activity.pendingCount > 0
                && (activity.chat != null)
                && (activity.chat.getMembers().size() >= activity.pendingCount)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String message = activity.getResources().getString(R.string.group_is_already_full)
                            + " (" + activity.pendingCount + ")";
                    DialogUtils.showMessage(activity, message, false, true);
                }
            });
            return;
        }

        Intent intent = new Intent(activity, AddParticipantsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(activity.getResources().getString(R.string.key_user_source_type), 0);
        Chat chat = activity.chat;
        if (chat != null) {
            bundle.putLong(activity.getResources().getString(R.string.key_chat_id), activity.chat.getId());

            // Create user list of members already in the chat
            LinkedList<UserInfo> users = new LinkedList<>();
            // Members whose user lookup throws or yields null are left out, so with four members
            // and one missing user the hidden-id array holds three ids.
            for(ChatMember member : activity.chat.getMembers()) {
                UserInfo userInfo = null;
                try {
                    userInfo = member.getUser();
                } catch (MissingModelException ex) {
                    // Members without user info are skipped
                }
                if(userInfo != null) {
                    users.add(userInfo);
                }
            }

            // Convert UserInfo list to long array
            long hideLongArray[] = new long[users.size()];
            int i = 0;
            for(UserInfo userInfo : users) {
                hideLongArray[i++] = userInfo.getId();
            }
            bundle.putLongArray(activity.getResources().getString(R.string.key_hide_users), hideLongArray);

            // Set the selection count limit if limit is set
            if(activity.pendingCount > 0) {
                // Only a positive count limits how many people may be picked.
                bundle.putInt(activity.getResources().getString(R.string.key_selection_count_limit),
                        activity.pendingCount);
            }
        }
        bundle.putBoolean(activity.getResources().getString(R.string.key_is_group_invite), true);
        bundle.putBoolean(activity.getResources().getString(R.string.key_chat_end_to_end_encrypted),
                chat != null && chat.isEndToEndEncrypted());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10);
    }
}
