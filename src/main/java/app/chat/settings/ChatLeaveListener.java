/*
 * Asks the user to confirm leaving the chat held by the shared ChatScreen host, then leaves it on
 * a background thread. On a yes, a new thread posts a progress popup and calls
 * ApiClient.leaveChat. Success shows a message with the subject and finishes the settings activity
 * with result true and MAIN_VIEW. Failure dismisses the popup and shows an error naming the
 * subject. The no choice is passed no listener.
 */
package app.chat.settings;

import android.content.DialogInterface;
import android.view.View;

import app.chat.dialogs.DialogUtils;
import app.emoji.ApiClient;
import app.ui.handlers.InviteStep;

import com.kpn.zorgmessenger.R;

public class ChatLeaveListener implements View.OnClickListener {

    public final ChatScreen host;

    public ChatLeaveListener(ChatScreen host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        DialogInterface.OnClickListener onPositive = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // leaveChat is a blocking call, so it runs here rather than in the dialog
                // callback, which runs on the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        host.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The UI queue runs posts in order, so this popup is shown before
                                // either result post below dismisses it; every post checks
                                // chatSettingsActivity for null.
                                if (host.chatSettingsActivity != null)
                                    host.chatSettingsActivity.showTabPopup(R.string.hash_d5ba93d5d002004caf85dc17bb3b5b79);
                            }
                        });

                        final boolean success =
                                ApiClient.getInstance(host.context).leaveChat(host.chat);

                        if (success) {

                            host.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The full class name is needed because the imported
                                    // DialogUtils is the one that shows the confirmation dialog.
                                    app.dialogs.DialogUtils.showMessage(
                                            host.context,
                                            host.context.getResources().getString(R.string.hash_8e74f701783431110eff96117d25d824) +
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
                                            host.context.getResources().getString(R.string.hash_19c30dda0fcccade32a91848786444f7) +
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
                R.string.hash_23168a1f67fa98fce01fc34cc2303c17,
                R.string.hash_0809740c3dae22fd94fb5a4ce192d088,
                onPositive,
                R.string.hash_0238864729430361a6877dd0edfb2df2,
                null);
    }
}
