/*
 * Pages a ViewPager of emoji grids: page 0 is the recently used grid, and each later page shows
 * one category whose key comes from store.getSequence(position - 1). Each page object is the
 * GridView itself, which isViewFromObject compares against and destroyItem removes. The latest
 * recent grid is kept in gridView, so getItemPosition can ask for it to be rebuilt while
 * pendingRefresh is non-zero.
 */
package app.chat.settings;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.MessageListener;
import app.chat.ui.EmojiPopup;
import app.emoji.store.EmojiDatabase;

public class EmojiPagerAdapter extends PagerAdapter {
    public final Activity activity;
    public EmojiPopup emojiPanel;
    public MessageListener callback;
    public EmojiDatabase store;
    public int columns;
    public GridView gridView;
    public int pendingRefresh;

    public EmojiPagerAdapter(Activity activity, EmojiPopup emojiPanel, MessageListener callback, int columns) {
        this.activity = activity;
        this.emojiPanel = emojiPanel;
        this.callback = callback;
        this.columns = columns;
        pendingRefresh = 0;
        store = EmojiDatabase.getInstance(activity);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        // One page per category plus the recently used page
        if(store.aliasesByKey == null) {
            store.populateCategories();
        }
        // For example, 8 categories give 9 pages, with position 1 mapped to sequence 0.
        return store.aliasesByKey.size() + 1;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy this page on notifyDataSetChanged and call
        // instantiateItem again, which re-reads the usage counts; all other pages stay in place.
        if (object == gridView && pendingRefresh != 0) {
            return POSITION_NONE;
        }

        return POSITION_UNCHANGED;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView view = new GridView(activity);
        view.setNumColumns(columns);

        view.setId(View.generateViewId());

        if(position == 0) {
            view.setAdapter(new EmojiGridAdapter(activity, emojiPanel, callback));
            gridView = view;
        } else {
            String key = store.getSequence(position - 1);
            view.setAdapter(new EmojiGridAdapter(activity, emojiPanel, callback, key));
        }
        container.addView(view);

        // addView has given the grid default layout params, which are then set to fill the pager
        // in both directions.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
