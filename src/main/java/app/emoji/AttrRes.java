/*
 * Holds named int constants, one per resource name, with no behavior or state of its own. Every
 * field is a compile-time constant, so Java copies its value into each class that reads it; a
 * changed value here is only seen by those callers once they are recompiled.
 */
package app.emoji;

/**
 * Values are distinct and rise in the same order as the names, so any code that switches on them
 * finds exactly one name for each value.
 */
public final class AttrRes {
    public static final int call_volume = 2130968599;
    public static final int call_window_background = 2130968600;
    public static final int call_window_layout_text = 2130968601;
    public static final int call_window_text = 2130968602;
    public static final int custom_toast_text = 2130968639;
    public static final int notification_action_color_filter = 2130968666;
    public static final int notification_icon_bg_color = 2130968667;
    public static final int notification_material_background_media_default_color = 2130968668;
    public static final int outline_span_background = 2130968679;
    public static final int primary_text_default_material_dark = 2130968682;
    public static final int progress_circle_off = 2130968685;
    public static final int ripple_material_light = 2130968689;
    public static final int secondary_text_default_material_dark = 2130968693;
    public static final int secondary_text_default_material_light = 2130968694;
    public static final int text_highlight_1 = 2130968697;
    public static final int text_highlight_2 = 2130968698;
    public static final int text_highlight_3 = 2130968699;
    public static final int text_highlight_4 = 2130968700;
    public static final int text_highlight_5 = 2130968701;
    public static final int user_span_background = 2130968708;
    public static final int user_span_text = 2130968709;
}
