/*
 * Starts the lookup of identity providers for verifying the user. On click it shows a progress
 * panel anchored to the pager container, then runs a VerificationTask on a new thread, which later
 * hands its result to VerificationResultHandler. Contexts that are not an Activity do nothing.
 */
package app.chat.settings;

import android.app.Activity;
import android.view.View;

import app.panel.ProgressPanel;

import com.kpn.zorgmessenger.R;

public class VerificationClickListener implements View.OnClickListener {

    public final EditProfilePagerAdapter owner;
    /**
     * The pager container, which anchors both the progress panel and the provider popup.
     */
    public final View view;

    public VerificationClickListener(EditProfilePagerAdapter owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        if(!(owner.context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity)owner.context;
        ProgressPanel progressPanel = new ProgressPanel(activity,
                this.view, R.string.hash_59e460c8ed8cec8d34adc51b264cb8e6);
        progressPanel.showPanel();
        Thread thread = new Thread(new VerificationTask(this, progressPanel, activity));
        thread.start();
    }
}
