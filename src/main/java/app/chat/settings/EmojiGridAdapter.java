/*
 * Supplies the emoji cells for one grid page of the emoji picker. One constructor loads a
 * category's emoji list from EmojiDatabase by key. The other builds a recently used list from the
 * "uses" table, ordered by descending use count, and turns on the long-press menu for removing
 * entries. getView creates one EmojiVariantHolder per position, bound to the shared panel and
 * callback and sized from the dimension resources read in the constructor.
 */
package app.chat.settings;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.callbacks.MessageListener;
import app.chat.ui.EmojiPopup;
import app.chat.ui.EmojiVariantHolder;
import app.invite.model.EmojiUsage;
import app.emoji.store.EmojiDatabase;

import com.kpn.zorgmessenger.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class EmojiGridAdapter extends BaseAdapter {

    public static final String TAG = EmojiGridAdapter.class.getSimpleName();

    public Activity activity;
    public EmojiPopup emojiPanel;
    /**
     * Null when the key has no category entry; getCount then reports zero.
     */
    public List<String> emojis;
    public MessageListener callback;
    public int emojiSize;
    public int padding;
    /**
     * Enabled only for the recently used list, so category pages offer no removal menu.
     */
    public boolean longClickEnabled;

    public EmojiGridAdapter(Activity activity, EmojiPopup emojiPanel, MessageListener callback, String key) {
        this.activity = activity;
        this.emojiPanel = emojiPanel;
        this.callback = callback;
        EmojiDatabase store = EmojiDatabase.getInstance(activity);
        // Categories are loaded lazily on first use of the shared store.
        if(store.aliasesByKey == null) {
            store.populateCategories();
        }
        emojis = store.aliasesByKey.get(key);
        longClickEnabled = false;
        emojiSize = activity.getResources().getDimensionPixelSize(R.dimen.emoji_view_size);
        padding = activity.getResources().getDimensionPixelSize(R.dimen.half_default_padding);
    }

    public EmojiGridAdapter(Activity activity, EmojiPopup emojiPanel, MessageListener callback) {
        this.activity = activity;
        this.emojiPanel = emojiPanel;
        this.callback = callback;
        EmojiDatabase store = EmojiDatabase.getInstance(activity);
        List<EmojiUsage> list = new ArrayList<>();
        SQLiteDatabase database = EmojiDatabase.database;
        // With no open database the list stays empty, which gives an empty recent page.
        if(database != null) {
            // Read the usage rows starting from the highest count
            Cursor cursor = database.query("uses", EmojiDatabase.columnNames, null, null, null, null, "count");
            // On an empty table moveToLast fails and isBeforeFirst is already true, so the loop
            // body never runs.
            cursor.moveToLast();
            while(!cursor.isBeforeFirst()) {
                list.add(store.readRow(cursor));
                cursor.moveToPrevious();
            }
            cursor.close();
        }
        // Sorts by descending useCount. Equal counts keep the order they were read in, because
        // Collections.sort is stable.
        Collections.sort(list, Collections.reverseOrder(new CountComparator()));
        emojis = new LinkedList<>();
        for(EmojiUsage usage : list) {
            emojis.add(usage.emoji);
        }
        longClickEnabled = true;
        emojiSize = activity.getResources().getDimensionPixelSize(R.dimen.emoji_view_size);
        padding = activity.getResources().getDimensionPixelSize(R.dimen.half_default_padding);
    }

    @Override
    public int getCount() {
        return emojis != null ? emojis.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if(position < 0 || position >= emojis.size()) {
            View emptyView = new View(activity);
            emptyView.setId(View.generateViewId());
            return emptyView;
        }

        String emoji = emojis.get(position);
        // A new cell is built on every call and the recycled view argument is not reused, so each
        // cell gets fresh bindings and a new id.
        EmojiVariantHolder emojiView = new EmojiVariantHolder(activity);
        emojiView.bind(emoji, true);
        emojiView.setEmojiPanel(emojiPanel);
        emojiView.setCallback(callback);
        emojiView.setPadding(padding, padding, padding, padding);
        emojiView.setId(View.generateViewId());

        // Cell height is fixed to emoji_view_size, while the width fills the grid column.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, emojiSize);
        emojiView.setLayoutParams(params);
        if(longClickEnabled) {
            emojiView.setOnLongClickListener(new EmojiLongClickListener(this));
        }

        return emojiView;
    }

    private class CountComparator implements Comparator {
        /**
         * Returns 1, 0 or -1 by comparing useCount, which on its own gives ascending order.
         */
        public int compare(Object o1, Object o2) {
            EmojiUsage eu1 = (EmojiUsage) o1;
            EmojiUsage eu2 = (EmojiUsage) o2;
            if(eu1.useCount == eu2.useCount) {
                return 0;
            }
            return eu1.useCount > eu2.useCount ? 1 : -1;
        }
    }
}
