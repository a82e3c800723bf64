/*
 * Alpha animation that records the alpha it last applied in currentAlpha and reports that it
 * changes neither bounds nor the transformation matrix.
 */
package app.chat.dialogs;

import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

public class FadeAnimation extends AlphaAnimation {

	public float fromAlpha;
	public float toAlpha;
	public float currentAlpha;

	public FadeAnimation(float fromAlpha, float toAlpha) {
		super(fromAlpha, toAlpha);
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
		this.currentAlpha = fromAlpha;
	}

	@Override
	public void applyTransformation(float interpolatedTime, Transformation t) {
		// This is a linear blend: going from 1 to 0, an interpolatedTime of 0.25 gives 0.75.
		float alpha = fromAlpha + (toAlpha - fromAlpha) * interpolatedTime;
		currentAlpha = alpha;
		t.setAlpha(alpha);
	}

	@Override
	public boolean willChangeBounds() {
		return false;
	}

	@Override
	public boolean willChangeTransformationMatrix() {
		return false;
	}

}
