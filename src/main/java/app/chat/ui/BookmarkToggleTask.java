/*
 * Toggles a chat's bookmark flag optimistically. The local model is flipped first, and the star
 * icon is redrawn and disabled through the handler. The server call then runs on whichever thread
 * calls run. On success the icon is only re-enabled. On failure the flag is restored, the icon is
 * redrawn to match, re-enabled, and a message dialog is shown. All view changes go through the
 * handler, while the chat model is read and written directly from the calling thread.
 */
package app.chat.ui;

import android.os.Handler;

import com.kpn.zorgmessenger.R;

import app.emoji.ApiClient;
import app.dialogs.DialogUtils;

/**
 * Worker task for setting a chat as a favorite
 */
public class BookmarkToggleTask implements Runnable {

    public final ChatItemView holder;
    public final Handler handler;

    public BookmarkToggleTask(ChatItemView holder, Handler handler) {
        this.holder = holder;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Captured once so the request and the rollback both use the state from before the toggle.
        final boolean originalSate = holder.chat.isBookmarked();
        // First, try local change
        holder.chat.setBookmarked(!originalSate);

        // Update UI
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (holder.chat.isBookmarked()) {
                    holder.starIcon.setImageResource(R.drawable.icon_star_enabled);
                } else {
                    holder.starIcon.setImageResource(R.drawable.icon_star_disabled);
                }
                // Disabled while the request is in flight, so the star cannot be toggled again
                // until the outcome is known.
                holder.starIcon.setEnabled(false);
            }
        });

        // Server call to perform change
        boolean success = ApiClient.getInstance(holder.context).setChatBookmarked(holder.chat, !originalSate);

        if (success) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                holder.starIcon.setEnabled(true);
                }
            });
        } else {
            // Server call failed, so set value back
            holder.chat.setBookmarked(originalSate);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reads the restored flag instead of originalSate, so the icon matches the
                    // model as it is when this runnable runs.
                    if (holder.chat.isBookmarked()) {
                        holder.starIcon.setImageResource(R.drawable.icon_star_enabled);
                    } else {
                        holder.starIcon.setImageResource(R.drawable.icon_star_disabled);
                    }
                    holder.starIcon.setEnabled(true);

                    DialogUtils.showMessage(holder.context, R.string.hash_a16b69703d20403e80fcdf42ca09c932);
                }
            });
        }
    }
}
