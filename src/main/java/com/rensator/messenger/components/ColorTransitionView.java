/*
 * Plain view that fills its whole area with one color and fades between theme colors.
 * applyColorKey binds the view to a theme key, registers it for theme update events and sets the
 * color at once. Later events fade to the new theme color when the view is visible, or switch to
 * it directly when hidden. Each fade uses a self-reposting runnable. startTransition fixes the
 * start color, the target and a delayed start time, and each frame, about 15 ms apart, blends by
 * the elapsed fraction until the duration ends.
 */
package com.rensator.messenger.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.util.MessageTextFormatter;

import com.rensator.android.library.messages.ThemeUpdateMessage;

public class ColorTransitionView extends View implements ThemeUpdateMessage.ThemeUpdateListener {

    public Activity activity;

    public Runnable transitionRunnable;
    public long transitionStartTime;
    public long transitionDuration;
    public int fromColor;
    public int toColor;
    public int currentColor;
    /**
     * Assigned only through applyColorKey; while it is null, theme events and setVisibility leave
     * the color alone.
     */
    public ThemeColorKey colorKey;

    public ColorTransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.fromColor = 0;
        this.toColor = 0;
        this.currentColor = 0;
        this.transitionStartTime = 0;
    }

    ///////////////////////////////////////////
    // --------- Color transitions --------- //
    ///////////////////////////////////////////

    private Runnable getTransitionRunnable() {
        if (this.transitionRunnable == null) {
            this.transitionRunnable = new Runnable() {
                @Override
                public void run() {
                    final long currentTime = System.currentTimeMillis();
                    // The blend factor is elapsed time over duration; for example, 300 ms into a
                    // 500 ms fade gives 0.6.
                    if (currentTime - transitionStartTime < transitionDuration) {
                        setColor(MessageTextFormatter.blendColors(fromColor, toColor,
                                (float) (currentTime - transitionStartTime) / (float) transitionDuration));
                        postDelayed(transitionRunnable, 15);
                    } else {
                        // Snapping to the target at the end makes the final color exact, whatever
                        // the last blended frame was.
                        currentColor = toColor;
                        invalidate();
                    }
                }
            };
        }
        return this.transitionRunnable;
    }

    /**
     * Must be called for the view to follow the theme. Registration happens on every call, even in
     * the layout editor; only the initial color lookup is skipped there.
     */
    public void applyColorKey(ThemeColorKey colorKey) {
        this.colorKey = colorKey;
        MessageBus.getInstance().register2(this, ThemeUpdateMessage.getType());
        if (!this.isInEditMode()) {
            this.setColor(ThemeManager.getColor(colorKey));
        }
    }

    /**
     * If the view already shows the target, any pending frame is cancelled and only toColor is
     * updated.
     */
    public void startTransition(int toColor, long duration, long delay) {
        if (toColor == this.currentColor) {
            if (this.transitionRunnable != null) {
                this.removeCallbacks(this.transitionRunnable);
            }
            this.toColor = toColor;
            return;
        }
        this.toColor = toColor;
        this.transitionDuration = duration;
        // Starting from currentColor lets a new fade continue from a half-finished one.
        this.fromColor = this.currentColor;
        this.transitionStartTime = System.currentTimeMillis();
        // The start time is pushed forward by the delay, so elapsed time is about zero when the
        // delayed first frame runs.
        this.transitionStartTime += delay;

        if (this.transitionRunnable != null) {
            this.removeCallbacks(this.transitionRunnable);
        }
        if (delay == 0) {
            this.post(getTransitionRunnable());
        } else {
            this.postDelayed(getTransitionRunnable(), delay);
        }
    }

    ///////////////////////////////////////////////////
    // --------- Unregister message types --------- //
    ///////////////////////////////////////////////////

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is removed only when the activity is finishing, not on every detach.
        if (this.activity != null && this.activity.isFinishing()) {
            // Activity has finished
            MessageBus.getInstance().unregister2(this, ThemeUpdateMessage.getType());
        }
    }

    /////////////////////////////////////////////
    // ----------- Draw the view ----------- //
    ///////////////////////////////////////////

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called; the view draws nothing but its color.
        canvas.drawColor(this.currentColor);
    }

    /////////////////////////////////////////
    // ---------- Theme update ---------- //
    /////////////////////////////////////////

    @Override
    public void onEvent(ThemeUpdateMessage message) {
        if (this.colorKey != null) {
            this.post(new Runnable() {
                @Override
                public void run() {
                    // Visibility is checked when the posted runnable runs on the UI thread, not
                    // when the event arrives.
                    if (getVisibility() == View.VISIBLE) {
                        startTransition(ThemeManager.getColor(colorKey), 500, 1000);
                    } else {
                        // A hidden view takes the new color directly, with no fade, and
                        // invalidates so the next draw uses it.
                        currentColor = ThemeManager.getColor(colorKey);
                        invalidate();
                    }
                }
            });
        }
    }

    public void setColor(int color) {
        if (this.currentColor == color) {
            return;
        }
        this.currentColor = color;
        this.invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            if (this.colorKey != null) {
                // Reloads the theme color without a fade when the view is made visible.
                this.currentColor = ThemeManager.getColor(this.colorKey);
            }
        }
        super.setVisibility(visibility);
    }
}
