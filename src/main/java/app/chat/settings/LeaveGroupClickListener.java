/*
 * Handles the button for leaving a group chat from its settings screen. A chat with fewer than two
 * members only gets a message; otherwise a yes/no dialog asks for confirmation. On yes, a
 * background thread posts a popup to the UI thread, asks the API client to remove the account's
 * own JID from the group, calls onGroupLeft on the data manager and finishes the settings activity
 * with a result. If any step fails, the popup is dismissed and an error message is shown on the UI
 * thread. All state comes from the ChatScreen holder, whose fields are read at click time and
 * inside the thread.
 */
package app.chat.settings;

import android.content.DialogInterface;
import android.view.View;

import app.dialogs.DialogUtils;
import app.enums.ChatType;
import app.error.MissingModelException;
import app.invite.model.ThemeResources;
import app.ui.handlers.InviteStep;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.messenger.ChatSettingsActivity;
import com.kpn.zorgmessenger.R;

import java.util.ArrayList;

public class LeaveGroupClickListener implements View.OnClickListener {

    public final ChatScreen holder;

    public LeaveGroupClickListener(final ChatScreen holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        // A chat with fewer than two members gets a message and no dialog.
        if (holder.chat.getMembers().size() < 2) {
            DialogUtils.showMessage(holder.context, R.string.hash_d6525a176666e2f2bb983f14889344be);
            return;
        }

        final DialogInterface.OnClickListener yesClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When the data manager or activity is missing at confirmation, nothing runs and
                // no popup appears.
                if (holder.dataManager == null || holder.activity == null) {
                    return;
                }
                // The removal request runs off the UI thread, and the popup is posted back with
                // runOnUiThread because views must be changed on the UI thread.
                final Thread leaveGroup = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        holder.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final ChatSettingsActivity settingsActivity = holder.chatSettingsActivity;
                                if (settingsActivity != null) {
                                    settingsActivity.showTabPopup(R.string.hash_250e212dea127ec9ba07a6643f042a1a);
                                }
                            }
                        });
                        final Chat chat = holder.chat;
                        boolean success = false;

                        // Only group chats are attempted; any other chat, or a missing account
                        // model, falls through to the error path.
                        if (chat != null && chat.getType() == ChatType.GROUP) {
                            Account account = null;
                            try {
                                account = chat.getAccount();
                            } catch (MissingModelException ignored) { }

                            if (account != null) {
                                // Remove the own account from the group members
                                final ArrayList<String> jids = new ArrayList<>();
                                jids.add(account.getJid());
                                // onGroupLeft runs only after removeMembers returns true; the call
                                // passes the group JID, the acting account's JID and a list
                                // holding only that same JID.
                                if (holder.dataManager.apiClient2.removeMembers(chat.getJid(), account.getJid(), jids)) {
                                    holder.dataManager.onGroupLeft(chat.getJid(), account);
                                    success = true;
                                }
                            }
                        }

                        if (success) {
                            final ChatSettingsActivity settingsActivity = holder.chatSettingsActivity;
                            if (settingsActivity != null) {
                                // finishWithResult is called directly from the worker thread,
                                // unlike the popup calls, which are posted to the UI thread.
                                settingsActivity.finishWithResult(true, InviteStep.MAIN_VIEW);
                            }
                        } else {
                            holder.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final ChatSettingsActivity settingsActivity = holder.chatSettingsActivity;
                                    if (settingsActivity != null) {
                                        settingsActivity.dismissPopup();
                                    }
                                    DialogUtils.showMessage(holder.activity, R.string.hash_6609dd239e143d00002123326c5e4aad);
                                }
                            });
                        }

                    }
                });
                leaveGroup.start();
            }
        };

        // No listener is attached to the No button, so declining runs no code here.
        final DialogInterface.OnClickListener noClickListener = null;

        app.chat.dialogs.DialogUtils.showYesNoDialog(holder.context, ThemeResources.getInstance().contactError,
                R.string.hash_0809740c3dae22fd94fb5a4ce192d088, yesClickListener,
                R.string.hash_0238864729430361a6877dd0edfb2df2, noClickListener);
    }
}
