package app.common;

import android.content.Context;
import android.text.TextUtils;

import app.crypto.store.CacheStore;
import app.emoji.store.AppPreferences;

import io.objectbox.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static helpers for joining strings, building request parameter maps and a few repeated
 * fallbacks.
 */
public class StringUtils {

    /**
     * The parts joined without separator, e.g. concat(name, " ", suffix).
     */
    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * A builder that already holds the parts, for callers that append more.
     */
    public static StringBuilder newBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    /**
     * Appends the parts to the builder and returns its whole text.
     */
    public static String append(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Appends the class's simple name and the separator, the start of a toString text.
     */
    public static void appendClassName(Class<?> type, StringBuilder builder, String separator) {
        builder.append(type.getSimpleName()).append(separator);
    }

    /**
     * Request parameters with two entries.
     */
    public static HashMap<String, Object> createMap(String key1, Object value1, String key2, Object value2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * The same for callers that pass the client the parameters are meant for; the client itself
     * is not used.
     */
    public static HashMap<String, Object> createMap(Object client, String key1, Object value1, String key2, Object value2) {
        return createMap(key1, value1, key2, value2);
    }

    /**
     * Fallback for a failed list read: the store handles the error and the caller gets an empty
     * list.
     */
    public static <T> List<T> onDatabaseError(CacheStore store, DbException exception) {
        store.onDatabaseError(exception);
        return new ArrayList<>();
    }

    /**
     * Removes the preference stored under prefix + key, e.g. ".mute_chat_" + chatKey.
     */
    public static void removePreference(String prefix, String key, AppPreferences preferences) {
        preferences.remove(prefix + key);
    }

    /**
     * Whether the text equals the string resource's text, e.g. a clicked menu item's title.
     */
    public static boolean resStringEquals(Context context, int resId, CharSequence text) {
        return TextUtils.equals(context.getResources().getString(resId), text);
    }
}
