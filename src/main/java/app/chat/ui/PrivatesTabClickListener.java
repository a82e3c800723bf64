/*
 * On any click, asks the held main view to select left pane 3, passing true with it.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.MainView;

public class PrivatesTabClickListener implements View.OnClickListener {
    public final MainView mainView;

    public PrivatesTabClickListener(MainView mainView)
    {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
        mainView.selectLeftPane(3, true);
    }
}
