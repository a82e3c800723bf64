/*
 * Applies the result of a send on the chat view's UI thread. The send button is re-enabled in both
 * cases. With message data present, the input field, pending views and mention suggestions are
 * cleared and the chat's saved draft entries are removed. With null data, an error message is
 * shown.
 */
package com.rensator.messenger.components;

import app.dialogs.DialogUtils;

import com.rensator.android.library.model.MessageData;
import com.kpn.zorgmessenger.R;

import app.common.StringUtils;

/**
 *
 * The compose result task
 */

public class ComposeResultTask implements Runnable {

    public final ComposeMessageTask composeTask;
    public final MessageData data;

    public ComposeResultTask(ComposeMessageTask composeTask, MessageData data) {
        this.composeTask = composeTask;
        this.data = data;
    }

    @Override
    public void run() {
        // The button is re-enabled before the branch, so the user can retry after a failure as
        // well as send again after a success.
        this.composeTask.chatView.sendButton.setEnabled(true);
        if (this.data != null) {
            this.composeTask.chatView.inputText.setText("");
            this.composeTask.chatView.clearPendingViews();
            this.composeTask.chatView.refreshMentionSuggestions();
            final String id = this.composeTask.chatView.draftPreferences.chatKey(this.composeTask.chat);
            // With an empty chat key, the five draft entries (text, attachments, latitude,
            // longitude and lifespan) are left untouched.
            if (!id.isEmpty()) {
                StringUtils.removePreference(".draft_message_for_chat_", id, this.composeTask.chatView.draftPreferences);
                StringUtils.removePreference(".draft_attachments_for_chat_", id, this.composeTask.chatView.draftPreferences);
                StringUtils.removePreference(".draft_latitude_for_chat_", id, this.composeTask.chatView.draftPreferences);
                StringUtils.removePreference(".draft_longitude_for_chat_", id, this.composeTask.chatView.draftPreferences);
                StringUtils.removePreference(".draft_lifespan_for_chat_", id, this.composeTask.chatView.draftPreferences);
            }
        } else {
            DialogUtils.showMessage(this.composeTask.chatView.activity, R.string.hash_b8b7824237cbfb2a90c536c3141251df, true, true);
        }
    }
}
