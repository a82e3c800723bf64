/*
 * Switches the shared date range popup into end-date selection when clicked.
 */
package app.chat.ui;

import android.view.View;

public final class EndDateClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        DateRangePopup.instance.setMode(DateRangePopup.Mode.CHOOSE_END_DATE);
    }
}
