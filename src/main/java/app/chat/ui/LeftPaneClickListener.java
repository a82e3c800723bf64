/*
 * On click, switches the main view to left pane 5; the true argument is passed straight to
 * selectLeftPane.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.MainView;

public class LeftPaneClickListener implements View.OnClickListener {
    public final MainView view;

    public LeftPaneClickListener(MainView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.selectLeftPane(5, true);
    }
}
