package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button that subclasses such as ActionButton build on.
 */
public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
