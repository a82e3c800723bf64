/*
 * Orders users by the sort order's position in its enum. Position 0 compares lowercased display
 * strings ascending, position 1 compares them descending, and position 5 compares user types. Any
 * other position treats all users as equal.
 */
package app.sort;

import app.enums.SortOrder;

import com.rensator.android.library.model.UserInfo;

import java.util.Comparator;
import java.util.Locale;

public class UserInfoComparator implements Comparator<UserInfo> {

    public final SortOrder sortOrder;

    public UserInfoComparator(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(UserInfo u1, UserInfo u2) {
        // dispatch on the sort order's position within its enum
        switch (sortOrder.ordinal()) {
            case 0:
                String n1 = u1.toString().toLowerCase(Locale.FRENCH);
                String n2 = u2.toString().toLowerCase(Locale.FRENCH);
                return n1.compareTo(n2);
            case 1: {
                final String n1d = u1.toString().toLowerCase(Locale.FRENCH);
                final String n2d = u2.toString().toLowerCase(Locale.FRENCH);
                return n2d.compareTo(n1d);
            }
            case 5:
                // User types compare by their position in their enum.
                return u1.getType().compareTo(u2.getType());
        }
        return 0;
    }
}
