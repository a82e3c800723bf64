/*
 * Draws a filled presence dot whose color follows a PresenceStatus, and can fade from the old
 * color to the new one. setStatusType picks the target color and either applies it at once or
 * starts the transition runnable. That runnable re-posts itself on the view until the blend is
 * done and invalidates on each step. onSizeChanged and setPadding keep the cached padding and
 * content size in step and recompute the centre that onDraw uses. setRadius must give a positive
 * radius before anything is drawn.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.enums.PresenceStatus;
import app.util.MessageTextFormatter;

import com.kpn.zorgmessenger.R;

public class StatusView extends View {

    /**
     * Length of a color fade in milliseconds; the runnable compares elapsed wall-clock time
     * against it.
     */
    private static final int TRANSITION_TIME = 500;

    public Paint paint;
    public int fromColor, toColor, currentColor, strokeColor, strokeAlpha;
    public PresenceStatus statusType;
    public float radius, strokeWidth;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;
    public int contentWidth, contentHeight;
    public int centerX, centerY;

    public Context context;

    public boolean useTransition;
    public long transitionStartTime;
    public Runnable transitionRunnable;

    // Blends the current color from fromColor to toColor over TRANSITION_TIME milliseconds
    private Runnable getTransitionRunnable() {
        // Created once and reused, so setStatusType can cancel a running fade with removeCallbacks
        // on the same instance.
        if(transitionRunnable == null) {
            transitionRunnable = new Runnable() {
                @Override
                public void run() {
                    long currentTime = System.currentTimeMillis();
                    long runTime = currentTime - transitionStartTime;
                    if(runTime < TRANSITION_TIME) {
                        // Fraction of the fade elapsed, in [0, 1); e.g. 250 ms into a 500 ms fade
                        // gives 0.5, an even mix of fromColor and toColor.
                        float time = (float)runTime / (float)TRANSITION_TIME;
                        currentColor = MessageTextFormatter.blendColors(fromColor, toColor, time);
                        // Schedules the next step about 15 ms later; the chain stops by itself
                        // once elapsed time reaches TRANSITION_TIME.
                        postDelayed(transitionRunnable, 15);
                    } else {
                        // Snaps exactly to the target so the last frame carries nothing left over
                        // from the blend.
                        currentColor = toColor;
                    }
                    invalidate();
                }
            };
        }
        return transitionRunnable;
    }

    public StatusView(Context context, float radius) {
        super(context);
        this.init(context, radius);
    }

    public StatusView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Radius 0 means onDraw paints nothing until setRadius supplies a positive value.
        this.init(context, 0);
    }

    public void init(Context context, float radius) {
        this.context = context;
        this.statusType = null;
        this.fromColor = 0;
        this.toColor = 0;
        // Starts at the offline color, which is non-zero, so the first setStatusType with
        // transitions on fades from offline rather than jumping.
        this.currentColor = MessageTextFormatter.getColorCompat(context.getResources(),
                R.color.avatar_status_offline);
        this.strokeColor = 0;
        this.strokeAlpha = 0;
        this.radius = radius;
        this.strokeWidth = 0;
        this.centerX = 0;
        this.centerY = 0;
        // Padding is cached in fields; the setPadding override below keeps these copies current.
        this.paddingLeft = this.getPaddingLeft();
        this.paddingTop = this.getPaddingTop();
        this.paddingRight = this.getPaddingRight();
        this.paddingBottom = this.getPaddingBottom();

        this.useTransition = false;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        this.invalidate();
    }

    public final void updateCenter() {
        // Returns early while init has not yet created the paint, leaving the centre at its
        // previous value.
        if(this.paint == null) return;

        // Centre of the content area; e.g. paddingLeft 4 and contentWidth 20 put centerX at 14.
        this.centerX = this.paddingLeft + this.contentWidth / 2;
        this.centerY = this.paddingTop + this.contentHeight / 2;
    }

    public PresenceStatus getStatusType() {
        return statusType;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(this.paint != null && this.radius > 0) {
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setColor(this.currentColor);
            // Forces full opacity for the fill, since the shared paint may still hold strokeAlpha
            // from the previous draw.
            this.paint.setAlpha(255);
            canvas.drawCircle(this.centerX, this.centerY, this.radius, this.paint);

            // The ring is drawn only when its width, color and alpha are all non-zero.
            if(this.strokeWidth > 0 && this.strokeColor != 0 && this.strokeAlpha != 0) {
                this.paint.setStyle(Paint.Style.STROKE);
                this.paint.setStrokeWidth(this.strokeWidth);
                this.paint.setColor(this.strokeColor);
                this.paint.setAlpha(this.strokeAlpha);
                // A stroke is centred on its path, so shrinking the radius by half the stroke
                // width keeps the ring's outer edge on the fill's edge; e.g. radius 10 and stroke
                // 2 draw at 9, covering 8 to 10.
                canvas.drawCircle(this.centerX, this.centerY, this.radius - this.strokeWidth / 2,
                        this.paint);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        this.contentWidth = w - this.paddingLeft - this.paddingRight;
        this.contentHeight = h - this.paddingTop - this.paddingBottom;
        this.updateCenter();

        super.onSizeChanged(w, h, oldW, oldH);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        // Uses the current view size, so padding set before layout gives content sizes based on a
        // width and height of 0 until onSizeChanged recomputes them.
        this.contentWidth = this.getWidth() - this.paddingLeft - this.paddingRight;
        this.contentHeight = this.getHeight() - this.paddingTop - this.paddingBottom;
        this.updateCenter();

        super.setPadding(left, top, right, bottom);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        this.invalidate();
    }

    public void setStatusType(PresenceStatus statusType) {
        this.statusType = statusType;
        // ONLINE, BUSY and AWAY have their own colors; any other value, including null, falls back
        // to the offline color.
        if(this.statusType == PresenceStatus.ONLINE) {
            this.toColor = MessageTextFormatter.getColorCompat(context.getResources(),
                    R.color.avatar_status_online);
        } else if (this.statusType == PresenceStatus.BUSY) {
            this.toColor = MessageTextFormatter.getColorCompat(context.getResources(),
                    R.color.avatar_status_busy);
        } else if (this.statusType == PresenceStatus.AWAY) {
            this.toColor = MessageTextFormatter.getColorCompat(context.getResources(),
                    R.color.avatar_status_away);
        } else {
            this.toColor = MessageTextFormatter.getColorCompat(context.getResources(),
                    R.color.avatar_status_offline);
        }

        // Without transitions, or when there is no current color to fade from, the new color is
        // applied immediately.
        if(!this.useTransition || this.currentColor == 0) {
            this.currentColor = this.toColor;
            this.invalidate();
            return;
        }

        // Starting from currentColor rather than the previous target lets a change that arrives
        // mid-fade continue from the color already on screen.
        this.fromColor = this.currentColor;
        // Cancels any pending step so two fades never run at once.
        if(this.transitionRunnable != null) this.removeCallbacks(this.transitionRunnable);

        this.transitionStartTime = System.currentTimeMillis();
        this.post(this.getTransitionRunnable());
    }

    public void setUseTransition(boolean useTransition) {
        // Affects only later setStatusType calls; a fade already running continues to its end.
        this.useTransition = useTransition;
    }
}
