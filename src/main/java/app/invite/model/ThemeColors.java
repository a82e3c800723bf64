/*
 * A theme is a synchronized map from three enum key types to Integer colors, a Boolean flag and a
 * String logo. One constructor fills every key from AppConfig, or produces an empty theme when
 * given false. The other constructor copies values from ThemeData and skips colors equal to -1.
 * Typed getters return null for a missing key or a value of the wrong type, and ThemeManager
 * treats that null as a cue to fall back to another theme.
 */
package app.invite.model;

import com.rensator.android.library.model.ThemeData;

import java.util.HashMap;
import java.util.Map;

public class ThemeColors {

    /**
     * True only for themes built with the false argument; ThemeManager writes into and clears a
     * theme only when this is true.
     */
    public boolean enabled = false;

    public enum ThemeStringKey {
        TOP_BAR_LOGO
    }

    public enum ThemeColorKey {
        TOP,
        TOP_ACTIVE,
        TOP_MENU_ACTIVE,
        MAIN,
        MAIN_ACTIVE,
        BUTTON,
        BUTTON_ACTIVE,
        AVATAR_BACKGROUND,
        LINK
    }

    public enum ThemeFlagKey {
        LOGO_ACTION_BAR_TRANSPARENCY
    }

    /**
     * Every read and write is synchronized on this map; color keys hold Integer, the flag holds
     * Boolean and the logo holds String.
     */
    public final Map<Enum, Object> values = new HashMap<>();

    // true fills the theme with the app's default values; false creates an empty theme that accepts custom values
    public ThemeColors(boolean enabled) {

        // The enabled field ends up as the opposite of the argument.
        if(!enabled) {
            this.enabled = true;
            return;
        }

        this.enabled = false;
        final AppConfig appConfig = AppConfig.getInstance();

        synchronized (values) {
            values.put(ThemeColorKey.TOP, appConfig.topColor);
            values.put(ThemeColorKey.TOP_ACTIVE, appConfig.topActiveColor);
            values.put(ThemeColorKey.TOP_MENU_ACTIVE, appConfig.topMenuActiveColor);
            values.put(ThemeColorKey.MAIN, appConfig.mainColor);
            values.put(ThemeColorKey.MAIN_ACTIVE, appConfig.mainActiveColor);
            values.put(ThemeColorKey.BUTTON, appConfig.buttonColor);
            values.put(ThemeColorKey.BUTTON_ACTIVE, appConfig.buttonActiveColor);
            values.put(ThemeColorKey.AVATAR_BACKGROUND, appConfig.avatarBackgroundColor);
            values.put(ThemeColorKey.LINK, appConfig.linkColor);
            values.put(ThemeFlagKey.LOGO_ACTION_BAR_TRANSPARENCY, appConfig.logoActionBarTransparency);
            values.put(ThemeStringKey.TOP_BAR_LOGO, "");
        }
    }

    /**
     * A color of -1 is treated as unset, so that key stays absent and lookups fall back; for
     * example, getTopColor() returning -1 leaves TOP to the default theme.
     */
    public ThemeColors(ThemeData themeData) {
        this.enabled = false;

        synchronized (values) {
            if(themeData.getTopColor() != -1) {
                values.put(ThemeColorKey.TOP, themeData.getTopColor());
            }

            if(themeData.getTopActiveColor() != -1) {
                values.put(ThemeColorKey.TOP_ACTIVE, themeData.getTopActiveColor());
            }
            if(themeData.getTopMenuActiveColor() != -1) {
                values.put(ThemeColorKey.TOP_MENU_ACTIVE, themeData.getTopMenuActiveColor());
            }
            if(themeData.getMainColor() != -1) {
                values.put(ThemeColorKey.MAIN, themeData.getMainColor());
            }
            if(themeData.getMainActiveColor() != -1) {
                values.put(ThemeColorKey.MAIN_ACTIVE, themeData.getMainActiveColor());
            }
            if(themeData.getButtonColor() != -1) {
                values.put(ThemeColorKey.BUTTON, themeData.getButtonColor());
            }
            if(themeData.getButtonActiveColor() != -1) {
                values.put(ThemeColorKey.BUTTON_ACTIVE, themeData.getButtonActiveColor());
            }
            if(themeData.getAvatarBackgroundColor() != -1) {
                values.put(ThemeColorKey.AVATAR_BACKGROUND, themeData.getAvatarBackgroundColor());
            }
            if(themeData.getLinkColor() != -1) {
                values.put(ThemeColorKey.LINK, themeData.getLinkColor());
            }
            // The flag and logo are stored whatever the getters return; a non-String logo makes
            // getStringValue return null.
            values.put(ThemeFlagKey.LOGO_ACTION_BAR_TRANSPARENCY, themeData.getLogoActionBarTransparency());
            values.put(ThemeStringKey.TOP_BAR_LOGO, themeData.getTopBarLogoUrl());
        }
    }

    public final Object getValue(Enum key) {
        synchronized (values) {
            return values.get(key);
        }
    }

    /**
     * Returns null for an absent key or a non-Integer value, and callers read that null as "not
     * set".
     */
    public Integer getColorValue(ThemeColorKey key) {
        Object object = getValue(key);
        if(object instanceof Integer) {
            return (Integer) object;
        }
        return null;
    }

    public String getStringValue(ThemeStringKey key) {
        Object object = getValue(key);
        if(object instanceof String) {
            return (String) object;
        }
        return null;
    }
}
