/*
 * Lists fixed int identifiers for call window, custom toast and notification template layouts, as
 * static constants with no logic. Each value is distinct and is inlined into callers at compile
 * time, so editing one needs a rebuild of every class that reads it.
 */
package app.emoji;

public final class LayoutRes {
    /**
     * After the first two entries, values run one apart, from notification_action through
     * notification_template_part_time.
     */
    public static final int call_window_layout = 2131296302;
    public static final int custom_toast = 2131296316;
    public static final int notification_action = 2131296332;
    public static final int notification_action_tombstone = 2131296333;
    public static final int notification_media_action = 2131296334;
    public static final int notification_media_cancel_action = 2131296335;
    public static final int notification_template_big_media = 2131296336;
    public static final int notification_template_big_media_custom = 2131296337;
    public static final int notification_template_big_media_narrow = 2131296338;
    public static final int notification_template_big_media_narrow_custom = 2131296339;
    public static final int notification_template_custom_big = 2131296340;
    public static final int notification_template_icon_group = 2131296341;
    public static final int notification_template_lines_media = 2131296342;
    public static final int notification_template_media = 2131296343;
    public static final int notification_template_media_custom = 2131296344;
    public static final int notification_template_part_chronometer = 2131296345;
    public static final int notification_template_part_time = 2131296346;
}
