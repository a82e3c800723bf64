/*
 * Click handler that calls selectLeftPane with index 0 and true on the main view, whatever view
 * was clicked.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.MainView;

public class MainViewClickListener implements View.OnClickListener {

	private final MainView mainView;

	public MainViewClickListener(final MainView mainView) {
		this.mainView = mainView;
	}

	@Override
	public void onClick(final View v) {
		this.mainView.selectLeftPane(0, true);
	}
}
