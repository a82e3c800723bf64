/*
 * Tapping the chat view returns it to plain text input. Any open emoji or special input panel is
 * closed, the input field gets focus, and the soft keyboard is shown if the view reports it
 * closed.
 */
package app.chat.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rensator.messenger.components.ChatView;

public class ChatViewClickListener implements View.OnClickListener {

    public final ChatView chatView;

    public ChatViewClickListener(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onClick(View view) {
        if(chatView.getEmojiPanelOpen()) {
            chatView.toggleEmojiPanel();
        }
        if(chatView.getSpecialInputPanelOpen()) {
            chatView.toggleSpecialInputPanel();
        }

        if(!chatView.inputText.hasFocus()) {
            chatView.inputText.requestFocus();
        }

        // toggleSoftInput flips the keyboard state, so it is only called while keyboardOpen is
        // false, where the toggle shows the keyboard instead of hiding it.
        if(!chatView.keyboardOpen){
            InputMethodManager imm = (InputMethodManager) chatView.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null){
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }
}
