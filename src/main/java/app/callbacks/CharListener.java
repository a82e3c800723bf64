/*
 * Declares a callback that receives one character at a time.
 */
package app.callbacks;

public interface CharListener
{
	void onCharacter(char c);
}
