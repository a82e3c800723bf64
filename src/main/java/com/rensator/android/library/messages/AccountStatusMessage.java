/*
 * Event for an account change, carrying the account and whether it is new, updated or current.
 * Listeners implement AccountListener to receive it.
 */
package com.rensator.android.library.messages;

import com.rensator.android.library.model.Account;

public class AccountStatusMessage extends BaseMessage {
	
	/**
	 * One shared type instance per class. getType exposes it without an instance, and
	 * getEventMessageType returns the same object from an instance.
	 */
	private static final EventMessageType eventMessageType =
			new EventMessageType(AccountStatusMessage.class.getSimpleName());
	
	public enum EventType {
        NEW,
        UPDATED,
        CURRENT
    }

    private Account account;

	private EventType eventType;
	
	public AccountStatusMessage(final Account account, final EventType eventType){
		this.account = account;
		this.eventType = eventType;
	}
	
	public static EventMessageType getType(){
		return eventMessageType;
	}
	
	public Account getAccount(){
		return account;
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
		// Falls back to the base description when either field is null.
		if (account != null && eventType != null) {
			return AccountStatusMessage.class.getSimpleName() + ": " + eventType +
			": \"" + (account.toString()) + "\"";
		} else {
			return super.toString();
		}
	}

	public interface AccountListener extends MessageListener {
	    void onEvent(AccountStatusMessage message);
	}
}
