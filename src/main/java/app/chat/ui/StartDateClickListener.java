/*
 * Switches the shared date range popup into start-date selection when clicked.
 */
package app.chat.ui;

import android.view.View;

public final class StartDateClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        DateRangePopup.instance.setMode(DateRangePopup.Mode.CHOOSE_START_DATE);
    }
}
