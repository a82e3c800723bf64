/*
 * Maps a sort spinner choice to one of four SortOrder values by comparing the item's text with
 * string resources, then applies it to the main view's chat list. Text that matches no resource,
 * or the order already in use, is ignored.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AdapterView;

import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

import app.enums.SortOrder;
import app.common.StringUtils;

public class SortOrderSelectListener implements AdapterView.OnItemSelectedListener {

    public final MainView view;

    public SortOrderSelectListener(MainView view) {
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
        // The name entries share their string resources with NameSortSelectListener, so both
        // spinners map the same text to the same order.
        if (StringUtils.resStringEquals(view.activity, R.string.hash_feeeb42c14a9f318d1bb50f567034806, selectedString)) {
            selectedOrder = SortOrder.DATE_DESCENDING;
        } else if (StringUtils.resStringEquals(view.activity, R.string.hash_a8e98da4796bc942954f940724bab6a3, selectedString)) {
            selectedOrder = SortOrder.DATE_ASCENDING;
        } else if (StringUtils.resStringEquals(view.activity, R.string.hash_bfa655ad63bf947a6231bafa4a0cad6f, selectedString)) {
            selectedOrder = SortOrder.NAME_ASCENDING;
        } else if (StringUtils.resStringEquals(view.activity, R.string.hash_a8e8e2b8a6e653cb8a85b95463e75c3b, selectedString)) {
            selectedOrder = SortOrder.NAME_DESCENDING;
        }

        if (selectedOrder == null || selectedOrder == view.sortType) {
            return;
        }

        // Only mode 1 with pane 0 or 4 and a chat adapter present takes the change. Elsewhere
        // sortType is left as it was, so the same choice can still apply later.
        if (view.mode == 1 &&
                    (view.selectedPane == 0 ||
                             view.selectedPane == 4) &&
                    view.chatAdapter != null) {

            view.sortType = selectedOrder;
            view.chatAdapter.setSortOrder(selectedOrder);
            // Unlike NameSortSelectListener, this rebuilds the list through updateList(true)
            // rather than showChats.
            view.updateList(true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
