/*
 * Runs when the reminder duration popup closes, and acts only if the popup reports a changed
 * value. It then stores per-chat settings and posts an UPDATED chat status message. The settings
 * are the notification switch and a mute end time, both keyed by the chat's preference key. Either
 * way it removes the popup held in keyboardHelper and clears that field.
 */
package app.chat.ui;

import android.widget.PopupWindow;

import app.emoji.store.AppPreferences;
import app.emoji.store.MessageBus;
import com.rensator.android.library.messages.ChatStatusMessage;
import com.rensator.messenger.components.ChatView;

public class ChatMuteDismissListener implements PopupWindow.OnDismissListener
{
    public final ChatView chatView;

    public ChatMuteDismissListener(ChatView chatView)
    {
        this.chatView = chatView;
    }

    @Override
    public void onDismiss()
    {
        if(ReminderDurationPopup.valueChanged)
        {
            boolean enabled = ReminderDurationPopup.enabled;
            boolean permanent = ReminderDurationPopup.foreverToggle.checked;

            // Preferences are fetched lazily and cached on the chat view for later dismissals.
            if(chatView.draftPreferences == null)
            {
                chatView.draftPreferences = AppPreferences.getInstance(chatView.activity);
            }

            String chatKey = chatView.draftPreferences.chatKey(chatView.chat);
            // An empty chat key stores nothing, but the UPDATED message is still posted.
            if (!chatKey.isEmpty())
            {
                chatView.draftPreferences.putBoolean(".notifications_for_chat_" + chatKey, enabled);

                if(!permanent)
                {
                    // The mute end is an absolute time: with a 3,600,000 ms duration it is stored
                    // as now plus one hour.
                    long durationMillis = ReminderDurationPopup.durationMillis;
                    long muteUntil = System.currentTimeMillis() + durationMillis;
                    chatView.draftPreferences.putLong(".mute_chat_" + chatKey, muteUntil);
                }
                else
                {
                    // A permanent choice stores 0 as the mute end.
                    chatView.draftPreferences.putLong(".mute_chat_" + chatKey, 0L);
                }
            }

            MessageBus.getInstance().post2(new ChatStatusMessage(chatView.chat, ChatStatusMessage.EventType.UPDATED));
        }

        // Cleanup runs whether or not anything changed.
        chatView.activity.removePopup(chatView.keyboardHelper);

        chatView.keyboardHelper = null;
    }
}
