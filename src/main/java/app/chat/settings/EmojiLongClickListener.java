/*
 * Shows a popup menu on a long-pressed emoji cell. When the remove item is picked, it hands the
 * emoji's unicode to the adapter's callback, drops the emoji from the adapter's list and refreshes
 * the grid.
 */
package app.chat.settings;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.menu.MenuPopup;
import app.chat.ui.EmojiVariantHolder;

import com.kpn.zorgmessenger.R;

public class EmojiLongClickListener implements View.OnLongClickListener {
    public final EmojiGridAdapter adapter;
    public EmojiLongClickListener(EmojiGridAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean onLongClick(View view) {
        MenuPopup menu = new MenuPopup(adapter.activity, view, R.menu.emoji_menu);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if(itemId == R.id.emoji_menu_item_remove) {
                    if(view instanceof EmojiVariantHolder && adapter.callback != null) {
                        String unicode = ((EmojiVariantHolder) view).getUnicode();
                        adapter.callback.onReceive(unicode);
                        if(adapter.emojis != null) {
                            // List.remove(Object) drops only the first equal entry.
                            adapter.emojis.remove(unicode);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // The remove item is always reported as handled, even when the view is not an
                    // EmojiVariantHolder or no callback is set and nothing is removed.
                    return true;
                } else {
                    return false;
                }
            }
        });
        menu.show();
        return true;
    }
}
