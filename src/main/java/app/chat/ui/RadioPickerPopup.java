/*
 * Shows a list of radio options as a full-screen popup: a shaded backdrop holds a centred panel
 * with a scrollable option list and an action button below it. The selection lives in statics
 * shared with RadioOptionClickListener: selectedButton and selectedValue start at the item at
 * selectedIndex and change on each tap. container is the root built by createContent and is
 * recycled on dismiss. Tapping the backdrop uses DismissNegativeClickListener, and the action
 * button uses DismissPositiveClickListener. Because the state is static, building another picker
 * replaces these values.
 */
package app.chat.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import app.invite.model.ThemeColors;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;

import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.CustomRadioButton;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.List;

public class RadioPickerPopup extends PopupWindow {

    public static RadioPickerPopup current;
    public static LinearLayout container;

    public static CustomRadioButton selectedButton;
    public static String selectedValue;
    public static boolean shown;

    public RadioPickerPopup(Context context, List<String> items, int selectedIndex) {
        // The content fills the parent in both directions, and the last argument makes the popup
        // not focusable.
        super(createContent(context, items, selectedIndex), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        RadioPickerPopup.current = this;
    }

    private static LinearLayout createContent(final Context context, List<String> items, int selectedIndex) {
        RadioPickerPopup.container = new LinearLayout(context);
        RadioPickerPopup.container.setOrientation(LinearLayout.VERTICAL);
        RadioPickerPopup.container.setGravity(Gravity.CENTER);
        RadioPickerPopup.container.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_shade));
        // Taps that reach the backdrop dismiss the picker; content is made clickable below so taps
        // on the panel are not passed through to it.
        RadioPickerPopup.container.setOnClickListener(new DismissNegativeClickListener());

        int dividerSize = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
        int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.radio_picker_panel_item_height);
        // The panel is capped at three quarters of the screen height.
        int containerHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.75);
        // One leading divider plus items + 2 rows of item height and divider. Example: divider 1,
        // item 48 and five items give 1 + 7 × 49 = 344, under a 750 cap on a 1000 px screen.
        int height = dividerSize + (items.size() + 2) * (itemHeight + dividerSize);
        height = Math.min(height, containerHeight);

        int width = context.getResources().getDimensionPixelSize(R.dimen.popup_window_max_width);
        // The maximum width resource is capped by the screen width; the panel and the button share
        // this width.
        width = Math.min(width, context.getResources().getDisplayMetrics().widthPixels);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_background));
        content.setClickable(true);
        content.setId(View.generateViewId());
        container.addView(content);
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        contentParams.width = width;
        contentParams.height = height;

        ActionButton actionButton = new ActionButton(context);
        actionButton.setThemes(ThemeColors.ThemeColorKey.BUTTON, ThemeColors.ThemeColorKey.BUTTON_ACTIVE);
        actionButton.setText(context.getResources().getString(R.string.hash_a745f119c728aba87f4039477c5ec619));
        actionButton.setOnClickListener(new DismissPositiveClickListener());
        actionButton.setId(View.generateViewId());
        // Added after the panel, so in the vertical container the button sits directly below it.
        container.addView(actionButton);
        // The cast holds because the LinearLayout parent gave the child its default LinearLayout
        // params on addView.
        LinearLayout.LayoutParams actionButtonParams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
        actionButtonParams.width = width;
        actionButtonParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setId(View.generateViewId());
        ScrollView compatScrollView = new ScrollView(context);
        compatScrollView.addView(list);
        compatScrollView.setId(View.generateViewId());
        content.addView(compatScrollView);
        LinearLayout.LayoutParams scrollViewParams = (LinearLayout.LayoutParams) compatScrollView.getLayoutParams();
        scrollViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The scroll area is two item heights shorter than the panel. Continuing the example, 344
        // − 96 = 248, enough for five rows and their dividers (246).
        scrollViewParams.height = height - (2 * itemHeight);

        boolean isChecked;
        int index = 0;
        float textSize = context.getResources().getDimension(R.dimen.notice_text_size);

        // Every row is followed by a divider, and a leading one is added only when there are
        // items, so an empty list gets no dividers.
        if(!items.isEmpty()) {
            addDivider(context, list);
        }

        for (String item : items) {
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);

            // The post-increment compares the item's zero-based position before advancing; a
            // selectedIndex that matches no item leaves every button off and the selection statics
            // untouched here.
            isChecked = index++ == selectedIndex;

            CustomRadioButton button = new CustomRadioButton(context);
            button.setOn(isChecked);
            // The button and its label each get a listener for the same button and value, so
            // tapping either selects the row.
            button.setOnClickListener(new RadioOptionClickListener(button, item));
            button.setId(View.generateViewId());
            itemLayout.addView(button);

            LinearLayout.LayoutParams radioParams = (LinearLayout.LayoutParams) button.getLayoutParams();
            radioParams.width = itemHeight;
            radioParams.height = itemHeight;

            // The initial selection is recorded so the first tap on another row can switch this
            // button off.
            if(isChecked) {
                selectedButton = button;
                selectedValue = item;
            }

            TextView textView = new CustomTextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setTextColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_title));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(item);
            textView.setOnClickListener(new RadioOptionClickListener(button, item));
            textView.setId(View.generateViewId());
            itemLayout.addView(textView);

            LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
            textParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            textParams.height = itemHeight;

            list.addView(itemLayout);

            LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) itemLayout.getLayoutParams();
            itemParams.height = itemHeight;

            addDivider(context, list);
        }
        return RadioPickerPopup.container;
    }

    /**
     * Adds a divider of the divider_size height across the parent's full width and returns it; the
     * params come from the parent's defaults on addView and are only adjusted when present.
     */
    public static View addDivider(Context context, ViewGroup parent) {
        View divider = new View(context);
        divider.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.divider));
        divider.setId(View.generateViewId());
        parent.addView(divider);
        ViewGroup.LayoutParams dividerLayoutParams = divider.getLayoutParams();
        if(dividerLayoutParams != null) {
            dividerLayoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.divider_size);
            dividerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return divider;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        RadioPickerPopup.shown = false;
    }

    @Override
    public void dismiss() {
        // The static root is recycled before the window is dismissed.
        MediaUtils.recycleView(RadioPickerPopup.container);
        super.dismiss();
    }
}
