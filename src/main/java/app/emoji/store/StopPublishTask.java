/*
 * Stops the own publication; when there is no conference client or no publication to stop, it
 * leaves the room directly instead.
 */
package app.emoji.store;

import owt.conference.Publication;

public class StopPublishTask implements Runnable {
    public final ConferenceCallManager session;

    public StopPublishTask(ConferenceCallManager call) {
        this.session = call;
    }

    @Override
    public void run() {
        if (session.conferenceClient == null) {
            session.leaveRoom();
            return;
        }

        final Publication publication = session.publication;
        if (publication == null) {
            session.leaveRoom();
            return;
        }

        publication.stop();
    }
}
