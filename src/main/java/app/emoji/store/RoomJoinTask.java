/*
 * Runs on its own thread after a successful publish and reports a JOIN conference event for the
 * account and room to the server through session.apiClient; if that call returns false, the room
 * is left.
 */
package app.emoji.store;

import com.rensator.android.library.model.Account;

import app.enums.ConferenceEvent;

public class RoomJoinTask implements Runnable {
    public final PublishCallback publishCallback;
    public final Account account;
    public final String roomId;

    public RoomJoinTask(PublishCallback publishCallback, Account account, String roomId) {
        this.publishCallback = publishCallback;
        this.account = account;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        final ConferenceCallManager session = publishCallback.task.session;

        final boolean result = session.apiClient.sendConferenceEvent(account, roomId, ConferenceEvent.JOIN);
        if (result) {
            return;
        }

        session.leaveRoom();
    }
}
