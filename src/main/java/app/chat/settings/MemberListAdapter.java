/*
 * Feeds a list view with one flat row list built from invites, members, section header strings and
 * marker enum values, and caps drag-and-drop by a count limit. Users arrive through addMember or
 * reload. applyFilter moves each user between members and excludedMembers by search text,
 * participant type, e-mail domain and pinned status, and sortMembers orders what remains.
 * buildRows then rebuilds rows, and getView turns each entry into a view by its runtime class.
 * Changes to invites or selections are reported to countListener through notifyCountChanged.
 */
package app.chat.settings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.chat.ui.ProgressBarView;
import app.chat.ui.SeparatorView;
import app.chat.ui.UserThumbnail;
import app.callbacks.CloseListener;
import app.callbacks.DragListener;
import app.enums.ChatParticipantType;
import app.enums.SortOrder;
import app.invite.model.Invitee;
import app.invite.model.ThemeResources;
import app.sort.UserInfoComparator;
import app.ui.handlers.ChatFilterType;
import app.ui.handlers.SearchSource;
import app.util.MessageTextFormatter;

import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.ListPlaceholder;
import com.kpn.zorgmessenger.R;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MemberListAdapter extends BaseAdapter implements DragListener {

    public static final String TAG = MemberListAdapter.class.getSimpleName();

    /**
     * Marker values stored directly in rows; getView tells them apart from String headers,
     * UserInfo and Invitee entries with instanceof.
     */
    public enum RowType {
        PROGRESS_BAR, DIVIDER, PLACEHOLDER
    }

    public final Activity activity;
    /**
     * Assigned in the constructor only when the activity implements CloseListener; onProgress
     * receives the running count and onClose is called when canDrop refuses a drop.
     */
    public CloseListener countListener;
    /**
     * Mixed entries of RowType, String section titles, Invitee and UserInfo; their order is
     * exactly the displayed order, and getCount returns the size.
     */
    public final List<Object> rows;
    /**
     * The users currently shown and subject to filtering, sorted by sortMembers.
     */
    public final List<UserInfo> members;
    public final List<Invitee> invites;
    /**
     * Users currently filtered out, kept so applyFilter can restore them when a criterion loosens.
     */
    public final List<UserInfo> excludedMembers;
    /**
     * Users checked in selectable mode; counted together with invites toward limit, and put back
     * into members by reload(false).
     */
    public final List<UserInfo> selectedMembers;
    /**
     * Any user listed here is always moved to excludedMembers by applyFilter, and a non-empty list
     * on its own makes applyFilter take its filtering branch.
     */
    public final List<UserInfo> pinnedMembers;

    public String currentUserJid;

    public SortOrder sortOrder;
    public ChatFilterType userFilter;
    public SearchSource searchMode;
    public String searchText;
    /**
     * Null disables the domain check; when non-null a user passes only if the e-mail ends with one
     * of the entries, so an empty array excludes everyone.
     */
    public String[] domainFilters;

    /**
     * When true, buildRows inserts header strings between members, by first letter or by
     * participant type depending on sortOrder.
     */
    public boolean sectioned;
    public boolean loading;
    /**
     * Chooses the progress row's place: true puts it first, followed by a divider, while false
     * appends it after the members.
     */
    public boolean loadingIndeterminate;

    /**
     * -1 means no cap on drops; extraCount is added to invites and selections both when checking
     * the cap and when reporting the count.
     */
    public int limit;
    public int extraCount;

    public boolean placeholderShown;
    /**
     * A positive value becomes a fixed pixel height for the placeholder row; any other value uses
     * wrap_content.
     */
    public int placeholderHeight;
    public View.OnClickListener placeholderButtonListener;

    public boolean selectable;
    public boolean removable;
    /**
     * Compared with each member's JID in bindRow to show the admin badge; null leaves the badge
     * unchanged.
     */
    public String adminJid;

    public View.OnClickListener removeClickListener;
    public View.OnClickListener rowClickListener;

    /**
     * Starts with name-ascending order, no type filter, empty search text, no limit, nothing
     * loading, and neither selection nor removal enabled.
     */
    public MemberListAdapter(final Activity activity) {
        this.activity = activity;
        if (activity instanceof CloseListener) countListener = (CloseListener) activity;
        this.rows = new LinkedList<>();
        this.members = new LinkedList<>();
        this.invites = new LinkedList<>();
        this.excludedMembers = new LinkedList<>();
        this.selectedMembers = new LinkedList<>();
        this.pinnedMembers = new LinkedList<>();
        this.sortOrder = SortOrder.NAME_ASCENDING;
        this.userFilter = ChatFilterType.ALL;
        this.searchText = "";
        this.sectioned = false;
        this.loading = false;
        this.loadingIndeterminate = false;
        this.selectable = false;
        this.removable = false;
        this.limit = -1;
        this.extraCount = 0;
        this.placeholderHeight = -1;
    }

    @Override
    public boolean canDrag(View view) {
        return true;
    }

    /**
     * A drop is refused when invites + selected + extraCount reaches `limit`, e.g. limit 10 with 3
     * invites, 5 selected and 2 extra. countListener.onClose is then notified.
     */
    @Override
    public boolean canDrop(View view) {
        // The cap applies only when a limit has been set.
        if (limit != -1) {
            int selectedCount = invites.size() + selectedMembers.size();
            if (selectedCount + extraCount >= limit) {
                // Max limit reached, dont allow drops
                if (countListener != null) countListener.onClose();
                return false;
            }
        }
        return true;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Ignores null and users already in members, then runs the full filter, sort and row rebuild,
     * so each call costs a pass over all users.
     */
    public void addMember(final UserInfo userInfo) {
        if (userInfo == null) return;
        if (members.contains(userInfo)) return;
        members.add(userInfo);
        applyFilter();
    }

    /**
     * Reports the same sum of invites, selections and extraCount that canDrop compares against
     * limit.
     */
    public final void notifyCountChanged() {
        if (countListener != null) countListener.onProgress(invites.size() + selectedMembers.size() + extraCount);
    }

    /**
     * Drops all users and filter state. With clearAll it also forgets invites and selections and
     * reports the new count, leaving rows empty, including loading and placeholder rows. Otherwise
     * the selected users become the members again and rows are rebuilt without running
     * applyFilter.
     */
    public void reload(boolean clearAll) {
        rows.clear();
        members.clear();
        excludedMembers.clear();
        if (clearAll) {
            invites.clear();
            selectedMembers.clear();
            notifyCountChanged();
        } else {
            members.addAll(selectedMembers);
            buildRows();
        }
        notifyDataSetChanged();
    }

    public final void applyFilter() {
        // Filtering runs only when some criterion is active: an address-book search with text, a
        // type filter other than ALL, a domain list, or pinned users. Otherwise the else branch
        // restores every excluded user.
        if ((searchText.length() > 0 && searchMode == SearchSource.ADDRESS_BOOK) || userFilter != ChatFilterType.ALL || domainFilters != null || !pinnedMembers.isEmpty()) {
            final String filterInput = searchText.toLowerCase(Locale.FRENCH);

            // Iterates over a copy of both lists, because the loop moves users between members and
            // excludedMembers and changing either list while iterating it would fail.
            List<UserInfo> originalList = new LinkedList<>();
            originalList.addAll(members);
            originalList.addAll(excludedMembers);

            for (final UserInfo userInfo : originalList) {
                // The search matches anywhere in the lowercased toString text; for example, the
                // search "ann" keeps a user whose text is "Marianne".
                final String userInfoStr = userInfo.toString().toLowerCase(Locale.FRENCH);

                final boolean searchFiltered = (searchText.length() > 0 && searchMode == SearchSource.ADDRESS_BOOK) && !userInfoStr.contains(filterInput);
                // With CONTACT only contacts survive, and with COWORKER only coworkers; any other
                // non-ALL value removes nobody by type.
                final boolean userTypeFiltered
                        = userFilter != ChatFilterType.ALL && (userFilter == ChatFilterType.CONTACT && userInfo.getType() != ChatParticipantType.CONTACT || userFilter == ChatFilterType.COWORKER && userInfo.getType() != ChatParticipantType.COWORKER);
                // Passes when no domain filter is set or the e-mail ends with one of the domains
                boolean checkDomainFilter = true;
                if (domainFilters != null) {
                    checkDomainFilter = false;
                    for (final String domain : domainFilters) {
                        if (userInfo.getEmail().endsWith(domain)) {
                            checkDomainFilter = true;
                            break;
                        }
                    }
                }

                // A user failing any check, or pinned, moves to excludedMembers, and a passing
                // user moves back to members; the contains checks keep both lists free of
                // duplicates.
                if (searchFiltered || userTypeFiltered || !checkDomainFilter || pinnedMembers.contains(userInfo)) {
                    if (!excludedMembers.contains(userInfo)) excludedMembers.add(userInfo);
                    members.remove(userInfo);
                } else {
                    if (excludedMembers.contains(userInfo)) excludedMembers.remove(userInfo);
                    if (!members.contains(userInfo)) members.add(userInfo);
                }
            }
        } else {
            // Restored users are appended at the end; the sortMembers call below puts them back in
            // order.
            members.addAll(excludedMembers);
            excludedMembers.clear();
        }
        // Always ends by sorting, which also rebuilds rows and notifies the view.
        sortMembers();
    }

    /**
     * Builds rows in this order: an optional indeterminate progress bar with a divider, invites,
     * members (with headers when sectioned), an optional determinate progress bar, then an
     * optional placeholder. It does not notify the view; the callers do.
     */
    public final void buildRows() {
        rows.clear();

        if (loading && loadingIndeterminate) {
            rows.add(RowType.PROGRESS_BAR);
            rows.add(RowType.DIVIDER);
        }

        if (!invites.isEmpty()) rows.addAll(invites);

        if (sectioned) {
            if (sortOrder == SortOrder.NAME_ASCENDING) {
                // onHashtag holds the last header added: ' ' means none yet, '-' means "#" was
                // added, otherwise it is that letter. For example, "1st", "Anna", "Bob", "Bert"
                // give "#", 1st, "A", Anna, "B", Bob, Bert. A non-letter name that comes after any
                // header gets no header and sits under the previous one.
                char onHashtag = ' ';
                char currentLetter;
                for (final UserInfo userInfo : members) {
                    final String userInfoStr = userInfo.toString().toUpperCase(Locale.FRENCH);
                    // A user with an empty name gets no header but is still added.
                    if (userInfoStr.length() > 0) {
                        currentLetter = userInfoStr.charAt(0);
                        if ((currentLetter < 'A' || currentLetter > 'Z') && onHashtag == ' ') {
                            rows.add("#");
                            onHashtag = '-';
                        } else if (onHashtag != currentLetter && currentLetter >= 'A' && currentLetter <= 'Z') {
                            onHashtag = currentLetter;
                            rows.add(String.valueOf(currentLetter));
                        }
                    }
                    rows.add(userInfo);
                }
            } else if (sortOrder == SortOrder.USER_TYPE) {
                ChatParticipantType lastType = null;
                ChatParticipantType currentType;
                String title;
                for (final UserInfo userInfo : members) {
                    currentType = userInfo.getType();
                    // A header is added whenever the type differs from the previous member's type,
                    // so headers repeat if the order interleaves types. PRIVATE gets roomTitle,
                    // COWORKER groupTitle, and every other type groupSubtitle.
                    if (lastType == null || lastType != currentType) {
                        lastType = currentType;
                        if (lastType == ChatParticipantType.PRIVATE) {
                            title = activity.getResources().getString(ThemeResources.getInstance().roomTitle);
                        } else if (lastType == ChatParticipantType.COWORKER) {
                            title = activity.getResources().getString(ThemeResources.getInstance().groupTitle);
                        } else {
                            title = activity.getResources().getString(ThemeResources.getInstance().groupSubtitle);
                        }
                        rows.add(title);
                    }
                    rows.add(userInfo);
                }
            }
        } else {
            rows.addAll(members);
        }

        if (loading && !loadingIndeterminate) {
            rows.add(RowType.PROGRESS_BAR);
        }

        if (placeholderShown) rows.add(RowType.PLACEHOLDER);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // Out-of-range positions get an empty view with a fresh id instead of an exception.
        if (position < 0 || position >= rows.size()) {
            View placeHolder = new View(activity);
            placeHolder.setId(View.generateViewId());
            return placeHolder;
        }
        final Object row = rows.get(position);
        // Strings are section headers, and a new SeparatorView is built for each one; the recycled
        // view is ignored.
        if (row instanceof String) {
            LinearLayout divider = new SeparatorView(activity, (String)row);
            divider.setId(View.generateViewId());
            return divider;
        }
        if (row instanceof RowType) {
            RowType rowType = (RowType) row;
            if (rowType == RowType.PROGRESS_BAR) {
                // A recycled progress bar is returned unchanged because it carries no per-row
                // data.
                if (view instanceof ProgressBarView) {
                    return view;
                }
                int height = activity.getResources().getDimensionPixelSize(R.dimen.list_loading_indicator_height);
                ProgressBarView progressBarView = new ProgressBarView(activity);
                progressBarView.setDrawOffColor(false);
                progressBarView.setIndeterminate(true);
                progressBarView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
                progressBarView.setId(View.generateViewId());
                return progressBarView;
            } else if (rowType == RowType.DIVIDER) {
                int height = activity.getResources().getDimensionPixelSize(R.dimen.divider_size);
                View divider = new View(activity);
                divider.setBackgroundColor(MessageTextFormatter.getColorCompat(activity.getResources(), R.color.divider));
                divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
                divider.setId(View.generateViewId());
                return divider;
            } else if (rowType == RowType.PLACEHOLDER) {
                ListPlaceholder placeholder;
                if (view instanceof ListPlaceholder) {
                    placeholder = (ListPlaceholder) view;
                } else {
                    placeholder = new ListPlaceholder(activity);
                    placeholder.setId(View.generateViewId());
                }
                placeholder.setImage(-1);
                placeholder.setButtonClickListener(placeholderButtonListener);
                int placeholderText = -1;
                int placeholderButton = -1;
                // Server search with more than two characters shows one message plus a button, a
                // shorter server search shows another message with no button, and every other case
                // falls back to the default message; -1 is passed when no button is chosen.
                if (searchMode == SearchSource.SEARCH_MSRV) {
                    if (searchText.length() > 2) {
                        placeholderText = R.string.hash_46128dc46f291b4ae0e1d25230755482;
                        placeholderButton = R.string.hash_98a82700b643e2688bf6855f9a946a40;
                    } else {
                        placeholderText = R.string.hash_df20572fba5ca7aff27f7a88f861d2b2;
                    }
                }
                if (placeholderText == -1) {
                    placeholderText = R.string.hash_c46095639ecee0b793817e7fa39b924b;
                }
                placeholder.setText(placeholderText);
                placeholder.setButton(placeholderButton);
                if (placeholderHeight > 0) {
                    placeholder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, placeholderHeight));
                } else {
                    placeholder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                }
                return placeholder;
            }
            View placeHolder = new View(activity);
            placeHolder.setId(View.generateViewId());
            return placeHolder;
        }

        UserInfo userInfo = null;
        Invitee invitee = null;

        if (row instanceof UserInfo) userInfo = (UserInfo) row;
        else if (row instanceof Invitee) invitee = (Invitee) row;

        // Entries of any other class are shown as an empty view.
        if (userInfo == null && invitee == null) {
            View placeHolder = new View(activity);
            placeHolder.setId(View.generateViewId());
            return placeHolder;
        }

        UserThumbnail userThumbnail;

        // A recycled thumbnail is reused only when it already shows the same user. Invitee rows
        // and different users always get a new thumbnail, so the click listener below is set only
        // on new views.
        if (view instanceof UserThumbnail) {
            userThumbnail = (UserThumbnail) view;
            if (userInfo != null && userInfo.equals(userThumbnail.getUserInfo())) {
                bindRow(userThumbnail);

                return view;
            }
        }

        userThumbnail = new UserThumbnail(activity);
        if (userInfo != null) {
            userThumbnail.setUserInfo(userInfo);
        } else {
            userThumbnail.setInviteUser(invitee);
            // Invitee rows are always shown checked.
            userThumbnail.setChecked(true);
        }
        bindRow(userThumbnail);

        // In selectable mode a click toggles selection through UserSelectionListener; otherwise
        // rowClickListener receives the click.
        if (selectable) {
            userThumbnail.setCheckable(true);
            userThumbnail.setOnClickListener(new UserSelectionListener(this, userThumbnail));
        } else userThumbnail.setOnClickListener(rowClickListener);
        userThumbnail.setId(View.generateViewId());
        return userThumbnail;
    }

    public void hideLoading() {
        // Does nothing when not loading, which avoids a needless rebuild.
        if (!loading) return;
        loading = false;
        buildRows();
        notifyDataSetChanged();
    }

    public boolean hasItems() {
        // Counts only visible members and invites; users filtered into excludedMembers do not
        // count.
        return !members.isEmpty() || !invites.isEmpty();
    }

    /**
     * Does not rebuild rows and does not check limit. notifyDataSetChanged makes getView rebind
     * thumbnails so their checks follow selectedMembers, and the new count goes to countListener.
     */
    public void selectMember(final UserInfo userInfo) {
        if (userInfo == null) return;
        if (selectedMembers.contains(userInfo)) return;
        selectedMembers.add(userInfo);
        notifyDataSetChanged();
        notifyCountChanged();
    }

    public void setSearchText(final String searchText) {
        // Setting the same text again does nothing. The text is stored in every mode, but only an
        // address-book search refilters at once; getView reads it for the placeholder message in
        // server search.
        if (this.searchText != null && this.searchText.equals(searchText)) return;
        this.searchText = searchText;
        if (searchMode == SearchSource.ADDRESS_BOOK) applyFilter();
    }

    /**
     * Appended last here, matching where buildRows puts it, so its position stays the same on the
     * next rebuild.
     */
    public void setPlaceholderShown(final boolean shown) {
        if (this.placeholderShown == shown) return;
        this.placeholderShown = shown;
        if (placeholderShown) rows.add(RowType.PLACEHOLDER);
        else rows.remove(RowType.PLACEHOLDER);
        notifyDataSetChanged();
    }

    public void showLoading(boolean indeterminate) {
        // Returns early only when already loading in the same mode; switching mode rebuilds rows
        // so the progress row moves between top and bottom.
        if (loading && loadingIndeterminate == indeterminate) return;
        loading = true;
        loadingIndeterminate = indeterminate;
        buildRows();
        notifyDataSetChanged();
    }

    public final void sortMembers() {
        // Sorts with a UserInfoComparator for the current sortOrder. Rows are rebuilt and the view
        // notified even when members is empty, so progress and placeholder rows still refresh.
        if (!members.isEmpty()) Collections.sort(members, new UserInfoComparator(sortOrder));
        buildRows();
        notifyDataSetChanged();
    }

    /**
     * Applies the state that can change without a new thumbnail: the check in selectable mode, the
     * remove button in removable mode, and the admin badge. Selectable mode takes precedence, so
     * removal is not set up when both flags are on.
     */
    public final void bindRow(UserThumbnail userThumbnail) {
        final UserInfo userInfo = userThumbnail.getUserInfo();
        if (selectable) {
            if (userInfo != null) {
                userThumbnail.setChecked(selectedMembers.contains(userInfo));
            } else if (userThumbnail.getInviteUser() != null) {
                userThumbnail.setChecked(true);
            } else {
                userThumbnail.setChecked(false);
            }
        } else if (removable) {
            // Only the current user's own row loses the remove button; invitee rows, which have no
            // UserInfo, stay removable.
            if (userInfo != null && userInfo.getJid().equals(currentUserJid)) {
                userThumbnail.setRemovable(false);
                userThumbnail.setRemoveClickListener(null);
            } else {
                userThumbnail.setRemovable(true);
                userThumbnail.setRemoveClickListener(removeClickListener);
            }
        }
        if (userInfo != null && adminJid != null) {
            userThumbnail.setShowIsAdmin(adminJid.equals(userInfo.getJid()));
        }
    }
}
