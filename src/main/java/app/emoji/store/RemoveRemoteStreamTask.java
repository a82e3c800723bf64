/*
 * Runs on the session handler when a subscribed remote stream ends. It detaches the stream's
 * renderer, drops it from session.remoteStreams and session.subscriptions under the holder's id,
 * and announces REMOTE_STREAM_REMOVED. Without a conference client it does nothing.
 */
package app.emoji.store;

import com.rensator.android.library.messages.CallStatusMessage;

import app.util.StreamHolder;

public class RemoveRemoteStreamTask implements Runnable {

    public final ConferenceCallManager session;
    public final StreamHolder streamWrapper;

    public RemoveRemoteStreamTask(final ConferenceCallManager session, final StreamHolder streamWrapper) {
        this.session = session;
        this.streamWrapper = streamWrapper;
    }

    @Override
    public void run() {
        if (session.conferenceClient == null) {
            return;
        }

        streamWrapper.detachRenderer();
        // These are the same keys SubscribeStreamTask used when the subscription succeeded.
        session.remoteStreams.remove(streamWrapper.getId());
        session.subscriptions.remove(streamWrapper.getId());

        MessageBus.getInstance().post2(
                new CallStatusMessage(
                        session.chat,
                        streamWrapper,
                        CallStatusMessage.EventType.REMOTE_STREAM_REMOVED));
    }
}
