/*
 * Asks for confirmation and, on yes, makes the current user leave the chat through
 * ApiClient.leaveChat on a new thread. A progress popup is shown first. The result is then
 * reported on the UI thread with a message that names the chat subject. On success the settings
 * screen is also closed with MAIN_VIEW, while on failure only the popup is dismissed.
 */
package app.chat.settings;

import android.content.DialogInterface;
import android.view.View;

import app.emoji.ApiClient;
import app.invite.model.ThemeResources;
import app.ui.handlers.InviteStep;
import app.chat.dialogs.DialogUtils;

import com.kpn.zorgmessenger.R;

public class LeaveChatClickListener implements View.OnClickListener {

    public final ChatScreen controller;

    public LeaveChatClickListener(ChatScreen chatScreen) {
        this.controller = chatScreen;
    }

    @Override
    public void onClick(View v) {

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // leaveChat returns its result synchronously, so it runs on its own thread while
                // the popup and messages are posted with runOnUiThread.
                new Thread(new Runnable() {
                    public void run() {

                        controller.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (controller.chatSettingsActivity != null)
                                    controller.chatSettingsActivity.showTabPopup(R.string.hash_d5ba93d5d002004caf85dc17bb3b5b79);
                            }
                        });

                        // The true argument is passed to leaveChat as given; only the boolean
                        // result decides which message follows.
                        boolean success = ApiClient.getInstance(controller.context).leaveChat(controller.chat, true);
                        if (success) {
                            controller.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The message joins a theme string and the quoted subject with
                                    // a colon, so a chat with subject Team shows the text followed
                                    // by: "Team".
                                    app.dialogs.DialogUtils.showMessage(controller.context, controller.context.getResources().getString(ThemeResources.getInstance().roomMessage) + ": \"" + controller.chat.getSubject() + "\"", false, false);
                                    // The message is shown even when the settings activity is
                                    // gone; only dismissing the popup and finishing depend on it.
                                    if (controller.chatSettingsActivity != null) {
                                        controller.chatSettingsActivity.dismissPopup();
                                        controller.chatSettingsActivity.finishWithResult(true, InviteStep.MAIN_VIEW);
                                    }
                                }
                            });
                        } else {
                            controller.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (controller.chatSettingsActivity != null)
                                        controller.chatSettingsActivity.dismissPopup();
                                    // The failure text puts a space, not a colon, before the
                                    // quoted subject.
                                    app.dialogs.DialogUtils.showMessage(controller.context, controller.context.getResources().getString(ThemeResources.getInstance().contactEmpty) + " \"" + controller.chat.getSubject() + "\"", false, false);
                                }
                            });
                        }
                    }
                }).start();
            }
        };
        // Only the yes button has a listener, so no just closes the dialog.
        DialogUtils.showYesNoDialog(controller.context,
                ThemeResources.getInstance().coworkerError,
                R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
                positiveListener,
                R.string.hash_0238864729430361a6877dd0edfb2df2,
                null);
    }
}
