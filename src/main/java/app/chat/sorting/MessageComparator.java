/*
 * Orders messages by creation date, lowercased text or lifespan, chosen by the sort order's
 * ordinal, with no tiebreaker.
 */
package app.chat.sorting;

import app.enums.SortOrder;

import com.rensator.android.library.model.MessageData;

import java.util.Comparator;
import java.util.Locale;

public class MessageComparator implements Comparator<MessageData> {

    public final SortOrder sortOrder;

    public MessageComparator(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(MessageData left, MessageData right) {
        
        // Sorting is selected by the ordinal position of the sort order
        switch (sortOrder.ordinal()){
            case 2:
                return left.getCreated().compareTo(right.getCreated());
            case 3:
                return right.getCreated().compareTo(left.getCreated());
            case 0:
                String leftMessage = left.getMessage().toLowerCase(Locale.FRENCH);
                String rightMessage = right.getMessage().toLowerCase(Locale.FRENCH);
                return leftMessage.compareTo(rightMessage);
            case 1:
                leftMessage = left.getMessage().toLowerCase(Locale.FRENCH);
                rightMessage = right.getMessage().toLowerCase(Locale.FRENCH);
                return rightMessage.compareTo(leftMessage);
            case 4:
                return left.getLifespan().compareTo(right.getLifespan());
        }
        // Any other ordinal treats the two messages as equal.
        return 0;
    }
    
    
}
