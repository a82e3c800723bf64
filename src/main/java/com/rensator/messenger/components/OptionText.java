/*
 * Inflates the option_text layout into itself and exposes its two text views, the main text and
 * the chosen value, through get and set pairs that turn CharSequence into String. The views are
 * looked up only when the inflater service is available, and every accessor relies on them.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.kpn.zorgmessenger.R;

public class OptionText extends RelativeLayout
{
    public CustomTextView textView;
    public CustomTextView chosen;

    public OptionText(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(layoutInflater != null)
        {
            layoutInflater.inflate(R.layout.option_text, this);

            textView = (CustomTextView) findViewById(R.id.option_text_text);
            chosen = (CustomTextView) findViewById(R.id.option_text_chosen);
        }
    }

    public String getChosen()
    {
        CharSequence text = this.chosen.getText();

        // Null text comes back as null, not as an empty string.
        if(text == null)
            return null;

        return text.toString();
    }

    public String getText()
    {
        CharSequence text = this.textView.getText();

        if(text == null)
            return null;

        return text.toString();
    }

    public void setChosen(int resId)
    {
        this.chosen.setText(resId);
    }

    public void setText(int resId)
    {
        this.textView.setText(resId);
    }

    public void setChosen(String chosen)
    {
        this.chosen.setText(chosen);
    }

    public void setText(String text)
    {
        this.textView.setText(text);
    }
}
