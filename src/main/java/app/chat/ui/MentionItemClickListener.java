/*
 * Handles a tap on a mention suggestion: the chosen item moves from the suggestion adapter into
 * the chat view's mention list, and a tag is inserted at the cursor of the input field.
 */
package app.chat.ui;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import com.rensator.android.library.model.UserInfo;
import com.rensator.messenger.components.ChatView;

import app.chat.settings.UserSuggestAdapter;

public class MentionItemClickListener implements AdapterView.OnItemClickListener {

    public final ChatView chatView;

    public MentionItemClickListener(final ChatView chatView) {
        this.chatView = chatView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        UserSuggestAdapter.UserItem item = chatView.mentionAdapter.getItem(position);
        // Rows with neither a user nor the placeholder flag do nothing; a placeholder row without
        // a user stands for the all-members tag.
        if(item == null) return;

        UserInfo userInfo = item.user;
        boolean placeholderUsed = item.placeholder;
        if(userInfo == null && !placeholderUsed) return;

        // An item already in mentionSuggestions is skipped, so the same mention never gets a
        // second tag from here.
        if (!chatView.mentionSuggestions.contains(item)) {
            // Add the item to suggestions list
            // Show the mention in the input field
            chatView.mentionSuggestions.add(item);
            chatView.mentionAdapter.remove(item);

            Editable inputText = chatView.inputText.getText();
            if(inputText != null) {
                int mentionStart = chatView.inputText.getSelectionStart();

                String replace;
                if (userInfo != null) {
                    // For a user id u1 the inserted text is "[tag=u1] " with a trailing space; in
                    // a multi-user chat the adapter's selected item is also dropped.
                    replace = "[tag=" + userInfo.getJid() + "] ";
                    if(chatView.chat.isMultiUserChat()) {
                        UserSuggestAdapter adapter = chatView.mentionAdapter;
                        UserSuggestAdapter.UserItem selectedItem = adapter.selectedItem;
                        if (selectedItem != null) {
                            adapter.remove(selectedItem);
                            adapter.selectedItem = null;
                        }
                    }
                } else {
                    chatView.mentionAdapter.clear();
                    replace = "[tag=@all] ";
                }

                // Inserts at the selection start without replacing any selected or typed text.
                inputText.replace(mentionStart, mentionStart, replace, 0, replace.length());
            }
        }
    }

}
