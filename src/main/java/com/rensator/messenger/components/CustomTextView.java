package com.rensator.messenger.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import app.dialogs.DialogUtils;

/**
 * TextView with a typeface style and an optional light font. The light font is the app's
 * Lato-Lig asset; otherwise the system default typeface is used. The style (Typeface.NORMAL,
 * BOLD, ITALIC or BOLD_ITALIC) is applied on top of either font.
 */
public class CustomTextView extends TextView {

    public int style;
    public boolean light;

    public CustomTextView(Context context) {
        super(context);
        this.init();
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    private void init() {
        // A text style given in the layout is kept until setStyle or setLight changes it.
        Typeface typeface = this.getTypeface();
        this.style = typeface != null ? typeface.getStyle() : Typeface.NORMAL;
        this.light = false;
    }

    public void setStyle(int style) {
        this.style = style;
        this.updateTypeface();
    }

    public void setLight(boolean light) {
        this.light = light;
        this.updateTypeface();
    }

    public final void updateTypeface() {
        // The asset font is not loaded in the layout editor.
        if(this.isInEditMode()) return;

        Typeface base = this.light ? DialogUtils.getTypeface(this.getContext()) : Typeface.DEFAULT;
        this.setTypeface(base, this.style);
    }

    public String getStringText() {
        CharSequence text = this.getText();
        return text != null ? text.toString() : "";
    }
}
