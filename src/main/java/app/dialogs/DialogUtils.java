package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.util.MediaUtils;

import com.kpn.zorgmessenger.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Static helpers for short messages, the app font, date and duration texts and a few window
 * settings. The dialog builders are in app.chat.dialogs.DialogUtils.
 */
public class DialogUtils {

    /** The app font, loaded from the assets on first use. */
    public static Typeface typeface = null;

    /** Tag of the progress indicator that showProgress puts over an activity's content. */
    private static final String PROGRESS_TAG = "progress_overlay";

    /**
     * A short message from a string resource, at the default toast position.
     */
    public static void showMessage(Context context, int messageResource) {
        showMessage(context, context.getResources().getString(messageResource), false, false);
    }

    public static void showMessage(Context context, int messageResource, boolean longDuration, boolean centered) {
        showMessage(context, context.getResources().getString(messageResource), longDuration, centered);
    }

    /**
     * longDuration keeps longer texts up for the long toast time. centered shows the message in
     * the middle of the screen, where an open keyboard does not hide it.
     */
    public static void showMessage(Context context, String message, boolean longDuration, boolean centered) {
        Toast toast = Toast.makeText(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if(centered) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static Typeface getTypeface(Context context) {
        if(typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "Lato-Lig.ttf");
        }
        return typeface;
    }

    /**
     * Date and time, down to the minute, with only as much of the date as needed: the time for
     * today, the weekday within a week, day and month within this year, else the full date.
     */
    public static String formatDate(Resources resources, Date date) {
        final int format;
        if(DateUtils.isToday(date.getTime())) {
            format = R.string.hour_to_minutes_date_format;
        } else if(isWithinWeek(date)) {
            format = R.string.day_to_minutes_date_format;
        } else if(isThisYear(date)) {
            format = R.string.month_to_minutes_date_format;
        } else {
            format = R.string.year_to_minutes_date_format;
        }
        return MediaUtils.formatDate(resources.getString(format), date);
    }

    /**
     * A day title: "Today" or "Yesterday", the weekday within a week, day and month within this
     * year, else the full date.
     */
    public static String formatDay(Resources resources, Date date) {
        final long time = date.getTime();
        if(DateUtils.isToday(time) || DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS)) {
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
        }
        final int format;
        if(isWithinWeek(date)) {
            format = R.string.day_format;
        } else if(isThisYear(date)) {
            format = R.string.month_to_day_date_format;
        } else {
            format = R.string.year_to_day_date_format;
        }
        return MediaUtils.formatDate(resources.getString(format), date);
    }

    private static boolean isWithinWeek(Date date) {
        return Math.abs(System.currentTimeMillis() - date.getTime()) < DateUtils.WEEK_IN_MILLIS;
    }

    private static boolean isThisYear(Date date) {
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == year;
    }

    /**
     * The duration in its largest whole unit, followed by that unit's text from the duration
     * pickers: 3 to 4 hours give 3 and the hour text.
     */
    public static String formatDuration(Resources resources, long millis) {
        if(Math.abs(millis) >= DateUtils.DAY_IN_MILLIS) {
            return (millis / DateUtils.DAY_IN_MILLIS) + " " + resources.getString(R.string.day);
        } else if(Math.abs(millis) >= DateUtils.HOUR_IN_MILLIS) {
            return (millis / DateUtils.HOUR_IN_MILLIS) + " " + resources.getString(R.string.hour);
        } else if(Math.abs(millis) >= DateUtils.MINUTE_IN_MILLIS) {
            return (millis / DateUtils.MINUTE_IN_MILLIS) + " " + resources.getString(R.string.minute);
        }
        return (millis / DateUtils.SECOND_IN_MILLIS) + " " + resources.getString(R.string.local_second);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Shows or removes a spinning progress indicator in the middle of the activity's content. The
     * screen stays usable underneath.
     */
    public static void showProgress(Activity activity, boolean visible) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if(content == null) {
            // the screen is gone (its views are recycled in onDestroy)
            return;
        }
        View progress = content.findViewWithTag(PROGRESS_TAG);
        if(visible && progress == null) {
            ProgressBar progressBar = new ProgressBar(activity);
            progressBar.setIndeterminate(true);
            progressBar.setTag(PROGRESS_TAG);
            content.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else if(!visible && progress != null) {
            content.removeView(progress);
        }
    }

    /**
     * Secure windows are left out of screenshots and the recent-apps preview.
     */
    public static void setSecureMode(Activity activity, boolean secure) {
        if(secure) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
