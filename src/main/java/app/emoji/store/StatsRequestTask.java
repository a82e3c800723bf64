/*
 * Fetches WebRTC stats for a stream holder and reports them to the given callback. A subscription
 * matching the stream id takes precedence; otherwise the stream must match the manager's own
 * publication. If neither matches, the callback gets an OwtError naming the stream id.
 */
package app.emoji.store;

import app.util.StreamHolder;
import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.Subscription;

public class StatsRequestTask implements Runnable {

    public final ConferenceCallManager callManager;
    public final StreamHolder stream;
    public final ActionCallback callback;

    public StatsRequestTask(final ConferenceCallManager callManager, final StreamHolder stream,
                            final ActionCallback callback) {

        this.callManager = callManager;
        this.stream = stream;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // A null stream returns without calling the callback at all.
        if (stream == null) {
            return;
        }
        final Subscription subscription = callManager.subscriptions.get(stream.getId());
        if (subscription != null) {
            subscription.getStats(callback);
        }
        else if (callManager.publication != null && callManager.publication.id().equals(stream.getId())) {
            callManager.publication.getStats(callback);
        }
        else {
            callback.onFailure(new OwtError("Unable to determine subscription or publication for CallStream: " + stream.getId()));
        }
    }
}
