/*
 * Builds a full-screen dimmed popup for choosing a reminder delay. It has two mutually exclusive
 * toggles, one for a timed reminder and one for forever, above a row with a number picker and a
 * unit picker. The constructor builds the views and keeps them, together with the results, in
 * static fields. The toggle listeners update enabled and confirmed and switch the pickers on or
 * off. OK sets valueChanged, and dismiss then turns the picker values into milliseconds. The popup
 * starts with forever on and both pickers disabled, and a tap on the shade clears valueChanged so
 * that dismiss reports zero.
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

public class ReminderDurationPopup extends PopupWindow {

    public static final String TAG = ReminderDurationPopup.class.getSimpleName();

    public final Context context;
    /**
     * All views and results are static and shared by every instance. Each new popup replaces them,
     * so the listeners always act on the views built last, and instance refers to the latest
     * popup.
     */
    public static LinearLayout container;
    public static NumberPicker hourPicker;
    public static NumberPicker unitPicker;
    public static ToggleButton timerToggle;
    public static ToggleButton foreverToggle;

    /**
     * valueChanged is set by OK and cleared by a shade tap and by showAtLocation. confirmed
     * becomes true on any toggle click. enabled is true while the timer toggle is checked.
     */
    public static boolean valueChanged;
    public static boolean confirmed;
    public static boolean enabled;
    public static long durationMillis;
    public static ReminderDurationPopup instance;

    public ReminderDurationPopup(final Context context) {
        // The container must exist before the PopupWindow can take it as content, so it is created
        // in the super call and kept in the static field.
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
        final int padding = context.getResources().getDimensionPixelSize(R.dimen.default_padding);
        final int doublePadding = context.getResources().getDimensionPixelSize(R.dimen.double_default_padding);

        // The content width is the configured maximum capped by the display width. For example, a
        // 400 px maximum on a 360 px wide screen gives 360 px.
        final int maxWidth = Math.min(context.getResources().getDimensionPixelSize(R.dimen.popup_window_max_width),
                context.getResources().getDisplayMetrics().widthPixels);

        final RelativeLayout contentLayout = new RelativeLayout(context);
        contentLayout.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_background));
        // A clickable view consumes the taps it receives, so taps on the panel do not reach the
        // container's cancel listener.
        contentLayout.setClickable(true);

        contentLayout.setPadding(0, 0, 0, doublePadding);

        container.addView(contentLayout);

        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        containerLayoutParams.width = maxWidth;
        containerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Rows stack through ID rules: the timer row sits at the top, the forever row BELOW it,
        // and the picker row BELOW that. Each row's ID is generated before another row's rule
        // refers to it.
        final RelativeLayout hourContentLayout = new RelativeLayout(context);
        hourContentLayout.setPadding(doublePadding, doublePadding, doublePadding, doublePadding);
        hourContentLayout.setId(View.generateViewId());

        contentLayout.addView(hourContentLayout);

        final RelativeLayout.LayoutParams hourContentLayoutParams = (RelativeLayout.LayoutParams) hourContentLayout.getLayoutParams();
        hourContentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        hourContentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        hourContentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        final RelativeLayout foreverContentLayout = new RelativeLayout(context);
        foreverContentLayout.setPadding(doublePadding, 0, doublePadding, doublePadding);
        foreverContentLayout.setId(View.generateViewId());

        contentLayout.addView(foreverContentLayout);

        final RelativeLayout.LayoutParams foreverContentLayoutParams = (RelativeLayout.LayoutParams) foreverContentLayout.getLayoutParams();
        foreverContentLayoutParams.addRule(RelativeLayout.BELOW, hourContentLayout.getId());
        foreverContentLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        foreverContentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setId(View.generateViewId());

        contentLayout.addView(layout);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, foreverContentLayout.getId());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = valuePickerHeight;

        hourPicker = new NumberPicker(context);
        // The hour picker ranges from 1 to 25 and starts at index 4. It starts disabled to match
        // the forever toggle being on.
        hourPicker.setRange(1, 25);
        hourPicker.setCurrentIndex(4);
        hourPicker.setEnabled(false);

        layout.addView(hourPicker);

        LinearLayout.LayoutParams pickerLayoutParams = (LinearLayout.LayoutParams) hourPicker.getLayoutParams();
        pickerLayoutParams.weight = 1;
        pickerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pickerLayoutParams.height = valuePickerHeight;

        final String[] unitText = context.getResources().getStringArray(R.array.time_scale_items);
        unitPicker = new NumberPicker(context);
        unitPicker.setItems(unitText);
        // The unit picker starts at index 2 of time_scale_items and is disabled for the same
        // reason.
        unitPicker.setCurrentIndex(2);
        unitPicker.setEnabled(false);

        layout.addView(unitPicker);

        pickerLayoutParams = (LinearLayout.LayoutParams) unitPicker.getLayoutParams();
        pickerLayoutParams.weight = 1;
        pickerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pickerLayoutParams.height = valuePickerHeight;

        final int toggleWidth = context.getResources().getDimensionPixelSize(R.dimen.toggle_button_width);
        final int toggleHeight = context.getResources().getDimensionPixelSize(R.dimen.toggle_button_height);

        timerToggle = new ToggleButton(context);
        timerToggle.setOn(false);

        timerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // enabled takes the timer toggle's checked field. The forever toggle is then set
                // to the opposite state and the pickers follow enabled, which keeps the two
                // toggles exclusive. confirmed records that a toggle was touched.
                enabled = timerToggle.checked;
                confirmed = true;

                if (enabled) {
                    foreverToggle.setOn(false);

                    hourPicker.setEnabled(true);
                    unitPicker.setEnabled(true);
                } else {
                    foreverToggle.setOn(true);

                    hourPicker.setEnabled(false);
                    unitPicker.setEnabled(false);
                }
            }
        });
        timerToggle.setId(View.generateViewId());

        hourContentLayout.addView(timerToggle);

        RelativeLayout.LayoutParams toggleLayoutParams = (RelativeLayout.LayoutParams) timerToggle.getLayoutParams();
        toggleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toggleLayoutParams.width = toggleWidth;
        toggleLayoutParams.height = toggleHeight;

        TextView textView = new CustomTextView(context);
        textView.setText(R.string.reminder_in_total_1);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.label_text_size));
        textView.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_title));
        textView.setPadding(0, padding, 0, 0);
        textView.setId(View.generateViewId());

        hourContentLayout.addView(textView);

        RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Placing the label LEFT_OF the toggle bounds its width, so the single-line label
        // ellipsizes before it overlaps the toggle.
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, timerToggle.getId());

        foreverToggle = new ToggleButton(context);
        foreverToggle.setOn(true);

        foreverToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed = true;

                // Only a checked forever toggle acts here: it clears enabled, turns the timer
                // toggle off and disables both pickers.
                if (foreverToggle.checked) {
                    enabled = false;
                    timerToggle.setOn(false);

                    hourPicker.setEnabled(false);
                    unitPicker.setEnabled(false);
                }
            }
        });
        foreverToggle.setId(View.generateViewId());

        foreverContentLayout.addView(foreverToggle);

        toggleLayoutParams = (RelativeLayout.LayoutParams) foreverToggle.getLayoutParams();
        toggleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        toggleLayoutParams.width = toggleWidth;
        toggleLayoutParams.height = toggleHeight;

        textView = new CustomTextView(context);
        textView.setText(R.string.reminder_forever_1);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.label_text_size));
        textView.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_title));
        textView.setPadding(0, padding, 0, 0);
        textView.setId(View.generateViewId());

        foreverContentLayout.addView(textView);

        textLayoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        textLayoutParams.addRule(RelativeLayout.LEFT_OF, foreverToggle.getId());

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

        this.context = context;
        ReminderDurationPopup.instance = this;

        // The shared results are reset so the state of an earlier popup does not carry over into
        // this one.
        durationMillis = 0;
        enabled = false;
        confirmed = false;
    }

    @Override
    public void dismiss() {
        // The pickers are read only after OK. enabled is not consulted, so the duration comes from
        // the pickers even while forever is on. For example, 2 with hour gives 2 × 60 × 60 × 1000
        // = 7,200,000 ms. 25 days gives 2,160,000,000 ms, which is beyond int range and is why the
        // L factors are used.
        if (valueChanged) {
            final int value = hourPicker.getValue();
            final String unit = unitPicker.getCurrentText();

            // A value of -1, empty unit text, or unit text matching none of the minute, hour and
            // day strings gives zero.
            if (value != -1 && !unit.isEmpty()) {
                if (unit.equals(context.getResources().getString(R.string.minute))) {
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

        // The picker values are read before the container is passed to MediaUtils.recycleView, and
        // only then does the window close.
        MediaUtils.recycleView(container);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Clearing the flag after showing ensures an earlier OK cannot count for this showing.
        valueChanged = false;
    }
}
