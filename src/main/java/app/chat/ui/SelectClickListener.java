/*
 * Scrolls EmojiPopup's static pager to the page index fixed at construction, passing true as the
 * animate flag.
 */
package app.chat.ui;

import android.view.View;

public final class SelectClickListener implements View.OnClickListener {

    public final int index;

    public SelectClickListener(final int index) {
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        EmojiPopup.pager.setCurrentItem(index, true);
    }
}
