package app.ui.handlers;

/**
 * Enumeration used to differentiate between actions that could be performed with a call button.
 */

public enum CallAction {
	
	/**
	 * Represents a action for initiating a video call.
	 */
	CALL_VIDEO,
	/**
	 * Represents a action for initiating a voice call.
	 */
	CALL_VOICE,
	/**
	 * Represents a action for accepting a video call.
	 */
	ACCEPT_VIDEO,
	/**
	 * Represents a action for accepting a voice call.
	 */
	ACCEPT_VOICE,
	/**
	 * Represents a action for declining a call.
	 */
	DECLINE,
	/**
	 * Represents a action for ignoring the incoming call.
	 */
	IGNORE,
	/**
	 * Represents a action for ending a current call.
	 * This can also be represented as hanging up.
	 */
	END;

}
