/*
 * Each run steps the view's dragX towards circleCenterX from whichever side it is on, updates the
 * arrow alpha, redraws, and reposts the view's resetRunnable after 15 ms. Velocity grows by 1.5
 * per run.
 */
package app.chat.ui;

import com.rensator.messenger.components.CallAnswerView;

// Moves the dragged handle back towards the center, speeding up every frame
public class SwingAnimator implements Runnable
{
    public final CallAnswerView view;
    public float velocity;

    public SwingAnimator(final CallAnswerView view)
    {
        this.view = view;
        this.velocity = 0.0f;
    }

    @Override
    public void run()
    {
        velocity += 1.5f;
        if(view.dragX < view.circleCenterX)
        {
            if (view.dragX + velocity < view.circleCenterX)
            {
                view.dragX += velocity;
                view.updateArrowAlpha();

                view.invalidate();
                view.postDelayed(view.resetRunnable, 15);
            }
            else
            {
                // When the next step would reach or pass the centre, dragX becomes -1, velocity
                // resets so the next swing starts slowly, and nothing is reposted. Starting 10 px
                // left, steps of 1.5, 3 and 4.5 leave it 1 px short, then the 6 px step ends the
                // swing.
                velocity = 0.0f;

                view.dragX = -1;
                view.updateArrowAlpha();

                view.invalidate();
            }
        }
        else
        {
            if (view.dragX - velocity > view.circleCenterX)
            {
                view.dragX -= velocity;
                view.updateArrowAlpha();

                view.invalidate();
                view.postDelayed(view.resetRunnable, 15);
            }
            else
            {
                velocity = 0.0f;

                view.dragX = -1;
                view.updateArrowAlpha();

                view.invalidate();
            }
        }
    }
}
