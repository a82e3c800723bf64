package app.chat.ui;

import android.view.View;

public final class PanelDismissListener implements View.OnClickListener {

	@Override
	public void onClick(final View view) {
		// Clears clickBlocked first. DateRangePopup.instance must be set.
		DateRangePopup.clickBlocked = false;
		DateRangePopup.instance.dismiss();
	}
}
