package app.chat.ui;

import android.view.View;

/**
 * OnLongClickListener implementation that does nothing and returns false.
 */
public class NoOpLongClickListener implements View.OnLongClickListener
{
    /** Creates a new instance of NoOpLongClickListener */
    public NoOpLongClickListener(ChatMessageView chatMessageView)
    {

    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unconsumed, so other handling of it still runs.
        return false;
    }
}
