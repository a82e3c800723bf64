/*
 * Declares checks that decide whether a view may be dragged or dropped onto.
 */
package app.callbacks;

import android.view.View;

public interface DragListener
{
	boolean canDrag(View view);
	boolean canDrop(View view);
}
