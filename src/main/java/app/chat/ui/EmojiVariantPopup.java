/*
 * Shows a horizontal strip of emoji variants inside a popup, positioned near a given point and
 * kept within padding of the popup's edges. The constructor builds the layout before calling
 * super, then records itself in the static current; dismiss clears it again. Each variant view
 * reports sends through one shared DelegatingPopupCallback, which uses current to close this popup
 * after a pick. Taps on the container outside the strip go to DismissPopupClickListener.
 */
package app.chat.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import app.callbacks.MessageListener;

import com.kpn.zorgmessenger.R;

import java.util.List;

public class EmojiVariantPopup extends PopupWindow {

    /**
     * The most recently constructed popup; a new one overwrites it and dismiss resets it to null.
     */
    public static EmojiVariantPopup current;

    public EmojiVariantPopup(final Context context, MessageListener callback, final List<String> variants, int popupWidth, int popupHeight, int xPos, int yPos) {
        super(createLayout(context, callback, variants, popupWidth, popupHeight, xPos, yPos), popupWidth, popupHeight);
        current = this;
    }

    private static RelativeLayout createLayout(final Context context, MessageListener callback, final List<String> variants, int popupWidth, int popupHeight, int xPos, int yPos) {
        RelativeLayout container = new RelativeLayout(context);
        container.setOnClickListener(new DismissPopupClickListener());
        container.setId(View.generateViewId());

        int numberOfVariants = variants.size();
        int sizeEmojiIcon = context.getResources().getDimensionPixelSize(R.dimen.emoji_view_size);
        int sizePadding = context.getResources().getDimensionPixelSize(R.dimen.half_default_padding);
        // The strip width assumes each variant takes exactly one icon width, matching the item
        // size set in the loop below.
        int sizeVariantPopup = sizeEmojiIcon * numberOfVariants;

        // Centres the strip on xPos, then clamps it inside the padding. Example: popupWidth 1000,
        // padding 10, icon 100, three variants give 300; xPos 50 gives -100, clamped to 10; xPos
        // 950 gives 800, and 800 + 300 > 990 so it becomes 690.
        int finalXPos = xPos - sizeVariantPopup / 2;
        if(finalXPos < sizePadding) {
            finalXPos = sizePadding;
        }
        else if((finalXPos + sizeVariantPopup) > (popupWidth - sizePadding)) {
            finalXPos = popupWidth - (sizePadding + sizeVariantPopup);
        }

        // yPos is used as the top edge, clamped so one icon row fits inside the padding.
        int finalYPos = yPos;
        if(finalYPos < sizePadding) {
            finalYPos = sizePadding;
        }
        else if((finalYPos + sizeEmojiIcon) > (popupHeight - sizePadding)) {
            finalYPos = popupHeight - (sizePadding + sizeEmojiIcon);
        }
        // The computed position is applied as container padding because the strip is pinned to the
        // container's top-left corner.
        container.setPadding(finalXPos, finalYPos, 0, 0);

        LinearLayout variantPanel = new LinearLayout(context);
        variantPanel.setOrientation(LinearLayout.HORIZONTAL);
        variantPanel.setBackgroundResource(R.drawable.toast_background);
        variantPanel.setGravity(Gravity.CENTER_VERTICAL);
        variantPanel.setId(View.generateViewId());
        container.addView(variantPanel);
        // The cast holds because addView without params gives the child the RelativeLayout's
        // default layout params.
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) variantPanel.getLayoutParams();
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        containerParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        containerParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;

        // One wrapper is shared by every variant, so any pick dismisses this popup.
        final DelegatingPopupCallback delegatingPopupCallback = new DelegatingPopupCallback(callback);

        for(String emoji : variants) {
            EmojiVariantHolder emojiVariant = new EmojiVariantHolder(context);
            emojiVariant.bind(emoji, false);
            emojiVariant.setCallback(delegatingPopupCallback);
            emojiVariant.setPadding(sizePadding, sizePadding, sizePadding, sizePadding);
            emojiVariant.setId(View.generateViewId());
            variantPanel.addView(emojiVariant);

            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) emojiVariant.getLayoutParams();
            iconParams.width = sizeEmojiIcon;
            iconParams.height = sizeEmojiIcon;
        }
        return container;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing after super.dismiss stops DelegatingPopupCallback from dismissing this popup
        // again.
        current = null;
    }
}
