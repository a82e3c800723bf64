/*
 * Keeps an Android list of chats for one account in two lists: visibleChats holds chats that pass
 * the current search text, status filter and type filter, and filteredChats holds allowed chats
 * that fail one of them. Adding, updating, removing and changing a filter all move chats between
 * the two lists through placeChat. After a change, refreshSorted sorts visibleChats with
 * ChatComparator, and rebuildRows flattens them into rows, a mixed list of Chat objects, header
 * strings and RowType markers. getView turns each row into a view by its runtime type,
 * highlighting the selected chat and ticking checked chats. placeChat and placeChatWithSearch
 * neither rebuild rows nor notify, so callers that use them directly must do both.
 */
package app.chat.settings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.callbacks.CloseListener;
import app.callbacks.DragListener;
import app.chat.sorting.ChatComparator;
import app.chat.ui.ChatItemView;
import app.chat.ui.ProgressBarView;
import app.chat.ui.SeparatorView;
import app.enums.ChatType;
import app.enums.FlagState;
import app.enums.SortOrder;
import app.error.MissingModelException;
import app.ui.handlers.ChatFilterType;
import app.ui.handlers.ChatStatusFilter;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.kpn.zorgmessenger.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * List adaptor for chats
 * */
public class ChatListAdapter extends BaseAdapter implements DragListener {

    public static final String TAG = ChatListAdapter.class.getSimpleName();

    /**
     * Markers stored in rows for rows that are not chats; getView draws PROGRESS_BAR as an
     * indeterminate bar and DIVIDER as a thin line in the divider colour.
     */
    public enum RowType {
        PROGRESS_BAR,
        DIVIDER
    }

    public Activity activity;

    /**
     * Flat list read by getCount and getView, holding Chat, header String or RowType entries; only
     * rebuildRows fills it, and clear empties it.
     */
    public final LinkedList<Object> rows;

    /**
     * Chats that pass every active filter, in display order once refreshSorted has run; placeChat
     * keeps a chat in at most one of this list and filteredChats.
     */
    public final LinkedList<Chat> visibleChats;
    public final LinkedList<Chat> filteredChats;

    public SortOrder sortOrder;

    public String searchText;
    public ChatStatusFilter statusFilter;
    public ChatFilterType typeFilter;

    /**
     * isChatAllowed admits only chats whose account id equals this value, so it must be set before
     * chats are added.
     */
    public long accountId;
    public boolean autoExpand;
    public boolean sortWithHeaders;
    public boolean progressBarVisible;
    /**
     * With the bar at the top, rebuildRows puts the bar and a divider before the chats; otherwise
     * the bar goes after the last chat with no divider.
     */
    public boolean progressBarAtTop;
    public boolean showOptionButtons;

    /**
     * Fixed at construction; when false, getView never highlights a row and setSelectedChat does
     * not notify the list.
     */
    public final boolean highlightSelected;

    /**
     * Compared by id in getView; updateChat swaps in the newer instance and removeChat clears it.
     */
    public Chat selectedChat;

    /**
     * canDrop compares this with the number of checked chats; -1 turns that check off.
     */
    public int footerPosition;

    public CloseListener callback;

    // Stores checked list items
    public final LinkedList<Chat> checkedChats;

    public View.OnClickListener itemClickListener;

    /**
     * When true, newly built rows get a check box, this adapter as toggle callback and a
     * ChatClickListener in place of itemClickListener.
     */
    public boolean checkable;

    /**
     * Last row that getView highlighted; setSelectedChat uses it to skip a refresh when nothing
     * changed, and clear resets it.
     */
    public ChatItemView highlightedView;

    /**
     * Constructor
     *
     * @param activity
     *         The Activity for context
     */
    public ChatListAdapter(final Activity activity, final boolean highlightSelected) {
        this.activity = activity;

        this.highlightSelected = highlightSelected;

        // The callback is set only when the activity implements CloseListener; otherwise canDrop
        // never calls onClose.
        if(activity instanceof CloseListener) {
            this.callback = (CloseListener) activity;
        }

        this.rows = new LinkedList<>();
        this.visibleChats = new LinkedList<>();
        this.checkedChats = new LinkedList<>();
        this.filteredChats = new LinkedList<>();

        this.accountId = -1;

        this.sortOrder = SortOrder.DATE_DESCENDING;

        this.statusFilter = ChatStatusFilter.ALL;
        this.typeFilter = ChatFilterType.ALL;

        this.searchText = "";

        this.autoExpand = true;
        this.sortWithHeaders = false;
        this.progressBarAtTop = false;
        this.showOptionButtons = true;

        this.progressBarVisible = false;

        // Defaults: newest first, no filters, option buttons shown, no progress bar and the footer
        // check turned off.
        this.footerPosition = -1;

        this.highlightedView = null;
    }

    public final void refreshSorted() {
        // An empty list skips the sort, but rows are still rebuilt so the progress bar rows stay
        // current.
        if(!visibleChats.isEmpty()) {
            long start = System.currentTimeMillis();

            Collections.sort(visibleChats, new ChatComparator(sortOrder));

            long end = System.currentTimeMillis() - start;
        }
        rebuildRows();

        notifyDataSetChanged();
    }

    @Override
    public boolean canDrag(final View v) {
        return true;
    }

    @Override
    public boolean canDrop(final View v) {
        // When the footer position equals the number of checked chats, the drop is refused and the
        // close callback runs; for example, footerPosition 2 with two checked chats closes and
        // returns false, while footerPosition 2 with three checked chats allows the drop.
        if (footerPosition != -1 && footerPosition == 0 + checkedChats.size()) {
            if (callback != null) {
                callback.onClose();
            }
            return false;
        }
        return true;
    }

    /**
     * Called when a chat is added
     *
     * @param chat
     *         The added chat
     */
    public void addChat(final Chat chat) {
        // Chats that fail isChatAllowed, or that are already in either list by equals, are
        // ignored, so a repeated add never makes a duplicate row.
        if(!isChatAllowed(chat)) {
            return;
        }
        if(visibleChats.contains(chat)) {
            return;
        }
        if(filteredChats.contains(chat)) {
            return;
        }
        boolean changed = false;
        // With any filter active, placeChat picks the list and returns true only when the chat
        // joins visibleChats, so a chat that goes into filteredChats causes no re-sort; without
        // filters the chat is appended and the sort puts it in place.
        if(searchText.length() > 0 || statusFilter != ChatStatusFilter.ALL || typeFilter != ChatFilterType.ALL) {
            final String lowSearch = searchText.toLowerCase(Locale.FRENCH);

            changed = placeChat(chat, false, lowSearch);
        } else {
            visibleChats.add(chat);
            changed = true;
        }
        if(changed) {
            refreshSorted();
        }
    }

    /**
     * Called when chats are added
     *
     * @param chats
     *         The list of chats to add
     */
    public void addChats(final List<Chat> chats) {
        // A null or empty list returns at once without touching the rows.
        if(chats == null) {
            return;
        }
        if(chats.isEmpty()) {
            return;
        }
        boolean changed = false;
        for(final Chat chat : chats) {
            if(!isChatAllowed(chat)) {
                continue;
            }
            if(visibleChats.contains(chat)) {
                continue;
            }
            if(filteredChats.contains(chat)) {
                continue;
            }
            // A chat that placeChatWithSearch files into filteredChats is skipped and leaves
            // changed untouched; the list is sorted once after the loop rather than once for each
            // chat.
            if(searchText.length() > 0 || statusFilter != ChatStatusFilter.ALL || typeFilter != ChatFilterType.ALL) {
                if(!placeChatWithSearch(chat, false)) {
                    continue;
                }
            } else {
                visibleChats.add(chat);
            }

            changed = true;
        }
        if(changed) {
            refreshSorted();
        }
    }

    /**
     * Called when a chat is updated
     *
     * @param chat
     *         The updated chat
     */
    public void updateChat(final Chat chat) {
        if(!isChatAllowed(chat)) {
            return;
        }
        boolean changed = false;

        // Entries found by equals are replaced with the passed instance at the end of the list, so
        // the newer data is drawn; refreshSorted restores the order.
        final int vIndex = visibleChats.indexOf(chat);
        if(vIndex != -1) {
            visibleChats.remove(vIndex);
            visibleChats.add(chat);
            changed = true;
        }

        final int fIndex = filteredChats.indexOf(chat);
        if(fIndex != -1) {
            filteredChats.remove(fIndex);
            filteredChats.add(chat);
            changed = true;
        }
        // The selection is swapped for the newer instance so highlighting and later equality
        // checks use the fresh data.
        if(chat.equals(selectedChat)) {
            selectedChat = chat;
            changed = true;
        }
        if(changed) {
            final String lowSearch = searchText.toLowerCase(Locale.FRENCH);
            // With changed passed as true, placeChat returns true when the updated chat is, or
            // becomes, visible, and false when the new data moves it to filteredChats; in that
            // case rows are rebuilt without a re-sort.
            changed = placeChat(chat, true, lowSearch);
            if(changed) {
                refreshSorted();
            } else {
                rebuildRows();

                this.notifyDataSetChanged();
            }
        }
    }

    /** Clears the list */
    public void clear() {
        // Only the chat lists, selection and progress bar are reset; checkedChats, the filters and
        // the sort order keep their values.
        rows.clear();
        visibleChats.clear();
        filteredChats.clear();

        progressBarVisible = false;

        selectedChat = null;

        highlightedView = null;

        this.notifyDataSetChanged();
    }

    public final boolean placeChatWithSearch(final Chat chat, boolean changed) {
        // Lowercases the search text and hands off to placeChat; it neither rebuilds rows nor
        // notifies.
        final String lowSearch = searchText.toLowerCase(Locale.FRENCH);
        return placeChat(chat, changed, lowSearch);
    }

    @Override
    public int getCount() {
        // Counts every row, headers and progress bar rows included, not only chats.
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Every position returns null here and id 0 below; row data lives only in rows and reaches
        // the list through getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View row;

        // Check if position is within range
        if(position < 0 || position >= rows.size()) {
            row = new View(activity);
            row.setId(View.generateViewId());
            return row;
        }

        final Object rowData = rows.get(position);

        // Header rows are built anew on each call; convertView is not reused for them.
        if(rowData instanceof String) {
            final String header = (String) rowData;
            final SeparatorView sepView = new SeparatorView(activity, header);
            sepView.setId(View.generateViewId());
            row = sepView;
            return row;
        }
        if(rowData instanceof RowType) {
            final RowType type = (RowType) rowData;
            if(type == RowType.PROGRESS_BAR) {
                // A recycled progress bar holds no data for a particular row, so it is returned as
                // it is.
                if(convertView instanceof ProgressBarView) {
                    return convertView;
                }
                final int dividerSize = activity.getResources().getDimensionPixelSize(R.dimen.divider_size);
                // The bar is shorter than the loading indicator dimension by two dividers; for
                // example, a 48px indicator and a 1px divider give a 46px bar.
                final int height = activity.getResources().getDimensionPixelSize(R.dimen.list_loading_indicator_height) - (dividerSize * 2);

                row = new ProgressBarView(activity);
                final ProgressBarView progressBar = ((ProgressBarView) row);
                progressBar.setDrawOffColor(false);
                progressBar.setIndeterminate(true);
                progressBar.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        height
                ));
                progressBar.setId(View.generateViewId());
                return row;
            } else if(type == RowType.DIVIDER) {
                final int dividerSize = activity.getResources().getDimensionPixelSize(R.dimen.divider_size);

                row = new View(activity);
                row.setBackgroundColor(MessageTextFormatter.getColorCompat(activity.getResources(), R.color.divider));
                row.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        dividerSize
                ));
                row.setId(View.generateViewId());
                return row;
            } else {
                row = new View(activity);
                row.setId(View.generateViewId());
                return row;
            }
        }

        Chat chat = null;

        if(rowData instanceof Chat)
            chat = (Chat) rowData;

        // A row object of any other type also gets an empty placeholder view.
        if(chat == null) {
            row = new View(activity);
            row.setId(View.generateViewId());
            return row;
        }
        // A recycled ChatItemView is reused only if it already shows the same chat instance. A view of
        // another chat is never rebound; a new view is built instead. Listeners set when the view
        // was built stay in place.
        if(convertView instanceof ChatItemView) {
            final ChatItemView cacheView = (ChatItemView) convertView;
            if(cacheView.getChat() == chat) {
                boolean foundChecked = false;

                cacheView.setShowOptionButtons(showOptionButtons);

                // With highlighting on, setHighlighted refreshes the row by id match; otherwise
                // refresh is called so the row still picks up changed chat data.
                if(highlightSelected && selectedChat != null) {
                    final boolean highlight = chat.getId() == selectedChat.getId();
                    if(highlight) {
                        highlightedView = cacheView;
                    }
                    cacheView.setHighlighted(highlight);
                } else {
                    cacheView.refresh();
                }

                // Checked state is recomputed by chat id, because checkedChats may hold other
                // instances of the same chat.
                if(checkable) {
                    cacheView.setCheckable(true);

                    for (final Chat selected : checkedChats) {
                        if (selected.getId() == chat.getId()) {
                            foundChecked = true;
                        }
                    }
                    cacheView.setChecked(foundChecked);
                }

                row = cacheView;
                return row;
            }
        }

        final ChatItemView chatView = new ChatItemView(activity, chat);
        boolean foundChecked = false;

        chatView.setShowOptionButtons(showOptionButtons);

        // A new row is only ever highlighted here, never cleared, since it starts without a
        // highlight.
        if(highlightSelected && selectedChat != null && chat.getId() == selectedChat.getId()) {
            highlightedView = chatView;

            chatView.setHighlighted(true);
        }

        // Checkable rows report toggles to this adapter and use their own click listener; other
        // rows share itemClickListener.
        if (checkable) {
            chatView.setCheckable(true);
            chatView.setToggleCallBack(this);

            // Check the chat if it was already selected
            for (final Chat selected : checkedChats) {
                if (selected.getId() == chat.getId()) {
                    foundChecked = true;
                }
            }
            chatView.setChecked(foundChecked);
            chatView.setOnClickListener(new ChatClickListener(this, chatView));
        } else {
            chatView.setOnClickListener(itemClickListener);
        }
        chatView.setId(View.generateViewId());
        // Each new row is registered for the activity's context menu, which is why reused rows
        // skip this call.
        activity.registerForContextMenu(chatView);
        row = chatView;
        return row;
    }

    /**
     * Decides by three filters whether a chat belongs in visibleChats or filteredChats and moves
     * it there. It returns false when the chat is excluded, true when the chat was newly added to
     * visibleChats, and the passed changed value when it was already visible. The search matches
     * as a substring of the lowercased subject. For example, with statusFilter UNREAD, a chat
     * whose isHasSeen is true is excluded.
     */
    public final boolean placeChat(final Chat chat, boolean changed, final String lowSearch) {
        final String lowSubject = chat.getSubject().toLowerCase(Locale.FRENCH);
        boolean excludedSearch = lowSearch.length() > 0 && !lowSubject.contains(lowSearch);
        // Each status keeps only chats with the named property; OPEN drops closed chats and CLOSED
        // drops open ones, and the final branch is false for any value not named, so such a value
        // excludes nothing.
        boolean excludedStatus = statusFilter != ChatStatusFilter.ALL && (
                statusFilter == ChatStatusFilter.FAVORITE ? !chat.isBookmarked() :
                        statusFilter == ChatStatusFilter.IMPORTANT ? !chat.isImportant() :
                                statusFilter == ChatStatusFilter.UNREAD ? chat.isHasSeen() :
                                        statusFilter == ChatStatusFilter.OPEN ? chat.isClosed() :
                                                statusFilter == ChatStatusFilter.CLOSED ? !chat.isClosed() :
                                                        statusFilter == ChatStatusFilter.FLAGGED ? chat.getFlag() != FlagState.FLAGGED :
                                                                statusFilter == ChatStatusFilter.DONE && chat.getFlag() != FlagState.DONE);
        boolean excludedType = typeFilter != ChatFilterType.ALL && (
                typeFilter == ChatFilterType.PRIVATE ? chat.getType() != ChatType.PRIVATE :
                        typeFilter == ChatFilterType.CONTACT ? chat.getType() != ChatType.CONTACT :
                                typeFilter == ChatFilterType.COWORKER ? chat.getType() != ChatType.COWORKER :
                                        typeFilter == ChatFilterType.GROUP && chat.getType() != ChatType.GROUP);
        if(excludedSearch || excludedStatus || excludedType) {
            // An excluded chat is added to filteredChats without duplicates and removed from
            // visibleChats.
            if(!filteredChats.contains(chat)) {
                filteredChats.add(chat);
            }
            visibleChats.remove(chat);
            changed = false;
        } else {
            filteredChats.remove(chat);

            if(!visibleChats.contains(chat)) {
                visibleChats.add(chat);
                changed = true;
            }
        }
        return changed;
    }

    public final void refilter() {
        boolean changed = false;

        // With any filter active, every known chat is checked again; with none, every filtered
        // chat simply returns to visibleChats.
        if(searchText.length() > 0 || statusFilter != ChatStatusFilter.ALL || typeFilter != ChatFilterType.ALL) {
            long start = System.currentTimeMillis();

            final String lowSearch = searchText.toLowerCase(Locale.FRENCH);

            // placeChat changes both lists, so it runs over a copy to avoid changing a list while
            // iterating it.
            final LinkedList<Chat> tempList = new LinkedList<>();
            tempList.addAll(visibleChats);
            tempList.addAll(filteredChats);

            for(final Chat chat : tempList) {
                if(placeChat(chat, false, lowSearch)) {
                    changed = true;
                }
            }

            long end = System.currentTimeMillis() - start;
        } else {
            visibleChats.addAll(filteredChats);
            filteredChats.clear();
            changed = true;
        }
        // Chats that only left the visible list keep their order, so a rebuild without a sort is
        // enough.
        if(changed) {
            refreshSorted();
        } else {
            rebuildRows();

            this.notifyDataSetChanged();
        }
    }

    public final void rebuildRows() {
        rows.clear();

        // Rows are built in this order: top progress bar and divider, then chats with any headers,
        // then the bottom progress bar.
        if(progressBarVisible && progressBarAtTop) {
            rows.add(RowType.PROGRESS_BAR);
            rows.add(RowType.DIVIDER);
        }

        if(sortWithHeaders) {
            // '0' marks that no header was added yet, '1' marks the "#" header
            if(sortOrder == SortOrder.NAME_ASCENDING) {
                // Ascending: "#" is added only before the first chat when its subject starts with
                // a non-letter, and a letter header whenever the first letter changes. For
                // example, "2go", "Anna", "Ali", "Bob" give "#", 2go, "A", Anna, Ali, "B", Bob.
                // Chats with an empty subject get no header.
                char currHeader = '0';
                for(final Chat chat : visibleChats) {
                    final String subject = chat.getSubject().toUpperCase(Locale.FRENCH);
                    if(subject.length() > 0) {
                        char section = subject.charAt(0);
                        if((section < 'A' || section > 'Z') && currHeader == '0') {
                            rows.add("#");
                            currHeader = '1';
                        } else {
                            if(currHeader != section && section >= 'A' && section <= 'Z') {
                                final String header = String.valueOf(section);
                                rows.add(header);
                                currHeader = section;
                            }
                        }
                    }
                    rows.add(chat);
                }
            } else if(sortOrder == SortOrder.NAME_DESCENDING) {
                // Descending: a letter header is added whenever the first letter changes, and "#"
                // when a non-letter subject starts the list or follows a letter group. For
                // example, "Zoe", "Bob", "1st" give "Z", Zoe, "B", Bob, "#", 1st.
                char currHeader = '0';
                for(final Chat chat : visibleChats) {
                    final String subject = chat.getSubject().toUpperCase(Locale.FRENCH);
                    if(subject.length() > 0) {
                        char section = subject.charAt(0);
                        if(currHeader != section && section >= 'A' && section <= 'Z') {
                            final String header = String.valueOf(section);
                            rows.add(header);
                            currHeader = section;
                        } else if((section < 'A' || section > 'Z') && currHeader != '1') {
                            rows.add("#");
                            currHeader = '1';
                        }
                    }
                    rows.add(chat);
                }
            } else {
                rows.addAll(visibleChats);
            }
        } else {
            rows.addAll(visibleChats);
        }
        if(progressBarVisible && !progressBarAtTop) {
            rows.add(RowType.PROGRESS_BAR);
        }
    }

    /**
     * Returns a list of all chats in the adapter
     *
     * @return
     *         The list of all chats
     */
    public List<Chat> getAllChats() {
        // Returns a new list with visible chats first, then filtered ones, so changing it leaves
        // the adapter's lists alone.
        final LinkedList<Chat> chats = new LinkedList<>();
        if(!visibleChats.isEmpty()) {
            chats.addAll(visibleChats);
        }
        if(!filteredChats.isEmpty()) {
            chats.addAll(filteredChats);
        }
        return chats;
    }

    /**
     * Get the adapter position for a headerId
     * Only works when sortWithHeaders is enabled
     *
     * @param headerId
     *         The headerId
     *
     * @return
     *         The headerId position
     */
    public int getPositionForLetter(final char headerId) {
        // For '#', returns 0 in ascending order and otherwise the first non-letter header. For a
        // letter, it picks the header nearest by character distance, with the earlier one winning
        // a tie. If no header is after the letter, it returns the last row. Headers are uppercase,
        // so headerId should be too. For example, with headers "A"@0, "C"@2 and "F"@4, 'D' gives
        // 2, and 'G' gives the last index.
        int position = 0;

        if(headerId == '#') {
            if(sortOrder == SortOrder.NAME_ASCENDING) {
                return 0;
            }
            for(final Object row : rows) {
                if(row instanceof String) {
                    final String text = (String) row;
                    char rChar = text.charAt(0);
                    if(rChar < 'A' || rChar > 'Z') {
                        return position;
                    }
                }
                position++;
            }
        }
        position = 0;
        int result = -1;
        int difference = Integer.MAX_VALUE;
        boolean findPrevious = false;

        for(final Object row : rows) {
            if(row instanceof String) {
                final String text = (String) row;
                char rChar = text.charAt(0);
                if(!findPrevious) {
                    if(rChar > headerId)
                        findPrevious = true;
                }
                final int rDif = Math.abs(headerId - rChar);
                if(rDif < difference) {
                    difference = rDif;
                    result = position;
                }
            }
            position++;
        }
        return findPrevious ? result : rows.size() - 1;
    }

    public Chat getFirstChat() {
        // Returns the first chat in the current sort order, or null when no chat is visible.
        if(!visibleChats.isEmpty()) {
            return visibleChats.getFirst();
        } else {
            return null;
        }
    }

    public boolean hasNoChats() {
        // Filtered chats count here, so a list hidden entirely by filters still reports chats;
        // hasVisibleChats checks only the shown ones.
        return visibleChats.isEmpty() && filteredChats.isEmpty();
    }

    public void hideProgressBar() {
        // Calling this while the bar is hidden does nothing and does not notify.
        if(!progressBarVisible) {
            return;
        }

        progressBarVisible = false;

        rebuildRows();

        this.notifyDataSetChanged();
    }

    public void setSelectedChat(final Chat chat) {
        if(chat == null) {
            return;
        }
        if(highlightedView != null) {
            // Nothing is redrawn when the highlighted row already shows this chat and it is
            // already selected.
            if(chat.equals(highlightedView.getChat()) && chat.equals(selectedChat)) {
                return;
            }
        }
        this.selectedChat = chat;

        // Only a highlighting adapter needs a redraw, since getView reads selectedChat only when
        // highlightSelected is true.
        if(highlightSelected) {
            this.notifyDataSetChanged();
        }
    }

    public boolean hasVisibleChats() {
        return !visibleChats.isEmpty();
    }

    @Override
    public boolean isEnabled(int idx) {
        return true;
    }

    public final boolean isChatAllowed(final Chat chat) {
        // A chat is rejected when null, when its id is below 1, when its JID is empty, or when it
        // is hidden or blocked. It is also rejected when it has no account or belongs to another
        // account; a MissingModelException counts as having no account.
        if(chat == null) {
            return false;
        }
        if(chat.getId() < 1) {
            return false;
        }
        if(chat.getJid().isEmpty()) {
            return false;
        }
        if(chat.isHidden()) {
            return false;
        }
        if(chat.isBlocked()) {
            return false;
        }
        Account account = null;
        try {
            account = chat.getAccount();
        } catch (MissingModelException ignored) { }

        if(account == null) {
            return false;
        }
        return account.getId() == accountId;
    }

    public void removeChat(final Chat chat) {
        boolean changed = false;

        if(visibleChats.contains(chat)) {
            visibleChats.remove(chat);
            changed = true;
        }
        if(filteredChats.contains(chat)) {
            filteredChats.remove(chat);
            changed = true;
        }
        if(chat.equals(selectedChat)) {
            selectedChat = null;
            changed = true;
        }
        // Removing a chat keeps the order of the rest, so the rows are rebuilt without a sort.
        if(changed) {
            rebuildRows();

            this.notifyDataSetChanged();
        }
    }

    /**
     * Sets the chat list type filter
     *
     * @param typeFilter
     *          The type filter function
     */
    public void setTypeFilter(final ChatFilterType typeFilter) {
        // Setting the current value returns early and skips the full refilter pass.
        if(this.typeFilter == typeFilter) {
            return;
        }
        this.typeFilter = typeFilter;

        refilter();
    }

    /**
     * Sets the chat list status filter
     *
     * @param statusFilter
     *          The status filter function
     */
    public void setStatusFilter(final ChatStatusFilter statusFilter) {
        if(this.statusFilter == statusFilter) {
            return;
        }
        this.statusFilter = statusFilter;

        refilter();
    }

    /**
     * Sets the chat list search text
     *
     * @param searchText
     *          The search text
     */
    public void setSearchText(final String searchText) {
        // Text equal to the current search skips refilter.
        if(this.searchText != null && this.searchText.equals(searchText)) {
            return;
        }
        this.searchText = searchText;

        refilter();
    }

    /**
     * Show or hide option buttons
     *
     * @param showOptionButtons
     *          If the option buttons should be shown or not
     */
    public void setShowOptionButtons(final boolean showOptionButtons) {
        if(this.showOptionButtons == showOptionButtons) {
            return;
        }
        this.showOptionButtons = showOptionButtons;

        // Option buttons are applied in getView, so a redraw is enough and the rows stay as they
        // are.
        this.notifyDataSetChanged();
    }

    /**
     * Sort the list with subject header title if true
     *
     * @param sortWithHeaders
     *         Whether to sort with headers or not
     */
    public void setSortWithHeaders(final boolean sortWithHeaders) {
        if(this.sortWithHeaders == sortWithHeaders) {
            return;
        }
        this.sortWithHeaders = sortWithHeaders;

        // Headers do not change the order of the chats, so the rows are rebuilt without a sort.
        rebuildRows();

        this.notifyDataSetChanged();
    }

    public void setSortOrder(final SortOrder sortOrder) {
        if(this.sortOrder == sortOrder) {
            return;
        }
        this.sortOrder = sortOrder;

        // A new order needs a full sort, which also rebuilds the rows.
        refreshSorted();
    }

    public void showProgressBar(final boolean isAtTop) {
        // Show a progress bar as loading indicator, at the top or below the chat list
        if(progressBarVisible && progressBarAtTop == isAtTop) {
            return;
        }

        // Calling this again while the bar is already at the other position moves it with a
        // rebuild.
        progressBarVisible = true;
        progressBarAtTop = isAtTop;

        rebuildRows();

        this.notifyDataSetChanged();
    }
}
