/*
 * Shows a floating window added through the WindowManager that the user can drag and fling. Touch
 * events move the stored position by each raw-pointer delta. Lifting the finger turns the last
 * delta into a speed and angle that a self-reposting runnable decays frame by frame.
 * updatePosition clamps that position into bounds and pushes it to the window's layout params.
 * updateLayout derives the bounds from a bounding layout and sizes the window from size and
 * aspect, docking it at the bottom-right. It only applies these while attached is already true.
 */
package app.call.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import app.dialogs.DialogUtils;

public class FloatingView extends RelativeLayout
{
    public static final String TAG = FloatingView.class.getSimpleName();

    public WindowManager windowManager;
    public ViewGroup boundingLayout;
    public WindowManager.LayoutParams layoutParams;
    public OnTouchListener touchListener;
    public OnKeyListener keyListener;
    /**
     * Screen rectangle the displayed position is clamped to; while it is null, no clamping
     * happens.
     */
    public Rect bounds;
    public Runnable inertiaRunnable;

    /**
     * posX and posY hold the unclamped position; only the copy written into layoutParams is
     * clamped, so these may lie outside bounds.
     */
    public float posX;
    public float posY;
    /**
     * Last raw pointer position, or -1 while no drag is in progress.
     */
    public float touchX;
    public float touchY;
    /**
     * Delta of the most recent move event, which serves as the release velocity in pixels per
     * event.
     */
    public float velocityX;
    public float velocityY;
    /**
     * Fling speed in pixels per frame and heading in degrees, measured clockwise from the x axis
     * because screen y grows downward.
     */
    public double speed;
    public double angle;

    /**
     * Width divided by height; values above 1 fix the width to size, others fix the height.
     */
    public float aspect;
    public int size;
    public int margin;
    public boolean attached;

    public FloatingView(Context context)
    {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // TOP|LEFT gravity makes layoutParams.x and y plain offsets from the top-left corner.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

        attached = false;
        posX = 0f;
        posY = 0f;
        touchX = -1f;
        touchY = -1f;
        velocityX = 0f;
        velocityY = 0f;
        speed = 0;
        angle = 0;

        aspect = 1f;
        size = 0;
        margin = 0;

        setOnTouchListener(getTouchListener());
    }

    public static Runnable getInertia(FloatingView floatingView) {
        return floatingView.getInertiaRunnable();
    };

    /**
     * A single runnable is created lazily and reused, so ACTION_DOWN can cancel exactly the
     * instance that is pending.
     */
    private Runnable getInertiaRunnable()
    {
        if(inertiaRunnable == null)
            inertiaRunnable = new Runnable() {
                @Override
                public void run() {
                    // Slow down the movement a little on every frame until it stops
                    double inertia = speed * .9f;

                    // The motion stops once the speed would fall below 0.1. For example, a release
                    // speed of 5 shrinks by 0.9 per frame and stops after about 38 frames.
                    if(inertia < .1)
                        inertia = 0;

                    if(inertia > 0) {
                        // Converts the stored degrees back to radians and splits the speed into x
                        // and y steps.
                        double rad = angle * Math.PI / 180;
                        double dx = inertia * Math.cos(rad);
                        double dy = inertia * Math.sin(rad);

                        speed = inertia;
                        posX += dx;
                        posY += dy;
                        updatePosition();
                        // Reschedules itself after about 16 ms, roughly one 60 Hz frame, until the
                        // speed reaches zero.
                        postDelayed(this, 16);
                    }
                    else {
                        // Clears all motion state so a later fling starts from rest.
                        velocityX = 0;
                        velocityY = 0;
                        speed = 0;
                        angle = 0;
                    }
                }
            };
        return inertiaRunnable;
    }

    private OnTouchListener getTouchListener()
    {
        if(touchListener == null)
            touchListener = new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch(motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Raw screen coordinates are used because the view itself moves under
                            // the finger, which would shift view-relative coordinates.
                            touchX = motionEvent.getRawX();
                            touchY = motionEvent.getRawY();
                            velocityX = 0;
                            velocityY = 0;
                            speed = 0;
                            angle = 0;
                            // Grabbing the window stops any fling still in progress.
                            if(inertiaRunnable != null)
                                view.removeCallbacks(inertiaRunnable);
                        break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Resetting to -1 makes later MOVE events without a new DOWN be
                            // ignored.
                            touchX = -1;
                            touchY = -1;
                            speed = DialogUtils.distance(0, 0, velocityX, velocityY);
                            // For example, a last delta of (3, 4) gives an angle of about 53.13
                            // degrees.
                            angle = Math.atan2(velocityY - 0, velocityX - 0) * 180 / Math.PI;
                            // Posting defers the first inertia step to the view's message queue
                            // rather than running it inside the touch callback.
                            view.post(FloatingView.getInertia(FloatingView.this));
                        break;
                        case MotionEvent.ACTION_MOVE:
                            if(touchX != -1 && touchY != -1) {
                                final float x = motionEvent.getRawX();
                                final float y = motionEvent.getRawY();
                                final float dx = x - touchX;
                                final float dy = y - touchY;
                                touchX = x;
                                touchY = y;
                                // Only the latest delta is kept, so the fling follows the final
                                // movement before release.
                                velocityX = dx;
                                velocityY = dy;
                                posX += dx;
                                posY += dy;
                                updatePosition();
                            }
                        break;
                    }
                    // Consuming every event keeps the rest of the gesture coming to this listener.
                    return true;
                }
            };
        return touchListener;
    }

    /**
     * Does nothing until attached; without bounds the truncated position is used as is.
     */
    public final void updatePosition()
    {
        if(!attached)
            return;

        int x = (int) posX;
        int y = (int) posY;
        if(bounds != null){
            // Example: bounds 0..1080 wide and a 300 px window at posX 900 gives x = 780, keeping
            // the right edge inside.
            if(x < bounds.left)
                x = bounds.left;
            else if(x + layoutParams.width > bounds.right)
                x = bounds.right - layoutParams.width;

            if(y < bounds.top)
                y = bounds.top;
            else if(y + layoutParams.height > bounds.bottom)
                y = bounds.bottom - layoutParams.height;
        }

        layoutParams.x = x;
        layoutParams.y = y;

        // updateViewLayout is only valid once the view has been added to the window manager, which
        // getParent reveals.
        if(windowManager != null && getParent() != null)
            windowManager.updateViewLayout(this, layoutParams);
    }

    /**
     * Returns early without a bounding layout or with size 0. Without forcePosition it also skips
     * the work when the bounding layout's position and size match the current bounds.
     */
    public final void updateLayout(boolean forcePosition)
    {
        if(boundingLayout == null || size == 0)
            return;

        if(bounds == null)
            bounds = new Rect();

        final int offsetX = (int) boundingLayout.getX();
        final int offsetY = (int) boundingLayout.getY();
        final int right = boundingLayout.getWidth();
        final int bottom = boundingLayout.getHeight();

        if(!forcePosition && bounds.left == offsetX && bounds.top == offsetY && bounds.width() == right && bounds.height() == bottom)
            return;

        // Bounds take the layout's position within its parent as the offset and add its width and
        // height.
        bounds.set(offsetX, offsetY, right + offsetX, bottom + offsetY);
        int width;
        int height;

        // Examples: size 400 with aspect 1.6 gives 400x250, and aspect 0.75 gives 300x400.
        if(aspect > 1) {
            width = size;
            height = (int) (width / aspect);
        }
        else {
            height = size;
            width = (int) (height * aspect);
        }

        // Docks the window at the bottom-right corner, inset by margin on both axes.
        final int x = bounds.right - width - margin;
        final int y = bounds.bottom - height - margin;

        if(attached) {
            posX = x;
            posY = y;
            layoutParams.width = width;
            layoutParams.height = height;

            attached = true;
            updatePosition();

            // The view is added on the first layout while it has no parent; later calls only
            // reposition it.
            if(windowManager != null && getParent() == null)
                windowManager.addView(this, layoutParams);
        }
    }

    /**
     * Like setSize and setMargin, this ignores unchanged values and otherwise forces a relayout
     * that re-docks the window.
     */
    public void setAspect(float aspect)
    {
        if(this.aspect != aspect) {
            this.aspect = aspect;
            updateLayout(true);
        }
    }

    public void setSize(int size)
    {
        if(this.size != size) {
            this.size = size;
            updateLayout(true);
        }
    }

    public void setMargin(int margin)
    {
        if(this.margin != margin) {
            this.margin = margin;
            updateLayout(true);
        }
    }

    public void setBoundingLayout(ViewGroup layout)
    {
        boundingLayout = layout;
        boundingLayout.addOnLayoutChangeListener(new BoundingLayoutChangeListener(this));
        // Not forced, so the layout is skipped if the new layout's geometry already matches the
        // bounds.
        updateLayout(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(keyListener != null)
            keyListener.onKey(this, event.getKeyCode(), event);

        return super.dispatchKeyEvent(event);
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(final Rect rect)
    {
        if(bounds == null)
            bounds = new Rect();
        // Rect.set copies the values, so later changes to the caller's rect do not affect this
        // view.
        bounds.set(rect);

        if(getParent() != null)
            updatePosition();
    }

    /**
     * Forwards key events from this separate window to the activity, which would otherwise not
     * receive them.
     */
    public void setKeyListener(final Activity activity) {
        keyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
               return activity.dispatchKeyEvent(keyEvent);
            }
        };
    }

    public void setFullscreen(boolean fullscreen) {
        // Sticky immersive mode hides the status and navigation bars and lets them reappear only
        // temporarily on a swipe.
        setSystemUiVisibility(!fullscreen ? View.SYSTEM_UI_FLAG_VISIBLE : View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
