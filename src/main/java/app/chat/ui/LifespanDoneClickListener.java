/*
 * Marks the lifespan popup as confirmed, then dismisses it so that the chosen value is stored.
 */
package app.chat.ui;

import android.view.View;

public final class LifespanDoneClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		LifespanPopupWindow.confirmed = true;
		LifespanPopupWindow.instance.dismiss();
	}
}
