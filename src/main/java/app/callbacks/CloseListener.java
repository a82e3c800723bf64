/*
 * Declares a callback that reports progress as an int and a final close.
 */
package app.callbacks;

public interface CloseListener
{
	void onClose();
	void onProgress(int progress);
}
