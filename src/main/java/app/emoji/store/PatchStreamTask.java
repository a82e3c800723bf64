package app.emoji.store;

import com.rensator.android.library.model.Account;

import java.util.HashMap;
import java.util.Map;

import app.common.StringUtils;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.error.MessageServerException;
import owt.base.MediaConstraints;

/**
 * Runs on its own thread. Asks the server to change the own published stream with one patch
 * operation: after publishing, adding it to the "common" view, which must succeed or the room is
 * left; after a track is muted or unmuted, its media status, which the server keeps for the
 * other participants (chat.getWebRTCRoomUsers), and whose failure leaves the call up.
 */
public class PatchStreamTask implements Runnable {
    public final ConferenceCallManager session;
    public final Account account;
    public final String roomId;
    public final String op;
    public final String path;
    public final String value;
    public final boolean required;

    public PatchStreamTask(PublishCallback publishCallback, Account account, String roomId) {
        this(publishCallback.task.session, account, roomId, "add", "/info/inViews", "common", true);
    }

    public PatchStreamTask(ConferenceCallManager session, Account account, String roomId,
                           String op, String path, String value, boolean required) {
        this.session = session;
        this.account = account;
        this.roomId = roomId;
        this.op = op;
        this.path = path;
        this.value = value;
        this.required = required;
    }

    /** The OWT stream patch of a track's status: "/media/audio/status" or "/media/video/status". */
    public static PatchStreamTask mediaStatus(ConferenceCallManager session, MediaConstraints.TrackKind trackKind, boolean active) {
        return new PatchStreamTask(session, session.account,
                session.callRoomInfo != null ? session.callRoomInfo.secondaryText : null, "replace",
                "/media/" + (trackKind == MediaConstraints.TrackKind.VIDEO ? "video" : "audio") + "/status",
                active ? "active" : "inactive", false);
    }

    @Override
    public void run() {
        final ApiClient apiClient = session.apiClient;
        final Account account = this.account;
        final String roomId = this.roomId;
        // Needs publication to be set; PublishCallback sets it before starting this task, and a
        // track is muted or unmuted only through it.
        final String streamId = session.publication.id();

        boolean result = false;

        // An empty or null stream id, or a missing account, skips the request and counts as
        // failure.
        if (streamId != null && !streamId.isEmpty() && account != null) {
            final ApiClient2 api = apiClient.apiClient2;
            final Map<String, Object> options = StringUtils.createMap(api,
                    "op", op,
                    "path", path);
            options.put("value", value);

            final Map<String, Object> data = new HashMap<>();
            data.put("userJid", account.getJid());
            data.put("room", roomId);
            data.put("stream", streamId);
            data.put("options", options);

            try {
                // A server error is swallowed and leaves result false.
                final Object object = api.invoke("chat", "patchWebRtcStream", data);
                // A non-string response means the patch was accepted
                result = object != null && !(object instanceof String);
            } catch (MessageServerException ignore) {}
        }

        if (result || !required) {
            return;
        }

        session.leaveRoom();
    }
}
