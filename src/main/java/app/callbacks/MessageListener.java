/*
 * Declares callbacks for a message being sent, received or cancelled.
 */
package app.callbacks;

public interface MessageListener
{
	void onCancel();
	void onSend(String message);
	void onReceive(String message);
}
