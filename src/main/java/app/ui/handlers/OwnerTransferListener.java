/*
 * Reacts to a dialog click by handing chat ownership to one member. The server call runs on a new
 * thread and proceeds only when the chat's account resolves, that account owns the chat, and the
 * member is not the account itself. A successful transfer calls onOwnershipTransferred and then
 * refreshes the settings pager on the UI thread; any failed check or a false result shows an error
 * message instead.
 */
package app.ui.handlers;

import android.content.DialogInterface;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.ChatSettingsActivity;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;
import app.emoji.ApiClient;
import app.error.MissingModelException;

import java.util.ArrayList;

public class OwnerTransferListener implements DialogInterface.OnClickListener {
    public final ChatSettingsActivity activity;
    public final UserInfo user;

    public OwnerTransferListener(ChatSettingsActivity chatSettingsActivity, UserInfo userInfo) {
        this.activity = chatSettingsActivity;
        this.user = userInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so the transfer runs for whatever button this listener is
        // attached to.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ApiClient apiClient = activity.controller;
                Chat chat = activity.chat;
                UserInfo member = user;
                Account account = null;
                try {
                    account = chat.getAccount();
                } catch (MissingModelException e) {
                }
                boolean success = false;
                if (account != null && chat.isOwner() && !member.getJid().equals(account.getJid())) {
                    ArrayList<String> jids = new ArrayList<>();
                    jids.add(member.getJid());
                    // The target goes in a one-element list; the boolean result decides both the
                    // local update and which UI path runs.
                    success = apiClient.apiClient2.transferOwnership(chat.getJid(), account.getJid(), jids);
                    if (success) {
                        apiClient.onOwnershipTransferred(member, chat);
                    }
                }
                if (success) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            androidx.viewpager.widget.PagerAdapter dataPagerAdapter = activity.pagerAdapter;
                            // A null pagerAdapter means no refresh.
                            if (dataPagerAdapter != null) {
                                dataPagerAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtils.showMessage(activity, R.string.hash_313446c5ee93d27d9d4ba5b4989fb883);
                        }
                    });
                }
            }
        }).start();
    }
}
