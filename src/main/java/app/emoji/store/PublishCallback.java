/*
 * Handles the result of publishing the local stream. On success it records the start time and the
 * publication, cancels the pending timeout and, once it has a room id, starts PatchStreamTask
 * (only when views are active) and RoomJoinTask on their own threads. It then announces
 * CALL_STARTED and hands every remote stream already in the conference to session.onStreamAdded. A
 * missing room id or a failed publish leaves the room, and a failure is also reported to
 * CrashReporter.
 */
package app.emoji.store;

import android.os.Handler;

import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.model.Account;

import java.util.List;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceInfo;
import owt.conference.Publication;
import owt.conference.RemoteStream;

import app.invite.model.LimitConfig;

public class PublishCallback implements ActionCallback<Publication> {
    public final PublishStreamTask task;

    public PublishCallback(PublishStreamTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Publication result) {

        final Handler handler = task.session.handler;
        final Publication publication = result;

        final long now = System.currentTimeMillis();
        task.session.callStartTime = now;

        task.session.publication = publication;
        // The observer leaves the room once this publication ends.
        publication.addObserver(new PublishObserver(this));

        if (task.session.localStream != null) {
            task.session.localStream.fallbackId = publication.id();
        }

        // Removes the pending timeout from the handler so it does not run after a successful
        // publish.
        if (task.session.timeoutTask != null) {
            handler.removeCallbacks(task.session.timeoutTask);
        }

        final ConferenceCallManager session = task.session;

        final Account account = session.account;
        final String roomId;
        {
            final LimitConfig callRoomInfo = session.callRoomInfo;
            if (callRoomInfo != null) {
                roomId = callRoomInfo.secondaryText;
            } else {
                roomId = null;
            }
        }

        if (roomId == null || roomId.isEmpty()) {
            session.leaveRoom();
            return;
        }

        // Both threads run alongside the rest of this method and each other; either may call
        // leaveRoom on failure, the patch only because this constructor builds it as required.
        if (session.hasActiveViews()) {
            new Thread(new PatchStreamTask(this, account, roomId))
                    .start();
        }

        new Thread(new RoomJoinTask(this, account, roomId))
                .start();

        MessageBus.getInstance().post2(new CallStatusMessage(
                session.chat,
                CallStatusMessage.EventType.CALL_STARTED));

        final ConferenceClient conferenceClient = session.conferenceClient;
        final List<RemoteStream> streams;

        if (conferenceClient != null) {
            final ConferenceInfo conferenceInfo = conferenceClient.info();
            if (conferenceInfo != null) {
                streams = conferenceInfo.getRemoteStreams();
            } else {
                streams = null;
            }
        } else {
            streams = null;
        }

        // Streams that were already in the conference before this publication are passed on here,
        // once per successful publish.
        if (streams != null) {
            for (RemoteStream stream : streams) {
                session.onStreamAdded(stream);
            }
        }
    }

    @Override
    public void onFailure(OwtError owtError) {
        final Exception ex = ConferenceCallManager.buildOwtException(task.session, owtError);
        CrashReporter.instance.report(ex);
        task.session.leaveRoom();
    }
}
