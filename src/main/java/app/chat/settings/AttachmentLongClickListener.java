/*
 * Opens the context menu for a long-pressed attachment view through the adapter's context, which
 * must be an Activity for the menu to appear.
 */
package app.chat.settings;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class AttachmentLongClickListener implements View.OnLongClickListener {

    public final AttachmentPagerAdapter adapter;

    public AttachmentLongClickListener(final AttachmentPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if(adapter.context instanceof Activity) {
            ((Activity) adapter.context).openContextMenu(view);
            return true;
        }
        // Left unconsumed, so other long-press handling still runs.
        return false;
    }
}
