/*
 * Fetches the profile user's verifications through the controller on the calling thread, then
 * posts a task to the UI thread that passes the list to addVerifications.
 */
package app.ui.handlers;

import com.rensator.messenger.ProfileActivity;

import java.util.List;

public class ProfileLoadRunnable implements Runnable {

    public final ProfileActivity activity;

    public ProfileLoadRunnable(final ProfileActivity activity) {
        this.activity = activity;
    }

    public void run() {
        final List members = this.activity.controller.getUserVerifications(this.activity.account, this.activity.user);
        // A null result posts nothing, so the screen keeps whatever verifications it already
        // shows.
        if(members == null) {
            return;
        }
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProfileLoadRunnable.this.activity.addVerifications(members);
            }
        });
    }
}
