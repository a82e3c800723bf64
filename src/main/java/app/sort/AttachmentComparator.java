/*
 * Orders attachments by date, name or file type according to the sort order, breaking ties with a
 * secondary key and finally with the md5 sum. Names and sums are lowercased with French locale
 * rules before they are compared.
 */
package app.sort;

import app.enums.SortOrder;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.Attachment;

import java.util.Comparator;
import java.util.Locale;

public class AttachmentComparator implements Comparator<Attachment> {

    public final SortOrder sortOrder;

    public AttachmentComparator(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int compare(Attachment a1, Attachment a2) {
        int result = 0;

        if(sortOrder == SortOrder.DATE_ASCENDING){
            result = a1.getDate().compareTo(a2.getDate());
            // For example, with DATE_ASCENDING, the same date and the names "b.png" and "A.png",
            // the lowercased "a.png" sorts before "b.png".
            if(result == 0){
                result = compareNames(a1, a2);
            }
        } else if(sortOrder == SortOrder.DATE_DESCENDING){
            result = a2.getDate().compareTo(a1.getDate());
            if(result == 0){
                result = compareNamesDescending(a1, a2);
            }
        } else if(sortOrder == SortOrder.NAME_ASCENDING){
            // When name sorting ties, the date is compared in the opposite direction, so
            // NAME_ASCENDING puts the newer of two same-named files first and NAME_DESCENDING the
            // older.
            result = compareNames(a1, a2);
            if(result == 0){
                result = a2.getDate().compareTo(a1.getDate());
            }
        } else if(sortOrder == SortOrder.NAME_DESCENDING){
            result = compareNamesDescending(a1, a2);
            if(result == 0){
                result = a1.getDate().compareTo(a2.getDate());
            }
        } else if(sortOrder == SortOrder.FILE_TYPE) {
            // Types compare by their position in the attachment type enum; equal types then
            // compare by name ascending.
            int t1 = MessageTextFormatter.getAttachmentType(a1.getMime()).ordinal();
            int t2 = MessageTextFormatter.getAttachmentType(a2.getMime()).ordinal();
            if (t1 != t2) {
                if (t1 > t2) {
                    result = 1;
                } else if (t1 < t2) {
                    result = -1;
                }
            }
            if(result == 0){
                result = compareNames(a1, a2);
            }
        }
        // Any sort order not handled above is compared by md5 sum alone.
        if(result == 0){
            result = a1.getMd5sum().toLowerCase(Locale.FRENCH).compareTo(a2.getMd5sum().toLowerCase(Locale.FRENCH));
        }

        return result;
    }

    public final int compareNames(Attachment a1, Attachment a2){
        final String n1 = a1.getName().toLowerCase(Locale.FRENCH);
        final String n2 = a2.getName().toLowerCase(Locale.FRENCH);
        return n1.compareTo(n2);
    }

    public final int compareNamesDescending(Attachment a1, Attachment a2){
        final String n1 = a1.getName().toLowerCase(Locale.FRENCH);
        final String n2 = a2.getName().toLowerCase(Locale.FRENCH);
        return n2.compareTo(n1);
    }
}
