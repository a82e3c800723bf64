/*
 * Draws a circular progress ring as two stroked arcs: an active arc in the theme color and,
 * optionally, the rest of the circle in an off color. In determinate mode the active arc's length
 * is progress times 360 degrees, so progress is expected between 0 and 1. In indeterminate mode a
 * self-reposting runnable grows and shrinks the arc while rotating it. Size, padding and the
 * min/max limits feed updateBounds, which recomputes the square arc rectangle and stroke width
 * that onDraw uses. The view subscribes to theme update messages when built and re-reads its color
 * when one arrives.
 */
package com.rensator.android.library.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.emoji.AttrRes;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.util.MessageTextFormatter;

import com.rensator.android.library.messages.ThemeUpdateMessage;

public class ProgressCircle extends View implements ThemeUpdateMessage.ThemeUpdateListener {

    public Context context;

    public Runnable animationRunnable;

    public Paint paint;
    public RectF arcBounds;

    public ThemeColorKey theme;

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    public int width;
    public int height;

    public int offColor;
    public int color;

    /**
     * A value of -1 means no limit; any other value clamps the ring's diameter in updateBounds.
     */
    public int minimumSize;
    public int maximumSize;

    /**
     * Fraction of the circle filled in determinate mode; 0.5 gives a 180-degree arc.
     */
    public float progress;
    /**
     * Arc length and rotation in degrees, written by the animation loop or by setProgress and read
     * by onDraw.
     */
    public float sweepAngle;
    public float startAngle;

    public int strokeWidth;

    public boolean indeterminate;
    public boolean drawOffColor;

    public ProgressCircle(Context context) {
        super(context);

        this.initialize(context, ThemeColorKey.MAIN);
    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initialize(context, ThemeColorKey.MAIN);
    }

    /**
     * Runs only once per instance: later calls return at the paint check, so a second call cannot
     * change the theme or register the view on the message bus twice.
     */
    public final void initialize(Context context, ThemeColorKey themeColor) {
        if(paint != null) return;

        this.context = context;

        this.theme = themeColor;

        this.offColor = MessageTextFormatter.getColorCompat(context.getResources(), AttrRes.progress_circle_off);

        // In the layout editor the theme manager is not consulted and a fixed color is used
        // instead.
        if(!this.isInEditMode()) {
            this.color = ThemeManager.getColor(this.theme);
        }else {
            this.color = 0xff7f7f7f;
        }

        this.minimumSize = -1;
        this.maximumSize = -1;

        this.strokeWidth = 0;

        this.width = 0;
        this.height = 0;

        // Padding is cached because onSizeChanged and updateBounds read these fields; setPadding
        // keeps them current afterwards.
        this.paddingLeft = this.getPaddingLeft();
        this.paddingTop = this.getPaddingTop();
        this.paddingRight = this.getPaddingRight();
        this.paddingBottom = this.getPaddingBottom();

        this.arcBounds = new RectF();

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);

        this.progress = 0f;
        this.sweepAngle = 0f;
        this.startAngle = 0f;

        this.indeterminate = false;
        this.drawOffColor = true;

        // The matching unregister happens only in onDetachedFromWindow, and only when the hosting
        // activity is finishing.
        MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
    }

    /**
     * Given true, starts or restarts the indeterminate loop; given false, stops it and redraws a
     * static arc from the stored progress.
     */
    public final void updateAnimation(boolean indeterminate) {
        if(indeterminate) {
            if(this.animationRunnable == null) {
                this.animationRunnable = new Runnable() {

                    public boolean forward = true;

                    @Override
                    public void run() {
                        // The loop ends itself by not reposting once indeterminate mode is off or
                        // the view is no longer visible.
                        if (!ProgressCircle.this.indeterminate || getVisibility() != View.VISIBLE) return;

                        // Sweep changes by 3 degrees per tick, so going from 1 to 360 takes about
                        // 120 ticks, roughly 1.8 seconds at the 15 ms delay.
                        if(forward) {
                            sweepAngle += 3f;
                        }else {
                            sweepAngle -= 3f;
                        }

                        // At each end the direction flips; the lower bound is reset to 1 rather
                        // than 0, so a sliver of arc stays drawn.
                        if(sweepAngle > 360) {
                            sweepAngle = 360;
                            forward = false;
                        }else if(sweepAngle <= 0) {
                            sweepAngle = 1;
                            forward = true;
                        }

                        // Rotation advances 6 degrees per tick while the arc grows and 9 while it
                        // shrinks.
                        if(forward) {
                            startAngle += 6f;
                        }else {
                            startAngle += 9f;
                        }

                        // Keeps startAngle within 0 to 360.
                        if(startAngle > 360) {
                            startAngle = 0;
                        }

                        invalidate();

                        ProgressCircle.this.postDelayed(animationRunnable, 15);
                    }
                };
            }else {
                // The runnable may already be queued; removing it first keeps one loop running
                // instead of two reposting copies.
                removeCallbacks(this.animationRunnable);
            }
            this.post(this.animationRunnable);
        }else {
            if (this.animationRunnable != null) {
                removeCallbacks(this.animationRunnable);
            }
            this.startAngle = 0f;
            // Determinate mode always draws from the top; for example, progress 0.25 gives a
            // 90-degree arc.
            this.sweepAngle = progress * 360f;

            this.invalidate();
        }
    }

    /**
     * Fits the ring into the smaller of the padded width and height, then clamps it by the limits.
     * Example: width 120 and height 100 give size 100, stroke 100/12 = 8 and radius 50 - 8 = 42,
     * centred at (60 + paddingLeft, 50 + paddingTop).
     */
    public final void updateBounds() {
        // Covers calls made before initialize has created the paint and rectangle.
        if(this.paint == null) return;

        int size;

        if(this.width > this.height) {
            size = this.height;
        }else {
            size = this.width;
        }

        if(this.minimumSize != -1 && size < this.minimumSize) {
            size = this.minimumSize;
        }

        // The maximum is applied after the minimum, so it wins when the two limits conflict.
        if(this.maximumSize != -1 && size > this.maximumSize) {
            size = this.maximumSize;
        }

        this.strokeWidth = size / 12;
        this.paint.setStrokeWidth(this.strokeWidth);

        int xCenter = this.width / 2 + this.paddingLeft;
        int yCenter = this.height / 2 + this.paddingTop;

        int radius = (size / 2) - this.strokeWidth;

        this.arcBounds.set(xCenter - radius, yCenter - radius,
                xCenter + radius, yCenter + radius);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregistering only when the activity is finishing keeps the view subscribed across
        // detach and reattach while the activity lives.
        if( this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
            MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The off arc starts where the active arc ends and covers the rest of the circle. With
        // sweep 90, the active arc spans -90 to 0 degrees and the off arc sweeps the remaining
        // 270. The -90 offset moves angle 0 from the three o'clock position to the top.
        if(this.drawOffColor) {
            this.paint.setColor(this.offColor);

            canvas.drawArc(this.arcBounds, this.startAngle - 90f + this.sweepAngle,
                    360f - this.sweepAngle, false, this.paint);
        }

        this.paint.setColor(this.color);

        canvas.drawArc(this.arcBounds, this.startAngle - 90f, this.sweepAngle, false, this.paint);
    }

    @Override
    public void onEvent(ThemeUpdateMessage message) {
        // The color read and the invalidate are posted so that they run on the UI thread.
        this.post(new Runnable() {
            @Override
            public void run() {
                color = ThemeManager.getColor(theme);

                invalidate();
            }
        });
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height hold the drawable area inside the padding.
        this.width = w - this.paddingLeft - this.paddingRight;
        this.height = h - this.paddingTop - this.paddingBottom;

        this.updateBounds();

        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setIndeterminate(boolean indeterminate) {
        if(this.indeterminate == indeterminate) return;

        this.indeterminate = indeterminate;

        // The flag is stored even while the view is hidden; setVisibility starts the loop later,
        // once the view becomes visible.
        boolean shouldAnimate = indeterminate && getVisibility() == View.VISIBLE;

        this.updateAnimation(shouldAnimate);
    }

    public void setDrawOffColor(boolean drawOffColor) {
        if(this.drawOffColor == drawOffColor) return;

        this.drawOffColor = drawOffColor;

        this.invalidate();
    }

    public void setMaximumSize(int maximumSize) {
        if(this.maximumSize == maximumSize) return;

        this.maximumSize = maximumSize;

        this.updateBounds();

        this.invalidate();
    }

    public void setMinimumSize(int minimumSize) {
        if(this.minimumSize == minimumSize) return;

        this.minimumSize = minimumSize;

        this.updateBounds();

        this.invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;

        this.width = this.getWidth() - this.paddingLeft - this.paddingRight;
        this.height = this.getHeight() - this.paddingTop - this.paddingBottom;

        this.updateBounds();

        super.setPadding(left, top, right, bottom);
    }

    public void setProgress(float progress) {
        // The same progress value still proceeds while indeterminate, so setProgress always leaves
        // indeterminate mode.
        if(this.progress == progress && !this.indeterminate) return;

        this.progress = progress;

        if(this.indeterminate) {
            this.indeterminate = false;

            // Stops the loop directly rather than through updateAnimation, and resets the rotation
            // so the arc starts at the top.
            removeCallbacks(this.animationRunnable);

            this.startAngle = 0f;
        }

        this.sweepAngle = this.progress * 360f;

        this.invalidate();
    }

    /**
     * Changes which theme key is used, so later theme messages resolve to this new key.
     */
    public void setThemeColor(ThemeColorKey themeColor) {
        this.theme = themeColor;

        this.color = ThemeManager.getColor(this.theme);

        this.invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Hiding calls updateAnimation(false), which stops the loop and redraws the arc from the
        // stored progress; showing the view again restarts the loop if indeterminate.
        boolean shouldAnimate = this.indeterminate && visibility == View.VISIBLE;

        this.updateAnimation(shouldAnimate);
    }
}
