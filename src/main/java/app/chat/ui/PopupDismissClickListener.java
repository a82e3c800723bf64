/*
 * Sets FilterPopupWindow.visible before dismissing the shared instance, so its dismiss listener
 * applies the selection.
 */
package app.chat.ui;

import android.view.View;

public final class PopupDismissClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		FilterPopupWindow.visible = true;
		FilterPopupWindow.instance.dismiss();
	}

}
