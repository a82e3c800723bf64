package app.sort;

import app.enums.SortOrder;

import java.util.Comparator;
import java.util.Locale;

/**
 * Orders plain names, such as folder names, ignoring case the way AttachmentComparator compares
 * attachment names. NAME_DESCENDING reverses the order; any other order sorts ascending.
 */
public class AttachmentNameComparator implements Comparator<String> {

    public final SortOrder sortOrder;

    public AttachmentNameComparator(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(String n1, String n2) {
        final int result = n1.toLowerCase(Locale.FRENCH).compareTo(n2.toLowerCase(Locale.FRENCH));
        return sortOrder == SortOrder.NAME_DESCENDING ? -result : result;
    }
}
