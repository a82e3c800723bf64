/*
 * Click listener that calls selectLeftPane(4, true) on the held MainView each time its view is
 * clicked.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.MainView;

public class MainViewTabListener implements View.OnClickListener {

    public final MainView mainView;

    public MainViewTabListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View view) {
        mainView.selectLeftPane(4, true);
    }
}
