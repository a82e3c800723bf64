/*
 * Feeds a ListView with search results, keeping the data objects in items and the displayed
 * sequence in rows. rebuildRows turns items into rows by adding section header Strings, chosen by
 * sortOrder and grouped, plus ListRow markers for a loading bar and a divider. sortItems,
 * removeItem, startLoading and stopLoading rebuild rows and then call notifyDataSetChanged.
 * getView maps each row to a view: Strings become SeparatorViews, ListRows become a progress bar
 * or divider, Attachments become an AttachmentItemView and any other object becomes a
 * SearchResultView. A recycled view is reused only when it already shows the same object, and
 * selectedItem together with highlightedView tracks which row is drawn highlighted.
 */
package app.chat.settings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.error.MissingModelException;
import app.invite.model.ThemeResources;
import app.enums.ChatParticipantType;
import app.enums.ChatType;
import app.enums.SearchResultType;
import app.enums.SortOrder;
import app.util.MessageTextFormatter;
import app.sort.ObjectComparator;
import app.chat.ui.AttachmentItemView;
import app.chat.ui.AttachmentView;
import app.chat.ui.ProgressBarView;
import app.chat.ui.SearchResultView;
import app.chat.ui.SeparatorView;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Attachment;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.android.library.model.UserInfo;
import com.kpn.zorgmessenger.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;

public class SearchResultListAdapter extends BaseAdapter {

    public static final String TAG = SearchResultListAdapter.class.getSimpleName();

    public final Activity activity;
    /**
     * This account is handed to each new SearchResultView.
     */
    public Account account;

    /**
     * Holds what the list shows, in order: data objects from items mixed with header Strings and
     * ListRow markers. getCount and getView read only this list.
     */
    public final LinkedList<Object> rows;
    /**
     * Holds the source data, which sortItems sorts in place; rows is rebuilt from it rather than
     * edited directly.
     */
    public final LinkedList<Object> items;

    /**
     * Picks both the comparator order in sortItems and the header scheme in rebuildRows.
     */
    public SortOrder sortOrder;
    public SortOrder dateOrder;

    /**
     * The search string is passed to row views only when it is not empty.
     */
    public String searchString;

    /**
     * When false, selectedItem never changes how rows are drawn.
     */
    public final boolean highlightSelected;
    public Object selectedItem;
    /**
     * The view last drawn highlighted, kept so that highlightItem can clear it straight away.
     */
    public SearchResultView highlightedView;

    /**
     * When false, rows shows the items with no headers, whatever sortOrder is.
     */
    public boolean grouped;

    public boolean loading;
    /**
     * Matters only while loading: true puts the bar and a divider above the items, and false puts
     * the bar alone below them.
     */
    public boolean progressAtTop;

    /**
     * Set on every SearchResultView when it is created; attachment rows get their own listener
     * instead.
     */
    public View.OnClickListener itemClickListener;

    public SearchResultListAdapter(Activity activity, Account account, boolean highlightSelected) {
        this.activity = activity;
        this.account = account;

        this.highlightSelected = highlightSelected;

        this.rows = new LinkedList<Object>();
        this.items = new LinkedList<Object>();

        this.sortOrder = SortOrder.RESULT_TYPE;
        this.dateOrder = SortOrder.DATE_DESCENDING;
        this.searchString = "";
        this.grouped = true;

        this.loading = false;
        this.progressAtTop = false;

        this.highlightedView = null;
    }

    /**
     * loading is left as it is, but the progress row goes too until the next rebuild, so the list
     * shows nothing.
     */
    public void clear() {
        rows.clear();
        items.clear();
        selectedItem = null;
        highlightedView = null;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds rows from items without notifying the list, so callers follow it with
     * notifyDataSetChanged.
     */
    public final void rebuildRows() {

        rows.clear();

        if (loading && progressAtTop) {
            rows.add(ListRow.PROGRESS_BAR);
            rows.add(ListRow.DIVIDER);
        }

        if (!grouped) {
            rows.addAll(items);
        }

        else if(this.sortOrder == SortOrder.NAME_ASCENDING) {

            // The value '0' means no header has been added yet and '1' means "#" was added; any
            // other value is the last letter header.
            char lastLetterAdded = '0';
            for (Object item : items) {

                String name = "";
                if (item instanceof Chat) {
                    // Only chat subjects are uppercased here, so other names get a letter header
                    // only if they already start with A to Z.
                    name = ((Chat) item).getSubject().toUpperCase(Locale.FRENCH);
                } else if (item instanceof UserInfo) {
                    name = MessageTextFormatter.getUserDisplayName(activity, (UserInfo) item);
                } else if (item instanceof MessageData) {
                    UserInfo user = null;
                    try {
                        user = ((MessageData) item).getUser();
                    } catch (MissingModelException e) {
                    }
                    if (user != null)
                        name = MessageTextFormatter.getUserDisplayName(activity, user);
                } else if (item instanceof Attachment) {
                    name = ((Attachment) item).getName();
                }

                // An empty name adds no header and leaves the state unchanged.
                if (name.length() > 0) {
                    char firstLetter = name.charAt(0);

                    // The "#" header appears only for a non-letter name that comes before any
                    // header; after a letter header, non-letter names get none. For "1A", "Anna",
                    // "Bob", "Bert" the rows are "#", 1A, "A", Anna, "B", Bob, Bert.
                    if ((firstLetter >= 'A' && firstLetter <= 'Z') || lastLetterAdded != '0') {
                        if (lastLetterAdded != firstLetter && firstLetter >= 'A' && firstLetter <= 'Z') {
                            lastLetterAdded = firstLetter;
                            rows.add(String.valueOf(firstLetter));
                        }

                    }
                    else {
                        lastLetterAdded = '1';
                        rows.add("#");
                    }
                }

                rows.add(item);
            }

        } else if(this.sortOrder == SortOrder.NAME_DESCENDING) {

            char lastLetterAdded = '0';
            for (Object item : items) {

                String name = "";
                if (item instanceof Chat) {
                    name = ((Chat) item).getSubject().toUpperCase(Locale.FRENCH);
                } else if (item instanceof UserInfo) {
                    name = MessageTextFormatter.getUserDisplayName(activity, (UserInfo) item);
                } else if (item instanceof MessageData) {
                    UserInfo user = null;
                    try {
                        user = ((MessageData) item).getUser();
                    } catch (MissingModelException e) {
                    }
                    if (user != null)
                        name = MessageTextFormatter.getUserDisplayName(activity, user);
                } else if (item instanceof Attachment) {
                    name = ((Attachment) item).getName();
                }

                if (name.length() > 0) {
                    char firstLetter = name.charAt(0);

                    // Here a new letter header starts whenever the first letter changes, and "#"
                    // starts each run of non-letter names. For "Zoe", "Adam", "3D", "1x" the rows
                    // are "Z", Zoe, "A", Adam, "#", 3D, 1x.
                    if (lastLetterAdded != firstLetter && firstLetter >= 'A' && firstLetter <= 'Z') {
                        lastLetterAdded = firstLetter;
                        rows.add(String.valueOf(firstLetter));
                    } else if ((firstLetter < 'A' || firstLetter > 'Z') && lastLetterAdded != '1') {
                        lastLetterAdded = '1';
                        rows.add("#");
                    }
                }

                rows.add(item);
            }

        } else if(this.sortOrder == SortOrder.RESULT_TYPE) {

            SearchResultType lastResultTypeAdded = null;

            for (Object item : items) {

                // Chats map by chat type, and any type other than coworker, contact or private
                // counts as a thread. Users map to coworker, to private or else to contact. An
                // item of any other class gets null and no header.
                SearchResultType resultType = null;
                if (item instanceof Chat) {
                    Chat chat = (Chat) item;
                    if (chat.getType() == ChatType.COWORKER) {
                        resultType = SearchResultType.COWORKER;
                    } else if (chat.getType() == ChatType.CONTACT) {
                        resultType = SearchResultType.CONTACT;
                    } else if (chat.getType() == ChatType.PRIVATE) {
                        resultType = SearchResultType.PRIVATE;
                    } else {
                        resultType = SearchResultType.THREAD;
                    }
                } else if (item instanceof UserInfo) {
                    UserInfo user = (UserInfo) item;
                    if (user.getType() == ChatParticipantType.COWORKER) {
                        resultType = SearchResultType.COWORKER;
                    } else if (user.getType() == ChatParticipantType.PRIVATE) {
                        resultType = SearchResultType.PRIVATE;
                    } else {
                        resultType = SearchResultType.CONTACT;
                    }
                } else if (item instanceof MessageData) {
                    resultType = SearchResultType.MESSAGE;
                } else if (item instanceof Attachment) {
                    resultType = SearchResultType.ATTACHMENT;
                }

                // A header is added only when the type differs from the previous item's, so a
                // coworker Chat followed by a coworker UserInfo sits under one header.
                if (resultType != null && !resultType.equals(lastResultTypeAdded)) {

                    if (resultType == SearchResultType.THREAD)
                        rows.add(activity.getResources().getString(ThemeResources.getInstance().privateSubtitle));
                    else if (resultType == SearchResultType.PRIVATE)
                        rows.add(activity.getResources().getString(ThemeResources.getInstance().roomTitle));
                    else if (resultType == SearchResultType.CONTACT)
                        rows.add(activity.getResources().getString(ThemeResources.getInstance().groupSubtitle));
                    else if (resultType == SearchResultType.COWORKER)
                        rows.add(activity.getResources().getString(ThemeResources.getInstance().groupTitle));
                    else if (resultType == SearchResultType.MESSAGE) {
                        rows.add(activity.getString(R.string.hash_51488387c3826f809108bc1d4ad831c5));
                    } else if (resultType == SearchResultType.ATTACHMENT) {
                        rows.add(activity.getString(R.string.hash_38ff024268b93a5e7dccc3016a3f6110));
                    }
                }

                rows.add(item);
                // The type is recorded for every item, null included, so an unmatched item between
                // two items of the same type makes the header repeat.
                lastResultTypeAdded = resultType;
            }
        } else {
            // Other sort orders, such as by date, get no headers.
            rows.addAll(items);
        }

        // The bottom bar has no divider, unlike the top one.
        if(loading && !progressAtTop)
            rows.add(ListRow.PROGRESS_BAR);
    }

    public void startLoading(boolean progressAtTop) {
        // Calling again with the same position does nothing, while switching position moves the
        // bar.
        if(loading && this.progressAtTop == progressAtTop)
            return;

        this.loading = true;
        this.progressAtTop = progressAtTop;

        rebuildRows();
        notifyDataSetChanged();
    }

    public void stopLoading() {
        if(!loading)
            return;

        this.loading = false;

        rebuildRows();
        notifyDataSetChanged();
    }

    /**
     * Marks the row of object as selected. The previously highlighted row is cleared at once; the
     * new one is highlighted when the list redraws it.
     */
    public void highlightItem(Object object) {
        if(highlightedView != null) {
            highlightedView.setHighlighted(false);
            highlightedView = null;
        }
        selectedItem = object;
        notifyDataSetChanged();
    }

    public void removeItem(Object object) {
        // remove matches by equals, but the selection is cleared only when it is the very same
        // object.
        items.remove(object);
        if(selectedItem == object)
            selectedItem = null;

        sortItems();
    }

    public final void sortItems() {
        // An empty list skips sorting but still rebuilds rows, so the loading rows stay correct.
        if(!items.isEmpty())
            Collections.sort(items, new ObjectComparator(sortOrder, dateOrder));

        rebuildRows();
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers, dividers and the progress bar also report enabled.
        return true;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed through getItem; each view is built with its own object and
        // listener.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A position outside rows gets an empty placeholder view rather than an exception.
        if(position < 0 || position >= rows.size()) {
            view = new View(activity);
            view.setId(View.generateViewId());
            return view;
        }

        final Object object = rows.get(position);

        if(object instanceof String) {
            String title = (String) object;
            // Header views are created fresh each time and never reuse the recycled view.
            SeparatorView label = new SeparatorView(activity, title);
            label.setId(View.generateViewId());
            return label;
        } else if(object instanceof ListRow) {
            ListRow listRow = (ListRow) object;
            if(listRow == ListRow.PROGRESS_BAR) {

                // A recycled progress bar is reused as it is.
                if(view instanceof ProgressBarView)
                    return view;

                int dividerHeight = activity.getResources().getDimensionPixelSize(R.dimen.divider_size);
                // The bar height leaves room for two dividers: with a 48 px indicator height and 1
                // px dividers, the bar is 46 px.
                int height = activity.getResources().getDimensionPixelSize(R.dimen.list_loading_indicator_height) - (2 * dividerHeight);

                ProgressBarView progressBarView = new ProgressBarView(activity, null, android.R.attr.progressBarStyleHorizontal);
                progressBarView.setDrawOffColor(false);
                progressBarView.setIndeterminate(true);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
                progressBarView.setLayoutParams(params);
                progressBarView.setId(View.generateViewId());

                return progressBarView;
            } else if(listRow == ListRow.DIVIDER) {
                int dividerHeight = activity.getResources().getDimensionPixelSize(R.dimen.divider_size);

                View dividerView = new View(activity);
                dividerView.setBackgroundColor(MessageTextFormatter.getColorCompat(activity.getResources(), R.color.divider));
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, dividerHeight);
                dividerView.setLayoutParams(params);
                dividerView.setId(View.generateViewId());

                return dividerView;
            } else {
                view = new View(activity);
                view.setId(View.generateViewId());
                return view;
            }
        }

        Attachment attachment = null;
        if(object instanceof Attachment) {
            Attachment item = (Attachment) object;
            // A recycled attachment view is reused only if it already shows an equal attachment;
            // it then gets the current search string and refreshes.
            if(view instanceof AttachmentView) {
                AttachmentView attachmentView = (AttachmentView) view;
                if (object.equals(attachmentView.getAttachment())) {
                    if (searchString != null && !searchString.isEmpty())
                        attachmentView.setLatestSearchString(searchString);
                    attachmentView.updateViews();
                    return attachmentView;
                }
            }
            attachment = item;
        }

        SearchResultView resultView = null;
        // Attachments never reuse a SearchResultView, and other objects reuse one only when it
        // already shows an equal object.
        if(attachment == null && view instanceof SearchResultView) {
            SearchResultView searchResultView = ((SearchResultView) view);
            if (object.equals(searchResultView.getData())) {
                resultView = searchResultView;
                // Highlight state is rewritten only while something is selected; with no
                // selection, the recycled view keeps its current state.
                if (highlightSelected && selectedItem != null) {
                    boolean highlighted = object.equals(selectedItem);
                    if (highlighted)
                        highlightedView = resultView;
                    searchResultView.setHighlighted(highlighted);
                }
                if (searchString != null && !searchString.isEmpty())
                    resultView.setLatestSearchString(searchString);
                resultView.updateContent();
                return resultView;
            }
        }

        // Tracks whether a new SearchResultView needs updateContent, which happens only when it
        // was highlighted or given a search string after construction.
        final boolean[] update = new boolean[1];

        // New view
        if(attachment != null) {
            AttachmentItemView attachmentItemView = new AttachmentItemView(activity);
            attachmentItemView.setAttachment(attachment);
            if (searchString != null && !searchString.isEmpty())
                attachmentItemView.setLatestSearchString(searchString);
            attachmentItemView.setOnClickListener(new SearchResultAttachmentClickListener(this, attachmentItemView));
            int height = activity.getResources().getDimensionPixelSize(R.dimen.main_view_item_height);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
            attachmentItemView.setLayoutParams(params);
            attachmentItemView.setId(View.generateViewId());


            // Each new row registers for the activity's context menu.
            activity.registerForContextMenu(attachmentItemView);

            return attachmentItemView;

        } else {
            resultView = new SearchResultView(activity, object, account);
            if (highlightSelected && selectedItem != null) {
                boolean highlighted = object.equals(selectedItem);
                if (highlighted){
                    highlightedView = resultView;
                    resultView.setHighlighted(true);
                    update[0] = true;
                }
            }
            if (searchString != null && !searchString.isEmpty()) {
                resultView.setLatestSearchString(searchString);
                update[0] = true;
            }
        }

        if (update[0] && resultView != null) {
            resultView.updateContent();
        }

        resultView.setOnClickListener(itemClickListener);

        activity.registerForContextMenu(resultView);

        // Both kinds of data row use the same main_view_item_height.
        int height = activity.getResources().getDimensionPixelSize(R.dimen.main_view_item_height);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        resultView.setLayoutParams(params);
        resultView.setId(View.generateViewId());

        return resultView;
    }

    /**
     * Markers stored in rows next to data objects and header Strings, which getView draws as a
     * progress bar or a divider.
     */
    public enum ListRow {
        PROGRESS_BAR,
        DIVIDER
    }
}
