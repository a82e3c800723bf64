/*
 * Vertical separator made of a text label above a thin divider line, both full width on the
 * list_background colour. getText returns the label's current text as a String.
 */
package app.chat.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.util.MessageTextFormatter;

import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

public class SeparatorView extends LinearLayout
{
    public CustomTextView label;

    public SeparatorView(final Context aContext, final String aLabel)
    {
        super(aContext);

        setOrientation(VERTICAL);
        setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.list_background));

        int padding = aContext.getResources().getDimensionPixelSize(R.dimen.chat_separator_padding);
        // The label is one pixel shorter than chat_separator_height, so with a one-pixel
        // divider_size the label and divider together fill exactly chat_separator_height.
        int height = aContext.getResources().getDimensionPixelSize(R.dimen.chat_separator_height) - 1;

        label = new CustomTextView(aContext);
        label.setText(aLabel);
        label.setTextColor(MessageTextFormatter.getColorCompat(getResources(), R.color.label_title));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.notice_text_size));
        // The label is centred vertically within its fixed height and padded only horizontally.
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setPadding(padding, 0, padding, 0);
        label.setId(View.generateViewId());
        addView(label);
        // addView gives the child default LinearLayout params, so they are read after adding and
        // changed in place.
        LayoutParams label_params = (LayoutParams)label.getLayoutParams();
        label_params.width = LayoutParams.MATCH_PARENT;
        label_params.height = height;

        View divider = new View(aContext);
        divider.setBackgroundColor(MessageTextFormatter.getColorCompat(getResources(), R.color.divider));
        divider.setId(View.generateViewId());
        addView(divider);
        LayoutParams divider_params = (LayoutParams)divider.getLayoutParams();
        divider_params.height = aContext.getResources().getDimensionPixelSize(R.dimen.divider_size);
        divider_params.width = LayoutParams.MATCH_PARENT;
    }

    public String getText()
    {
        return this.label.getText().toString();
    }
}
