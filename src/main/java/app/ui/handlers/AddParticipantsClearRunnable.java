/*
 * Prepares the participant list for new results: it hides the empty-list placeholder and calls
 * showLoading with whether searchPage is zero.
 */
package app.ui.handlers;

import com.rensator.messenger.AddParticipantsActivity;

public class AddParticipantsClearRunnable implements Runnable
{
    public final AddParticipantsActivity activity;

    public AddParticipantsClearRunnable(AddParticipantsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.adapter.setPlaceholderShown(false);
        activity.adapter.showLoading((activity.searchPage == 0));
    }
}
