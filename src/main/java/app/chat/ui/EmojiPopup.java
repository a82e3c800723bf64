/*
 * Builds an emoji keyboard popup from three parts: a divider, a row of tabs (one for recently used
 * emoji, one per category, plus a delete button) and a ViewPager filled by EmojiPagerAdapter.
 * onPageSelected keeps the tab highlight in step with the pager. The popup is given to the adapter
 * and implements MessageListener, so onSend and onReceive handle sends and removals; they update a
 * "uses" count table and refresh the adapter. showAtLocation opens the writable database that
 * those two methods read from the static EmojiDatabase.database, and dismiss closes the store.
 */
package app.chat.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.kpn.zorgmessenger.R;

import app.callbacks.MessageListener;
import app.chat.settings.EmojiPagerAdapter;
import app.emoji.EmojiIds;
import app.emoji.store.EmojiDatabase;
import app.invite.model.EmojiUsage;
import app.common.StringUtils;
import app.util.MessageTextFormatter;

public class EmojiPopup extends PopupWindow implements ViewPager.OnPageChangeListener, MessageListener {

    /**
     * These fields are static, so each new popup replaces the receiver, views, adapter and
     * instance seen by any other code that reads them.
     */
    public static MessageListener listener;

    public static RelativeLayout container;
    public static ViewPager pager;

    public static EmojiPagerAdapter adapter;
    public static int currentTab;
    public static ImageView[] tabIcons;

    public static EmojiPopup instance;

    /**
     * The constructor's tab setup and onSend both read through this store; dismiss closes it.
     */
    public static EmojiDatabase dataStore;

    /**
     * Holds the open variant chooser, if any. ShowVariantsClickListener replaces it and dismiss
     * closes it.
     */
    public EmojiVariantPopup variantPopup;

    /**
     * Lays out three children of a RelativeLayout from top to bottom: the divider, the tab row
     * below it, and the pager below the tabs stretched to the bottom.
     */
    public EmojiPopup(final Activity activity, int width, int height, MessageListener callback) {
        super(new RelativeLayout(activity), width, height, false);
        dataStore = EmojiDatabase.getInstance(activity);
        container = (RelativeLayout) getContentView();
        container.setBackgroundColor(MessageTextFormatter.getColorCompat(activity.getResources(), R.color.activity_background));

        View view = new View(activity);
        view.setBackgroundColor(MessageTextFormatter.getColorCompat(activity.getResources(), R.color.divider));
        int id = View.generateViewId();
        view.setId(id);
        container.addView(view);

        // addView supplies default RelativeLayout params, which is why each view is added before
        // its params are cast and edited.
        RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        viewParams.height = activity.getResources().getDimensionPixelSize(R.dimen.divider_size);
        viewParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        final int tabHeight = activity.getResources().getDimensionPixelSize(R.dimen.emoji_panel_tab_height);
        final int tabPadding = activity.getResources().getDimensionPixelSize(R.dimen.default_padding);

        final LinearLayout tabs = new LinearLayout(activity);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        id = View.generateViewId();
        tabs.setId(id);
        container.addView(tabs);

        RelativeLayout.LayoutParams tabsParams = (RelativeLayout.LayoutParams) tabs.getLayoutParams();
        tabsParams.addRule(RelativeLayout.BELOW, view.getId());
        tabsParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        tabsParams.height = tabHeight;

        // Categories are loaded lazily, and aliasesByKey must be filled before its size fixes the
        // tab count.
        if (dataStore.aliasesByKey == null) {
            dataStore.populateCategories();
        }

        // one tab for recently used emoji plus one per category
        tabIcons = new ImageView[dataStore.aliasesByKey.size() + 1];
        for (int startIndex = 0; startIndex < tabIcons.length; startIndex++) {
            final ImageView imageView = new ImageView(activity);
            imageView.setBackgroundResource(R.drawable.white_tab);
            imageView.setPadding(
                    tabPadding,
                    tabPadding,
                    tabPadding,
                    tabPadding
            );
            // Each tab listener is given the index of its own tab.
            imageView.setOnClickListener(new SelectClickListener(startIndex));
            tabIcons[startIndex] = imageView;
            tabs.addView(imageView);

            LinearLayout.LayoutParams tabParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            tabParams.weight = 1;
            tabParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            tabParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

            // Tab 0 is the recents tab and has no category, so it skips the name lookup. Tab n
            // shows category n - 1; for example, tab 3 uses getSequence(2).
            if (startIndex == 0) {
                imageView.setImageResource(R.drawable.emoji_1f552);
                continue;
            }
            String name = dataStore.getSequence(startIndex - 1);
            // Any name not listed here falls back to the last icon.
            int iconId = name.equals("symbols")  ? EmojiIds.emoji_1f523 :
                         name.equals("objects")  ? EmojiIds.emoji_1f514 :
                         name.equals("activity") ? EmojiIds.emoji_1f3c0 :
                         name.equals("nature")   ? EmojiIds.emoji_1f338 :
                         name.equals("people")   ? EmojiIds.emoji_1f604 :
                         name.equals("travel")   ? EmojiIds.emoji_2708 :
                         name.equals("flags")    ? EmojiIds.emoji_1f1f3_1f1f1 :
                         name.equals("food")     ? EmojiIds.emoji_1f34e :
                         EmojiIds.emoji_26a0;
            imageView.setImageResource(iconId);
        }
        // This matches currentTab = 0 set below, so the first page change can deselect it.
        tabIcons[0].setSelected(true);

        final ImageView delete = new ImageView(activity);
        delete.setBackgroundResource(R.drawable.white_button);
        delete.setImageResource(R.drawable.icon_char_erase);
        delete.setPadding(
                tabPadding,
                tabPadding,
                tabPadding,
                tabPadding
        );
        delete.setOnClickListener(new ExecuteTaskClickListener());
        // The delete button joins the same row with weight 1. With eight categories, the row has
        // ten equal cells: recents, eight categories and delete.
        tabs.addView(delete);

        LinearLayout.LayoutParams deleteParams = (LinearLayout.LayoutParams) delete.getLayoutParams();
        deleteParams.weight = 1;
        deleteParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        deleteParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;

        pager = new ViewPager(activity);
        container.addView(pager);

        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
        pagerParams.addRule(RelativeLayout.BELOW, tabs.getId());
        pagerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pagerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

        currentTab = 0;

        EmojiPopup.listener = callback;
        instance = this;

        pager.addOnPageChangeListener(this);

        int emojiSize = activity.getResources().getDimensionPixelSize(R.dimen.emoji_view_size);
        // Integer division drops the remainder. A 1080 px popup with 120 px emoji gives 9 columns,
        // and 1100 px still gives 9.
        int columns = width / emojiSize;

        adapter = new EmojiPagerAdapter(activity, this, this, columns);

        pager.setAdapter(adapter);
        // A style of 0 turns off the popup's show and hide animations.
        setAnimationStyle(0);
    }

    @Override
    public void dismiss() {
        // Any open variant chooser is closed as well and its reference dropped, so it does not
        // stay on screen after the keyboard goes.
        super.dismiss();
        if (variantPopup != null) {
            variantPopup.dismiss();
            variantPopup = null;
        }
        // This close pairs with getWritableDatabase in showAtLocation, which opens the database
        // again on each show.
        dataStore.close();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSend(final String alias) {
        // The outer listener is told first, so the send goes ahead even when no database is open.
        listener.onSend(alias);

        // count the use of this emoji, adding a new row on first use
        SQLiteDatabase database = EmojiDatabase.database;
        if (database != null) {
            String[] columns = EmojiDatabase.columnNames;
            // Looks up the count row for this alias. The alias is bound as a query argument rather
            // than pasted into the SQL.
            Cursor cursor = database.query("uses", columns, "emoji = ?", new String[]{alias}, null, null, null);
            if (cursor.moveToFirst()) {
                EmojiUsage usage = dataStore.readRow(cursor);
                // For example, a stored count of 4 is written back as 5, matched by the row id
                // read from the cursor.
                usage.useCount += 1L;
                ContentValues values = new ContentValues();
                values.put("count", Long.valueOf(usage.useCount));
                EmojiDatabase.database.update("uses", values, StringUtils.newBuilder("id = ").append(usage.dbId).toString(), null);
            } else if (EmojiDatabase.database != null) {
                ContentValues values = new ContentValues();
                values.put("emoji", alias);
                values.put("count", Long.valueOf(1L));
                // insert returns the new row id, which is used to read the fresh row back through
                // readRow.
                long insert = EmojiDatabase.database.insert("uses", null, values);
                Cursor inserted = EmojiDatabase.database.query("uses", columns, StringUtils.concat("id = ", insert), null, null, null, null);
                inserted.moveToFirst();
                dataStore.readRow(inserted);
                inserted.close();
            }
            cursor.close();
        }

        // Refreshes the pages so they show the changed counts.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageSelected(int tab) {
        // Both indices are bounds-checked, so a page index outside the tab array changes no icon
        // but is still recorded as currentTab.
        if (tab > -1 && tab < tabIcons.length) {
            tabIcons[tab].setSelected(true);
        }
        if (currentTab > -1 && currentTab < tabIcons.length) {
            tabIcons[currentTab].setSelected(false);
        }
        currentTab = tab;
        adapter.pendingRefresh = tab;
    }

    @Override
    public void onReceive(final String alias) {
        SQLiteDatabase database = EmojiDatabase.database;
        if (database != null) {
            // Deletes every count row for the alias, not just one.
            database.delete("uses", "emoji = ?", new String[]{alias});
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAtLocation(final View parent, final int x, final int y, final int w) {
        super.showAtLocation(parent, x, y, w);
        // Opens the writable database and publishes it in the static field that onSend and
        // onReceive read; while that field is null, they skip the database step.
        EmojiDatabase.database = dataStore.getWritableDatabase();
        SQLiteDatabase database = EmojiDatabase.database;
        boolean hasUses = false;
        if (database != null) {
            // Only the row count matters here. With no rows, the pager moves to item 1, the first
            // category.
            Cursor cursor = database.query("uses", EmojiDatabase.columnNames, null, null, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    hasUses = true;
                }
                cursor.close();
            }
        }
        // without recently used emoji, open the first category instead
        if (!hasUses) {
            pager.setCurrentItem(1);
        }
    }
}
