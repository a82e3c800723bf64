/*
 * Forwards a child drawable's invalidate and schedule callbacks to a PressableStateDrawable
 * through its own invalidateSelf, scheduleSelf and unscheduleSelf, ignoring which drawable made
 * the call.
 */
package app.util;

import android.graphics.drawable.Drawable;

public class DrawableCallbackProxy implements Drawable.Callback {
    public final PressableStateDrawable callbackTarget;

    public DrawableCallbackProxy(PressableStateDrawable target) {
        this.callbackTarget = target;
    }

    @Override public void invalidateDrawable(Drawable who) {
        callbackTarget.invalidateSelf();
    }

    @Override public void scheduleDrawable(Drawable who, Runnable what, long when) {
        callbackTarget.scheduleSelf(what, when);
    }

    @Override public void unscheduleDrawable(Drawable who, Runnable what) {
        callbackTarget.unscheduleSelf(what);
    }
}
