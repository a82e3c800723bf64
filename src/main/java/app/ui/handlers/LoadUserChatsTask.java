package app.ui.handlers;

import com.rensator.messenger.ProfileActivity;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;
import app.error.MessageServerException;

import java.util.List;

/**
 * Fetches the identity providers the profile user can be asked to verify with, off the UI
 * thread, and offers them. All UI changes happen on the UI thread.
 */
public class LoadUserChatsTask implements Runnable {
    public final ProfileActivity activity;

    public LoadUserChatsTask(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without an api client the task does nothing.
        if (this.activity.controller != null) {
            final List chats;
            try {
                chats = this.activity.controller.getVerificationProviders(this.activity.account, this.activity.user);
            } catch (MessageServerException e) {
                final int code = e.errorCode;
                // Server error -32202 gets its own notice, and every other server error shows a
                // generic error. In both cases the current provider list is left untouched.
                if (code == -32202) {
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showMessage(activity, R.string.hash_ad2355520053c2255e067542962c272b, true, false);
                        }
                    });
                } else {
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showMessage(activity, R.string.hash_64e0b9bc128b489b66fa6489848ed474);
                        }
                    });
                }
                return;
            }
            // A null result changes nothing at all.
            if (chats != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.remainingProviders.clear();
                        // An empty result clears the list and shows a notice instead of showing
                        // the providers.
                        if (chats.isEmpty()) {
                            DialogUtils.showMessage(activity, R.string.hash_d2522c92302e9b3c19840abdfd48c38f, true, false);
                            return;
                        }
                        activity.remainingProviders.addAll(chats);
                        activity.showIdentityProviderPanel();
                    }
                });
            }
        }
    }
}
