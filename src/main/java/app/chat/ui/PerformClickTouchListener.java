/*
 * Forwards a finger lift on the touched view as a click on the held thumbnail view; every touch
 * event is reported as consumed.
 */
package app.chat.ui;

import android.view.MotionEvent;
import android.view.View;

public class PerformClickTouchListener implements View.OnTouchListener {
    public final LocationThumbnailView view;

    public PerformClickTouchListener(LocationThumbnailView view)
    {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
            view.performClick();

        return true;
    }
}
