/*
 * Click handler that dismisses the popup held in FingerprintPopupWindow's static instance field,
 * doing nothing when that field is null.
 */
package app.chat.ui;

import android.view.View;

public final class FingerprintDismissClickListener
		implements
		View.OnClickListener
{

	@Override
	public void onClick(View v)
	{
        FingerprintPopupWindow fingerprintPopupWindow = FingerprintPopupWindow.instance;

        if(fingerprintPopupWindow != null)
			fingerprintPopupWindow.dismiss();
	}
}
