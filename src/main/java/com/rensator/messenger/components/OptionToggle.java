/*
 * Inflates the option_toggle layout, which holds a label and a ToggleButton, and makes the whole
 * row clickable. A click on the row calls toggle on the button before the row's own click listener
 * runs, and a listener set on the row is also set on the button. The other methods forward to the
 * label or the button.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.callbacks.DragListener;

import com.kpn.zorgmessenger.R;

public class OptionToggle extends RelativeLayout
{
    public CustomTextView textView;
    public ToggleButton toggle;

    public OptionToggle(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(layoutInflater != null)
        {
            layoutInflater.inflate(R.layout.option_toggle, this);

            textView = (CustomTextView) findViewById(R.id.option_toggle_text);
            toggle = (ToggleButton) findViewById(R.id.option_toggle_button);

            // Without this the row would not take clicks, and performClick would not toggle the
            // button.
            this.setClickable(true);
        }
    }

    public String getText()
    {
        CharSequence text = this.textView.getText();

        if(text == null)
            return null;

        return text.toString();
    }

    @Override
    public boolean performClick()
    {
        // The toggle happens before super.performClick invokes the listener.
        toggle.toggle();
        return super.performClick();
    }

    public void setOn(boolean on)
    {
        this.toggle.setOn(on);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l)
    {
        super.setOnClickListener(l);
        // The same listener is put on the button so that it also fires for clicks on the button
        // itself.
        this.toggle.setOnClickListener(l);
    }

    public void setText(int resId)
    {
        this.textView.setText(resId);
    }

    public void setToggleCallback(DragListener toggleCallback)
    {
        this.toggle.setToggleCallback(toggleCallback);
    }

    public void setText(String text)
    {
        this.textView.setText(text);
    }
}
