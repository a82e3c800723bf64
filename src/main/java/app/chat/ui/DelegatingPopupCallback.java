/*
 * Wraps the listener of an emoji variant popup: only onSend is forwarded, to the delegate when one
 * is set, after which the currently open EmojiVariantPopup is dismissed; onReceive and onCancel do
 * nothing.
 */
package app.chat.ui;

import app.callbacks.MessageListener;

public final class DelegatingPopupCallback implements MessageListener {

    public final MessageListener delegate;

    public DelegatingPopupCallback(MessageListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onReceive(String text) {
    }

    @Override
    public void onSend(String text) {
        MessageListener delegate = this.delegate;
        if (delegate != null) {
            delegate.onSend(text);
        }
        // Read after forwarding, so the popup closes once the chosen variant has been delivered.
        EmojiVariantPopup current = EmojiVariantPopup.current;
        if (current != null) {
            current.dismiss();
        }
    }

    @Override
    public void onCancel() {
    }
}
