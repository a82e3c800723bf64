/*
 * Handles a tap on an emoji cell by either sending the emoji through the holder's callback or
 * opening an EmojiVariantPopup. The popup lists the base emoji followed by its variants. The
 * variant table in EmojiDatabase loads on first use, and the new popup is registered as the emoji
 * panel's variantPopup, which replaces any chooser already open.
 */
package app.chat.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.emoji.store.EmojiDatabase;
import app.util.MediaUtils;

import java.util.LinkedList;
import java.util.List;

public class ShowVariantsClickListener implements View.OnClickListener {

    public final EmojiVariantHolder holder;

    public ShowVariantsClickListener(EmojiVariantHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The emoji is sent at once when the holder is unselected or its emoji has no variant list
        // or an empty one. Nothing is sent if there is no callback.
        if (!holder.selected) {
            if (holder.callback != null) {
                holder.callback.onSend(holder.unicode);
            }
            return;
        }

        EmojiDatabase dataStore = EmojiDatabase.getInstance(holder.context);
        String unicode = holder.unicode;
        // Variant lists are loaded lazily into keywordsByKey the first time any cell needs them.
        if (dataStore.keywordsByKey == null) {
            dataStore.initVariants();
        }
        List<String> variants = dataStore.keywordsByKey.get(unicode);

        if (variants == null) {
            if (holder.callback != null) {
                holder.callback.onSend(holder.unicode);
            }
            return;
        }

        if (variants.isEmpty()) {
            if (holder.callback != null) {
                holder.callback.onSend(holder.unicode);
            }
            return;
        }

        // A context that is not an Activity gives no window to anchor to, so the tap then does
        // nothing.
        if (holder.context instanceof Activity) {
            Activity activity = (Activity) holder.context;
            Window window = activity.getWindow();
            if (window == null) {
                return;
            }

            View decorView = window.getDecorView();
            if (decorView == null) {
                return;
            }

            final LinkedList<String> emojis = new LinkedList<String>();
            emojis.add(holder.unicode);
            emojis.addAll(variants);

            // The anchor is the cell's horizontal centre on screen, with variantY at the cell's
            // top. A 100 px wide cell at screen x 200 gives variantX 250.
            int variantOffset = (holder.getWidth() / 2);

            int[] coordinates = new int[2];
            holder.getLocationOnScreen(coordinates);

            int variantX = variantOffset + coordinates[0];
            int variantY = 0 + coordinates[1];

            final EmojiVariantPopup popup = new EmojiVariantPopup(
                    holder.context,
                    holder.callback,
                    emojis,
                    holder.getResources().getDisplayMetrics().widthPixels,
                    MediaUtils.getContentHeight(activity),
                    variantX,
                    variantY
            );

            // An earlier chooser is dismissed before this one takes its place.
            if (holder.emojiPanel != null) {
                if (holder.emojiPanel.variantPopup != null) {
                    holder.emojiPanel.variantPopup.dismiss();
                }
                holder.emojiPanel.variantPopup = popup;
            }

            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (holder.emojiPanel != null) {
                        // Only the chooser that is still registered is cleared, so dismissing a
                        // replaced popup leaves its successor in place.
                        if (popup.equals(holder.emojiPanel.variantPopup)) {
                            holder.emojiPanel.variantPopup.dismiss();
                            holder.emojiPanel.variantPopup = null;
                        }
                    }
                }
            });

            try {
                // The popup is placed from the top-left, pushed down by the status bar height. A
                // BadTokenException, thrown when the window cannot take a popup, is ignored.
                popup.showAtLocation(decorView, Gravity.TOP | Gravity.LEFT, 0, MediaUtils.getStatusBarHeight(activity));
            }
            catch (WindowManager.BadTokenException exception) {
                // ignore
            }
        }
    }
}
