package app.ui.handlers;

/**
 * Enumeration that can be used to categorize chats on the chat screen.
 */

public enum ChatStatusFilter {
	
	/**
	 * Represents all chats.
	 */
	ALL,
	/**
	 * Represents all unread chats.
	 */
	UNREAD,
	/**
	 * Represents all open chats.
	 */
	OPEN,
	/**
	 * Represents all closed chats.
	 */
	CLOSED,
	/**
	 * Represents all favorite chats.
	 */
	FAVORITE,
	/**
	 * Represents all important chats.
	 */
	IMPORTANT,
	/**
	 * Represents all flagged chats.
	 */
	FLAGGED,
	/**
	 * Represents all done chats.
	 */
	DONE;

}
