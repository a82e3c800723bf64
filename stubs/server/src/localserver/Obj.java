package localserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A JSON object: the shape of every request, reply and stored record. The getters read a member
 * as the type the caller wants and give a default when it is absent.
 */
public class Obj extends LinkedHashMap<String, Object> {

    public Obj with(String key, Object value) {
        put(key, value);
        return this;
    }

    public String str(String key) {
        Object value = get(key);
        return value == null ? null : value.toString();
    }

    public String str(String key, String absent) {
        String value = str(key);
        return value == null ? absent : value;
    }

    public boolean bool(String key) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : value != null && "true".equals(value.toString());
    }

    public long num(String key, long absent) {
        Object value = get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String && !((String) value).isEmpty()) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return absent;
            }
        }
        return absent;
    }

    /** The member as a list of strings; absent or null gives an empty list. */
    public List<String> strings(String key) {
        List<String> list = new ArrayList<>();
        Object value = get(key);
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                if (item != null) {
                    list.add(item.toString());
                }
            }
        }
        return list;
    }

    /** The stored list under key, created when absent. */
    @SuppressWarnings("unchecked")
    public List<Object> list(String key) {
        Object value = get(key);
        if (!(value instanceof List)) {
            value = new ArrayList<>();
            put(key, value);
        }
        return (List<Object>) value;
    }

    /** The stored object under key, created when absent. */
    public Obj obj(String key) {
        Object value = get(key);
        if (!(value instanceof Obj)) {
            value = new Obj();
            put(key, value);
        }
        return (Obj) value;
    }

    /** The object under key, or null when it is absent or no object. */
    public Obj objOrNull(String key) {
        Object value = get(key);
        return value instanceof Obj ? (Obj) value : null;
    }
}
