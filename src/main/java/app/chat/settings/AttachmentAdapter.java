/*
 * Turns a set of attachments and a set of name strings into one flat item list for a list or grid
 * view, and maps each item to a view. applyFilter splits the attachments into visible and hidden
 * by search text and type filter, then sortAndRefresh sorts them and buildItems rebuilds the
 * items. When grouping is on under a date sort, buildItems adds date markers, plus padding cells
 * in a grid so each marker starts its own row. getView then renders each item by its runtime type.
 * Changes to sortOrder, filterType, groupType, viewMode or searchQuery show only after applyFilter
 * or sortAndRefresh runs, and selection is matched by attachment id.
 */
package app.chat.settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.callbacks.AttachmentListener;
import app.chat.ui.AttachmentGridView;
import app.chat.ui.AttachmentItemView;
import app.chat.ui.AttachmentView;
import app.chat.ui.DirectoryItemView;
import app.chat.ui.ListMarkerView;
import app.enums.AttachmentType;
import app.enums.SortOrder;
import app.dialogs.DialogUtils;
import app.sort.AttachmentComparator;
import app.sort.AttachmentNameComparator;
import app.ui.handlers.AttachmentFilter;
import app.ui.handlers.RetentionPeriod;
import app.ui.handlers.ViewMode;
import app.util.MediaUtils;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.Attachment;
import com.rensator.messenger.components.ToggleCheck;
import com.kpn.zorgmessenger.R;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AttachmentAdapter extends BaseAdapter {

    public static final String TAG = AttachmentAdapter.class.getSimpleName();

    /**
     * Flat sequence read by getCount and getView. It holds name Strings, Date group markers,
     * Placeholder cells and Attachments, and buildItems rebuilds it from scratch.
     */
    public final LinkedList<Object> items;
    public Context context;

    /**
     * Visible attachments; hiddenAttachments holds those excluded by the current search or type
     * filter, and applyFilter moves entries between the two.
     */
    public final LinkedList<Attachment> attachments;
    public final LinkedList<Attachment> hiddenAttachments;
    /**
     * Name entries shown as directory rows in list view; otherNames keeps the names that don't
     * contain the current search text.
     */
    public final LinkedList<String> matchingNames;
    public final LinkedList<String> otherNames;
    public final LinkedList<Attachment> selectedAttachments;

    public SortOrder sortOrder;
    public AttachmentFilter filterType;
    public RetentionPeriod groupType;
    public ViewMode viewMode;

    public String searchQuery;
    public AttachmentListener listener;
    public boolean showNames;
    public boolean selectionMode;

    public boolean active;

    /**
     * Grid column count, used only to pad grouped grid rows; it starts at 1, so there is no
     * padding until setColumnCount is called.
     */
    public int columns;

    public AttachmentAdapter(Context context) {
        this.context = context;

        items = new LinkedList<>();
        attachments = new LinkedList<>();
        hiddenAttachments = new LinkedList<>();
        selectedAttachments = new LinkedList<>();
        matchingNames = new LinkedList<>();
        otherNames = new LinkedList<>();

        sortOrder = SortOrder.DATE_DESCENDING;
        filterType = AttachmentFilter.ALL;
        groupType = RetentionPeriod.NONE;
        viewMode = ViewMode.GRID;

        searchQuery = "";
        showNames = false;

        selectionMode = false;

        active = false;

        columns = 1;
    }

    /**
     * Returns false for a null or empty list. Adds only attachments not already in attachments (by
     * equals) and refilters only if something was added. Returns true only when the item count
     * grew, so added attachments that the active filter hides give false.
     */
    public boolean addAttachments(List<Attachment> attachments) {
        if(attachments == null) return false;

        if(attachments.isEmpty()) return false;

        int added = 0;
        for(Attachment attachment: attachments) {
            if(!this.attachments.contains(attachment)) {
                this.attachments.add(attachment);
                added++;
            }
        }

        // Taken before applyFilter rebuilds items, so the return value compares the item count
        // before and after.
        int count = getCount();

        if(added > 0) {
            applyFilter();
        }

        return count < getCount();
    }

    /**
     * Empties content and name lists and notifies; sort, filter, grouping settings and
     * selectedAttachments are kept.
     */
    public void clear() {
        items.clear();
        attachments.clear();
        hiddenAttachments.clear();
        matchingNames.clear();
        otherNames.clear();

        notifyDataSetChanged();
    }

    /**
     * Re-partitions names by search text, then attachments by search text and type filter, then
     * sorts and rebuilds items.
     */
    public final void applyFilter() {
        AttachmentFilter none = AttachmentFilter.ALL;

        if(searchQuery.length() > 0) {
            // Both sides are lowercased with the same locale, so the match is a case-insensitive
            // substring test.
            final String query = searchQuery.toLowerCase(Locale.FRENCH);

            // All names are merged and split again on each call, so a changed query re-tests names
            // that an earlier query had moved to otherNames.
            final LinkedList<String> allNames = new LinkedList<>();
            allNames.addAll(matchingNames);
            allNames.addAll(otherNames);

            matchingNames.clear();
            otherNames.clear();

            for(String attachment: allNames) {
                final String name = attachment.toLowerCase(Locale.FRENCH);
                if(name.contains(query)) {
                    matchingNames.add(attachment);
                } else {
                    otherNames.add(attachment);
                }
            }
        } else {
            // With no search text, every name counts as matching.
            matchingNames.addAll(otherNames);
            otherNames.clear();
        }

        // Per-attachment tests run only when a search or a type filter is active; otherwise the
        // else branch moves everything back to visible.
        if(searchQuery.length() > 0 || filterType != none) {

            final String query = searchQuery.toLowerCase(Locale.FRENCH);

            // Iterates a merged copy, because the loop adds to and removes from both source lists.
            final LinkedList<Attachment> allAttachments = new LinkedList<>();
            allAttachments.addAll(attachments);
            allAttachments.addAll(hiddenAttachments);

            for(Attachment attachment: allAttachments) {
                final String fileName = attachment.getName().toLowerCase(Locale.FRENCH);
                boolean hiddenBySearch = false;
                if(searchQuery.length() > 0 && !fileName.contains(query)) hiddenBySearch = true;

                boolean hiddenByFilter = false;

                // Each filter value admits exactly one AttachmentType derived from the MIME type;
                // for example, with filter PDF an image attachment is hidden.
                if(filterType != none) {
                    AttachmentType attachmentType = MessageTextFormatter.getAttachmentType(attachment.getMime());
                    if(filterType == AttachmentFilter.IMAGES && attachmentType != AttachmentType.IMAGE) hiddenByFilter = true;
                    if(filterType == AttachmentFilter.VIDEOS && attachmentType != AttachmentType.VIDEO) hiddenByFilter = true;
                    if(filterType == AttachmentFilter.AUDIO && attachmentType != AttachmentType.AUDIO) hiddenByFilter = true;
                    if(filterType == AttachmentFilter.DOCUMENTS && attachmentType != AttachmentType.DOCUMENT) hiddenByFilter = true;
                    if(filterType == AttachmentFilter.PDF && attachmentType != AttachmentType.PDF) hiddenByFilter = true;
                    if(filterType == AttachmentFilter.SPREADSHEETS && attachmentType != AttachmentType.SPREADSHEET) hiddenByFilter = true;
                    if(filterType == AttachmentFilter.TEXT && attachmentType != AttachmentType.TEXT) hiddenByFilter = true;
                }

                // The contains checks prevent duplicates. An attachment that becomes visible again
                // is appended at the end, and sortAndRefresh restores the order.
                if(hiddenBySearch || hiddenByFilter) {
                    if(!hiddenAttachments.contains(attachment)) hiddenAttachments.add(attachment);
                    attachments.remove(attachment);
                } else {
                    hiddenAttachments.remove(attachment);
                    if(!attachments.contains(attachment)) attachments.add(attachment);
                }

            }
        } else {
            attachments.addAll(hiddenAttachments);
            hiddenAttachments.clear();
        }

        sortAndRefresh();
    }

    /**
     * Rebuilds items only; callers must call notifyDataSetChanged themselves.
     */
    public final void buildItems() {
        ViewMode thumbnail = ViewMode.GRID;
        ViewMode list = ViewMode.LIST;

        items.clear();

        // Name entries come first, and only in list view with showNames set.
        if(viewMode == list && showNames) {
            items.addAll(matchingNames);
        }

        // Grouping applies only under a date sort order, where attachments of the same period are
        // next to each other.
        if(groupType != RetentionPeriod.NONE && (sortOrder == SortOrder.DATE_DESCENDING || sortOrder == SortOrder.DATE_ASCENDING)) {

            // index counts the cells added by this loop, so index % columns gives the column of
            // the next grid cell; names are added only in list view, where index is not used for
            // padding.
            int index = 0;
            Attachment previousAttachment = null;
            boolean newDate;
            for(Attachment attachment: attachments) {
                newDate = false;

                if(previousAttachment != null) {
                    Date previousDate = previousAttachment.getDate();
                    Date currentDate = attachment.getDate();

                    if(groupType == RetentionPeriod.DAY) {
                        // Epoch milliseconds divided by 86,400,000 give UTC day numbers, so 23:30
                        // and 00:30 UTC on the next day fall into different groups.
                        long previousDay = previousDate.getTime() / (24*60*60*1000);
                        long day = currentDate.getTime() / (24*60*60*1000);

                        if(previousDay != day) {
                            newDate = true;
                        }
                    } else if (groupType == RetentionPeriod.WEEK) {
                        TimeZone zone = TimeZone.getTimeZone("UTC");

                        Calendar previousCal = Calendar.getInstance(zone);
                        previousCal.setTime(previousDate);
                        int previousWeek = previousCal.get(Calendar.WEEK_OF_YEAR);

                        Calendar calendar = Calendar.getInstance(zone);
                        calendar.setTime(currentDate);
                        int week = calendar.get(Calendar.WEEK_OF_YEAR);

                        // Equal week numbers more than 604,800,000 ms (7 days) apart, for example
                        // week 10 of two different years, still start a new group.
                        long diff = Math.abs(previousDate.getTime() - currentDate.getTime());

                        if(previousWeek != week || diff > (7*24*60*60*1000)) {
                            newDate = true;
                        }
                    } else if (groupType == RetentionPeriod.MONTH) {
                        // The calendar month is compared together with the calendar year in UTC,
                        // so the same month in two years still starts a new group.
                        TimeZone zone = TimeZone.getTimeZone("UTC");

                        Calendar previousCal = Calendar.getInstance(zone);
                        previousCal.setTime(previousDate);
                        int previousMonth = previousCal.get(Calendar.MONTH);

                        Calendar calendar = Calendar.getInstance(zone);
                        calendar.setTime(currentDate);
                        int month = calendar.get(Calendar.MONTH);

                        if(previousCal.get(Calendar.YEAR) != calendar.get(Calendar.YEAR) || previousMonth != month) {
                            newDate = true;
                        }
                    } else if (groupType == RetentionPeriod.YEAR) {
                        // The calendar year is compared in UTC, as for months.
                        TimeZone zone = TimeZone.getTimeZone("UTC");

                        Calendar previousCal = Calendar.getInstance(zone);
                        previousCal.setTime(previousDate);
                        long previousYear = previousCal.get(Calendar.YEAR);

                        Calendar calendar = Calendar.getInstance(zone);
                        calendar.setTime(currentDate);
                        long year = calendar.get(Calendar.YEAR);

                        if(previousYear != year) {
                            newDate = true;
                        }
                    }
                } else {
                    // The first attachment always opens a group.
                    newDate = true;
                }

                if(newDate) {

                    // Fill the current grid row so the marker starts on a new row
                    if(viewMode == thumbnail && columns > 1) {
                        // Example with 3 columns and index 4: rest is 1, so two blank thumbnails
                        // are added and index becomes 6, and the marker starts at column 0.
                        int rest = index % columns;

                        if(rest > 0) {
                            int amount = columns - rest;
                            for(int i = 0; i < amount; i++) {
                                items.add(Placeholder.BLANK_THUMBNAIL);
                            }
                            index += amount;
                        }
                    } else if(viewMode == list) {
                        // In list view each marker, including the first, is preceded by a divider.
                        items.add(Placeholder.DIVIDER);
                        index++;
                    }

                    // The marker is the attachment's own Date; getView formats it according to
                    // groupType.
                    items.add(attachment.getDate());
                    index++;

                    // The marker takes up the whole grid row
                    if(viewMode == thumbnail && columns > 1) {

                        // Example with 3 columns: the marker plus two blank markers fill one row,
                        // and index advances by 3, so the group's attachments start on a fresh
                        // row.
                        for(int i = 0; i < (columns - 1); i++) {
                            items.add(Placeholder.BLANK_MARKER);
                        }
                        index += (columns - 1);
                    }
                }

                items.add(attachment);
                index++;

                previousAttachment = attachment;
            }
        } else {
            // Without grouping, the sorted attachments are appended with no markers.
            items.addAll(attachments);
        }
    }

    /**
     * Names count only in list view when showNames is set.
     */
    public boolean hasVisibleItems() {
        return (!attachments.isEmpty() || ((viewMode == ViewMode.LIST && showNames && !matchingNames.isEmpty())));
    }

    /**
     * Matches by getId() rather than by object, so another instance with the same id counts as
     * selected.
     */
    private boolean isSelected(Attachment attachment) {
        for(Attachment selectedAttachment: selectedAttachments) {
            if(selectedAttachment.getId() == attachment.getId()) return true;
        }
        return false;
    }

    /**
     * Adds only when not already contained (by equals); selection is only added here, never
     * removed.
     */
    public void selectAttachment(Attachment attachment) {
        if(!selectedAttachments.contains(attachment)) selectedAttachments.add(attachment);
    }

    /**
     * Does nothing if the value is unchanged. It rebuilds only for a grouped grid, the one layout
     * whose padding depends on columns.
     */
    public void setColumnCount(int columns) {
        if(this.columns == columns) return;

        this.columns = columns;

        if(viewMode == ViewMode.GRID && groupType != RetentionPeriod.NONE) {
            buildItems();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    /**
     * Filler cells from buildItems: DIVIDER precedes a list-view marker, BLANK_MARKER fills the
     * rest of a marker's grid row, and BLANK_THUMBNAIL pads a group's last grid row.
     */
    public enum Placeholder {
        DIVIDER,
        BLANK_MARKER,
        BLANK_THUMBNAIL
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions get an empty view instead of an exception.
        if(position < 0 || position >= items.size()) {
            View view = new View(context);
            view.setId(View.generateViewId());
            return view;
        }

        Object item = items.get(position);

        // A String item is a name entry, shown as a directory row with its own click listener.
        if(item instanceof String) {
            String folderName = (String) item;

            DirectoryItemView folderItemView = new DirectoryItemView(context, folderName, false);

            folderItemView.setOnClickListener(new DirectoryClickListener(this, folderItemView));

            folderItemView.setId(View.generateViewId());
            return folderItemView;
        } else if(item instanceof Date) {
            Date date = (Date) item;

            View marker;

            int height = context.getResources().getDimensionPixelSize(R.dimen.list_marker_height);

            String title = "";
            if(groupType == RetentionPeriod.DAY) {
                title = DialogUtils.formatDay(context.getResources(), date);
            } else if (groupType == RetentionPeriod.WEEK) {
                Resources resources = context.getResources();

                // The week number is read from a UTC calendar, the same way buildItems groups
                // weeks.
                TimeZone zone = TimeZone.getTimeZone("UTC");

                Calendar calendar = Calendar.getInstance(zone);
                calendar.setTime(date);
                int week = calendar.get(Calendar.WEEK_OF_YEAR);

                title = resources.getString(R.string.hash_bc6cfa1d3fdb0a3f909eb48df8772799) + " " + week;
            } else if (groupType == RetentionPeriod.MONTH) {
                Resources resources = context.getResources();

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                // A date in the current calendar year gets the month-only format.
                long nowYear = Calendar.getInstance().get(Calendar.YEAR);
                long dateYear = calendar.get(Calendar.YEAR);

                // Example: a date in the current year gets month_format, and one from the year
                // before gets year_to_month_date_format; this year check uses the default time
                // zone.
                long diff = nowYear - dateYear;

                if(diff == 0) {
                    title = MediaUtils.formatDate(resources.getString(R.string.month_format), date);
                } else {
                    title = MediaUtils.formatDate(resources.getString(R.string.year_to_month_date_format), date);
                }
            } else if (groupType == RetentionPeriod.YEAR) {
                title = MediaUtils.formatDate(context.getResources().getString(R.string.year_format), date);
            }

            ListMarkerView markerView = new ListMarkerView(context, title, viewMode);
            // Uses the same list_marker_height as BLANK_MARKER cells, so all cells of a marker row
            // have the same height.
            markerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

            marker = markerView;

            marker.setId(View.generateViewId());
            return marker;
        } else if (item instanceof Placeholder) {
            Placeholder type = (Placeholder) item;

            if(type == Placeholder.DIVIDER) {
                int size = context.getResources().getDimensionPixelSize(R.dimen.divider_size);

                View dividerView = new View(context);
                dividerView.setBackgroundColor(MessageTextFormatter.getColorCompat(context.getResources(), R.color.divider));

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size);
                dividerView.setLayoutParams(params);

                dividerView.setId(View.generateViewId());
                return dividerView;
            } else if(type == Placeholder.BLANK_MARKER) {
                int height = context.getResources().getDimensionPixelSize(R.dimen.list_marker_height);

                View markerView = new View(context);
                markerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

                markerView.setId(View.generateViewId());
                return markerView;
            } else if(type == Placeholder.BLANK_THUMBNAIL) {
                // Same height as a real grid thumbnail, so padded rows line up.
                int height = context.getResources().getDimensionPixelSize(R.dimen.attachment_thumbnail_height);

                View thumbnailView = new View(context);
                thumbnailView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

                thumbnailView.setId(View.generateViewId());
                return thumbnailView;
            }
        }

        Attachment attachment = null;
        if(item instanceof Attachment) {
            attachment = (Attachment) item;
        }

        // Any other item type gets an empty view.
        if(attachment == null) {
            View view = new View(context);
            view.setId(View.generateViewId());
            return view;
        }

        // A recycled view is reused only if it already shows the attachment with the same id;
        // otherwise a new view is built on every call.
        if(convertView != null && convertView instanceof AttachmentView) {
            AttachmentView attachmentView = (AttachmentView) convertView;
            Attachment convertAttachment = attachmentView.getAttachment();

            if(convertAttachment.getId() == attachment.getId()) {

                // The check state is written only when it differs from isSelected, so an unchanged
                // box is left alone.
                if(selectionMode) {

                    boolean checked = isSelected(attachment);

                    boolean alreadyChecked = false;

                    if(attachmentView.checkable) {
                        ToggleCheck checkBox = attachmentView.checkBox;
                        if(checkBox != null && checkBox.checked) {
                            alreadyChecked = true;
                        }
                    }

                    if(checked != alreadyChecked) {
                        attachmentView.setChecked(checked);
                    }
                }

                attachmentView.updateViews();
                return attachmentView;
            }
        }

        // Both layouts get an AttachmentClickListener and are registered for a context menu when
        // the context is an Activity.
        if(viewMode == ViewMode.LIST) {
            int height = context.getResources().getDimensionPixelSize(R.dimen.attachment_list_item_height);

            AttachmentItemView attachmentView = new AttachmentItemView(context);
            attachmentView.setAttachment(attachment);
            attachmentView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

            if(selectionMode) {
                attachmentView.setCheckable(true);
                attachmentView.setChecked(isSelected(attachment));
            }

            attachmentView.setOnClickListener(new AttachmentClickListener(this, attachmentView));

            attachmentView.setId(View.generateViewId());
            if(context instanceof Activity) ((Activity) context).registerForContextMenu(attachmentView);
            return attachmentView;
        } else if (viewMode == ViewMode.GRID) {
            int height = context.getResources().getDimensionPixelSize(R.dimen.attachment_thumbnail_height);

            AttachmentGridView gridView = new AttachmentGridView(context);
            gridView.setAttachment(attachment);

            if(selectionMode) {
                gridView.setCheckable(true);
                gridView.setChecked(isSelected(attachment));
            }

            gridView.setOnClickListener(new AttachmentClickListener(this, gridView));

            gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));

            gridView.setId(View.generateViewId());
            if(context instanceof Activity) ((Activity) context).registerForContextMenu(gridView);
            return gridView;
        }

        // A viewMode that is neither LIST nor GRID gets an empty view.
        View view = new View(context);
        view.setId(View.generateViewId());
        return view;
    }

    /**
     * Attachments are sorted by sortOrder, but names always by NAME_ASCENDING. Items are then
     * rebuilt and the view is notified, which makes setting changes visible.
     */
    public final void sortAndRefresh() {
        if(!attachments.isEmpty()) {
            Collections.sort(attachments, new AttachmentComparator(sortOrder));
        }
        if(!matchingNames.isEmpty()) {
            Collections.sort(matchingNames, new AttachmentNameComparator(SortOrder.NAME_ASCENDING));
        }

        buildItems();
        notifyDataSetChanged();
    }
}
