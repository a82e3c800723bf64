/*
 * Click listener that calls selectLeftPane(2, true) on the main view, whichever view was clicked.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.MainView;

public class SecondTabClickListener implements View.OnClickListener
{
    public final MainView mainView;

    public SecondTabClickListener(final MainView mainView)
    {
        this.mainView = mainView;
    }

    @Override
    public void onClick(final View aView)
    {
        mainView.selectLeftPane(2, true);
    }
}
