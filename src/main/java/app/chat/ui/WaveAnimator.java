/*
 * Steps four independent arrow alphas on the CallAnswerView by 4 per run, each rising while its
 * arrowEnabled flag is set and falling otherwise. It then redraws and always reposts the view's
 * layoutRunnable, so it never stops itself.
 */
package app.chat.ui;

import com.rensator.messenger.components.CallAnswerView;

// Pulses the alpha of the four arrows between 0 and 192, one frame every 15 ms
public class WaveAnimator implements Runnable
{
    public final CallAnswerView view;

    public WaveAnimator(final CallAnswerView view)
    {
        this.view = view;
    }

    @Override
    public void run()
    {
        if(view.arrowEnabled1)
            view.arrowAlpha1+=4;
        else
            view.arrowAlpha1-=4;

        // Overshooting a bound clamps the alpha and flips the direction flag. From a multiple of
        // 4, 192 is reached exactly and the next 196 is clamped back, so each peak and trough
        // lasts two frames; a full rise takes 48 steps, at least 720 ms.
        if(view.arrowAlpha1 > 192)
        {
            view.arrowEnabled1=false;
            view.arrowAlpha1= 192;
        }
        else if(view.arrowAlpha1 < 0)
        {
            view.arrowEnabled1=true;
            view.arrowAlpha1=0;
        }

        if(view.arrowEnabled2)
            view.arrowAlpha2+=4;
        else
            view.arrowAlpha2-=4;

        if(view.arrowAlpha2 > 192)
        {
            view.arrowEnabled2=false;
            view.arrowAlpha2= 192;
        }
        else if(view.arrowAlpha2 < 0)
        {
            view.arrowEnabled2=true;
            view.arrowAlpha2=0;
        }

        if(view.arrowEnabled3)
            view.arrowAlpha3+=4;
        else
            view.arrowAlpha3-=4;

        if(view.arrowAlpha3 > 192)
        {
            view.arrowEnabled3=false;
            view.arrowAlpha3= 192;
        }
        else if(view.arrowAlpha3 < 0)
        {
            view.arrowEnabled3=true;
            view.arrowAlpha3=0;
        }

        if(view.arrowEnabled4)
            view.arrowAlpha4+=4;
        else
            view.arrowAlpha4-=4;

        if(view.arrowAlpha4 > 192)
        {
            view.arrowEnabled4=false;
            view.arrowAlpha4= 192;
        }
        else if(view.arrowAlpha4 < 0)
        {
            view.arrowEnabled4=true;
            view.arrowAlpha4=0;
        }

        view.invalidate();
        view.postDelayed(view.layoutRunnable, 15);
    }
}
