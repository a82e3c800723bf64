/*
 * Clears the forward activity's progressDialog reference when the popup closes, so later code does
 * not find the dismissed dialog.
 */
package app.ui.handlers;

import android.widget.PopupWindow;

import com.rensator.messenger.ForwardActivity;

public class ForwardDismissListener implements PopupWindow.OnDismissListener
{
    public final ForwardActivity activity;

    public ForwardDismissListener(ForwardActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        activity.progressDialog = null;
    }
}
