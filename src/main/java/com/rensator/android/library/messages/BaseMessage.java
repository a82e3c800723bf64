package com.rensator.android.library.messages;

/**
 * Event posted on the MessageBus. Each kind names its tag through getEventMessageType.
 */
public abstract class BaseMessage {

    public abstract EventMessageType getEventMessageType();

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    /**
     * Common type of every listener interface; MessageBus registers listeners under it.
     */
    public interface MessageListener {
    }
}
