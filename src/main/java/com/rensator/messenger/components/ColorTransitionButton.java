/*
 * Centered text button that paints a solid background color under its text and can fade that color
 * toward new theme colors. startTransition records the start and target colors and a start time
 * pushed forward by the delay. It then posts one shared runnable that reposts itself about every
 * 15 ms, blending by the elapsed fraction until the duration has passed. onDraw paints
 * pressedColor while pressed and currentColor otherwise, then draws the text. Theme update events
 * and setVisibility reload the colors from the two theme keys, which must be assigned from outside
 * this class for either to have an effect.
 */
package com.rensator.messenger.components;

import app.dialogs.DialogUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.emoji.store.MessageBus;
import app.emoji.store.ThemeManager;
import app.invite.model.ThemeColors.ThemeColorKey;
import app.util.MessageTextFormatter;

import com.rensator.android.library.messages.ThemeUpdateMessage;
import com.kpn.zorgmessenger.R;

public class ColorTransitionButton extends TextView implements ThemeUpdateMessage.ThemeUpdateListener {

    /**
     * Set only when the view is created with an Activity context; it is used on detach to check
     * whether the activity is finishing.
     */
    public Activity activity;

    /**
     * Created lazily and reused, so removeCallbacks can cancel a pending frame before a new
     * transition starts.
     */
    public Runnable transitionRunnable;
    /**
     * Wall-clock time in ms at which blending begins; it may lie in the future by the requested
     * delay.
     */
    public long transitionStartTime;
    public long transitionDuration;
    public int fromColor;
    public int toColor;
    /**
     * Color painted when the button is not pressed. It starts at 0, which is fully transparent,
     * until a theme key or a transition sets it.
     */
    public int currentColor;
    public int pressedColor;

    /**
     * Both keys are read by setVisibility and onEvent, but neither is assigned anywhere in this
     * class.
     */
    public ThemeColorKey pressedColorKey;
    public ThemeColorKey normalColorKey;

    public ColorTransitionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        // The text size is set in raw pixels because getDimension already returns the resource
        // value converted to pixels.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.label_text_size));
        // Theme colors and the typeface are not applied in the layout editor preview.
        if (!this.isInEditMode()) {
            this.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_white));
            this.setTypeface(DialogUtils.getTypeface(context));
            this.setHighlightColor(ThemeManager.getColor(ThemeColorKey.MAIN_ACTIVE));
            this.setLinkTextColor(ThemeManager.getColor(ThemeColorKey.LINK));
        }
        this.fromColor = 0;
        this.toColor = 0;
        this.currentColor = 0;
        this.pressedColor = 0;
        this.transitionStartTime = 0;

        // The value named rightMargin is used as both the left and the right padding; vertical
        // padding is the single default padding.
        final int rightMargin = context.getResources().getDimensionPixelSize(R.dimen.double_default_padding);
        final int verticalMargin = context.getResources().getDimensionPixelSize(R.dimen.default_padding);
        this.setPadding(rightMargin, verticalMargin, rightMargin, verticalMargin);
        this.setGravity(Gravity.CENTER);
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
                    // The blend factor is elapsed time over duration; for example, 250 ms into a
                    // 500 ms fade gives 0.5. While inside that window the runnable blends and
                    // reposts itself.
                    if (currentTime - transitionStartTime < transitionDuration) {
                        setColor(MessageTextFormatter.blendColors(fromColor, toColor,
                                (float) (currentTime - transitionStartTime) / (float) transitionDuration));
                        postDelayed(transitionRunnable, 15);
                    } else {
                        // At the end, the color snaps to the exact target and invalidate is called
                        // directly. setColor would skip the redraw if the last blended frame
                        // already matched.
                        currentColor = toColor;
                        invalidate();
                    }
                }
            };
        }
        return this.transitionRunnable;
    }

    /**
     * toColor is an ARGB target; duration and delay are in ms. If the target already equals the
     * current color, any running fade is stopped and only toColor is recorded.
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
        // The fade starts from whatever color is showing now, which may be partway through an
        // earlier fade, so an interrupted fade continues without a jump.
        this.fromColor = this.currentColor;
        this.transitionStartTime = System.currentTimeMillis();
        // Adding the delay lines the start time up with the first delayed frame. For example,
        // delay 1000 at time T gives a start of T+1000.
        this.transitionStartTime += delay;

        // Any pending frame is cancelled first, so two self-reposting loops never run at once.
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
        // Unregistering happens only when the activity itself is finishing; a plain detach keeps
        // the listener registered.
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
        // The background is filled before super.onDraw, so the text is drawn over it.
        if (isPressed()) {
            canvas.drawColor(this.pressedColor);
        } else {
            canvas.drawColor(this.currentColor);
        }
        super.onDraw(canvas);
    }

    /////////////////////////////////////////
    // ---------- Theme update ---------- //
    /////////////////////////////////////////

    @Override
    public void onEvent(ThemeUpdateMessage message) {
        // Hidden buttons ignore the event. setVisibility reloads both colors when the button is
        // shown again, provided both keys are set.
        if (this.getVisibility() == View.VISIBLE) {
            // Posting moves the color update onto the view's UI thread.
            this.post(new Runnable() {
                @Override
                public void run() {
                    ColorTransitionButton.this.setHighlightColor(ThemeManager.getColor(ThemeColorKey.MAIN_ACTIVE));
                    ColorTransitionButton.this.setLinkTextColor(ThemeManager.getColor(ThemeColorKey.LINK));
                    if (ColorTransitionButton.this.pressedColorKey != null) {
                        // The pressed color changes at once, while the normal color fades over 500
                        // ms after a 1000 ms delay.
                        ColorTransitionButton.this.pressedColor = ThemeManager.getColor(ColorTransitionButton.this.pressedColorKey);
                    }
                    if (ColorTransitionButton.this.normalColorKey != null) {
                        ColorTransitionButton.this.startTransition(ThemeManager.getColor(ColorTransitionButton.this.normalColorKey), 500, 1000);
                    }
                }
            });
        }
    }

    /**
     * Skips the redraw when the color is unchanged.
     */
    public void setColor(int color) {
        if (this.currentColor == color) {
            return;
        }
        this.currentColor = color;
        this.invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        // When the button becomes visible, both colors are loaded straight from the theme with no
        // fade. Both keys must be non-null for this to happen.
        if (visibility == View.VISIBLE) {
            if (this.normalColorKey != null && this.pressedColorKey != null) {
                this.currentColor = ThemeManager.getColor(this.normalColorKey);
                this.pressedColor = ThemeManager.getColor(this.pressedColorKey);
            }
        }
        super.setVisibility(visibility);
    }
}
