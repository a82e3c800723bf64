/*
 * Draws a speech-bubble typing indicator: a rounded rectangle with a small triangular tail and
 * three dots that pulse in turn while composing is on. Size changes and padding changes compute
 * contentSize, the smaller of the content width and height, and updateBounds derives every shape
 * and the dot amplitude from it. setComposing creates the bounds and tail path the first time it
 * is switched on, so geometry stays unset until then. A self-reposting runnable advances the dot
 * radii every 15 ms and invalidates the view, and onDraw paints whatever state the runnable left.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.MessageTextFormatter;

import com.kpn.zorgmessenger.R;

public class ComposingView extends View {

    public static final String TAG = ComposingView.class.getSimpleName();

    public Paint paint;
    public Path tailPath;
    public RectF bounds;
    public int contentHeight;
    public int contentWidth;
    public int contentSize;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int backgroundColor;
    public int dotColor;
    public boolean firstDotGrowing;
    public boolean secondDotGrowing;
    public boolean thirdDotGrowing;
    public boolean composing;
    public float cornerRadius;
    /**
     * Each dot radius swings between minus and plus this value, and only positive radii are drawn,
     * so each dot is hidden for half of its cycle.
     */
    public float dotAmplitude;
    public float firstDotRadius;
    public float secondDotRadius;
    public float thirdDotRadius;
    public Runnable animationRunnable;

    public ComposingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // paint is only assigned at the end of this block, and onSizeChanged and setPadding skip
        // geometry while it is null, so nothing is computed against half-initialised fields.
        if(paint == null) {
            contentWidth = 0;
            contentHeight = 0;
            contentSize = 0;
            // The padding is read once here and kept current by the setPadding override, which
            // writes these fields.
            paddingLeft = getPaddingLeft();
            paddingTop = getPaddingTop();
            paddingRight = getPaddingRight();
            paddingBottom = getPaddingBottom();
            backgroundColor = MessageTextFormatter.getColorCompat(getResources(), R.color.avatar_composing_background);
            dotColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.avatar_composing_dot);
            composing = false;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        }
    }

    /**
     * The three phases are staggered by half an amplitude. With amplitude 4 and a step of 4/30,
     * the second dot appears 15 ticks after the first and the third 30 ticks after it.
     */
    public final void resetDots() {
        this.firstDotRadius = 0;
        this.secondDotRadius = -this.dotAmplitude / 2;
        this.thirdDotRadius = -this.dotAmplitude;
        this.firstDotGrowing = true;
        this.secondDotGrowing = true;
        this.thirdDotGrowing = true;
    }

    public final void updateBounds() {
        if(this.bounds != null && this.tailPath != null) {
            // These divisions are done on ints before widening to float. With contentSize 48:
            // cornerRadius 6, w 40, h 16, dotAmplitude 4.
            this.cornerRadius = this.contentSize / 8;
            float w = this.contentSize - this.contentSize / 6;
            float h = this.contentSize / 3;
            this.dotAmplitude = h / 4;
            float cx = this.contentSize / 2;
            float cy = this.contentSize / 2;
            // The bubble's right and bottom edges line up with those of a contentSize square
            // centred in the content area. With no padding and 48x48 content, dx = 24 + 24 - 40 =
            // 8 and dy = 24 + 24 - 16 = 32, giving bounds (8,32)-(48,48).
            float dx = this.paddingLeft + this.contentWidth / 2 + cx - w;
            float dy = this.paddingTop + this.contentHeight / 2 + cy - h;
            this.bounds.set(dx, dy, dx + w, dy + h);

            float tailsize = this.contentSize / 4;
            float tailx = bounds.left + this.cornerRadius;
            // The base of the tail sits one pixel below the bubble's top edge, inside the filled
            // rectangle. With the bounds above, the base runs from (14,33) to (26,33) and the apex
            // is at (18.8,27).
            float taily = bounds.top + 1;
            float taila = tailsize / (float) 2.5;
            float taily2 = taily - this.cornerRadius;
            this.tailPath.reset();
            this.tailPath.moveTo(tailx + taila, taily2);
            this.tailPath.lineTo(tailx, taily);
            this.tailPath.lineTo(tailx + tailsize, taily);;
            this.tailPath.lineTo(tailx + taila, taily2);
            this.tailPath.close();

            // Any geometry change restarts the dot phases, because the old radii may exceed the
            // new amplitude.
            resetDots();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(this.paint == null) {
            return;
        }

        // bounds and tailPath stay null until composing is first enabled. Turning composing off
        // therefore leaves an empty view on the next draw.
        if (this.composing && this.bounds != null && this.tailPath != null) {
            this.paint.setStyle(Paint.Style.FILL);
            // Draw background
            this.paint.setColor(this.backgroundColor);
            canvas.drawPath(this.tailPath, this.paint);
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.paint);

            // Draw dots
            this.paint.setColor(this.dotColor);
            if(this.firstDotRadius > 0) {
                // The dots sit on the vertical centre at one quarter, one half and three quarters
                // of the bubble width.
                float firstdotx = this.bounds.left + (this.bounds.width()/4);
                float firstdoty = this.bounds.top + (this.bounds.height()/2);
                canvas.drawCircle(firstdotx, firstdoty, this.firstDotRadius, this.paint);
            }
            if(this.secondDotRadius > 0) {
                float seconddotx = this.bounds.left + (this.bounds.width()/2);
                float seconddoty = this.bounds.top + (this.bounds.height()/2);
                canvas.drawCircle(seconddotx, seconddoty, this.secondDotRadius, this.paint);
            }
            if(this.thirdDotRadius > 0) {
                float thirddotx = this.bounds.right - (this.bounds.width()/4);
                float thirddoty = this.bounds.top + (this.bounds.height()/2);
                canvas.drawCircle(thirddotx, thirddoty, this.thirdDotRadius, this.paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.contentWidth = w - paddingLeft - paddingRight;
        this.contentHeight = h - paddingTop - paddingBottom;
        if(this.paint != null) {
            // contentSize is the smaller side, so the bubble fits even in a non-square view.
            this.contentSize = Math.min(this.contentWidth, this.contentHeight);
            updateBounds();
        }
    }

    public void setComposing(boolean composing) {
        // Returning early on an unchanged state keeps a second call with true from posting the
        // runnable twice.
        if(this.composing == composing) {
            return;
        }
        this.composing = composing;
        if(composing && this.bounds == null) {
            this.bounds = new RectF();
            this.tailPath = new Path();
            updateBounds();
        }
        if(composing) {
            // The runnable is built once and reused, so removeCallbacks can find the same instance
            // later.
            if(this.animationRunnable == null) {
                this.animationRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // First dot
                        float step = dotAmplitude / 30;
                        if(firstDotGrowing) {
                            float rd = firstDotRadius + step;
                            if(rd < dotAmplitude) {
                                firstDotRadius = rd;
                            } else {
                                // The radius is clamped at the peak and then reverses; the trough
                                // below clamps and reverses the same way.
                                firstDotRadius = dotAmplitude;
                                firstDotGrowing = false;
                            }
                        } else {
                            float rd = firstDotRadius - step;
                            if(rd > -dotAmplitude) {
                                firstDotRadius = rd;
                            } else {
                                firstDotRadius = -dotAmplitude;
                                firstDotGrowing = true;
                            }
                        }

                        // Second dot
                        if(secondDotGrowing) {
                            float rd = secondDotRadius + step;
                            if(rd < dotAmplitude) {
                                secondDotRadius = rd;
                            } else {
                                secondDotRadius = dotAmplitude;
                                secondDotGrowing = false;
                            }
                        } else {
                            float rd = secondDotRadius - step;
                            if(rd > -dotAmplitude) {
                                secondDotRadius = rd;
                            } else {
                                secondDotRadius = -dotAmplitude;
                                secondDotGrowing = true;
                            }
                        }

                        // Third dot
                        if(thirdDotGrowing) {
                            float rd = thirdDotRadius + step;
                            if(rd < dotAmplitude) {
                                thirdDotRadius = rd;
                            } else {
                                thirdDotRadius = dotAmplitude;
                                thirdDotGrowing = false;
                            }
                        } else {
                            float rd = thirdDotRadius - step;
                            if(rd > -dotAmplitude) {
                                thirdDotRadius = rd;
                            } else {
                                thirdDotRadius = -dotAmplitude;
                                thirdDotGrowing = true;
                            }
                        }
                        invalidate();
                        // Reposting itself keeps the loop running until setComposing(false)
                        // removes it.
                        postDelayed(this, 15);
                    }
                };
            }
            // Resetting before posting makes every start of the animation begin from the same
            // staggered phases.
            resetDots();
            post(this.animationRunnable);
        } else {
            if(this.animationRunnable != null) {
                removeCallbacks(this.animationRunnable);
            }
            invalidate();
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        // getWidth and getHeight return 0 before the first layout; onSizeChanged recomputes these
        // values once a real size is known.
        this.contentWidth = getWidth() - this.paddingLeft - this.paddingRight;
        this.contentHeight = getHeight() - this.paddingTop - this.paddingBottom;
        if(this.paint != null) {
            this.contentSize = Math.min(this.contentWidth, this.contentHeight);
            updateBounds();
        }
        super.setPadding(left, top, right, bottom);
    }
}
