package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Spinner;

/**
 * Spinner that can leave touches to its parent, which then opens it with performClick.
 */
public class CustomSpinner extends Spinner {

    public boolean ignoreTouchEvents;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgnoreTouchEvents(boolean ignoreTouchEvents) {
        this.ignoreTouchEvents = ignoreTouchEvents;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the touch passes it on to the parent's click listener.
        if(this.ignoreTouchEvents) return false;
        return super.onTouchEvent(event);
    }
}
