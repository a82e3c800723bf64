package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

/**
 * Icon that pulses while active, to draw attention to the control it sits on.
 */
public class CustomIndicator extends ImageView {

    public boolean active;

    public CustomIndicator(Context context) {
        super(context);
    }

    public CustomIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActive(boolean active) {
        if(this.active == active) return;

        this.active = active;

        if(active) {
            ScaleAnimation pulse = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(600);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            this.startAnimation(pulse);
        } else {
            this.clearAnimation();
        }
    }
}
