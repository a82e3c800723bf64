/*
 * Negative-button handler: sets RadioPickerPopup.shown to false, then dismisses the current
 * picker.
 */
package app.chat.ui;

import android.view.View;

public final class DismissNegativeClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        RadioPickerPopup.shown = false;
        RadioPickerPopup.current.dismiss();
    }
}
