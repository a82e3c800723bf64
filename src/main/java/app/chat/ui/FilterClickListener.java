/*
 * Opens the filter popup for search result types over the main view's layout, creating it on a
 * click when none exists. On dismiss, if FilterPopupWindow.visible is set and the selected
 * categories differ from mainView.filteredTypes, the main view adopts them. When a search is
 * active it also resets the result adapter and reruns the chat search. Every dismiss unregisters
 * the popup from the activity and clears mainView.filterPopup, so the next click builds a fresh
 * one.
 */
package app.chat.ui;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.rensator.messenger.components.MainView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import app.chat.settings.SearchResultListAdapter;
import app.enums.SearchResultType;
import app.util.MediaUtils;

public class FilterClickListener implements View.OnClickListener {

    public final MainView mainView;

    public FilterClickListener(MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onClick(View v) {
        if (mainView.filterPopup == null) {
            if (mainView.filteredTypes == null) {
                mainView.filteredTypes = new LinkedList<SearchResultType>();
            }
            // An empty list defaults to every SearchResultType except CHANNEL and NOTIFICATION.
            if(mainView.filteredTypes.isEmpty()) {
                Collections.addAll(mainView.filteredTypes, SearchResultType.values());
                mainView.filteredTypes.remove(SearchResultType.CHANNEL);
                mainView.filteredTypes.remove(SearchResultType.NOTIFICATION);
            }

            mainView.filterPopup = new FilterPopupWindow(
                    mainView.activity, mainView.filteredTypes);
            mainView.filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // PopupDismissClickListener sets this flag before dismissing, so a dismiss
                    // that leaves it false keeps the old filter.
                    if (FilterPopupWindow.visible) {
                        List<SearchResultType> newCategories = FilterPopupWindow.selectedCategories;
                        // List.equals compares order as well as elements, so the same types in a
                        // different order count as a change.
                        if (!mainView.filteredTypes.equals(newCategories)) {
                            mainView.filteredTypes = newCategories;
                            if (!mainView.isSearchEmpty()) {
                                if (mainView.chatListener != null) {
                                    mainView.chatListener.clear();
                                    SearchResultListAdapter adapter = mainView.chatListener;
                                    String newFilter = mainView.searchString;
                                    boolean reorder = false;
                                    String existingFilter = adapter.searchString;
                                    // The adapter takes the main view's search string and is
                                    // resorted only when that string was unset or has changed.
                                    if (existingFilter == null || !existingFilter.equals(newFilter)) {
                                        adapter.searchString = newFilter;
                                        reorder = true;
                                    }
                                    if (reorder) {
                                        adapter.sortItems();
                                    }
                                    mainView.chatListener.startLoading(true);
                                }
                                // Search flags are reset before searchChats is called for the new
                                // filter.
                                mainView.showContent();
                                mainView.searchState = 0;
                                mainView.searchRunning = false;
                                MainView.searchChats(mainView, true);
                            }
                        }
                    }
                    mainView.activity.removePopup(mainView.filterPopup);
                    mainView.filterPopup = null;
                }
            });
            mainView.activity.addPopup(mainView.filterPopup);
        }

        // Shown at the top left, below the status bar; without a main layout nothing is shown, but
        // the popup stays registered.
        if(mainView.mainLayout != null) {
            mainView.filterPopup.showAtLocation(
                    mainView.mainLayout,
                    Gravity.TOP | Gravity.LEFT, 0,
                    MediaUtils.getStatusBarHeight(mainView.activity));
        }
    }

}
