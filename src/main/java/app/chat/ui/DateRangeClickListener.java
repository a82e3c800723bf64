/*
 * Handles clicks for the date-range popup by acting on the popup's static mode, pickers and
 * instance. In default mode a click blocks further clicks and dismisses the popup. In either
 * choosing mode it copies the picked date into the range and then returns to default mode.
 */
package app.chat.ui;

import android.view.View;

import java.util.Date;

public final class DateRangeClickListener implements View.OnClickListener {

    @Override
    public void onClick(final View v) {
        if (DateRangePopup.mode == DateRangePopup.Mode.DEFAULT) {
            DateRangePopup.clickBlocked = true;
            DateRangePopup.instance.dismiss();
        } else if (DateRangePopup.mode == DateRangePopup.Mode.CHOOSE_START_DATE) {
            Date startDate = DateRangePopup.startPicker.getDate();
            Date endDate = DateRangePopup.endPicker.getDate();
            if (startDate != null) {
                DateRangePopup.instance.startDate.setTime(startDate.getTime());

                // Keeps the start no later than the end: picking 10 March as the start while the
                // end is 5 March moves the end and its picker to 10 March.
                if (endDate != null && startDate.getTime() > endDate.getTime()) {
                    DateRangePopup.instance.endDate.setTime(startDate.getTime());
                    DateRangePopup.endPicker.setDate(startDate);
                }
            }
            // Default mode is restored even when the picker has no date, leaving the range
            // unchanged.
            DateRangePopup.instance.setMode(DateRangePopup.Mode.DEFAULT);
        } else if (DateRangePopup.mode == DateRangePopup.Mode.CHOOSE_END_DATE) {
            Date startDate = DateRangePopup.startPicker.getDate();
            Date endDate = DateRangePopup.endPicker.getDate();
            if (endDate != null) {
                DateRangePopup.instance.endDate.setTime(endDate.getTime());

                // The same rule in reverse: an end earlier than the start pulls the start and its
                // picker back to that end date.
                if (startDate != null && startDate.getTime() > endDate.getTime()) {
                    DateRangePopup.instance.startDate.setTime(endDate.getTime());
                    DateRangePopup.startPicker.setDate(endDate);
                }
            }
            DateRangePopup.instance.setMode(DateRangePopup.Mode.DEFAULT);
        }
    }

}
