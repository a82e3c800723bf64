/*
 * Click listener that calls selectLeftPane(1, true) on the main view, whichever view was clicked.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.MainView;

public class FirstTabClickListener implements View.OnClickListener
{
    public final MainView mainView;

    public FirstTabClickListener(final MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(final View aView) {
        mainView.selectLeftPane(1, true);
    }
}
