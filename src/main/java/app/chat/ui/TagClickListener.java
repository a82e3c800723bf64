/*
 * Toggles the target check box first and then calls FilterPopupWindow.toggleCategory with it and
 * its tag, so that call sees the box's new state.
 */
package app.chat.ui;

import android.view.View;

public final class TagClickListener implements View.OnClickListener {

    public final CustomCheckBox target;
    public final String tag;

    public TagClickListener(final CustomCheckBox target, final String tag) {
        this.target = target;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        target.toggle();
        FilterPopupWindow.toggleCategory(target, tag);
    }

}
