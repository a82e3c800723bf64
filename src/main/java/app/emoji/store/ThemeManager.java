/*
 * Resolves theme booleans, colors and strings by checking a custom theme first, then the default
 * theme, then a fixed fallback. It also caches one ColorSwatchDrawable per color key. All of this
 * state is static and shared. applyTheme copies color and string entries into customTheme, and
 * refreshTheme rewrites the cached drawables' colors before posting ThemeUpdateMessage. When
 * AppConfig theming is disabled, the methods that change the theme return without doing anything.
 * defaultTheme must be assigned before any lookup falls through to it.
 */
package app.emoji.store;

import android.view.View;

import com.rensator.android.library.messages.ThemeUpdateMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.invite.model.AppConfig;
import app.invite.model.ThemeColors;
import app.util.ColorSwatchDrawable;
import app.util.PressableStateDrawable;

public class ThemeManager {

    /**
     * Fallback source for every getter; it is dereferenced whenever the custom theme lacks a key.
     */
    public static ThemeColors defaultTheme;
    /**
     * Created lazily by applyTheme as an empty, enabled theme so that it accepts writes.
     */
    public static ThemeColors customTheme = null;

    /**
     * Created on the first non-null getColorDrawable call; until then updateColorDrawables has
     * nothing to update.
     */
    public static Map<ThemeColors.ThemeColorKey, ColorSwatchDrawable> colorDrawables;

    public static ColorSwatchDrawable defaultColorDrawable;

    /**
     * Drawables are updated before the message is posted, so receivers that redraw pick up the new
     * colors.
     */
    public static void refreshTheme() {
        if (!AppConfig.getInstance().themingEnabled) {
            return;
        }
        updateColorDrawables();
        MessageBus.getInstance().post2(new ThemeUpdateMessage());
    }

    /**
     * Clears only an enabled custom theme; a theme built from defaults or ThemeData has enabled
     * false and is left unchanged. It refreshes only when something was cleared and apply is true.
     */
    public static void clearCustomTheme(boolean apply) {
        if (!AppConfig.getInstance().themingEnabled) {
            return;
        }
        if (customTheme == null) {
            return;
        }
        boolean modified = false;
        if (customTheme.enabled) {
            synchronized (customTheme.values) {
                customTheme.values.clear();
                modified = true;
            }
        }
        if (modified && apply) {
            refreshTheme();
        }
    }

    /**
     * A custom Boolean wins; a non-Boolean or missing custom value falls through to the default
     * theme, and false is returned if that has none either.
     */
    public static boolean getBoolean(ThemeColors.ThemeFlagKey key) {
        Boolean value = null;
        if (customTheme != null) {
            Object object = customTheme.getValue(key);
            if (object instanceof Boolean) {
                value = (Boolean) object;
            }
            if (value != null) {
                return value;
            }
        }
        Object object = defaultTheme.getValue(key);
        if (object instanceof Boolean) {
            value = (Boolean) object;
        }
        if (value == null) {
            value = false;
        }
        return value;
    }

    /**
     * For example, if the custom theme lacks BUTTON and the default maps it to 5, the result is 5;
     * if both lack it, the fixed fallback value is returned.
     */
    public static int getColor(ThemeColors.ThemeColorKey key) {
        Integer value = null;
        if (customTheme != null) {
            value = customTheme.getColorValue(key);
            if (value != null) {
                return value;
            }
        }
        value = defaultTheme.getColorValue(key);
        if (value == null) {
            value = -25344;
        }
        return value;
    }

    /**
     * A null key returns one shared drawable with color 0. Otherwise each key gets a single cached
     * drawable, colored from getColor on first request; later calls return the same instance,
     * which updateColorDrawables recolors in place.
     */
    public static ColorSwatchDrawable getColorDrawable(ThemeColors.ThemeColorKey key) {
        if (key == null) {
            if (defaultColorDrawable == null) {
                defaultColorDrawable = new ColorSwatchDrawable(0);
            }
            return defaultColorDrawable;
        }
        if (colorDrawables == null) {
            colorDrawables = new HashMap<>();
        }
        ColorSwatchDrawable drawable = colorDrawables.get(key);
        if (drawable == null) {
            int color = getColor(key);
            drawable = new ColorSwatchDrawable(color);
            colorDrawables.put(key, drawable);
        }
        return drawable;
    }

    /**
     * An empty custom string counts as unset, so a blank TOP_BAR_LOGO falls back to the default
     * theme's value.
     */
    public static String getString(ThemeColors.ThemeStringKey key) {
        String value = null;
        if (customTheme != null) {
            value = customTheme.getStringValue(key);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        value = defaultTheme.getStringValue(key);
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static void setGradientBackground(View view, ThemeColors.ThemeColorKey startColor, ThemeColors.ThemeColorKey endColor) {
        PressableStateDrawable pressableStateDrawable = new PressableStateDrawable(getColorDrawable(startColor), getColorDrawable(endColor));
        view.setBackground(pressableStateDrawable);
    }

    public static void setBackgroundWithFlag(View view, ThemeColors.ThemeColorKey key, boolean flag) {
        PressableStateDrawable pressableStateDrawable = new PressableStateDrawable(getColorDrawable(key), flag);
        view.setBackground(pressableStateDrawable);
    }

    /**
     * Does a single refresh at the end if apply is true, because the earlier clear is told not to
     * refresh.
     */
    public static void applyTheme(ThemeColors theme, boolean apply) {
        if (!AppConfig.getInstance().themingEnabled) {
            return;
        }
        clearCustomTheme(false);

        Object keySet;

        synchronized (theme.values) {
            keySet = theme.values.keySet();
        }

        // The key set is taken under the source theme's lock; only color and string keys are
        // copied, so ThemeFlagKey entries are skipped.
        for (Object o : (Set<?>) keySet) {

            if(o instanceof ThemeColors.ThemeColorKey) {

                ThemeColors.ThemeColorKey key = (ThemeColors.ThemeColorKey) o;
                int value = theme.getColorValue(key);
                if (!AppConfig.getInstance().themingEnabled) {
                    continue;
                }
                // A newly created customTheme is enabled and accepts writes; an existing
                // customTheme whose enabled is false receives nothing.
                if (customTheme == null) {
                    customTheme = new ThemeColors(false);
                }

                if (customTheme.enabled) {
                    synchronized (customTheme.values) {
                        customTheme.values.put(key, value);
                    }
                }

            } else if(o instanceof ThemeColors.ThemeStringKey) {
                ThemeColors.ThemeStringKey key = (ThemeColors.ThemeStringKey) o;
                String value = theme.getStringValue(key);
                if (!AppConfig.getInstance().themingEnabled) {
                    continue;
                }

                if (customTheme == null) {
                    customTheme = new ThemeColors(false);
                }

                synchronized (customTheme.values) {
                    if (customTheme.enabled) {
                        synchronized (customTheme.values) {
                            customTheme.values.put(key, value);
                        }
                    }
                }
            }
        }
        if (apply) {
            refreshTheme();
        }
    }

    /**
     * Touches only keys already cached, and changes the color field of the existing instances
     * rather than replacing them, so holders of those drawables see the new color.
     */
    public static void updateColorDrawables() {
        if (colorDrawables == null) {
            return;
        }

        ThemeColors.ThemeColorKey[] keys = ThemeColors.ThemeColorKey.values();

        for (ThemeColors.ThemeColorKey key : keys) {

            ColorSwatchDrawable drawable = colorDrawables.get(key);

            if (drawable != null) {
                int color = getColor(key);
                drawable.color = color;
            }
        }
    }
}
