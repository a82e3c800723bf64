/*
 * Maps names for call window, toast, notification, emoji, span and subtitle sizes to fixed int
 * identifiers, and carries no logic or state beyond these constants. Every field is static final
 * with a literal initializer, so the compiler copies each value into the code that uses it, and a
 * changed value here is not seen by callers until they are rebuilt. Because they are constants,
 * the fields can also serve as switch case labels.
 */
package app.emoji;

/**
 * Only static constants are declared, so reading a field needs no instance and does no lookup at
 * run time.
 */
public final class DimenRes {
    /**
     * Values grow in step with the alphabetical order of the names but are not contiguous:
     * call_window_layout_text is followed by a gap of four before call_window_padding, so code
     * must never derive one id by adding an offset to another.
     */
    public static final int call_volume_block_height = 2131034166;
    public static final int call_volume_block_width = 2131034167;
    public static final int call_volume_space_width = 2131034168;
    public static final int call_window_icon_padding = 2131034169;
    public static final int call_window_icon_size = 2131034170;
    public static final int call_window_layout_padding = 2131034171;
    public static final int call_window_layout_text = 2131034172;
    public static final int call_window_padding = 2131034176;
    public static final int call_window_text_padding = 2131034177;
    public static final int call_window_text_size = 2131034178;
    public static final int compat_button_inset_horizontal_material = 2131034207;
    public static final int compat_button_inset_vertical_material = 2131034208;
    public static final int compat_button_padding_horizontal_material = 2131034209;
    public static final int compat_button_padding_vertical_material = 2131034210;
    public static final int compat_control_corner_material = 2131034211;
    public static final int compat_notification_large_icon_max_height = 2131034212;
    public static final int compat_notification_large_icon_max_width = 2131034213;
    public static final int custom_toast_horizontal_padding = 2131034226;
    public static final int custom_toast_max_width = 2131034227;
    public static final int custom_toast_min_width = 2131034228;
    public static final int custom_toast_text_size = 2131034229;
    public static final int custom_toast_vertical_padding = 2131034230;
    public static final int emoji_size = 2131034246;
    public static final int max_size_layout_default_max_width = 2131034288;
    public static final int notification_action_icon_size = 2131034296;
    public static final int notification_action_text_size = 2131034297;
    public static final int notification_big_circle_margin = 2131034298;
    public static final int notification_content_margin_start = 2131034299;
    public static final int notification_large_icon_height = 2131034300;
    public static final int notification_large_icon_width = 2131034301;
    public static final int notification_main_column_padding_top = 2131034302;
    public static final int notification_media_narrow_margin = 2131034303;
    public static final int notification_right_icon_size = 2131034304;
    public static final int notification_right_side_padding_top = 2131034305;
    public static final int notification_small_icon_background_padding = 2131034306;
    public static final int notification_small_icon_size_as_large = 2131034307;
    public static final int notification_subtext_size = 2131034308;
    public static final int notification_top_pad = 2131034309;
    public static final int notification_top_pad_large_text = 2131034310;
    /**
     * The outline_span_* and user_span_* groups each have their own height and text entries, so
     * the two span styles can be sized independently.
     */
    public static final int outline_span_height = 2131034319;
    public static final int outline_span_padding = 2131034320;
    public static final int outline_span_round_edge = 2131034321;
    public static final int outline_span_stroke_width = 2131034322;
    public static final int outline_span_text = 2131034323;
    /**
     * The four subtitle_* entries are separate ids, so changing one of them leaves the other three
     * untouched.
     */
    public static final int subtitle_corner_radius = 2131034357;
    public static final int subtitle_outline_width = 2131034358;
    public static final int subtitle_shadow_offset = 2131034359;
    public static final int subtitle_shadow_radius = 2131034360;
    public static final int user_span_height = 2131034370;
    public static final int user_span_inner_padding = 2131034371;
    public static final int user_span_outer_padding = 2131034372;
    public static final int user_span_text = 2131034373;
}
