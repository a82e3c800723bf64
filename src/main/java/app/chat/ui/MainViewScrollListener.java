/*
 * Moves a MainView's add buttons by the distance its list scrolled, and asks for more chats when
 * the whole list fits on screen in panes 1 to 3.
 */
package app.chat.ui;

import android.view.View;
import android.widget.AbsListView;

import com.rensator.messenger.components.MainView;

public class MainViewScrollListener implements AbsListView.OnScrollListener {

    public final MainView mainView;
    public MainViewScrollListener(MainView parent) {
        mainView = parent;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View v = mainView.list.getChildAt(0);
        if(v != null) {
            final int position = mainView.list.getPositionForView(v);
            // Estimated offset assuming rows of transitionHeight: position 3, height 100 and top
            // −20 give 320, and after 300 the difference −20 goes to scrollAddButtonsBy.
            final int scroll = position * mainView.transitionHeight + (-v.getTop());
            final int difference = mainView.scrollMin - scroll;
            mainView.scrollMin = scroll;
            MainView.scrollAddButtonsBy(mainView, difference);
        }

        // Empty lists skip loading; the count test below holds only when every item is visible at
        // once.
        if(totalItemCount > 0) {
            // Check if last item is visible
            if(visibleItemCount == totalItemCount) {
                // Last item is visible, check if server needs to be checked
                // for more conversations
                if(mainView.selectedPane == 3 || mainView.selectedPane == 2
                        || mainView.selectedPane == 1) {
                    mainView.loadMoreChats(false);
                }
            }
        }
    }
}
