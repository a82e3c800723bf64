/*
 * Event that a chat was created, updated, had its members changed, was deleted or the user was
 * kicked from it. Carries the chat and is delivered through ChatStatusListener.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.Chat;

public class ChatStatusMessage extends BaseMessage {
	
	/**
	 * Shared type object returned by both the static getType and getEventMessageType.
	 */
	private static final EventMessageType eventMessageType =
			new EventMessageType(ChatStatusMessage.class.getSimpleName());
	
	public enum EventType {
        NEW,
		UPDATED,
		MEMBERS_UPDATED,
		DELETED,
        KICKED
	}

    private Chat chat;

	private EventType eventType;
	
	public ChatStatusMessage(final Chat chat, final EventType eventType){
		this.chat = chat;
		this.eventType = eventType;
	}
	
	public static EventMessageType getType(){
		return eventMessageType;
	}
	
	public Chat getChat(){
		return chat;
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
		// Prints the chat subject, not the whole chat, and falls back to the base description when
		// either field is null.
		if (chat != null && eventType != null) {
			return ChatStatusMessage.class.getSimpleName() + ": " + eventType +
			": \"" + chat.getSubject() + "\"";
		} else {
			return super.toString();
		}
	}

	public interface ChatStatusListener extends MessageListener {
	    void onEvent(ChatStatusMessage message);
	}
}
