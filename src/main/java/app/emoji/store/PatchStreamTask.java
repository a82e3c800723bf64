package app.emoji.store;

import com.rensator.android.library.model.Account;

import java.util.HashMap;
import java.util.Map;

import app.common.StringUtils;
import app.emoji.ApiClient;
import app.emoji.ApiClient2;
import app.error.MessageServerException;

/**
 * Runs on its own thread. Asks the server to add the published stream to the "common" view, and
 * leaves the room if that does not succeed.
 */
public class PatchStreamTask implements Runnable {
    public final PublishCallback publishCallback;
    public final Account account;
    public final String roomId;

    public PatchStreamTask(PublishCallback publishCallback, Account account, String roomId) {
        this.publishCallback = publishCallback;
        this.account = account;
        this.roomId = roomId;
    }

    @Override
    public void run() {
        final ConferenceCallManager session = publishCallback.task.session;

        final ApiClient apiClient = session.apiClient;
        final Account account = this.account;
        final String roomId = this.roomId;
        // Needs publication to be set; PublishCallback sets it before starting this task.
        final String streamId = session.publication.id();

        boolean result = false;

        // An empty or null stream id, or a missing account, skips the request and counts as
        // failure.
        if (streamId != null && !streamId.isEmpty() && account != null) {
            final ApiClient2 api = apiClient.apiClient2;
            final Map<String, Object> options = StringUtils.createMap(api,
                    "op", "add",
                    "path", "/info/inViews");
            options.put("value", "common");

            final Map<String, Object> data = new HashMap<>();
            data.put("userJid", account.getJid());
            data.put("room", roomId);
            data.put("stream", streamId);
            data.put("options", options);

            try {
                // A server error is swallowed and leaves result false, so the call ends.
                final Object object = api.invoke("chat", "patchWebRtcStream", data);
                // A non-string response means the patch was accepted
                result = object != null && !(object instanceof String);
            } catch (MessageServerException ignore) {}
        }

        if (result) {
            return;
        }

        session.leaveRoom();
    }
}
