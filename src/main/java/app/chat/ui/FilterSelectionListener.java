/*
 * Maps the label picked in a spinner to a ChatStatusFilter by comparing it with localized resource
 * strings, then applies that filter to the main view. A new filter is stored on the view and saved
 * in preferences before the chat list is refiltered, so the choice can be restored later.
 * Refiltering happens only when the view is in mode 1 and has a chat adapter. In panes 1 to 3, a
 * filter that hides every loaded chat also triggers loading more chats before the list is
 * refreshed.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import app.ui.handlers.ChatStatusFilter;
import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

public class FilterSelectionListener implements AdapterView.OnItemSelectedListener {
    public final MainView view;

    public FilterSelectionListener(MainView view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int selectedIndex, long id) {
        // The item can be null for a position with no entry; such a selection is ignored.
        Object objItem = parent.getItemAtPosition(selectedIndex);
        if (objItem == null) return;

        String item = objItem.toString();
        ChatStatusFilter selectedFilter = null;

        // Labels are compared with the strings for the current locale, so a label that matches
        // none of the eight leaves selectedFilter null and the selection is dropped below.
        if (item.equals(this.view.getResources().getString(R.string.hash_55c1ceb6955ed8a2ec6d85c2f6358576))) {
            selectedFilter = ChatStatusFilter.ALL;
        } else if (item.equals(this.view.getResources().getString(R.string.hash_136fa13bf628fd25918b1f509564e3ec))) {
            selectedFilter = ChatStatusFilter.UNREAD;
        } else if(item.equals(this.view.getResources().getString(R.string.hash_c992e0acecc3fca99152a9efaaec8cd7))) {
            selectedFilter = ChatStatusFilter.OPEN;
        } else if(item.equals(this.view.getResources().getString(R.string.hash_9e31c323d15116c6efa8428cdcf1551e))) {
            selectedFilter = ChatStatusFilter.CLOSED;
        } else if(item.equals(this.view.getResources().getString(R.string.hash_cf9cc1bd9ce637806b20d2c6ee483756))) {
            selectedFilter = ChatStatusFilter.FAVORITE;
        } else if (item.equals(this.view.getResources().getString(R.string.hash_aed4d75d7c3556d2ac93250c88bc4bbd))) {
            selectedFilter = ChatStatusFilter.IMPORTANT;
        } else if (item.equals(this.view.getResources().getString(R.string.hash_a1ccc218e91feef4561ff1e7a67ba1e6))) {
            selectedFilter = ChatStatusFilter.FLAGGED;
        } else if (item.equals(this.view.getResources().getString(R.string.hash_3faef3e4554b0d6c8525990ef0c1a0ee))) {
            selectedFilter = ChatStatusFilter.DONE;
        }

        if (selectedFilter == null) return;

        // Reselecting the active filter stops here, which avoids a redundant preference write and
        // list reload.
        if (selectedFilter == this.view.chatFilterType) return;
        this.view.chatFilterType = selectedFilter;
        // The enum ordinal is what gets saved, so reordering the ChatStatusFilter constants would
        // make stored values restore different filters.
        this.view.preferences.putInt(".chat_list_filter", selectedFilter.ordinal());

        if (this.view.mode == 1
                && this.view.chatAdapter != null) {
            this.view.chatAdapter.setStatusFilter(this.view.chatFilterType);

            if (this.view.selectedPane == 3
                    || this.view.selectedPane == 2
                    || this.view.selectedPane == 1) {

                // If the new filter hides every loaded chat and not all chats are loaded yet,
                // another batch is requested so the list is not left empty.
                if (!this.view.chatAdapter.hasVisibleChats()
                        && !this.view.allLoaded) {
                    this.view.loadMoreChats(false);
                }
            }
            // The refresh runs in every pane once the adapter's filter has changed, not only in
            // the panes checked above.
            this.view.updateList(true);
        }
    }

    /**
     * Losing the selection keeps the current filter; nothing is reset or saved.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
