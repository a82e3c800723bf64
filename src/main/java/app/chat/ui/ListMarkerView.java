/*
 * Single-line text view that shows a list marker string in the label_description colour, padded
 * only left and right. Text that does not fit is cut with an ellipsis at the end.
 */
package app.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import app.util.MessageTextFormatter;
import app.ui.handlers.ViewMode;

import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

public class ListMarkerView extends CustomTextView
{
    public ListMarkerView(final Context aContext, final String aMarker, final ViewMode aViewMode)
    {
        super(aContext);
        int padding = aContext.getResources().getDimensionPixelSize(R.dimen.list_marker_padding);
        setPadding(padding, 0, padding, 0);

        float textSize = aContext.getResources().getDimension(R.dimen.list_marker_text_size);

        setText(aMarker);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setStyle(1);
        setTextColor(MessageTextFormatter.getColorCompat(aContext.getResources(), R.color.label_description));
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        // In GRID view mode the marker sits at the bottom of its box; in every other mode it is
        // centred vertically.
        if(aViewMode == ViewMode.GRID)
            setGravity(Gravity.BOTTOM);
        else
            setGravity(Gravity.CENTER_VERTICAL);
    }
}
