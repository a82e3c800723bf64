/*
 * Fades out the media viewer's label when run, if the label exists.
 */
package app.ui.handlers;

import android.view.animation.AlphaAnimation;

import com.rensator.messenger.ViewMediaActivity;

import app.chat.dialogs.FadeAnimation;

public class ViewMediaFadeRunnable implements Runnable
{
    public final ViewMediaActivity activity;

    public ViewMediaFadeRunnable(ViewMediaActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if(activity.label != null)
        {
            AlphaAnimation fadeAnimation = new FadeAnimation(1.0f, 0.0f);
            // The fade lasts one second and plays once. fillAfter keeps the label at alpha 0 after
            // the animation ends instead of letting it reappear.
            fadeAnimation.setDuration(1000);
            fadeAnimation.setRepeatCount(0);
            fadeAnimation.setFillAfter(true);
            activity.label.startAnimation(fadeAnimation);
        }
    }
}
