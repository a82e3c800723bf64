/*
 * Draws a row of pinLength circles, filling the first enteredLength of them, and can shake the
 * whole row sideways with a fading oscillation. onSizeChanged works out dot size, spacing and the
 * horizontal start, and onDraw reads those values. startShake posts a runnable that updates
 * shakeOffset every 15 ms and redraws until the swing dies out. The setters change state and
 * invalidate, so the next draw shows the change.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors.ThemeColorKey;

import com.kpn.zorgmessenger.R;

public class PinEntryView extends View {

    public int pinLength;
    public int enteredLength;

    public float shakePhase;
    public float shakeAmplitude;
    public float shakeDistance;
    public float shakeOffset;

    public float dotSpacing;
    public float dotDiameter;
    /**
     * Holds the full view height set in onSizeChanged; onDraw halves it with integer division to
     * get the dots' vertical centre.
     */
    public int centerY;
    public float firstDotX;

    public Paint dotPaint;

    public int color;

    public Runnable shakeRunnable;

    public PinEntryView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if(dotPaint != null) {
            return;
        }

        this.pinLength = 4;
        this.enteredLength = 0;

        this.dotSpacing = 0f;
        this.dotDiameter = 0f;
        this.firstDotX = 0f;
        this.shakeOffset = 0f;
        this.centerY = 0;

        if(!isInEditMode()) {
            this.color = ThemeManager.getColor(ThemeColorKey.MAIN);
        } else {
            this.color = 0xFF7F7F7F;
        }

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        dotPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.pin_entry_dot_stroke));
    }

    /**
     * Creates one runnable on first use and reuses it for every shake. Each tick sets the offset
     * to cos(phase)·distance·amplitude, moves the phase on by π/3 scaled by amplitude so the swing
     * slows as it fades, and multiplies amplitude by 0.925. After 30 ticks amplitude falls to 0.1
     * or below (0.925^29 ≈ 0.104, 0.925^30 ≈ 0.096), about 0.45 s at 15 ms per tick. All three
     * values then reset to zero and no further tick is posted.
     */
    private Runnable getShakeRunnable() {
        if(shakeRunnable == null) {
            shakeRunnable = new Runnable() {
                @Override
                public void run() {
                    shakeOffset = ((float) Math.cos(shakePhase)) * shakeDistance * shakeAmplitude;
                    shakePhase += Math.PI / 3.0D * shakeAmplitude;
                    shakeAmplitude *= 0.925D;
                    if (shakeAmplitude <= 0.1) {
                        shakeOffset = 0f;
                        shakePhase = 0f;
                        shakeAmplitude = 0f;
                    } else {
                        postDelayed(this, 15);
                    }

                    invalidate();
                }
            };
        }
        return shakeRunnable;
    }

    public void startShake() {
        // Removing any pending tick first stops a restarted shake from running two chains of posts
        // at once, which would double the speed and the decay.
        if(shakeRunnable != null) {
            removeCallbacks(shakeRunnable);
        }
        shakeAmplitude = 1.0f;
        shakeDistance = dotSpacing / 2f;
        // Starting at phase π/2 gives cos = 0, so the first frame is unshifted; the swing is at
        // most half the dot spacing.
        shakePhase = (float) Math.PI / 2f;
        post(getShakeRunnable());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        dotPaint.setColor(color);

        for(int i = 0; i < pinLength; i++) {

            // Dots with an index below enteredLength are filled and the rest are outlined; an
            // enteredLength at or above pinLength fills every dot.
            if(i < enteredLength) {
                dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            } else {
                dotPaint.setStyle(Paint.Style.STROKE);
            }

            canvas.drawCircle(firstDotX + shakeOffset + (dotSpacing * i), centerY / 2, dotDiameter / 2f, dotPaint);
        }
    }

    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        centerY = height;

        // The diameter is a quarter of the smaller side and the spacing is three diameters.
        // Example: 400×80 gives diameter 20 and spacing 60; with four dots, firstDotX = 200 −
        // 60·3/2 = 110, so the centres sit at 110, 170, 230 and 290.
        if(width < height) {
            dotDiameter = width / 4f;
        } else {
            dotDiameter = height / 4f;
        }

        dotSpacing = dotDiameter * 3f;

        // Center the dots
        firstDotX = (width / 2f) - (dotSpacing * (pinLength - 1) / 2f);
    }

    public void setColor(final int color) {
        this.color = color;
        invalidate();
    }

    public void setEnteredLength(final int enteredLength) {
        this.enteredLength = enteredLength;
        invalidate();
    }

    public void setPinLength(final int pinLength) {
        if(this.pinLength == pinLength) {
            return;
        }
        this.pinLength = pinLength;
        // Only the horizontal start is recomputed here; spacing and diameter keep the values from
        // the last onSizeChanged. Before layout, width and spacing are both zero until that call
        // runs.
        firstDotX = (getWidth() / 2f) - (dotSpacing * (pinLength - 1) / 2f);
        invalidate();
    }
}
