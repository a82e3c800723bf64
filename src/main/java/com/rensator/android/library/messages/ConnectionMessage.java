/*
 * Event for connection, sync, message-queue, login, cache and app foreground or background
 * transitions. It carries only the event type and is delivered through ConnectionListener.
 */
package com.rensator.android.library.messages;

public class ConnectionMessage extends BaseMessage {

    /**
     * Shared type object returned by both the static getType and getEventMessageType.
     */
    private static final EventMessageType eventMessageType =
			new EventMessageType(ConnectionMessage.class.getSimpleName());
	
	/**
	 * Groups start and end pairs, such as SYNC_START and SYNC_END, so listeners can track when a
	 * phase is in progress.
	 */
	public enum EventType {
		SYNC_START,
		SYNC_END,
		MESSAGE_QUEUE_START,
        MESSAGE_QUEUE_RETRY,
		MESSAGE_QUEUE_END,
		XMPP_CONNECTED,
        XMPP_DISCONNECTED,
        XMPP_FAILED,
		LOGGED_IN,
        LOGGING_OUT,
        CLEARED_CACHE,
		APP_TO_FOREGROUND,
		APP_TO_BACKGROUND,
        CONFIG_UPDATE
	}

    private EventType eventType;
	
	public ConnectionMessage(final EventType eventType){
		this.eventType = eventType;
	}
	
	public static EventMessageType getType(){
		return eventMessageType;
	}

	@Override
	public EventMessageType getEventMessageType(){
		return eventMessageType;
	}
	
	public EventType getEventType() {
		return eventType;
	}

	@Override
	public String toString() {
		if (eventType != null) {
			return ConnectionMessage.class.getSimpleName() + ": " + eventType;
		} else {
			return super.toString();
		}
	}

    public interface ConnectionListener extends MessageListener {
        void onEvent(ConnectionMessage message);
    }
}
