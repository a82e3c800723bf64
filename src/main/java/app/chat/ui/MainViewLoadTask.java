/*
 * Runs one round of the main view's search and hands the results back to the view. The query text
 * and search state are read from the view, and the account manager is asked for up to 20 results.
 * The reply is posted to the view, where it is merged into the adapter or replaced by the
 * placeholder. A server error shows the placeholder and a message instead.
 */
package app.chat.ui;

import com.rensator.messenger.components.MainView;
import com.kpn.zorgmessenger.R;

import app.dialogs.DialogUtils;
import app.chat.settings.SearchResultListAdapter;
import app.error.MessageServerException;

import java.util.List;

public class MainViewLoadTask implements Runnable {
    public final MainView view;

    public MainViewLoadTask(MainView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Captured up front so the reply can be checked against the view's current query once the
        // search returns.
        final String searchText = view.searchString;
        try {
            // searchState is passed with the query and only moves forward when results come back,
            // so the next run asks with the next value.
            final List results = view.accountManager.search(view.currentAccount, searchText, view.searchState, 20, false, false, view.filteredTypes);
            view.post(new Runnable() {
                @Override
                public void run() {
                    // ignore results of a query that has since changed
                    if (searchText.equals(view.searchString)) {
                        if (results.isEmpty()) {
                            // An empty reply sets searchRunning instead of advancing searchState.
                            view.searchRunning = true;
                        } else {
                            view.searchState++;
                        }

                        final SearchResultListAdapter adapter = view.chatListener;
                        if (adapter != null) {
                            adapter.stopLoading();
                            // The placeholder is only shown when nothing came back and the adapter
                            // holds nothing from earlier runs. Otherwise, the new items are
                            // appended and the whole list is sorted again.
                            if (results.isEmpty() && adapter.getCount() == 0) {
                                view.showPlaceholder(true);
                                view.updateMenuButtons();
                            } else {
                                adapter.items.addAll(results);
                                adapter.sortItems();
                                view.showContent();
                            }
                        }
                    }
                }
            });
        } catch (MessageServerException e) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.showPlaceholder(true);
                    if(view.activity != null) {
                        DialogUtils.showMessage(view.activity, R.string.hash_64e0b9bc128b489b66fa6489848ed474, false, true);
                    }
                }
            });
        }
        // Cleared on the calling thread right after posting, possibly before the posted code has
        // run.
        view.searchThread = null;
    }
}
