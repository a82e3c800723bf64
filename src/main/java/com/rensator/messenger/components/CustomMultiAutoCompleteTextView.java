package com.rensator.messenger.components;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

public class CustomMultiAutoCompleteTextView extends MultiAutoCompleteTextView {

    public CustomMultiAutoCompleteTextView(Context context) {
        super(context);
    }

    public CustomMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getStringText() {
        Editable text = this.getText();
        return text != null ? text.toString() : "";
    }
}
