/*
 * Forwards volume levels to a ProgressPanel's circle, posting each update to the circle's UI
 * thread.
 */
package app.panel;

import app.call.listeners.VolumeCallback;

public class PanelProgressUpdater implements VolumeCallback
{
	public final ProgressPanel panel;

	public PanelProgressUpdater(ProgressPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onVolumeChanged(float volume)
	{
		// Skips updates while the panel has no circle; the volume value is used directly as the
		// progress.
		if(panel.progressCircle != null)
			panel.progressCircle.post(new Runnable()
			{
				@Override
				public void run()
				{
					panel.progressCircle.setProgress(volume);
				}
			});
	}
}
