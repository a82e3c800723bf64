/*
 * Asks for confirmation and, on yes, tries to close the current group chat on the server. The work
 * runs on a new thread. It first shows a progress popup through runOnUiThread, then calls the
 * "closeThread" method of the "chat" service with the chat and account JIDs. On a true result it
 * marks the chat closed and saves it through the ApiClient. Success ends the settings screen with
 * MAIN_VIEW, and any other outcome dismisses the popup and shows an error message.
 */
package app.chat.settings;

import android.content.DialogInterface;
import android.view.View;

import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.invite.model.ThemeResources;
import app.enums.ChatType;
import app.ui.handlers.InviteStep;
import app.chat.dialogs.DialogUtils;
import app.common.StringUtils;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.kpn.zorgmessenger.R;

import java.util.HashMap;

public class CloseThreadClickListener implements View.OnClickListener {

    public final ChatScreen controller;

    public CloseThreadClickListener(ChatScreen chatScreen) {
        this.controller = chatScreen;
    }

    @Override
    public void onClick(View v) {

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The confirmation does nothing, with no popup or message, when the data manager
                // or activity is gone or the account is private.
                if(controller.dataManager == null)
                    return;

                if(controller.activity == null)
                    return;

                if (controller.account.isPrivateAccount())
                    return;

                // The server call returns its result synchronously, so it runs off the UI thread;
                // view changes are posted back with runOnUiThread.
                new Thread(new Runnable() {
                    public void run() {

                        controller.activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (controller.chatSettingsActivity != null)
                                    controller.chatSettingsActivity.showTabPopup(R.string.hash_561bbde1c5ba7ec86dfe72eb2a590906);
                            }
                        });

                        // The fields are read once into locals that are used for the rest of the
                        // request.
                        ApiClient dataManager = controller.dataManager;
                        Chat chat = controller.chat;
                        boolean success = false;
                        // Only the owner of a group chat can close it
                        if (chat != null && chat.getType() == ChatType.GROUP) {
                            Account account = null;
                            // A MissingModelException leaves account null, which skips the request
                            // and ends in the failure message.
                            try {
                                account = chat.getAccount();
                            } catch (MissingModelException e) {
                            }
                            if (account != null && chat.isOwner()) {
                                ApiClient2 requestClient = dataManager.apiClient2;
                                // The request carries two named parameters, threadJid and userJid.
                                HashMap params = StringUtils.createMap(requestClient, "threadJid", chat.getJid(), "userJid", account.getJid());
                                Object result = null;
                                try {
                                    // A MessageServerException leaves result null, and that counts
                                    // as failure.
                                    result = requestClient.invoke("chat", "closeThread", params);
                                } catch (MessageServerException e) {
                                }
                                // Only a non-null, non-String result that is Boolean true counts
                                // as success; a String reply goes to the failure path.
                                if (result != null && !(result instanceof String) && (Boolean) result) {
                                    // The closed flag is set on the local chat first and then
                                    // saved through updateChat.
                                    chat.setClosed(true);
                                    dataManager.updateChat(chat);
                                    success = true;
                                }
                            }
                        }

                        if (success) {
                            if(controller.chatSettingsActivity != null)
                                controller.chatSettingsActivity.finishWithResult(true, InviteStep.MAIN_VIEW);
                        } else {
                            // This path covers non-group chats, chats the user does not own, a
                            // missing account and any negative or failed server reply.
                            controller.activity.runOnUiThread(new Runnable() {
                                public void run() {

                                    if(controller.chatSettingsActivity != null)
                                        controller.chatSettingsActivity.dismissPopup();

                                    app.dialogs.DialogUtils.showMessage(controller.activity, R.string.hash_6609dd239e143d00002123326c5e4aad);
                                }
                            });
                        }
                    }
                }).start();
            }
        };

        // The yes button runs positiveListener; the no button has a null listener, so it only
        // closes the dialog.
        DialogUtils.showYesNoDialog(controller.context,
                ThemeResources.getInstance().privateError,
                R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
                positiveListener,
                R.string.hash_0238864729430361a6877dd0edfb2df2,
                null);
    }
}
