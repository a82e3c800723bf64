/*
 * Positive-button handler: sets RadioPickerPopup.shown to true, then dismisses the current picker.
 */
package app.chat.ui;

import android.view.View;

public final class DismissPositiveClickListener implements View.OnClickListener
{
    @Override
    public void onClick(View v)
    {
        RadioPickerPopup.shown = true;
        RadioPickerPopup.current.dismiss();
    }
}
