/*
 * Click handler that scrolls the given NumberPicker back one item through its static
 * scrollToPreviousItem helper.
 */
package app.chat.ui;

import android.view.View;

public class FirstActionClickListener implements View.OnClickListener {

    public final NumberPicker mNumberPicker;

    public FirstActionClickListener(NumberPicker mNumberPicker) {
        this.mNumberPicker = mNumberPicker;
    }

    @Override
    public void onClick(View v) {
        NumberPicker.scrollToPreviousItem(mNumberPicker);
    }

}
