/*
 * Closes the shared filter popup and marks it as no longer visible.
 */
package app.chat.ui;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        FilterPopupWindow.visible = false;
        FilterPopupWindow.instance.dismiss();
    }
}
