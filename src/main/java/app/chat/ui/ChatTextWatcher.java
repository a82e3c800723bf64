/*
 * Debounces message search in a chat view, and only while its mode is 2. Each change cancels the
 * pending search. Input longer than two characters that differs from the adapter's search string
 * clears the results, shows progress and schedules a new search 500 ms later. Shorter input only
 * clears the results.
 */
package app.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.rensator.messenger.components.ChatView;

public class ChatTextWatcher implements TextWatcher {

    public final ChatView chatView;

    public ChatTextWatcher(ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
        if(chatView.mode != 2) {
            return;
        }
        // Cancelling first means only the last change within 500 ms starts a search.
        if(chatView.messageSearchRunnable != null) {
            chatView.removeCallbacks(chatView.messageSearchRunnable);
        }
        if(cs.length() > 2) {
            String currentSearchString = chatView.messagesAdapter.searchString;
            if(cs.toString().equals(currentSearchString)) {
                return;
            }
            chatView.messagesAdapter.clear();
            chatView.messagesAdapter.setProgressBarVisible(true);
            chatView.postDelayed(ChatView.messageSearchRunnableFor(chatView), 500);
        }
        else {
            chatView.messagesAdapter.clear();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {}

    @Override
    public void afterTextChanged(Editable arg0) {}
}
