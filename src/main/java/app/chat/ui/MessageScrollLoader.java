/*
 * Loads the messages around a target message from the server, stores each one, and then, on the UI
 * thread through chatView.post, adds them to the message adapter and scrolls to the target. The
 * labelled block load is left with break on every failure or cancellation, so loaded becomes true
 * only when the whole block completes. The posted part drops the results if the chat view has
 * since closed or switched to another chat; otherwise it hides the progress bar and either shows
 * an error message or inserts the messages. loadThread is cleared once the UI work has been
 * posted.
 */
package app.chat.ui;

import app.chat.settings.MessageListAdapter;
import app.dialogs.DialogUtils;
import app.emoji.ApiClient;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.util.TrackedThread;

import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.components.ChatView;
import com.kpn.zorgmessenger.R;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class MessageScrollLoader implements Runnable {

    public final ChatView chatView;

    public final long messageId;
    public final long chatId;

    public MessageScrollLoader(ChatView chatView, long messageId, long chatId) {
        this.chatView = chatView;
        this.messageId = messageId;
        this.chatId = chatId;
    }

    @Override
    public void run() {
        // Filled in the block below and only read by the posted runnable after the block has
        // finished.
        final List<MessageData> results = new LinkedList<>();

        ApiClient apiClient = this.chatView.chatRepository;
        Objects.requireNonNull(apiClient);
        boolean loaded = false;
        load:
        {
            // Cancellation is checked by the task name before any work and again before each
            // message is stored.
            if(TrackedThread.isCancelled("getMessagesAround")) {
                break load;
            }
            MessageData message = apiClient.cacheStore.getMessageData(this.messageId);
            if(message == null) {
                break load;
            }
            long created = message.getCreated().getTime();
            // A zero creation time is treated as unusable and ends the load as a failure.
            if(created == 0L) {
                break load;
            }
            Chat chat = null;
            // A MissingModelException is swallowed here; the null check below ends the load for
            // both a throw and a null result.
            try {
                chat = message.getChat();
            }
            catch(MissingModelException e) {
            }
            if(chat == null) {
                break load;
            }
            Account account = null;
            try {
                account = chat.getAccount();
            }
            catch(MissingModelException e) {
            }
            if(account == null) {
                break load;
            }
            // Shifts the stored time by the server offset. Example: created 1,000,000 ms with
            // offset 500 gives 999,500 ms.
            Date around = new Date(created - apiClient.apiClient2.getServerTimeOffset());
            List<MessageData> messages;
            // One-to-one chats are queried by the partner's JID; an empty JID leaves messages
            // null, which ends the load as a failure. Group chats are queried by the chat's own
            // JID.
            if(!chat.isMultiUserChat()) {
                String contactJid = apiClient.getChatPartnerJid(chat);
                boolean noContact = contactJid.isEmpty();
                try {
                    if(!noContact) {
                        messages = apiClient.apiClient2.getConversationMessagesAround(contactJid, account.getJid(), around, 3, 3);
                    }
                    else {
                        messages = null;
                    }
                }
                catch(MessageServerException e) {
                    break load;
                }
            }
            else {
                try {
                    messages = apiClient.apiClient2.getMessagesAround(chat.getJid(), account.getJid(), around, 3, 3);
                }
                catch(MessageServerException e) {
                    break load;
                }
            }
            if(messages == null) {
                break load;
            }
            // Each message is stored before being collected, so a cancellation midway keeps the
            // ones already stored but still counts as a failure.
            for(MessageData data : messages) {
                // Stop without reporting success when the load was cancelled
                if(TrackedThread.isCancelled("getMessagesAround")) {
                    break load;
                }
                apiClient.storeMessage(data, chat);
                results.add(data);
            }
            loaded = true;
        }
        final boolean foundMessages = loaded;

        this.chatView.post(new Runnable() {
            @Override
            public void run() {
                Chat currentChat = MessageScrollLoader.this.chatView.chat;
                if(currentChat == null) {
                    return;
                }
                // Results for a chat that is no longer open are dropped, and the progress bar is
                // left as it is.
                if(chatId != currentChat.getId()) {
                    return;
                }
                MessageScrollLoader.this.chatView.messagesAdapter.setProgressBarVisible(false);
                if(!foundMessages) {
                    // Any break out of the load block lands here with an error message instead of
                    // new messages.
                    DialogUtils.showMessage(MessageScrollLoader.this.chatView.activity, R.string.hash_6429b035052f2ab674f547c273551825, false, MessageScrollLoader.this.chatView.keyboardOpen);
                    return;
                }
                MessageListAdapter adapter = MessageScrollLoader.this.chatView.messagesAdapter;
                if(adapter != null) {
                    adapter.addMessages(results);
                }
                ChatView view = MessageScrollLoader.this.chatView;
                if(view.messagesListView != null) {
                    // Linear search of the adapter items for the target id; -1 means the target is
                    // not in the list and no scroll happens.
                    int position = -1;
                    int index = 0;
                    for(Object item : view.messagesAdapter.items) {
                        if(item instanceof MessageData && ((MessageData) item).getId() == messageId) {
                            position = index;
                            break;
                        }
                        index++;
                    }
                    if(position != -1) {
                        MessageScrollLoader.this.chatView.messagesListView.scrollToPositionWithOffset(position, 0);
                    }
                }
            }
        });
        // Runs right after posting, before the posted runnable has necessarily run.
        this.chatView.loadThread = null;
    }
}
