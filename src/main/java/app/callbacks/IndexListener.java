/*
 * Declares a callback that is handed a single integer index.
 */
package app.callbacks;

public interface IndexListener
{
	void onIndex(int index);
}
