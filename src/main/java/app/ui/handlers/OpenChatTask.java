/*
 * Finds the conversation of the profile's user under the current account and, if one is found,
 * opens MainActivity on that chat and closes the profile screen. The lookup runs on the calling
 * thread; only the activity switch is posted to the UI thread. With no current account, no chat,
 * or a MissingModelException, nothing happens.
 */
package app.ui.handlers;

import android.content.Intent;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.messenger.MainActivity;
import com.rensator.messenger.ProfileActivity;
import com.kpn.zorgmessenger.R;

import app.error.MissingModelException;

public class OpenChatTask implements Runnable {
    public final ProfileActivity activity;

    public OpenChatTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Account account = this.activity.controller.getCurrentAccount();
        if (account != null) {
            Chat chat = null;
            try {
                chat = this.activity.controller.findConversation(this.activity.user.getConversation(), account);
            } catch (MissingModelException e) {
            }
            if (chat != null) {
                // Only the id is captured for the UI-thread runnable.
                final long chatId = chat.getId();
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra(activity.getResources().getString(R.string.key_chat_id), chatId);
                        activity.startActivity(intent);
                        // finish() follows startActivity, so the profile screen closes once the
                        // chat screen has been started.
                        activity.finish();
                    }
                });
            }
        }
    }
}
