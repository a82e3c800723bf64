/*
 * Focus listener for the chat input: on gaining focus it dismisses the special input panel and the
 * emoji panel, each only if the chat view reports it open. Losing focus does nothing.
 */
package app.chat.ui;

import android.view.View;

import com.rensator.messenger.components.ChatView;

public class InputFocusListener implements View.OnFocusChangeListener
{
    public final ChatView chatView;

    public InputFocusListener(final ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus)
    {
        if (hasFocus)
        {
            if (chatView.getSpecialInputPanelOpen())
                chatView.specialInputPanel.dismiss();
            if (chatView.getEmojiPanelOpen())
                chatView.emojiPanel.dismiss();
        }
    }
}
