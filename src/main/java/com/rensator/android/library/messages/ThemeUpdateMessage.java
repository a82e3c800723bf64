package com.rensator.android.library.messages;

/**
 * Posted when the theme colors change. It carries nothing; listeners read the new colors from
 * ThemeManager.
 */
public class ThemeUpdateMessage extends BaseMessage {

    private static final EventMessageType eventMessageType =
            new EventMessageType(ThemeUpdateMessage.class.getSimpleName());

    public static EventMessageType getType() {
        return eventMessageType;
    }

    @Override
    public EventMessageType getEventMessageType() {
        return eventMessageType;
    }

    public interface ThemeUpdateListener extends MessageListener {
        void onEvent(ThemeUpdateMessage message);
    }
}
