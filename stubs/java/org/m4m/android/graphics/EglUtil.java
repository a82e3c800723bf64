// Stand-in for the m4m media composer (Intel Media for Mobile), which no Maven registry serves; written from the app's callers.
package org.m4m.android.graphics;

/**
 * The EGL helper effects draw with; nothing is drawn here.
 */
public class EglUtil {

    private static final EglUtil INSTANCE = new EglUtil();

    public static EglUtil getInstance() {
        return INSTANCE;
    }
}
