/*
 * Builds a centered text row used as a marker: either a formatted day for a date, or a fixed
 * localized text for a SpecialMarkerType value. Each constructor sets either date or specialType
 * and leaves the other null, then calls addMarkerText. That method stores the text and adds a
 * styled CustomTextView child that spans the full width. For these rows, getMessageData always
 * returns null, and toString gives the class name followed by the marker text.
 */
package app.chat.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

import app.dialogs.DialogUtils;
import app.util.MessageTextFormatter;
import app.common.StringUtils;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.Date;

public class SpecialMarkerView extends RelativeLayout {

    public final Context context;
    public String markerText;
    public Date date;
    public SpecialMarkerType specialType;

    /**
     * Date-based marker; specialType stays null, and the label is the day formatted from the
     * resources.
     */
    public SpecialMarkerView(Context context, Date date) {
        super(context);
        this.context = context;
        this.date = date;
        String dateText = DialogUtils.formatDay(context.getResources(), date);
        addMarkerText(dateText);
    }

    /**
     * Type-based marker; date stays null, and a null type matches no branch, so no text view is
     * added at all.
     */
    public SpecialMarkerView(Context context, SpecialMarkerType specialType) {
        super(context);
        this.context = context;
        this.specialType = specialType;
        if(specialType == SpecialMarkerType.BEGINNING) {
            String beginning = context.getResources().getString(R.string.hash_fa17bfcbb8d18a157e4a9066d03bf996);
            addMarkerText(beginning);
        } else if(specialType == SpecialMarkerType.UNREAD) {
            String unread = context.getResources().getString(R.string.hash_380de5442644073df191827b0cf13604);
            addMarkerText(unread);
        } else if(specialType == SpecialMarkerType.NO_RESULTS) {
            String noResults = context.getResources().getString(R.string.hash_c46095639ecee0b793817e7fa39b924b);
            addMarkerText(noResults);
        }
    }

    /**
     * Null text returns before anything is added, which leaves markerText unset and the layout
     * empty.
     */
    public void addMarkerText(String text) {
        if(text == null) return;

        this.markerText = text.replace('\r', '\n');

        float textSize = context.getResources().getDimension(R.dimen.description_text_size);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.chat_marker_padding);

        CustomTextView itemText = new CustomTextView(context);
        itemText.setText(text);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension, since it already
        // returns pixels.
        itemText.setTextSize(0, textSize);
        itemText.setStyle(2);
        itemText.setTextColor(MessageTextFormatter.getColorCompat(getResources(), R.color.label_description));
        // Gravity 1 is Gravity.CENTER_HORIZONTAL, so the text is centered within the full-width
        // view.
        itemText.setGravity(1);
        itemText.setPadding(padding, padding, padding, padding);
        itemText.setId(View.generateViewId());
        this.addView(itemText);

        // Layout params exist only after addView has assigned RelativeLayout defaults; they are
        // edited in place rather than set again through setLayoutParams.
        RelativeLayout.LayoutParams params = (LayoutParams) itemText.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public Date getDate() {
        return date;
    }

    public String getMarkerText() {
        return markerText;
    }

    public SpecialMarkerType getSpecialType() {
        return specialType;
    }

    /**
     * Marker rows hold no message, so callers always get null here.
     */
    public MessageData getMessageData() {
        return null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        StringUtils.appendClassName(SpecialMarkerView.class, sb, ": ");
        sb.append(markerText);
        return sb.toString();
    }

    /**
     * The three marker kinds the type constructor turns into text, each backed by its own string
     * resource.
     */
    public enum SpecialMarkerType {
        BEGINNING,
        UNREAD,
        NO_RESULTS;
    }
}
