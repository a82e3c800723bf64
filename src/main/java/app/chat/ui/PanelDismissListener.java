package app.chat.ui;

import android.view.View;

public final class PanelDismissListener implements View.OnClickListener {

	@Override
	public void onClick(final View view) {
		// Clears clickBlocked first. DatePopup.instance must be set.
		DatePopup.clickBlocked = false;
		DatePopup.instance.dismiss();
	}
}
