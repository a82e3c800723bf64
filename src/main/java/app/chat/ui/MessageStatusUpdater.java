package app.chat.ui;

import com.rensator.android.library.messages.MessageStatusMessage;
import com.rensator.android.library.model.MessageData;
import com.rensator.messenger.components.ChatView;

import java.util.Date;

import app.chat.settings.MessageListAdapter;

/**
 * Applies one message status event to the chat view's adapter. STATUS_UPDATED, EXPIRED, REJECTED
 * and UPDATED for a listed message are handled in any mode; new messages are only added when mode
 * is 0.
 */
public class MessageStatusUpdater implements Runnable {

    public final ChatView chatView;
    public final MessageStatusMessage.EventType eventType;
    public final MessageData messageData;

    public MessageStatusUpdater(final ChatView chatView, final MessageStatusMessage.EventType eventType, final MessageData messageData) {
        this.chatView = chatView;
        this.eventType = eventType;
        this.messageData = messageData;
    }

    @Override
    public void run() {
        final MessageListAdapter adapter = chatView.messagesAdapter;

        // Return if messagesAdapter is not initialized
        if(adapter == null) return;

        if (eventType == MessageStatusMessage.EventType.STATUS_UPDATED) {
            if(adapter.containsMessage(messageData)) {
                // Display latest status
                chatView.messagesAdapter.notifyDataSetChanged();
            }
            return;
        } else if(eventType == MessageStatusMessage.EventType.EXPIRED) {
            // The item rows must be rebuilt before notifying, or the list would still show a row
            // for the removed message.
            if (adapter.messages.contains(messageData)) {
                // Remove the message from chat
                adapter.messages.remove(messageData);
                adapter.rebuildItems();
                adapter.notifyDataSetChanged();
            }
            return;
        }  else if(eventType == MessageStatusMessage.EventType.REJECTED) {
            if (adapter.messages.contains(messageData)) {
                // Remove the message from chat
                adapter.messages.remove(messageData);
                adapter.rebuildItems();
                adapter.notifyDataSetChanged();
            }
            return;
        } else if(eventType == MessageStatusMessage.EventType.UPDATED
                && adapter.containsMessage(messageData)) {
            // The list holds the copy it read before: the updated message takes its place, so its
            // row shows the new state (a like, the deleted notice) also when it is built again
            adapter.messages.set(adapter.messages.indexOf(messageData), messageData);
            adapter.items.set(adapter.items.indexOf(messageData), messageData);
            if (messageData.isDeleted()) chatView.messagesAdapter.notifyDataSetChanged();
            return;
        } else if (chatView.mode != 0) {
            return;
        } else if (eventType != MessageStatusMessage.EventType.CREATED
                && eventType != MessageStatusMessage.EventType.RECEIVED
                && !(eventType == MessageStatusMessage.EventType.UPDATED
                && !chatView.messagesAdapter.containsMessage(messageData) && messageData.isInOrder())) {
            return;
        }

        // New normal message:
        // Add message if not in chat adapter
        if(!adapter.messages.contains(messageData)) {
            if(adapter.isInChat(messageData)) {
                // Read the current first message before inserting, otherwise getFirst would return
                // the new message itself.
                MessageData previousMessage = null;
                if (!adapter.messages.isEmpty())
                    previousMessage = adapter.messages.getFirst();
                // Add first to the messages
                adapter.messages.add(0, messageData);

                Date first = null;
                Date last = null;

                // Index 0 holds the latest message. With no previous message both dates stay null,
                // so the single-item path runs.
                if(previousMessage != null) {
                    first = previousMessage.getCreated();
                    last = messageData.getCreated();
                }

                // Check if the order makes sense
                if(first != null && last != null && first.getTime() > last.getTime())
                {
                    //Order seems off, rebuild every message item
                    adapter.rebuildItems();
                    adapter.notifyDataSetChanged();
                }
                else
                {
                    // Order seems good, append a single item
                    adapter.addItems(messageData, previousMessage, false);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // Scroll to the bottom of the chat
        if(chatView.messagesListView != null
                && (chatView.messagesListView.selectLastOnResize || messageData.isOwner())) {
            chatView.messagesListView.smoothScrollToPosition(chatView.messagesAdapter.getCount() - 1);
        }

        // Only other people's messages mark the chat read, and only while the view is resumed in
        // mode 0.
        if (!messageData.isOwner() && chatView.resumed && chatView.mode == 0 && chatView.chatRepository != null) {
            // Mark the latest message as read
            chatView.chatRepository.markChatRead(chatView.chat);
        }
    }
}
