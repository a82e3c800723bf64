/*
 * Runnable that turns on the add-participants adapter's loading indicator through
 * showLoading(true).
 */
package app.ui.handlers;

import com.rensator.messenger.AddParticipantsActivity;

public class ParticipantsRefreshRunnable implements Runnable {

    public final AddParticipantsActivity activity;

    public ParticipantsRefreshRunnable(AddParticipantsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.showLoading(true);
    }
}
