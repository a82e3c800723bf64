/*
 * Full-screen popup for choosing a start and an end date. A shaded container holds a panel with
 * two date pickers and two label rows, with a close button below the panel. createContentView
 * builds every view into static fields while the superclass constructor's argument is evaluated;
 * the instance initializers then copy each picker's date, and setMode switches between showing
 * both rows (DEFAULT) and showing exactly one picker. The views, mode, context and latest instance
 * are all static, so each new popup replaces those of the previous one.
 */
package app.chat.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.invite.model.ThemeColors;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;

import com.rensator.messenger.components.ActionButton;
import com.rensator.messenger.components.CustomTextView;
import com.kpn.zorgmessenger.R;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateRangePopup extends PopupWindow
{
    /**
     * DEFAULT shows both date rows and hides both pickers; each CHOOSE mode shows only the
     * matching picker, set to the stored date.
     */
    public enum Mode
    {
        DEFAULT,
        CHOOSE_START_DATE,
        CHOOSE_END_DATE
    }

    public static final String TAG = DateRangePopup.class.getSimpleName();

    /**
     * Most recently constructed popup, assigned in the constructor.
     */
    public static DateRangePopup instance;
    /**
     * Cleared to false by the constructor and again after every showAtLocation.
     */
    public static boolean clickBlocked = false;

    /**
     * Context from the latest createContentView call; setMode later uses it to load the date
     * format string.
     */
    public static Context context;
    public static LinearLayout container;
    public static DatePicker startPicker;
    public static DatePicker endPicker;
    public static RelativeLayout startRow;
    public static RelativeLayout endRow;
    public static CustomTextView startText;
    public static CustomTextView endText;

    /**
     * Initializers run after super() returns, so createContentView has already assigned the static
     * pickers; each field takes whatever its picker reports after setDateRange.
     */
    public Date startDate = startPicker.getDate();
    public Date endDate = endPicker.getDate();

    public static DateRangePopup.Mode mode;

    public DateRangePopup(final Context aContext, final Date minDate, final Date maxDate)
    {
        // The content is built as the super argument so it exists before the instance fields read
        // the pickers; the window fills the parent both ways and is created non-focusable (last
        // argument false).
        super(createContentView(aContext, minDate, maxDate), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);

        instance = this;
        // Runs after the field initializers, so the rows show the initial startDate and endDate.
        setMode(DateRangePopup.Mode.DEFAULT);

        clickBlocked = false;
    }

    // Builds the popup content; the pickers must exist before the date fields are initialized
    private static LinearLayout createContentView(final Context aContext, final Date minDate, final Date maxDate)
    {
        context = aContext;

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_shade));
        // Taps on the shaded area outside the panel go to PanelDismissListener.
        container.setOnClickListener(new PanelDismissListener());

        int padding = context.getResources().getDimensionPixelSize(R.dimen.double_default_padding);

        // The panel and the close button share this width: the popup_window_max_width dimension,
        // capped at the screen width.
        int maxWidth = Math.min(context.getResources().getDimensionPixelSize(R.dimen.popup_window_max_width), context.getResources().getDisplayMetrics().widthPixels);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(0, padding, 0, padding);
        panel.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.panel_background));
        // Clickable, so touches inside the panel are consumed here and do not fall through to the
        // container's listener.
        panel.setClickable(true);

        container.addView(panel);
        // addView gives the child default LinearLayout params, so they are fetched after adding
        // and edited in place; every child below follows the same add-then-cast order.
        LinearLayout.LayoutParams panel_params = (LinearLayout.LayoutParams) panel.getLayoutParams();
        panel_params.width = maxWidth;
        panel_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        ActionButton close_button = new ActionButton(context);
        close_button.setThemes(ThemeColors.ThemeColorKey.BUTTON, ThemeColors.ThemeColorKey.BUTTON_ACTIVE);
        close_button.setText(context.getResources().getString(R.string.hash_533d33b04e4b9c4bcb01fd095fc402e1));
        close_button.setOnClickListener(new DateRangeClickListener());

        container.addView(close_button);
        LinearLayout.LayoutParams button_params = (LinearLayout.LayoutParams) close_button.getLayoutParams();
        button_params.width = maxWidth;
        button_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Default start date: one month (plus a day) before the end date, not before the minimum date
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(maxDate);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The day is set to 1 before the month steps back, so a day the previous month lacks
        // cannot roll the date forward; January wraps to December of the year before.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int month = calendar.get(Calendar.MONTH);
        if(month > 0)
            calendar.set(Calendar.MONTH, month-1);
        else
        {
            calendar.set(Calendar.MONTH, 11);
            calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)-1);
        }

        // The original day plus one is restored, capped at that month's length. In UTC, 15 March
        // gives 16 February, 31 March gives 28 February (29 in a leap year), and 10 January gives
        // 11 December of the year before.
        int max_day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        if(day < max_day)
            calendar.set(Calendar.DAY_OF_MONTH, day+1);
        else
            calendar.set(Calendar.DAY_OF_MONTH, max_day);

        Date possible_start_date = calendar.getTime();
        // Clamped so the default is never before minDate; when not clamped, it keeps the time of
        // day of maxDate.
        if(possible_start_date.getTime() < minDate.getTime())
            possible_start_date.setTime(minDate.getTime());

        // Both pickers share the minDate to maxDate range. The start picker uses START_OF_DAY
        // correction; the end picker starts at maxDate with END_OF_DAY correction.
        startPicker = new DatePicker(context);
        startPicker.setDateRange(possible_start_date, minDate, maxDate, DatePicker.TimeCorrection.START_OF_DAY);

        panel.addView(startPicker);
        LinearLayout.LayoutParams start_picker_params = (LinearLayout.LayoutParams) startPicker.getLayoutParams();
        start_picker_params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        start_picker_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        endPicker = new DatePicker(context);
        endPicker.setDateRange(maxDate, minDate, maxDate, DatePicker.TimeCorrection.END_OF_DAY);

        panel.addView(endPicker);
        LinearLayout.LayoutParams end_picker_params = (LinearLayout.LayoutParams) endPicker.getLayoutParams();
        end_picker_params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        end_picker_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        int text_color = MessageTextFormatter.getColorCompat(context.getResources(), R.color.label_title);
        float text_size = context.getResources().getDimension(R.dimen.notice_text_size);

        startRow = new RelativeLayout(context);
        startRow.setPadding(padding, padding, padding, padding);

        panel.addView(startRow);
        LinearLayout.LayoutParams start_row_params = (LinearLayout.LayoutParams) startRow.getLayoutParams();
        start_row_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        start_row_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        startText = new CustomTextView(context);
        startText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        startText.setTextColor(text_color);
        startText.setBackgroundResource(R.drawable.spinner_ab_default_holo_light_am);
        startText.setOnClickListener(new StartDateClickListener());

        // The id is generated before the label is added, because the label's LEFT_OF rule refers
        // to it.
        startText.setId(View.generateViewId());
        startRow.addView(startText);
        RelativeLayout.LayoutParams start_text_params = (RelativeLayout.LayoutParams) startText.getLayoutParams();
        start_text_params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        start_text_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        start_text_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        TextView start_label = new CustomTextView(context);
        start_label.setText(R.string.hash_8e28dd4cc25b8b262063e3f2efeacfaa);
        start_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        start_label.setTextColor(text_color);

        start_label.setId(View.generateViewId());
        startRow.addView(start_label);
        RelativeLayout.LayoutParams start_label_params = (RelativeLayout.LayoutParams) start_label.getLayoutParams();
        start_label_params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        start_label_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        start_label_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The label is pinned left and kept left of the date text, so a long label cannot overlap
        // it.
        start_label_params.addRule(RelativeLayout.LEFT_OF, startText.getId());

        endRow = new RelativeLayout(context);
        endRow.setPadding(padding, padding, padding, padding);

        panel.addView(endRow);
        LinearLayout.LayoutParams end_row_params = (LinearLayout.LayoutParams) endRow.getLayoutParams();
        end_row_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        end_row_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // The end row mirrors the start row, with the end text and its own click listener.
        endText = new CustomTextView(context);
        endText.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        endText.setTextColor(text_color);
        endText.setBackgroundResource(R.drawable.spinner_ab_default_holo_light_am);
        endText.setOnClickListener(new EndDateClickListener());

        endText.setId(View.generateViewId());
        endRow.addView(endText);
        RelativeLayout.LayoutParams end_text_params = (RelativeLayout.LayoutParams) endText.getLayoutParams();
        end_text_params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        end_text_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        end_text_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        TextView end_label = new CustomTextView(context);
        end_label.setText(R.string.hash_65f15ec584678eda13003f4fe2c8bd47);
        end_label.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        end_label.setTextColor(text_color);

        end_label.setId(View.generateViewId());
        endRow.addView(end_label);
        RelativeLayout.LayoutParams end_label_params = (RelativeLayout.LayoutParams) end_label.getLayoutParams();
        end_label_params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        end_label_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        end_label_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        end_label_params.addRule(RelativeLayout.LEFT_OF, endText.getId());

        return container;
    }

    /**
     * Stores the mode in the static field and toggles visibility. It only displays startDate and
     * endDate and never reads the pickers back.
     */
    public final void setMode(final DateRangePopup.Mode aMode)
    {
        mode = aMode;
        switch (mode)
        {
            case DEFAULT:
            {
                startPicker.setVisibility(View.GONE);
                endPicker.setVisibility(View.GONE);
                startRow.setVisibility(View.VISIBLE);
                // Both dates are formatted with the year_to_day_date_format string resource
                // through MediaUtils.formatDate.
                startText.setText(MediaUtils.formatDate(context.getResources().getString(R.string.year_to_day_date_format), startDate));
                endRow.setVisibility(View.VISIBLE);
                endText.setText(MediaUtils.formatDate(context.getResources().getString(R.string.year_to_day_date_format), endDate));
            } break;
            case CHOOSE_START_DATE:
            {
                startRow.setVisibility(View.GONE);
                endRow.setVisibility(View.GONE);
                startPicker.setVisibility(View.VISIBLE);
                // The start picker is set to the stored startDate each time this mode is entered.
                startPicker.setDate(startDate);
                endPicker.setVisibility(View.GONE);
            } break;
            case CHOOSE_END_DATE:
            {
                startRow.setVisibility(View.GONE);
                endRow.setVisibility(View.GONE);
                startPicker.setVisibility(View.GONE);
                endPicker.setVisibility(View.VISIBLE);
                endPicker.setDate(endDate);
            } break;
        }
    }

    @Override
    public void dismiss()
    {
        MediaUtils.recycleView(container);
        super.dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        super.showAtLocation(parent, gravity, x, y);
        // Set after the window is shown, so clicks are unblocked each time the popup is displayed.
        clickBlocked = false;
    }
}
