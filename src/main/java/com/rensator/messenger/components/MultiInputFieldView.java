/*
 * Builds a labelled multi-token autocomplete field in code. An optional label sits on top, and
 * below it a border layout whose padding, one divider width on each side, lets its background show
 * as a frame around the CustomMultiAutoCompleteTextView inside. Most public methods pass straight
 * through to that inner input. setShowInvalid swaps the frame and background colours, and
 * setSingleLine switches the input between a fixed height and wrap content.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.MessageTextFormatter;
import app.common.StringUtils;

import com.kpn.zorgmessenger.R;

public class MultiInputFieldView extends RelativeLayout
{
    public Context context;

    public CustomTextView label;
    public RelativeLayout border;
    public CustomMultiAutoCompleteTextView input;

    public MultiInputFieldView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        if(label != null) return;

        this.context = context;

        Resources r = context.getResources();

        int dividerSize = r.getDimensionPixelSize(R.dimen.divider_size);
        int defaultBigPadding = r.getDimensionPixelSize(R.dimen.double_default_padding);
        int defaultPadding = r.getDimensionPixelSize(R.dimen.default_padding);
        int inputHorizontalPadding = r.getDimensionPixelSize(R.dimen.input_field_horizontal_text_padding);
        int inputVerticalPadding = r.getDimensionPixelSize(R.dimen.input_field_vertical_text_padding);
        int inputMinDimension = r.getDimensionPixelSize(R.dimen.input_field_validator_size);

        label = new CustomTextView(context);
        label.setTextColor(MessageTextFormatter.getColorCompat(r, R.color.input_field_label));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(R.dimen.medium_text_size));
        label.setPadding(defaultPadding, defaultBigPadding, defaultPadding, defaultPadding);
        // The label stays hidden until setLabel gets non-empty text.
        label.setVisibility(GONE);
        // The generated id lets the border refer to the label in its BELOW rule.
        label.setId(View.generateViewId());
        addView(label);

        border = new RelativeLayout(context);
        border.setBackgroundResource(R.color.divider);
        // The padding keeps the child off the border's edges by one divider width, so the
        // divider-coloured background shows as a thin frame.
        border.setPadding(dividerSize, dividerSize, dividerSize, dividerSize);
        border.setId(View.generateViewId());
        addView(border);

        // getLayoutParams is only filled in once the view has been added, and it casts to
        // RelativeLayout params because the parent is a RelativeLayout.
        LayoutParams borderLayoutParams = (LayoutParams) border.getLayoutParams();
        borderLayoutParams.width = LayoutParams.MATCH_PARENT;
        borderLayoutParams.height = LayoutParams.WRAP_CONTENT;
        borderLayoutParams.addRule(RelativeLayout.BELOW, label.getId());

        input = new CustomMultiAutoCompleteTextView(context);
        input.setBackgroundColor(MessageTextFormatter.getColorCompat(r, R.color.input_field_background));
        input.setTextColor(MessageTextFormatter.getColorCompat(r, R.color.label_title));
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, r.getDimension(R.dimen.label_text_size));
        input.setPadding(inputHorizontalPadding, inputVerticalPadding, inputHorizontalPadding, inputVerticalPadding);
        input.setMinimumHeight(inputMinDimension);
        input.setId(View.generateViewId());
        border.addView(input);

        LayoutParams inputLayoutParams = (LayoutParams) input.getLayoutParams();
        inputLayoutParams.width = LayoutParams.MATCH_PARENT;
        // Fixed height by default; setSingleLine(false) replaces it with wrap content.
        inputLayoutParams.height = inputMinDimension;
    }

    public void setLabel(String label, boolean compulsory)
    {
        // Both null and empty text hide the label. A compulsory label gets " *" appended, so
        // "Name" is shown as "Name *".
        if(label == null)
            this.label.setVisibility(GONE);
        else if(label.isEmpty())
            this.label.setVisibility(GONE);
        else
        {
            if(compulsory)
                label = StringUtils.concat(label, " *");

            this.label.setText(label);
            this.label.setVisibility(VISIBLE);
        }
    }

    public int getSelectionStart()
    {
        return input.getSelectionStart();
    }

    public String getStringText()
    {
        // A null Editable is returned as "", so callers never receive null.
        Editable editable = this.input.getText();

        if(editable != null)
            return editable.toString();
        else
            return "";
    }

    public Editable getText()
    {
        return this.input.getText();
    }

    /**
     * The two bounds match what MultiAutoCompleteTextView.setAdapter requires of its adapter.
     */
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter)
    {
        this.input.setAdapter(adapter);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // RelativeLayout.setEnabled does not pass the state to its children, so the input is set
        // explicitly.
        super.setEnabled(enabled);;
        this.input.setEnabled(enabled);
    }

    public void setImeOptions(int options)
    {
        this.input.setImeOptions(options);
    }

    public void setInputType(int type)
    {
        this.input.setInputType(type);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener actionListener)
    {
        this.input.setOnEditorActionListener(actionListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener)
    {
        this.input.setOnItemClickListener(onItemClickListener);
    }

    public void setSelection(int index)
    {
        this.input.setSelection(index);
    }

    public void setShowInvalid(boolean invalid)
    {
        int borderColor;
        int color;

        // The invalid colours and the normal ones both come from resources, so passing false
        // restores the look set up in the constructor.
        if(invalid)
        {
            borderColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_border_invalid);
            color = MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_background_invalid);
        }
        else
        {
            borderColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.divider);
            color = MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_background);
        }

        this.border.setBackgroundColor(borderColor);
        this.input.setBackgroundColor(color);
    }

    public void setSingleLine(boolean singleLine)
    {
        // The inner input's params are changed in place: a fixed validator-size height for single
        // line, wrap content otherwise.
        LayoutParams layoutParams = (LayoutParams) input.getLayoutParams();

        if(singleLine)
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.input_field_validator_size);
        else
            layoutParams.height = LayoutParams.WRAP_CONTENT;

        this.input.setSingleLine(singleLine);
    }

    public void setText(int resId)
    {
        this.input.setText(resId);
    }

    public void setThreshold(int threshold)
    {
        this.input.setThreshold(threshold);
    }

    public void setTokenizer(MultiAutoCompleteTextView.Tokenizer tokenizer)
    {
        this.input.setTokenizer(tokenizer);
    }

    /**
     * The validator is given the inner input rather than this wrapper.
     */
    public void setValidator(EditTextValidator editTextValidator)
    {
        editTextValidator.setEditText(this.input);
    }

    /**
     * Java picks the most specific overload: a String argument lands here, a Spannable in the
     * Spannable overload and any other CharSequence in the CharSequence one; all of them forward
     * to input.setText.
     */
    public void setText(String text)
    {
        input.setText(text);
    }

    public void setText(CharSequence text)
    {
        input.setText(text);
    }

    public void setText(Spannable spannable)
    {
        input.setText(spannable);
    }
}
