/*
 * Assigns fixed int identifiers to names used by call windows, custom toasts and notification
 * templates, as plain static constants with no behavior. The values are unique, so code comparing
 * an id against these fields can tell every entry apart. Being compile-time constants, they are
 * inlined into callers and can be used as switch case labels, which means a changed value needs
 * callers to be rebuilt.
 */
package app.emoji;

public final class IdRes {
    /**
     * Values rise with the alphabetical order of the names but skip numbers, as between action0
     * and action_container, so an id cannot be computed from its neighbor.
     */
    public static final int action0 = 2131165255;
    public static final int action_container = 2131165257;
    public static final int action_divider = 2131165258;
    public static final int action_image = 2131165259;
    public static final int action_text = 2131165260;
    public static final int actions = 2131165261;
    public static final int async = 2131165286;
    public static final int blocking = 2131165323;
    public static final int bottom = 2131165327;
    public static final int call_window = 2131165340;
    public static final int call_window_avatar_image = 2131165341;
    public static final int call_window_bottom_layout = 2131165342;
    public static final int call_window_debug_text = 2131165343;
    public static final int call_window_mute_image = 2131165345;
    public static final int call_window_name = 2131165346;
    public static final int call_window_surface_renderer = 2131165347;
    public static final int call_window_surface_renderer_layout = 2131165348;
    public static final int call_window_video_layout = 2131165349;
    public static final int call_window_volume = 2131165350;
    public static final int cancel_action = 2131165351;
    public static final int chronometer = 2131165469;
    public static final int custom_toast_layout = 2131165503;
    public static final int custom_toast_text = 2131165504;
    public static final int end = 2131165565;
    public static final int end_padder = 2131165567;
    public static final int forever = 2131165583;
    public static final int icon = 2131165642;
    public static final int icon_group = 2131165643;
    public static final int info = 2131165656;
    public static final int italic = 2131165675;
    public static final int left = 2131165677;
    public static final int line1 = 2131165686;
    public static final int line3 = 2131165687;
    public static final int media_actions = 2131165767;
    public static final int none = 2131165827;
    public static final int normal = 2131165828;
    public static final int notification_background = 2131165829;
    public static final int notification_main_column = 2131165830;
    public static final int notification_main_column_container = 2131165831;
    public static final int right = 2131165944;
    public static final int right_icon = 2131165945;
    public static final int right_side = 2131165948;
    public static final int start = 2131166030;
    public static final int status_bar_latest_event_content = 2131166031;
    /**
     * The tag_* entries share the same number space as the other ids here and differ from each of
     * them.
     */
    public static final int tag_transition_group = 2131166040;
    public static final int tag_unhandled_key_event_manager = 2131166041;
    public static final int tag_unhandled_key_listeners = 2131166042;
    public static final int text = 2131166043;
    public static final int text2 = 2131166044;
    public static final int time = 2131166045;
    public static final int title = 2131166046;
    public static final int top = 2131166047;
}
