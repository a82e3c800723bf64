/*
 * Event for call progress and stream changes. Depending on the event, it optionally carries the
 * chat, the call type and a stream object. CallStatusListener receives it, and toString prints
 * whichever of these fields are present.
 */
package com.rensator.android.library.messages;

import app.enums.CallType;

import com.rensator.android.library.model.Chat;

public class CallStatusMessage extends BaseMessage {
	
	private static final EventMessageType eventMessageType =
			new EventMessageType(CallStatusMessage.class.getSimpleName());
	
	public enum EventType {
		ANSWERED_CALL,
		DECLINED_CALL,
		TRY_START_CALL,
		SETTING_UP_CALL,
		CALL_STARTED,
		CALL_SWITCH,
		CALL_ENDED,
        CALL_TIMED_OUT,
        SERVER_DISCONNECTED,
        RETRIEVED_ROOM_DATA,
        OWN_STREAM_ADDED,
        REMOTE_STREAM_ADDED,
        REMOTE_STREAM_REMOVED,
        HAS_USER_FOR_STREAM,
		STREAM_ENABLED_VIDEO,
        STREAM_DISABLED_VIDEO,
		STREAM_ENABLED_AUDIO,
        STREAM_DISABLED_AUDIO,
		STREAM_CAMERA_CHANGED,
		STARTED_ADAPTING_LIMITATION,
		STOPPED_ADAPTING_LIMITATION,
		CALL_WINDOW_LAYOUT_MODE_CHANGED,
		STARTED_PHONE_CALL
	}

	private EventType eventType;
	
	private Chat chat;
	
	private CallType callType;
	
	/**
	 * Kept as Object, so the message does not depend on any particular stream class.
	 */
	private Object stream;
	
	public CallStatusMessage(final EventType eventType){
		this.eventType = eventType;
	}
	
	public CallStatusMessage(final Chat chat, final EventType eventType){
		this.chat = chat;
		this.eventType = eventType;
	}
	
	/**
	 * When a CallType is passed, Java picks this constructor over the Object overload because
	 * CallType is more specific. A literal null in the second position also resolves here, leaving
	 * stream null.
	 */
	public CallStatusMessage(final Chat chat, final CallType callType, final EventType eventType){
		this.chat = chat;
		this.callType = callType;
		this.eventType = eventType;
	}
	
	/**
	 * Reached only when the second argument's static type is not CallType. Here callType stays
	 * null.
	 */
	public CallStatusMessage(final Chat chat, final Object stream, final EventType eventType){
		this.chat = chat;
		this.stream = stream;
		this.eventType = eventType;
	}
	
	public static EventMessageType getType(){
		return eventMessageType;
	}

	public CallType getCallType() {
		return callType;
	}

	public Chat getChat() {
		return chat;
	}
	
	@Override
	public EventMessageType getEventMessageType(){
		return eventMessageType;
	}

	public EventType getEventType() {
		return eventType;
	}

	public Object getStream() {
		return stream;
	}
	
	@Override
	public String toString() {
		// Branches run from most to fewest fields. For example, a chat and type with no stream
		// print as name, type and subject.
		if (chat != null && eventType != null && stream != null) {
			return CallStatusMessage.class.getSimpleName() + ": " + eventType +
			": \"" + chat.getSubject() + "\" : \"" + stream + "\"";
		} else if (chat != null && eventType != null) {
			return CallStatusMessage.class.getSimpleName() + ": " + eventType +
			": \"" + chat.getSubject() + "\"";
		} else if (eventType != null) {
			return CallStatusMessage.class.getSimpleName() + ": " + eventType;
		} else {
			return super.toString();
		}
	}

	public interface CallStatusListener extends MessageListener {
	   void onEvent(final CallStatusMessage message);
	}
}
