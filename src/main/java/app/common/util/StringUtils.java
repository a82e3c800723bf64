package app.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Helpers that keep the long emoji tables in EmojiDatabase short.
 */
public class StringUtils {

    public static void addThree(ArrayList<String> list, String a, String b, String c) {
        list.add(a);
        list.add(b);
        list.add(c);
    }

    public static void addFour(ArrayList<String> list, String a, String b, String c, String d) {
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }

    /**
     * Files the finished list under key and returns a new list that starts with first and second.
     */
    public static ArrayList<String> putAndStartNext(Map<String, List<String>> map, String key, ArrayList<String> list,
                                                    String first, String second) {
        map.put(key, list);
        ArrayList<String> next = new ArrayList<>();
        next.add(first);
        next.add(second);
        return next;
    }
}
