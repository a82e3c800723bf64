/*
 * Joins the conference room once per session. It creates the ConferenceClient from
 * session.clientConfig, registers the session as its observer and, after a successful join, posts
 * PublishStreamTask to the session handler, so publishing starts only after joining. A failed join
 * is reported to CrashReporter and leaves the room.
 */
package app.emoji.store;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceInfo;

public class JoinConferenceTask implements Runnable {

    public final ConferenceCallManager session;
    public final String roomId;

    public JoinConferenceTask(final ConferenceCallManager session, final String roomId) {
        this.session = session;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        // An existing client means a join has already started, so a second run does nothing.
        if (session.conferenceClient != null) {
            return;
        }

        // A disconnect has already begun, so the task leaves the room instead of creating a
        // client.
        if (session.isDisconnecting) {
            session.leaveRoom();
            return;
        }

        session.conferenceClient = new ConferenceClient(session.clientConfig);
        session.conferenceClient.addObserver(session);
        session.conferenceClient.join(roomId, new ActionCallback<ConferenceInfo>() {
            @Override
            public void onSuccess(ConferenceInfo conferenceInfo) {
                synchronized (session) {
                    final PublishStreamTask task = new PublishStreamTask(session);
                    session.handler.post(task);
                }
            }

            @Override
            public void onFailure(OwtError owtError) {
                final Exception ex = ConferenceCallManager.buildOwtException(session, owtError);
                CrashReporter.instance.report(ex);
                session.leaveRoom();
            }
        });
    }
}
