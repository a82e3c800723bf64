/*
 * Tells the chat server that the user has left a conference room, running on the thread endCall
 * starts for it. It carries the account, room key and token captured before endCall cleared them,
 * and sends them as userJid, room and token to leaveWebRtcRoom.
 */
package app.emoji.store;

import com.rensator.android.library.model.Account;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import app.emoji.ApiClient;
import app.error.MessageServerException;

public class LeaveRoomTask implements Runnable {

    public final ConferenceCallManager callManager;
    public final Account account;
    public final String roomId;
    public final String token;

    public LeaveRoomTask(final ConferenceCallManager callManager, final Account account,
                         final String roomId, final String token) {

        this.callManager = callManager;
        this.account = account;
        this.roomId = roomId;
        this.token = token;
    }

    @Override
    public final void run() {
        ApiClient apiClient = this.callManager.apiClient;
        final Account account = this.account;
        final String roomId = this.roomId;
        final String token = this.token;
        Objects.requireNonNull(apiClient);

        // A missing room, token or account skips the request entirely.
        if (roomId == null || roomId.isEmpty()) {
            return;
        }
        if (token == null || token.isEmpty()) {
            return;
        }
        if (account == null) {
            return;
        }

        final Map<String, Object> parameters = new HashMap<>();
        parameters.put("userJid", account.getJid());
        parameters.put("room", roomId);
        parameters.put("token", token);

        Object returnValue = null;
        // A server error is swallowed, because the call has already ended locally.
        try {
            returnValue = apiClient.apiClient2.invoke("chat", "leaveWebRtcRoom", parameters);
        }
        catch (MessageServerException ignore) {
        }
        if (returnValue != null) {
            if (!(returnValue instanceof String)) {
                ((Boolean)returnValue).booleanValue();
            }
        }
    }
}
