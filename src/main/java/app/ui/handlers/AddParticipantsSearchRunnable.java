/*
 * Starts a search for the participants activity by calling startSearch with true. It does nothing
 * when the source is not SEARCH_MSRV.
 */
package app.ui.handlers;

import com.rensator.messenger.AddParticipantsActivity;

public class AddParticipantsSearchRunnable implements Runnable
{
    public final AddParticipantsActivity activity;

    public AddParticipantsSearchRunnable(AddParticipantsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        if(activity.sourceType == SearchSource.SEARCH_MSRV)
            AddParticipantsActivity.startSearch(activity, true);
    }
}
