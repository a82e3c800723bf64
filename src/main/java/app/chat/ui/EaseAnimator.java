/*
 * Drives CallAnswerView.activeRadius frame by frame. Each run adds 0.5 to velocity and reposts the
 * view's selectionChangedRunnable after 15 ms until the target is reached; it then snaps to the
 * target and resets velocity to zero.
 */
package app.chat.ui;

import com.rensator.messenger.components.CallAnswerView;

// Grows the active circle to 110% while a side is selected, shrinks it back otherwise
public class EaseAnimator implements Runnable
{
    public final CallAnswerView view;
    public float velocity;

    public EaseAnimator(final CallAnswerView view)
    {
        this.view = view;
        this.velocity = 0.0f;
    }

    @Override
    public void run()
    {
        velocity += 0.5f;
        if(view.acceptSelected || view.declineSelected)
        {
            // With circleRadius 100 and a start of 100, steps of 0.5, 1, 1.5, 2 and 2.5 reach
            // 107.5; the next step of 3 would pass 110, so the radius snaps to 110 and reposting
            // stops.
            if(view.activeRadius + velocity < view.circleRadius * 1.1f)
            {
                view.activeRadius += velocity;
                view.invalidate();
                view.postDelayed(view.selectionChangedRunnable, 15);
            }
            else
            {
                view.activeRadius = view.circleRadius * 1.1f;
                velocity = 0.0f;
                view.invalidate();
            }
        }
        else
        {
            if(view.activeRadius - velocity > view.circleRadius)
            {
                view.activeRadius -= velocity;
                view.invalidate();
                view.postDelayed(view.selectionChangedRunnable, 15);
            }
            else
            {
                view.activeRadius = view.circleRadius;
                velocity = 0.0f;
                view.invalidate();
            }
        }
    }
}
