package app.ui.handlers;

import android.view.View;

import com.rensator.messenger.ViewMediaActivity;

/**
 * Click listener that hides the system ui from view.
 */
public class ViewMediaClickListener implements View.OnClickListener {

    public final ViewMediaActivity activity;

    public ViewMediaClickListener(ViewMediaActivity activity) {
        this.activity = activity;
    }

    /**
     * Any tap on the bound view hides the system UI again.
     */
    @Override
    public void onClick(View v) {
        activity.hideSystemUi();
    }
}
