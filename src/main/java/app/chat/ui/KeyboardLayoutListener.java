/*
 * Watches global layout to infer the soft keyboard height from the gap between the content height
 * and the chat layout height, then sizes the chat view's special input and emoji panels to it.
 * State lives on the ChatView: previousKeyboardHeight is the smallest gap seen and acts as the
 * baseline, minimumKeyboardHeight only grows, lastLayoutWidth holds the last height applied so
 * repeated layouts with the same height do no work, and keyboardOpen records the last visibility.
 * When the keyboard goes away, open panels may be dismissed.
 */
package app.chat.ui;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import app.util.MediaUtils;

import com.rensator.messenger.components.ChatView;
import com.kpn.zorgmessenger.R;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ChatView chatView;

    public KeyboardLayoutListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onGlobalLayout() {
        int sdkVersion = Build.VERSION.SDK_INT;
        int minimumDefaultKeyboardHeight = this.chatView.getResources().getDimensionPixelSize(R.dimen.minimum_keyboard_height);
        int contentHeight = MediaUtils.getContentHeight(this.chatView.activity);
        // The part of the content height the chat layout does not fill; with the keyboard up this
        // includes the keyboard.
        int insetHeight = contentHeight - this.chatView.chatLayout.getHeight();
        int previousKeyboardHeight = this.chatView.previousKeyboardHeight;
        // -1 marks no baseline yet; after that the baseline only falls. Example: a first gap of 0
        // sets baseline 0, so a later gap of 800 measures as an 800 px keyboard.
        if(previousKeyboardHeight == -1 || insetHeight < previousKeyboardHeight) {
            this.chatView.previousKeyboardHeight = insetHeight;
        }
        int currentKeyboardHeight = this.chatView.previousKeyboardHeight;
        // Visibility compares the raw gap with the resource minimum, not the gap minus the
        // baseline.
        boolean visible = insetHeight >= minimumDefaultKeyboardHeight;
        if(visible) {
            int keyboardHeight = insetHeight - currentKeyboardHeight;
            this.chatView.lastLayoutHeight = keyboardHeight;
            // Growing only, so panel heights follow the largest keyboard measured and never
            // shrink.
            if(keyboardHeight > chatView.minimumKeyboardHeight) {
                this.chatView.minimumKeyboardHeight = keyboardHeight;
            }
            // Skips the panel work when this height matches the last one applied at the end of
            // this block.
            if(this.chatView.lastLayoutWidth != keyboardHeight) {
                PopupWindow popupWindow = this.chatView.specialInputPanel;
                if(popupWindow != null) {
                    if(popupWindow.isShowing()) {
                        // On Android N and later the five-argument update, with force true, sets
                        // position and size; older versions get the width-and-height update. A
                        // hidden panel only has its height stored for when it is next shown.
                        if (sdkVersion >= Build.VERSION_CODES.N) {
                            this.chatView.specialInputPanel.update(
                                    0,
                                    0,
                                    this.chatView.getResources().getDisplayMetrics().widthPixels,
                                    this.chatView.minimumKeyboardHeight,
                                    true
                            );
                        }
                        else {
                            this.chatView.specialInputPanel.update(this.chatView.getResources().getDisplayMetrics().widthPixels, this.chatView.minimumKeyboardHeight);
                        }
                    }
                    else {
                        this.chatView.specialInputPanel.setHeight(this.chatView.minimumKeyboardHeight);
                    }
                }
                PopupWindow popupWindow2 = this.chatView.emojiPanel;
                if(popupWindow2 != null) {
                    if(popupWindow2.isShowing()) {
                        if (sdkVersion >= Build.VERSION_CODES.N) {
                            this.chatView.emojiPanel.update(
                                    0,
                                    0,
                                    this.chatView.getResources().getDisplayMetrics().widthPixels,
                                    this.chatView.minimumKeyboardHeight,
                                    true
                            );
                        }
                        else {
                            this.chatView.emojiPanel.update(this.chatView.getResources().getDisplayMetrics().widthPixels, this.chatView.minimumKeyboardHeight);
                        }
                    }
                    else {
                        this.chatView.emojiPanel.setHeight(this.chatView.minimumKeyboardHeight);
                    }
                }
                // Removing before posting keeps a single pending panel update even when layouts
                // come in quick succession.
                final Runnable runnable = ChatView.updatePanelRunnableFor(this.chatView);
                this.chatView.removeCallbacks(runnable);
                this.chatView.postDelayed(runnable, 1L);
                this.chatView.lastLayoutWidth = this.chatView.lastLayoutHeight;
            }
        }
        boolean wasShown = chatView.keyboardOpen;
        // Only visibility changes reach here, so repeated layouts in one state do nothing.
        if(visible != wasShown) {
            chatView.keyboardOpen = visible;
            this.chatView.setSoftInputReplacementVisible(false);
            if(!visible) {
                // Example: last applied height 800, gap 0 and baseline 0 give 800 > 0, so any open
                // panel is dismissed along with the keyboard.
                if(this.chatView.lastLayoutWidth > insetHeight - this.chatView.previousKeyboardHeight) {
                    if(this.chatView.getSpecialInputPanelOpen()) {
                        this.chatView.specialInputPanel.dismiss();
                    }
                    if(this.chatView.getEmojiPanelOpen()) {
                        this.chatView.emojiPanel.dismiss();
                    }
                }
            }
        }
    }
}
