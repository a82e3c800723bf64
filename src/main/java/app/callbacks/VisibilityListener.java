/*
 * Declares a callback pair fired when something is shown or hidden.
 */
package app.callbacks;

public interface VisibilityListener
{
	void onShow();
	void onHide();
}
