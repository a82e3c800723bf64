/*
 * Flips a chat's important mark using the same optimistic pattern as the flag toggle. It updates
 * the model, posts the new icon and disables it, calls the API, then either re-enables the icon or
 * restores the old value and reports an error. All view changes go through the Handler, while the
 * waiting updateImportant call runs on the thread that executes run.
 */
package app.chat.ui;

import android.os.Handler;

import app.dialogs.DialogUtils;
import app.emoji.ApiClient;
import com.kpn.zorgmessenger.R;

public class ImportantToggleTask implements Runnable {

    public final ChatItemView item;
    public final Handler handler;

    public ImportantToggleTask(ChatItemView item, Handler handler) {
        this.item = item;
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean prevImp = item.chat.isImportant();
        final boolean newImp = !prevImp;
        item.chat.setImportant(newImp);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Reads the model rather than newImp, so the icon shows whatever value the chat
                // holds when this posted task runs.
                if(item.chat.isImportant()) {
                    item.priorityIcon.setImageResource(R.drawable.icon_prio_enabled);
                } else {
                    item.priorityIcon.setImageResource(R.drawable.icon_prio_disabled);
                }
                // The icon stays disabled while the request is pending; both result branches
                // re-enable it.
                item.priorityIcon.setEnabled(false);
            }
        });

        ApiClient api = ApiClient.getInstance(item.context);
        boolean success = api.updateImportant(item.chat, newImp);
        if(success) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    item.priorityIcon.setEnabled(true);
                }
            });
        } else {
            // prevImp is restored before posting, so the posted redraw reads the model and shows
            // the old icon again.
            item.chat.setImportant(prevImp);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(item.chat.isImportant()) {
                        item.priorityIcon.setImageResource(R.drawable.icon_prio_enabled);
                    } else {
                        item.priorityIcon.setImageResource(R.drawable.icon_prio_disabled);
                    }
                    item.priorityIcon.setEnabled(true);
                    DialogUtils.showMessage(item.context, R.string.hash_4fbe950bf9101f80354ba8604a1da814);
                }
            });
        }
    }
}
