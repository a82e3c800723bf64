/*
 * Wraps an exception as an event so that ExceptionListener implementations can receive errors
 * through the same message path.
 */
package com.rensator.android.library.messages;

public class ExceptionMessage extends BaseMessage {

	private static final EventMessageType eventMessageType =
			new EventMessageType(ExceptionMessage.class.getSimpleName());

    private Exception exception;
	
	public ExceptionMessage(final Exception exception){
        this.exception = exception;
	}
	
	public static EventMessageType getType(){
		return eventMessageType;
	}

	@Override
	public EventMessageType getEventMessageType(){
		return eventMessageType;
	}

	public Exception getException() {
		return exception;
	}

	@Override
	public String toString() {
		// Uses the exception's own toString, or the base description when no exception was given.
		if (exception != null) {
			return ExceptionMessage.class.getSimpleName() + ": " + exception;
		} else {
			return super.toString();
		}
	}

    public interface ExceptionListener extends MessageListener {
        void onEvent(ExceptionMessage message);
    }
}
