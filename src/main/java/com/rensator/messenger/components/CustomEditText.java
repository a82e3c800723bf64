package com.rensator.messenger.components;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getStringText() {
        Editable text = this.getText();
        return text != null ? text.toString() : "";
    }

    public void moveCursorToEnd() {
        Editable text = this.getText();
        if(text != null) this.setSelection(text.length());
    }
}
