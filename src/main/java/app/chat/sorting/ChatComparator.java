/*
 * Orders chats by the chosen sort order. Date modes compare last-message values with the subject
 * as tiebreak, and name modes compare lowercased subjects with the date as tiebreak. USER_TYPE
 * compares chat types, and any other order treats all chats as equal.
 */
package app.chat.sorting;

import app.enums.SortOrder;

import com.rensator.android.library.model.Chat;

import java.util.Comparator;
import java.util.Locale;

public class ChatComparator implements Comparator<Chat> {
    
    public final SortOrder sortOrder;
    
    public ChatComparator(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Chat left, Chat right) {
    
        // Each ascending order breaks ties in the opposite direction to its descending twin, so a
        // descending sort is the exact reverse of the ascending one. Here, chats with equal dates
        // fall back to subjects from Z to A.
        if (sortOrder == SortOrder.DATE_ASCENDING) {
            int result = left.getLastMessage().compareTo(right.getLastMessage());
            if (result == 0) {
                result = compareSubjectsReversed(left, right);
            }
            return result;
        } 
        if (sortOrder == SortOrder.DATE_DESCENDING) {
            int result = right.getLastMessage().compareTo(left.getLastMessage());
            if (result == 0) {
                result = compareSubjects(left, right);
            }
            return result;
        }
        if (sortOrder == SortOrder.NAME_ASCENDING) {
            int result = compareSubjects(left, right);
            if (result == 0) {
                result = right.getLastMessage().compareTo(left.getLastMessage());
            }
            return result;
        }
        if (sortOrder == SortOrder.NAME_DESCENDING) {
            int result = compareSubjectsReversed(left, right);
            if (result == 0) {
                result = left.getLastMessage().compareTo(right.getLastMessage());
            }
            return result;
        }
        if (sortOrder == SortOrder.USER_TYPE) {
            return left.getType().compareTo(right.getType());
        }
        // Unknown orders report every pair as equal, so a stable sort keeps the input order.
        return 0;
    }

    /**
     * French-locale lowercasing removes case differences. String.compareTo then orders by UTF-16
     * code units, so accented letters sort after z.
     */
    public final int compareSubjects(Chat left, Chat right){
        String leftSubject = left.getSubject().toLowerCase(Locale.FRENCH);
        String rightSubject = right.getSubject().toLowerCase(Locale.FRENCH);
        return leftSubject.compareTo(rightSubject);
    }
    
    public final int compareSubjectsReversed(Chat left, Chat right){
        String leftSubject = left.getSubject().toLowerCase(Locale.FRENCH);
        String rightSubject = right.getSubject().toLowerCase(Locale.FRENCH);
        return rightSubject.compareTo(leftSubject);
    }
}
