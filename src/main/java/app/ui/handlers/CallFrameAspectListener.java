/*
 * Keeps the call screen's own preview window matched to the local video's shape: on every size
 * change it copies the own video view's current frame aspect onto the own window.
 */
package app.ui.handlers;

import app.call.listeners.SizeCallback;
import com.rensator.messenger.CallActivity;

public class CallFrameAspectListener implements SizeCallback {

	public final CallActivity activity;
	
	public CallFrameAspectListener(final CallActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onSizeChanged(int width, int height) {
		// Either view may be null, and then the size change is ignored without error.
		if(this.activity.ownWindow != null && this.activity.ownVideoView != null) {
			this.activity.ownWindow.setAspect(this.activity.ownVideoView.getCurrentFrameAspect());
		}
    }
}
