/*
 * Builds a full-screen dimmed popup where the user picks a number and a time unit, optionally
 * gated by a toggle, and turns that choice into milliseconds when the popup closes. The
 * constructor lays out the views and stores them in static fields. addToggle, called after
 * construction, fills the toggle row, and dismiss converts the picker values. OK sets valueChanged
 * before dismissing, while a tap on the shade clears it, and dismiss reads the pickers only when
 * it is set. The result stays in the static durationMillis after the window closes.
 */
package app.chat.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.CustomTextView;
import com.rensator.messenger.components.ToggleButton;
import com.kpn.zorgmessenger.R;

import app.invite.model.ThemeColors;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;

public class MuteDurationPopup extends PopupWindow {

    public static final String TAG = MuteDurationPopup.class.getSimpleName();

    public final Context context;
    /**
     * Views and results are static, so each new instance replaces them and every listener acts on
     * whichever views were built last; instance refers to the most recently constructed popup.
     */
    public static LinearLayout container;
    public static NumberPicker valuePicker;
    public static NumberPicker unitPicker;
    public static ToggleButton toggle;
    public static RelativeLayout toggleLayout;

    /**
     * Set by OK and cleared by a shade tap and by showAtLocation; it decides whether dismiss reads
     * the pickers.
     */
    public static boolean valueChanged;
    public static boolean toggleOn;
    /**
     * Zero after construction, after a cancel, and whenever the value or unit is not recognized.
     */
    public static long durationMillis;
    public static MuteDurationPopup instance;

    public MuteDurationPopup(final Context context, int defaultUnitTextId) {
        // The container is created inside the super call because the PopupWindow needs its content
        // view at once. Assigning it to the static field keeps it reachable for the rest of the
        // constructor and for dismiss.
        super(container = new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_shade));

        // Tapping the shade outside the content cancels the popup
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueChanged = false;
                dismiss();
            }
        });

        final int valuePickerHeight = context.getResources().getDimensionPixelSize(R.dimen.custom_number_picker_height);
        final int padding = context.getResources().getDimensionPixelSize(R.dimen.double_default_padding);

        // The content width is the configured maximum, capped by the screen width. For example, a
        // 400 px maximum on a 360 px wide display gives 360 px.
        final int maxWidth = Math.min(context.getResources().getDimensionPixelSize(R.dimen.popup_window_max_width),
                context.getResources().getDisplayMetrics().widthPixels);

        final RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_background));
        // A clickable view consumes the taps it receives, so taps on the panel itself do not reach
        // the container's cancel listener.
        contentLayout.setClickable(true);

        contentLayout.setPadding(0, 0, 0, padding);

        container.addView(contentLayout);

        // addView attached default LinearLayout params, and they are cast and edited in place; the
        // cast depends on the parent being the LinearLayout container.
        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        containerLayoutParams.width = maxWidth;
        containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // This row stays empty until addToggle fills it. The picker row is positioned BELOW it
        // either way.
        MuteDurationPopup.toggleLayout = new RelativeLayout(context);
        MuteDurationPopup.toggleLayout.setId(View.generateViewId());

        contentLayout.addView(MuteDurationPopup.toggleLayout);

        RelativeLayout.LayoutParams toggleLayoutParams = (RelativeLayout.LayoutParams) MuteDurationPopup.toggleLayout.getLayoutParams();
        toggleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        toggleLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        toggleLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setId(View.generateViewId());

        contentLayout.addView(layout);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, MuteDurationPopup.toggleLayout.getId());
        layoutParams.addRule(RelativeLayout.ABOVE, layout.getId());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = valuePickerHeight;

        valuePicker = new NumberPicker(context);
        // The value picker's range is 1 to 100. The unit picker's items are set at the end of the
        // constructor, once the requested default unit is known.
        valuePicker.setRange(1, 100);

        layout.addView(valuePicker);

        LinearLayout.LayoutParams pickerLayoutParams = (LinearLayout.LayoutParams) valuePicker.getLayoutParams();
        // Both pickers get weight 1, so they split the row between them.
        pickerLayoutParams.weight = 1;
        pickerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pickerLayoutParams.height = valuePickerHeight;

        unitPicker = new NumberPicker(context);
        layout.addView(unitPicker);

        pickerLayoutParams = (LinearLayout.LayoutParams) unitPicker.getLayoutParams();
        pickerLayoutParams.weight = 1;
        pickerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pickerLayoutParams.height = valuePickerHeight;

        final ActionButton okButton = new ActionButton(context);
        okButton.setThemes(ThemeColors.ThemeColorKey.BUTTON, ThemeColors.ThemeColorKey.BUTTON_ACTIVE);
        okButton.setText(context.getResources().getString(R.string.ok));
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                valueChanged = true;
                dismiss();
            }
        });
        okButton.setId(View.generateViewId());

        container.addView(okButton);

        LinearLayout.LayoutParams okButtonLayoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        okButtonLayoutParams.width = maxWidth;
        okButtonLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // A default of seconds, hours or days limits the unit picker to that single unit. Any
        // other id, including -1, offers the full time_scale_items list.
        if (defaultUnitTextId != -1 &&
                (defaultUnitTextId == R.string.local_second || defaultUnitTextId == R.string.hour || defaultUnitTextId == R.string.day)) {
            final String[] unitText = new String[]{context.getResources().getString(defaultUnitTextId)};
            unitPicker.setItems(unitText);
        } else {
            final String[] unitText = context.getResources().getStringArray(R.array.time_scale_items);
            unitPicker.setItems(unitText);
        }

        this.context = context;
        MuteDurationPopup.instance = this;

        // The static results are reset here so a previous popup's outcome does not carry over into
        // this one.
        durationMillis = 0;
        toggleOn = false;
    }

    /**
     * Must run after the constructor, because it uses toggleLayout, context and the pickers. The
     * on argument sets the toggle's initial state, the toggleOn flag, and whether both pickers
     * start enabled.
     */
    public void addToggle(final int labelId, final boolean on) {
        final int padding = context.getResources().getDimensionPixelSize(R.dimen.default_padding);
        final int doublePadding = context.getResources().getDimensionPixelSize(R.dimen.double_default_padding);

        toggleLayout.setPadding(doublePadding, doublePadding, doublePadding, doublePadding);

        final int toggleWidth = context.getResources().getDimensionPixelSize(R.dimen.toggle_button_width);
        final int toggleHeight = context.getResources().getDimensionPixelSize(R.dimen.toggle_button_height);

        toggle = new ToggleButton(context);
        toggle.setOn(on);

        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped here instead of being read from the toggle. addToggle seeds
                // it with the same on value that it passes to setOn.
                toggleOn = !toggleOn;

                if (valuePicker != null) {
                    valuePicker.setEnabled(toggleOn);
                }
                if (unitPicker != null) {
                    unitPicker.setEnabled(toggleOn);
                }
            }
        });
        toggle.setId(View.generateViewId());

        toggleLayout.addView(toggle);

        final RelativeLayout.LayoutParams toggleLayoutParams = (RelativeLayout.LayoutParams) toggle.getLayoutParams();
        toggleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toggleLayoutParams.width = toggleWidth;
        toggleLayoutParams.height = toggleHeight;

        final TextView textView = new CustomTextView(context);
        textView.setText(labelId);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.label_text_size));
        textView.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_title));
        textView.setPadding(0, padding, 0, 0);
        textView.setId(View.generateViewId());

        toggleLayout.addView(textView);

        final RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Placing the label LEFT_OF the toggle bounds its width, so single-line ellipsizing cuts
        // long text before it reaches the toggle.
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, toggle.getId());

        toggleOn = on;

        if (valuePicker != null) {
            valuePicker.setEnabled(on);
        }
        if (unitPicker != null) {
            unitPicker.setEnabled(toggleOn);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Clearing the flag after showing drops any confirmation left over from an earlier
        // showing.
        valueChanged = false;
    }

    @Override
    public void dismiss() {
        // The pickers are read only after OK. Each unit multiplies the value in long arithmetic.
        // For example, 3 with hour gives 3 × 60 × 60 × 1000 = 10,800,000 ms. 100 days gives
        // 8,640,000,000 ms, which is beyond int range and is why the L factors are needed.
        if (valueChanged) {
            final int value = valuePicker.getValue();
            final String unit = unitPicker.getCurrentText();

            // A value of -1, empty unit text, or unit text matching none of the five localized
            // unit strings gives zero.
            if (value != -1 && !unit.isEmpty()) {
                if (unit.equals(context.getResources().getString(R.string.local_millisecond))) {
                    durationMillis = value;
                } else if (unit.equals(context.getResources().getString(R.string.local_second))) {
                    durationMillis = value * 1000L;
                } else if (unit.equals(context.getResources().getString(R.string.minute))) {
                    durationMillis = value * 60L * 1000L;
                } else if (unit.equals(context.getResources().getString(R.string.hour))) {
                    durationMillis = value * 60L * 60L * 1000L;
                } else if (unit.equals(context.getResources().getString(R.string.day))) {
                    durationMillis = value * 24L * 60L * 60L * 1000L;
                } else {
                    durationMillis = 0;
                }
            } else {
                durationMillis = 0;
            }
        } else {
            durationMillis = 0;
        }

        // The picker values have already been read when the container is passed to
        // MediaUtils.recycleView, and only then does the window close.
        MediaUtils.recycleView(container);
        super.dismiss();
    }
}
