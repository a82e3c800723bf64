/*
 * Asks the user to confirm deleting the chat held by the shared ChatScreen host, then deletes it
 * off the UI thread. On a yes, a new thread posts a progress popup to the UI thread and then calls
 * ApiClient.deleteChat, whose boolean result picks a second UI post. On success, that post shows a
 * message with the chat subject and finishes the settings activity with result true and MAIN_VIEW.
 * On failure, it closes the popup and shows an error with the subject. The negative choice is
 * given no listener.
 */
package app.chat.settings;

import android.content.DialogInterface;
import android.view.View;

import app.chat.dialogs.DialogUtils;
import app.emoji.ApiClient;
import app.ui.handlers.InviteStep;

import com.kpn.zorgmessenger.R;

public class ChatDeleteListener implements View.OnClickListener {

    public final ChatScreen host;

    public ChatDeleteListener(ChatScreen host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener onPositive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // deleteChat blocks, so it runs on its own thread; the popup post is queued first,
                // so on the UI thread the popup shows before either result post dismisses it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        host.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // chatSettingsActivity may be null, so each UI post checks it
                                // again instead of once up front.
                                if (host.chatSettingsActivity != null)
                                    host.chatSettingsActivity.showTabPopup(R.string.hash_16a9791677280dcbf6004791be2e22c2);
                            }
                        });

                        final boolean success =
                                ApiClient.getInstance(host.context).deleteChat(host.chat);

                        if (success) {

                            host.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The message class is written in full because the imported
                                    // DialogUtils is a different class, used here only for the
                                    // confirmation dialog.
                                    app.dialogs.DialogUtils.showMessage(
                                            host.context,
                                            host.context.getResources().getString(R.string.hash_16b039e73a7b82ceba334724a90b2f96) +
                                                    ": \"" + host.chat.getSubject() + "\"",
                                            false,
                                            false);

                                    if (host.chatSettingsActivity != null) {
                                        host.chatSettingsActivity.dismissPopup();
                                        host.chatSettingsActivity.finishWithResult(true, InviteStep.MAIN_VIEW);
                                    }
                                }
                            });

                        } else {

                            host.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (host.chatSettingsActivity != null)
                                        host.chatSettingsActivity.dismissPopup();

                                    app.dialogs.DialogUtils.showMessage(
                                            host.context,
                                            host.context.getResources().getString(R.string.hash_ee1a8b41c02efbad36d6d10729310c5a) +
                                                    ": \"" + host.chat.getSubject() + "\"",
                                            false,
                                            false);
                                }
                            });
                        }

                    }
                }).start();
            }
        };

        DialogUtils.showYesNoDialog(
                host.context,
                R.string.hash_cc3a02f954a47c4a1a4978e09220cd7f,
                R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
                onPositive,
                R.string.hash_0238864729430361a6877dd0edfb2df2,
                null);
    }
}
