/*
 * Sorts a mixed list of chats, users, messages and attachments. With RESULT_TYPE, items are first
 * grouped by search result category and then ordered by the separate sortOrder; otherwise sortType
 * itself is the order. Items of the same class go to a type-specific comparator that is created on
 * first use and kept. Items of different classes are compared by date or label, and anything still
 * undecided falls back to the class name.
 */
package app.sort;

import app.chat.sorting.ChatComparator;
import app.chat.sorting.MessageComparator;
import app.enums.ChatParticipantType;
import app.enums.ChatType;
import app.enums.SearchResultType;
import app.enums.SortOrder;

import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;

import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class ObjectComparator implements Comparator<Object> {
    /**
     * sortOrder equals sortType unless sortType is RESULT_TYPE, in which case sortOrder carries
     * the order used inside each category.
     */
    public final SortOrder sortType, sortOrder;

    /**
     * Each of these is created lazily by compare and reused for later calls on the same instance.
     */
    public ChatComparator chatComparator;
    public UserInfoComparator userInfoComparator;
    public MessageComparator messageComparator;
    public AttachmentComparator attachmentComparator;

    public ObjectComparator(SortOrder sortType, SortOrder sortOrder) {
        this.sortType = sortType;
        if(sortType == SortOrder.RESULT_TYPE) {
            this.sortOrder = sortOrder;
        } else {
            this.sortOrder = sortType;
        }
    }

    /**
     * Gives the date used when comparing items of different classes. It returns null for any other
     * type, which skips the date step.
     */
    public final Date getDate(Object object) {
        if(object instanceof Chat){
            return ((Chat)object).getModified();
        } else if(object instanceof UserInfo){
            return ((UserInfo)object).getModified();
        } else if(object instanceof MessageData){
            return ((MessageData)object).getCreated();
        } else if(object instanceof Attachment){
            return ((Attachment)object).getDate();
        }
        return null;
    }

    /**
     * Gives the label used for name order across classes: a chat's subject, a user's toString, a
     * message's text or an attachment's name.
     */
    public final String getLabel(Object object) {
        if(object instanceof Chat){
            return ((Chat)object).getSubject();
        } else if(object instanceof UserInfo){
            return object.toString();
        } else if(object instanceof MessageData){
            return ((MessageData)object).getMessage();
        } else if(object instanceof Attachment){
            return ((Attachment)object).getName();
        }
        return null;
    }

    public final SearchResultType getCategory(Object object){
        if(object instanceof Chat){
            Chat chat = (Chat) object;
            if(chat.getType() == ChatType.COWORKER){
                return SearchResultType.COWORKER;
            } else if(chat.getType() == ChatType.CONTACT) {
                return SearchResultType.CONTACT;
            } else if(chat.getType() == ChatType.PRIVATE) {
                return SearchResultType.PRIVATE;
            } else {
                return SearchResultType.THREAD;
            }
        } else if(object instanceof UserInfo){
            UserInfo userInfo = (UserInfo) object;
            if(userInfo.getType() == ChatParticipantType.COWORKER){
                return SearchResultType.COWORKER;
            } else if(userInfo.getType() == ChatParticipantType.PRIVATE){
                return SearchResultType.PRIVATE;
            } else {
                return SearchResultType.CONTACT;
            }
        } else if(object instanceof MessageData){
            return SearchResultType.MESSAGE;
        } else if(object instanceof Attachment){
            return SearchResultType.ATTACHMENT;
        }
        return null;
    }

    @Override
    public int compare(Object o1, Object o2) {
        if(sortType == SortOrder.RESULT_TYPE) {
            final SearchResultType category1 = getCategory(o1);
            final SearchResultType category2 = getCategory(o2);

            // Categories compare by enum position. If either item has no category, or both share
            // one, the comparison continues below.
            if (category1 != null && category2 != null && category1.ordinal() != category2.ordinal()) {
                return category1.compareTo(category2);
            }
        }

        final String c1 = o1.getClass().getName();
        final String c2 = o2.getClass().getName();

        // Full class names are compared, so only two objects of the same concrete class go to a
        // type-specific comparator.
        if (c1.equals(c2)) {
            if (o1 instanceof Chat && o2 instanceof Chat) {
                if (chatComparator == null) {
                    chatComparator = new ChatComparator(sortOrder);
                }
                return chatComparator.compare((Chat) o1, (Chat) o2);
            } else if (o1 instanceof UserInfo && o2 instanceof UserInfo) {
                if (userInfoComparator == null) {
                    userInfoComparator = new UserInfoComparator(sortOrder);
                }
                return userInfoComparator.compare((UserInfo) o1, (UserInfo) o2);
            } else if (o1 instanceof MessageData && o2 instanceof MessageData) {
                if (messageComparator == null) {
                    messageComparator = new MessageComparator(sortOrder);
                }
                return messageComparator.compare((MessageData) o1, (MessageData) o2);
            } else if (o1 instanceof Attachment && o2 instanceof Attachment) {
                if (attachmentComparator == null) {
                    attachmentComparator = new AttachmentComparator(sortOrder);
                }
                return attachmentComparator.compare((Attachment) o1, (Attachment) o2);
            }
        } else {
            // Across classes, for example with RESULT_TYPE and NAME_ASCENDING, a contact chat with
            // subject "Beta" and a contact user shown as "alpha" share a category, so their labels
            // decide: "alpha" < "beta" puts the user first.
            if (sortOrder == SortOrder.DATE_ASCENDING || sortOrder == SortOrder.DATE_DESCENDING) {
                final Date d1 = getDate(o1);
                final Date d2 = getDate(o2);

                // A missing date or label on either side skips to the class name fallback, as do
                // all other sort orders.
                if (d1 != null && d2 != null) {
                    if (sortOrder == SortOrder.DATE_ASCENDING) {
                        return d1.compareTo(d2);
                    } else {
                        return d2.compareTo(d1);
                    }
                }
            } else if (sortOrder == SortOrder.NAME_ASCENDING || sortOrder == SortOrder.NAME_DESCENDING) {
                final String l1 = getLabel(o1);
                final String l2 = getLabel(o2);

                if (l1 != null && l2 != null) {
                    if (sortOrder == SortOrder.NAME_ASCENDING) {
                        return l1.toLowerCase(Locale.FRENCH).compareTo(l2.toLowerCase(Locale.FRENCH));
                    } else {
                        return l2.toLowerCase(Locale.FRENCH).compareTo(l1.toLowerCase(Locale.FRENCH));
                    }
                }
            }
        }

        // Reached when the classes differ and no date or label decided the order. It is also
        // reached when both objects share a class that is none of the four known types, which
        // gives 0.
        return c1.compareTo(c2);
    }
}
