/*
 * Turns pinch gestures into zoom on a target by multiplying its current scale by each frame's
 * scale factor. The target must be a ZoomImageView, because it is cast to one.
 */
package app.input;

import android.view.ScaleGestureDetector;

import app.callbacks.ScaleTarget;
import app.chat.ui.ZoomImageView;

public class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
	public final ScaleTarget target;

	public ZoomGestureListener(ScaleTarget target)
	{
		this.target = target;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		// Returning true consumes the event, so the detector treats the scale as applied even with
		// no target.
		if(target == null)
			return true;

		// Factors compound per frame: scale 2.0 times factor 1.1 gives 2.2.
		float scaleFactor = detector.getScaleFactor();
		((ZoomImageView) target).setScaleValue(((ZoomImageView) target).getScaleValue() * scaleFactor);

		return true;
	}
}
