package com.rensator.android.library.messages;

import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.DisclaimerData;

/**
 * Posted when the disclaimer of a chat changes.
 */
public class DisclaimerUpdateMessage extends BaseMessage {

    private static final EventMessageType eventMessageType =
            new EventMessageType(DisclaimerUpdateMessage.class.getSimpleName());

    private Chat chat;

    private DisclaimerData disclaimer;

    public DisclaimerUpdateMessage(final Chat chat, final DisclaimerData disclaimer) {
        this.chat = chat;
        this.disclaimer = disclaimer;
    }

    public static EventMessageType getType() {
        return eventMessageType;
    }

    @Override
    public EventMessageType getEventMessageType() {
        return eventMessageType;
    }

    public Chat getChat() {
        return chat;
    }

    public DisclaimerData getDisclaimer() {
        return disclaimer;
    }

    public interface DisclaimerUpdateListener extends MessageListener {
        void onEvent(DisclaimerUpdateMessage message);
    }
}
