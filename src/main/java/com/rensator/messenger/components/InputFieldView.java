/*
 * Builds a labelled single-line text input in code: an optional label on top, then a container
 * whose divider-coloured background, padded by the divider size, shows as a border around a custom
 * edit text, with an optional validator view pinned to the container's right edge. The constructor
 * creates all three views and sizes the edit text to the validator dimension. addValidator then
 * places the validator and widens the text's right padding so typed text stays clear of it. Most
 * other methods forward to the edit text, while setShowInvalid recolours the border, the text
 * background and the stored validator together.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.MessageTextFormatter;
import app.common.StringUtils;

import com.kpn.zorgmessenger.R;

/**
 * Input field view
 *
 */
public class InputFieldView extends RelativeLayout {

    /**
     * Kept so later methods can resolve colours, dimensions and strings; it is assigned only
     * inside the constructor's creation block.
     */
    public Context context;

    public CustomTextView label;

    public RelativeLayout container;
    public CustomEditText editText;
    public EditTextValidator validator;

    public InputFieldView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The views are created only while label is still unset, so the view tree is built once
        // per instance.
        if(this.label == null) {
            this.context = context;

            int dividerSize = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
            int doublePadding = context.getResources().getDimensionPixelSize(R.dimen.double_default_padding);
            int standardPadding = context.getResources().getDimensionPixelSize(R.dimen.default_padding);
            int horizontalTextPadding = context.getResources().getDimensionPixelSize(R.dimen.input_field_horizontal_text_padding);
            int verticalTextPadding = context.getResources().getDimensionPixelSize(R.dimen.input_field_vertical_text_padding);
            int validatorSize = context.getResources().getDimensionPixelSize(R.dimen.input_field_validator_size);

            // Label view
            this.label = new CustomTextView(context);
            this.label.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_label));
            this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.medium_text_size));
            this.label.setPadding(standardPadding, doublePadding, standardPadding, standardPadding);
            this.label.setVisibility(View.GONE);
            this.label.setId(View.generateViewId());
            this.addView(this.label);

            // Create edit text container
            this.container = new RelativeLayout(context);
            // The divider colour shows only in the divider-sized padding ring, because the edit
            // text filling the container paints its own background over the rest.
            this.container.setBackgroundResource(R.color.divider);
            this.container.setPadding(dividerSize, dividerSize, dividerSize, dividerSize);
            this.container.setId(View.generateViewId());
            this.addView(this.container);
            // addView without explicit params gives the child RelativeLayout params, so the cast
            // holds; changes made here take effect at the next layout pass.
            RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
            containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            containerParams.addRule(RelativeLayout.BELOW, this.label.getId());

            // Create edit text
            this.editText = new CustomEditText(context);
            this.editText.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_background));
            this.editText.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_title));
            this.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.label_text_size));
            this.editText.setSingleLine();
            this.editText.setPadding(horizontalTextPadding, verticalTextPadding, horizontalTextPadding, verticalTextPadding);
            // The minimum height and the fixed height both equal the validator size, so the text
            // row and any later validator are the same height.
            this.editText.setMinimumHeight(validatorSize);
            this.editText.setId(View.generateViewId());
            this.container.addView(this.editText);
            RelativeLayout.LayoutParams editTextParams = (RelativeLayout.LayoutParams) this.editText.getLayoutParams();
            editTextParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            editTextParams.height = validatorSize;
        }
    }

    /**
     * Stores the validator for setShowInvalid, links it to the edit text and adds it to the
     * container as a square of the validator size aligned to the right.
     */
    public void addValidator(EditTextValidator validator) {
        this.validator = validator;

        int validatorSize = context.getResources().getDimensionPixelSize(R.dimen.input_field_validator_size);
        int horizontalTextPadding = context.getResources().getDimensionPixelSize(R.dimen.input_field_horizontal_text_padding);
        int verticalTextPadding = context.getResources().getDimensionPixelSize(R.dimen.input_field_vertical_text_padding);

        validator.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_background));
        validator.setEditText(this.editText);
        validator.setId(View.generateViewId());
        this.container.addView(validator);
        RelativeLayout.LayoutParams validatorParams = (RelativeLayout.LayoutParams) validator.getLayoutParams();
        validatorParams.width = validatorSize;
        validatorParams.height = validatorSize;
        validatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The right padding grows by the validator size so text does not run under the validator;
        // for example, with 12 px text padding and a 48 px validator, the right padding becomes 60
        // px.
        this.editText.setPadding(horizontalTextPadding, verticalTextPadding, horizontalTextPadding + validatorSize, verticalTextPadding);
    }

    /**
     * Only links the validator to the edit text; unlike addValidator, it neither adds the view nor
     * stores it, so setShowInvalid leaves its colour unchanged.
     */
    public void setValidator(EditTextValidator validator) {
        validator.setEditText(this.editText);
    }

    /**
     * A labelRes of -1 hides the label; any other value is looked up as a string resource and
     * passed on with the asterisk flag.
     */
    public void setLabelRes(int labelRes, boolean showRequiredAsterisk) {
        if(labelRes == -1) {
            this.setLabel(null, false);
            return;
        }
        this.setLabel(context.getResources().getString(labelRes), showRequiredAsterisk);
    }

    /**
     * Null or empty text hides the label but leaves its old text in place; otherwise " *" is
     * appended when asked, so "Name" shows as "Name *".
     */
    public void setLabel(String label, boolean showRequiredAsterisk) {
        if(label == null) {
            this.label.setVisibility(View.GONE);
            return;
        }
        if(label.isEmpty()) {
            this.label.setVisibility(View.GONE);
            return;
        }
        if(showRequiredAsterisk) {
            label = StringUtils.concat(label, " *");
        }
        this.label.setText(label);
        this.label.setVisibility(View.VISIBLE);
    }

    public String getStringText() {
        Editable editable = this.editText.getText();
        if(editable == null) {
            return "";
        }
        return editable.toString();
    }

    public Editable getText() {
        return this.editText.getText();
    }

    /**
     * Besides the base enabled state, the edit text is toggled and its colour switches between the
     * title colour when enabled and the label colour when disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        this.editText.setEnabled(enabled);
        if(enabled) {
            this.editText.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_title));
        } else {
            this.editText.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_label));
        }
    }

    public void setImeOptions(int option) {
        this.editText.setImeOptions(option);
    }

    public void setInputType(int type) {
        this.editText.setInputType(type);
    }

    public void setMinLines(int linesCount) {
        this.editText.setMinLines(linesCount);
        if(linesCount == 1) {
            this.editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        } else {
            this.editText.setGravity(Gravity.TOP | Gravity.LEFT);
        }
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        this.editText.setOnEditorActionListener(listener);
    }

    /**
     * The container padding acts as the border, so changing its colour changes the border; the
     * same fill colour goes to the edit text and the stored validator so the inside of the field
     * stays uniform.
     */
    public void setShowInvalid(boolean invalid) {
        int backgroundColor;

        if(invalid) {
            this.container.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_border_invalid));
            backgroundColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_background_invalid);
        } else {
            this.container.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.divider));
            backgroundColor = MessageTextFormatter.getColorCompat(context.getResources(), R.color.input_field_background);
        }
        this.editText.setBackgroundColor(backgroundColor);
        if(this.validator != null) {
            this.validator.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Single-line mode restores the fixed validator-sized height from the constructor; multi-line
     * mode lets the text grow with WRAP_CONTENT.
     */
    public void setSingleLine(boolean singleLine) {
        RelativeLayout.LayoutParams editTextParams = (RelativeLayout.LayoutParams) this.editText.getLayoutParams();
        if(singleLine) {
            editTextParams.height = context.getResources().getDimensionPixelSize(R.dimen.input_field_validator_size);
        } else {
            editTextParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        this.editText.setSingleLine(singleLine);
    }

    public void setText(int textRes) {
        this.editText.setText(textRes);
    }

    public void setText(String text) {
        this.editText.setText(text);
    }
}
