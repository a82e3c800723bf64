package app.util;

import android.graphics.drawable.Drawable;

/**
 * A layer that PressableStateDrawable shows for one set of view states.
 */
public abstract class StateLayerDrawable extends Drawable {
}
