package app.chat.ui;

import android.view.View;

public final class OverlayDismissListener implements View.OnClickListener {

	@Override
	public void onClick(final View view) {
		// Clears confirmed first. LifespanPopupWindow.instance must be set.
		LifespanPopupWindow.confirmed = false;
		LifespanPopupWindow.instance.dismiss();
	}
}
