/*
 * StateListDrawable that shows one StateLayerDrawable while enabled and pressed or selected and
 * another in every other state. Each layer is given a DrawableCallbackProxy built around this
 * drawable as its callback.
 */
package app.util;

import android.graphics.drawable.StateListDrawable;

public class PressableStateDrawable extends StateListDrawable {

    public StateLayerDrawable normalDrawable;

    public StateLayerDrawable pressedDrawable;

    public PressableStateDrawable(StateLayerDrawable normal, StateLayerDrawable pressed) {
        normalDrawable = normal;
        pressedDrawable = pressed;

        normalDrawable.setCallback(new DrawableCallbackProxy(this));
        pressedDrawable.setCallback(new DrawableCallbackProxy(this));

        addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressedDrawable);
        addState(new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, pressedDrawable);
        // The empty state set matches any state, so it has to be added last; StateListDrawable
        // uses the first entry that matches.
        addState(new int[] { }, normalDrawable);
    }

    /**
     * With only a pressed layer no entry matches outside the pressed states, so nothing is drawn
     * then; selected-and-enabled shows the pressed layer only when transparent is true.
     */
    public PressableStateDrawable(StateLayerDrawable pressed, boolean transparent) {
        pressedDrawable = pressed;

        pressedDrawable.setCallback(new DrawableCallbackProxy(this));

        addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressedDrawable);
        if(transparent)
            addState(new int[] { android.R.attr.state_selected, android.R.attr.state_enabled }, pressedDrawable);
    }
}
