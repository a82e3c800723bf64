/*
 * Shows a modal, non-dismissable panel with an indeterminate progress circle and a message given
 * as a resource ID or a string. Both constructors go through setMessage, which also looks up the
 * views and locks the panel against shade taps.
 */
package app.panel;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.call.listeners.VolumeCallback;

import com.rensator.android.library.components.ProgressCircle;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

public class ProgressPanel extends PopupPanel
{
	/**
	 * Static, so a single listener is shared by all instances; it is not assigned here.
	 */
	public static VolumeCallback progressListener;

	public ProgressCircle progressCircle;
	public CustomTextView messageText;
	
	public ProgressPanel(Context context, View anchor, int resourceId)
	{
		super(context, anchor, true, R.layout.progress_panel);
		setMessage(context.getResources().getString(resourceId));
	}

	public ProgressPanel(Context context, View anchor, String message)
	{
		super(context, anchor, true, R.layout.progress_panel);
		setMessage(message);
	}

	/**
	 * Declared final so subclasses cannot change what the constructors run; each call looks the
	 * views up again and resets the circle.
	 */
	public final void setMessage(String message)
	{
		RelativeLayout layout = (RelativeLayout) content.findViewById(R.id.progress_panel_layout);
		layout.getLayoutParams().width = maxWidth;
		progressCircle = (ProgressCircle) content.findViewById(R.id.progress_panel_progress);
		progressCircle.setIndeterminate(true);
		progressCircle.setDrawOffColor(false);
		messageText = (CustomTextView) content.findViewById(R.id.progress_panel_text);
		messageText.setText(message);
		// Turns off shade-tap dismissal, so only code can close this panel.
		dismissable = false;
	}
}
