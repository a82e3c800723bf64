/*
 * Clickable text span that, when tapped, posts an ANSWER_REQUEST status message with the holder's
 * message data and the answer "accepted" to the shared MessageBus instance.
 */
package app.chat.ui;

import android.text.style.ClickableSpan;
import android.view.View;

import app.emoji.store.MessageBus;

import com.rensator.android.library.messages.MessageStatusMessage;

public class AcceptSpan extends ClickableSpan
{
    public final StatusMessageView holder;

    public AcceptSpan(final StatusMessageView aHolder)
    {
        holder = aHolder;
    }

    @Override
    public void onClick(final View aView)
    {
        MessageBus.getInstance().post2(new MessageStatusMessage(holder.messageData, MessageStatusMessage.EventType.ANSWER_REQUEST, "accepted"));
    }
}
