/*
 * Typing indicator event: which user, in which chat, and whether they are currently composing.
 * ComposingListener receives it.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;

public class ComposingMessage extends BaseMessage{
	
	private static final EventMessageType eventMessageType =
			new EventMessageType(ComposingMessage.class.getSimpleName());
	
	private UserInfo userInfo;
	
	private Chat chat;
	
	/**
	 * True when typing is in progress and false when it has stopped, so a single event type covers
	 * both transitions.
	 */
	private boolean composing;
	
	public ComposingMessage(final UserInfo userInfo, final Chat chat, final boolean composing){
		this.userInfo = userInfo;
		this.chat = chat;
		this.composing = composing;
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
	
	public UserInfo getUserInfo(){
		return userInfo;
	}
	
	public boolean isComposing(){
		return composing;
	}
	
	@Override
	public String toString() {
		// composing is a primitive, so only the user and the chat are checked before formatting;
		// otherwise it falls back to the base description.
		if (userInfo != null && chat != null) {
			return ComposingMessage.class.getSimpleName() + ": " + userInfo.toString() +
			" Chat: " + chat.getSubject() + ": Composing: " + composing;
		} else {
			return super.toString();
		}
	}

	public interface ComposingListener extends MessageListener {
        void onEvent(ComposingMessage message);
    }
}
