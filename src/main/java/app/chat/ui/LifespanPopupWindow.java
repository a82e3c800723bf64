/*
 * Builds a full-screen popup where the user picks a message lifespan as a number from 1 to 100
 * plus a time unit, then turns the choice into milliseconds. The constructor lays out a shaded
 * overlay holding a fixed-size panel, with two side-by-side pickers above a done button, and
 * stores itself and its views in static fields. The done button sets the static confirmed flag
 * before dismissing. dismiss converts the picks into lifespanMillis only when that flag is set, so
 * a dismissal through the overlay leaves the previous value unchanged.
 */
package app.chat.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.rensator.messenger.components.ActionButton;
import com.kpn.zorgmessenger.R;

import app.invite.model.ThemeColors.ThemeColorKey;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;

public class LifespanPopupWindow extends PopupWindow {

    public static final String TAG = LifespanPopupWindow.class.getSimpleName();

    public static LifespanPopupWindow instance;

    public static LinearLayout panel;
    public static NumberPicker valuePicker;
    public static NumberPicker unitPicker;

    /**
     * Result read after dismissal; it keeps its last value until a confirmed dismiss overwrites
     * it.
     */
    public static long lifespanMillis;

    public Context context;

    /**
     * Set true only by the done button and reset on construction and on each show, so it decides
     * whether dismiss stores a new value.
     */
    public static boolean confirmed = false;

    public LifespanPopupWindow(Context context) {
        // The panel is created inline in the super call and assigned to the static field so the
        // rest of the constructor can fill it.
        super(panel = new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_shade));
        // Clicks on the shaded area around the inner panel go to the overlay listener.
        panel.setOnClickListener(new OverlayDismissListener());

        int panelHeight = context.getResources().getDimensionPixelSize(R.dimen.lifespan_panel_height);
        // The panel takes the maximum popup width but never exceeds the screen; a 400px limit on a
        // 360px-wide display gives 360px.
        int panelWidth = Math.min(context.getResources().getDimensionPixelSize(R.dimen.popup_window_max_width), context.getResources().getDisplayMetrics().widthPixels);

        RelativeLayout innerPanel = new RelativeLayout(context);
        innerPanel.setGravity(Gravity.CENTER_VERTICAL);
        innerPanel.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_background));

        // Kill through
        innerPanel.setClickable(true);

        panel.addView(innerPanel);
        // Layout params exist only after addView, so the size is set on them afterwards; the same
        // pattern repeats for every child below.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) innerPanel.getLayoutParams();
        lp.width = panelWidth;
        lp.height = panelHeight;

        ActionButton doneButton = new ActionButton(context);

        doneButton.setThemes(ThemeColorKey.BUTTON, ThemeColorKey.BUTTON_ACTIVE);
        doneButton.setText(context.getResources().getString(R.string.hash_a745f119c728aba87f4039477c5ec619));
        doneButton.setOnClickListener(new LifespanDoneClickListener());
        // A generated id lets the picker container be placed above the button with a
        // RelativeLayout rule.
        doneButton.setId(View.generateViewId());

        innerPanel.addView(doneButton);

        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) doneButton.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        LinearLayout pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.HORIZONTAL);
        pickerContainer.setGravity(Gravity.CENTER);
        pickerContainer.setId(View.generateViewId());

        innerPanel.addView(pickerContainer);

        rlp = (RelativeLayout.LayoutParams) pickerContainer.getLayoutParams();
        rlp.addRule(RelativeLayout.ABOVE, doneButton.getId());
        rlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        rlp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        valuePicker = new NumberPicker(context);
        valuePicker.setRange(1, 100);

        pickerContainer.addView(valuePicker);

        lp = (LinearLayout.LayoutParams) valuePicker.getLayoutParams();
        lp.weight = 1;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = valuePicker.getPickerHeight();

        String[] unitEntries = context.getResources().getStringArray(R.array.time_scale_items);

        unitPicker = new NumberPicker(context);
        unitPicker.setItems(unitEntries);

        pickerContainer.addView(unitPicker);

        lp = (LinearLayout.LayoutParams) unitPicker.getLayoutParams();
        lp.weight = 1;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The unit picker takes its height from the value picker so the two rows line up.
        lp.height = valuePicker.getPickerHeight();

        this.context = context;
        confirmed = false;

        LifespanPopupWindow.instance = this;
    }

    @Override
    public void dismiss() {
        if(LifespanPopupWindow.confirmed) {
            // The picked number counts units; for example, 5 with the hour label gives 5 ×
            // 3,600,000 = 18,000,000 ms.
            lifespanMillis = valuePicker.getValue();
            // The unit is found by comparing the picker's text with localized strings, so a label
            // matching none of minute, hour or day leaves the raw number as the millisecond value.
            if(unitPicker.getCurrentText().equals(context.getResources().getString(R.string.minute))) {
                lifespanMillis *= 60000;
            } else if(unitPicker.getCurrentText().equals(context.getResources().getString(R.string.hour))) {
                lifespanMillis *= 3600000;
            } else if(unitPicker.getCurrentText().equals(context.getResources().getString(R.string.day))) {
                lifespanMillis *= 86400000;
            }
        }

        // The panel's views are recycled on every dismiss, whether or not it was confirmed.
        MediaUtils.recycleView(LifespanPopupWindow.panel);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Cleared after showing so that a confirm from an earlier showing cannot carry over.
        LifespanPopupWindow.confirmed = false;
    }

}
