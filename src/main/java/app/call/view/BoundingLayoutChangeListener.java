package app.call.view;

import android.view.View;

/**
 * Re-places the floating view whenever its bounding layout moves or resizes.
 */
public class BoundingLayoutChangeListener implements View.OnLayoutChangeListener
{
    public final FloatingView floatingView;

    public BoundingLayoutChangeListener(FloatingView floatingView)
    {
        this.floatingView = floatingView;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom)
    {
        // updateLayout skips the work itself when the bounds did not change.
        floatingView.updateLayout(false);
    }
}
