/*
 * A rounded background that inflates a layout holding a text label into itself and marks the label
 * as light. Both setText overloads forward to that label, which is set only if the constructor
 * obtained a LayoutInflater.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.kpn.zorgmessenger.R;

public class RoundedButton extends RoundedBackground {

    public CustomTextView textView;

    public RoundedButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if(textView != null) {
            return;
        }

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(layoutInflater != null) {
            layoutInflater.inflate(R.layout.rounded_button, this);
            textView = findViewById(R.id.rounded_button_text);
            textView.setLight(true);
        }
    }

    public void setText(final int textResId) {
        textView.setText(textResId);
    }

    public void setText(final CharSequence text) {
        textView.setText(text);
    }
}
