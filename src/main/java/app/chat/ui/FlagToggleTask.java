/*
 * Advances a chat's flag one step and syncs it with the server optimistically: the model and icon
 * change first, the API call follows, and on failure both are rolled back. Every icon change is
 * posted to the given Handler, while updateFlag runs on whatever thread calls run, and run waits
 * for its boolean result. The icon stays disabled from the optimistic update until the result
 * arrives, so it cannot be toggled again while the request is pending.
 */
package app.chat.ui;

import android.os.Handler;

import app.dialogs.DialogUtils;
import app.emoji.ApiClient;
import app.enums.FlagState;
import com.kpn.zorgmessenger.R;

public class FlagToggleTask implements Runnable {

    public final ChatItemView item;
    public final Handler handler;

    public FlagToggleTask(ChatItemView item, Handler handler) {
        this.item = item;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Declared final so the posted Runnable can read the chosen state.
        final FlagState state;
        FlagState flag = item.chat.getFlag();
        // Cycle NONE -> FLAGGED -> DONE, anything else goes back to NONE
        if (flag == FlagState.NONE) {
            state = FlagState.FLAGGED;
        } else if (flag == FlagState.FLAGGED) {
            state = FlagState.DONE;
        } else {
            state = FlagState.NONE;
        }
        // The model changes before the request, so readers of the chat see the new flag at once;
        // the old value stays in flag for rollback.
        item.chat.setFlag(state);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(state == FlagState.DONE) {
                    item.flagIcon.setImageResource(R.drawable.icon_check_enabled);
                } else if(state == FlagState.FLAGGED) {
                    item.flagIcon.setImageResource(R.drawable.icon_flag_enabled);
                } else {
                    item.flagIcon.setImageResource(R.drawable.icon_flag_disabled);
                }
                // Both result branches below re-enable the icon, so it is disabled only while the
                // request is pending.
                item.flagIcon.setEnabled(false);
            }
        });

        ApiClient apiClient = ApiClient.getInstance(item.context);
        // The boolean alone decides between keeping the new state and rolling it back.
        boolean success = apiClient.updateFlag(item.chat, state);
        if(success) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    item.flagIcon.setEnabled(true);
                }
            });
        } else {
            // The flag captured before the change is written back, so the model returns to its
            // exact prior state.
            item.chat.setFlag(flag);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Redraws the icon for the restored flag, re-enables it and shows an error
                    // message, all on the handler's thread.
                    if(flag == FlagState.NONE) {
                        item.flagIcon.setImageResource(R.drawable.icon_flag_disabled);
                    } else if(flag == FlagState.FLAGGED) {
                        item.flagIcon.setImageResource(R.drawable.icon_flag_enabled);
                    } else if(flag == FlagState.DONE) {
                        item.flagIcon.setImageResource(R.drawable.icon_check_enabled);
                    }
                    item.flagIcon.setEnabled(true);
                    DialogUtils.showMessage(item.context, R.string.hash_b66c88e7a5301856f4531248f5a3df6f);
                }
            });
        }
    }
}
