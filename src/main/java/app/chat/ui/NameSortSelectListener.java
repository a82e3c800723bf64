/*
 * Maps a spinner choice to name ascending or name descending by comparing the item's text with two
 * string resources, then applies that order to the main view's chat list.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

import app.enums.SortOrder;
import app.common.StringUtils;

public class NameSortSelectListener implements AdapterView.OnItemSelectedListener {

    public final MainView view;

    public NameSortSelectListener(MainView view) {
        this.view = view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        Object selected = parent.getItemAtPosition(position);
        if (selected == null) {
            return;
        }

        String selectedString = selected.toString();
        SortOrder selectedOrder = null;
        if (StringUtils.resStringEquals(view.activity, R.string.hash_bfa655ad63bf947a6231bafa4a0cad6f, selectedString)) {
            selectedOrder = SortOrder.NAME_ASCENDING;
        } else if (StringUtils.resStringEquals(view.activity, R.string.hash_a8e8e2b8a6e653cb8a85b95463e75c3b, selectedString)) {
            selectedOrder = SortOrder.NAME_DESCENDING;
        }

        // Text that matches neither resource, or an order that is already set, changes nothing.
        if (selectedOrder == null || selectedOrder == view.sortType) {
            return;
        }

        // The change applies only in mode 1 on panes 1 to 3 with a chat adapter present. Otherwise
        // sortType stays unchanged, so picking the same entry later is not treated as a repeat.
        if (view.mode == 1 &&
                    (view.selectedPane == 1 ||
                             view.selectedPane == 2 ||
                             view.selectedPane == 3) &&
                    view.chatAdapter != null) {

            view.sortType = selectedOrder;
            view.chatAdapter.setSortOrder(selectedOrder);
            // Redraws the chat list through showChats after the adapter's order is set.
            view.showChats();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
