/*
 * Declares callbacks for bounds, vertical scroll, moves, finishing and resetting a layout.
 */
package app.callbacks;

public interface LayoutListener
{
	void setBounds(int left, int top, int right, int bottom);
	void onScroll(int y);
	void onMove(int left, int top);
	void onFinish();
	void onReset();
}
