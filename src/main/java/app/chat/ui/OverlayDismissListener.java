package app.chat.ui;

import android.view.View;

public final class OverlayDismissListener implements View.OnClickListener {

	@Override
	public void onClick(final View view) {
		// Clears confirmed first. OverlayPopup.instance must be set.
		OverlayPopup.confirmed = false;
		OverlayPopup.instance.dismiss();
	}
}
