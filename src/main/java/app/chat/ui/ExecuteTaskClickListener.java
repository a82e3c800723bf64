/*
 * On click, calls onCancel on the listener that EmojiPopup holds statically.
 */
package app.chat.ui;

import android.view.View;

public final class ExecuteTaskClickListener implements View.OnClickListener {
    public void onClick(View view) {
        EmojiPopup.listener.onCancel();
    }
}
