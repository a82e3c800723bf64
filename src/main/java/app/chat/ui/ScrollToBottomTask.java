/*
 * Waits 100 ms on the calling thread, then posts a scroll to the bottom of the given scroll view
 * and marks it as being at the bottom.
 */
package app.chat.ui;

import android.view.View;

public class ScrollToBottomTask implements Runnable {

    public final LockableScrollView target;

    public ScrollToBottomTask(LockableScrollView sv) {
        super();
        this.target = sv;
    }

    @Override
    public void run() {
        try {
            // An interrupt cuts the wait short, but the scroll is still posted.
            Thread.sleep(100);
        } catch (InterruptedException ignored) { }

        this.target.post(
            new Runnable() {
                @Override
                public void run() {
                    target.fullScroll(View.FOCUS_DOWN);
                    target.atBottom = true;
                }
            }
        );
    }
}
