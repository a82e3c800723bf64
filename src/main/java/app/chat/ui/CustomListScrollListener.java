/*
 * Watches a list's scroll position and keeps the list's edge flags in step: whether overscroll is
 * allowed at the bottom or top, and whether the last item should stay selected on resize. Each
 * edge reports to scrollCallback only when its state changes. Every event is then passed on to the
 * list's own scrollListener, if one is set.
 */
package app.chat.ui;

import android.widget.AbsListView;

import com.rensator.messenger.components.CustomListView;

public class CustomListScrollListener implements AbsListView.OnScrollListener {

    public final CustomListView listView;

    public CustomListScrollListener(CustomListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The bottom counts as reached when the visible range ends at the last item, e.g. first 10
        // plus 5 visible against 15 items. An empty list (0 + 0 == 0) counts as being at both the
        // bottom and the top.
        if((firstVisibleItem + visibleItemCount) == totalItemCount) {
            // bottom reached
            if(!listView.bottomOverscrollEnabled) {
                listView.bottomOverscrollEnabled = true;
                if(listView.scrollCallback != null){
                    listView.scrollCallback.onReset();
                }
            }

            // Keeping the last item selected on resize is only turned on for lists marked
            // bottomLockable.
            if(!listView.selectLastOnResize && listView.bottomLockable){
                listView.selectLastOnResize = true;
            }
        } else {
            if(listView.bottomOverscrollEnabled) {
                listView.bottomOverscrollEnabled = false;
                // Leaving an edge reports any overscroll offset gathered so far, then clears the
                // offset so the next edge starts from zero.
                if(listView.scrollCallback != null && listView.overscrollOffset != 0){
                    listView.scrollCallback.onScroll(listView.overscrollOffset);
                }
                listView.overscrollOffset = 0;
            }

            if(listView.selectLastOnResize) {
                listView.selectLastOnResize = false;
            }
        }

        if(firstVisibleItem == 0) {
            // top reached
            if(!listView.topOverscrollEnabled) {
                // The flag makes onFinish fire once per arrival at the top, and not again until
                // the list has left the top.
                listView.topOverscrollEnabled = true;
                if(listView.scrollCallback != null) {
                    listView.scrollCallback.onFinish();
                }
            }
        } else {
            if(listView.topOverscrollEnabled) {
                listView.topOverscrollEnabled = false;
                if(listView.scrollCallback != null && listView.overscrollOffset != 0) {
                    listView.scrollCallback.onScroll(listView.overscrollOffset);
                }
                listView.overscrollOffset = 0;
            }
        }

        if(listView.scrollListener != null){
            listView.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(listView.scrollListener != null){
            listView.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
