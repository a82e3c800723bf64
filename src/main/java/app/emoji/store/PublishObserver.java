/*
 * Reacts to the end of the own publication by marking the session as disconnecting and leaving the
 * room 50 ms later on the session handler; errors and mute changes are ignored.
 */
package app.emoji.store;

import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.conference.Publication;

public class PublishObserver implements Publication.PublicationObserver {

    public final PublishCallback publishCallback;

    public PublishObserver(PublishCallback publishCallback) {
        this.publishCallback = publishCallback;
    }

    @Override
    public void onEnded() {
        final ConferenceCallManager session = publishCallback.task.session;
        // Set at once, so a JoinConferenceTask or PublishStreamTask that runs before the delayed
        // leave gives up instead of joining or publishing.
        session.isDisconnecting = true;
        session.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final ConferenceCallManager session = publishCallback.task.session;
                session.leaveRoom();
            }
        }, 50L);
    }

    @Override
    public void onError(OwtError error){}

    @Override
    public void onMute(MediaConstraints.TrackKind trackKind){}

    @Override
    public void onUnmute(MediaConstraints.TrackKind trackKind){}
}
