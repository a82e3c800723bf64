/*
 * On click, opens the activity's context menu for the view stored at construction, only when the
 * adapter has an activity and that view is a ChatMessageView still attached to a parent.
 */
package app.chat.settings;

import android.view.View;

import app.chat.ui.ChatMessageView;

public class ContextMenuClickListener implements View.OnClickListener {

    public final MessageListAdapter adapter;
    public final View view;

    public ContextMenuClickListener(MessageListAdapter adapter, View view) {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // Tests the stored view, not the clicked view passed in.
        if(adapter.activity != null && this.view instanceof ChatMessageView && this.view.getParent() != null) {
            adapter.activity.openContextMenu(this.view);
        }
    }
}
