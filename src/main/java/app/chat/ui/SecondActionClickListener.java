/*
 * Click handler that snaps the given NumberPicker to its closest item through the static
 * snapToClosest helper.
 */
package app.chat.ui;

import android.view.View;

public class SecondActionClickListener implements View.OnClickListener {

	public final NumberPicker mNumberPicker;

	public SecondActionClickListener(NumberPicker mNumberPicker) {
		this.mNumberPicker = mNumberPicker;
	}

	@Override
	public void onClick(View v) {
		NumberPicker.snapToClosest(mNumberPicker);
	}
}
