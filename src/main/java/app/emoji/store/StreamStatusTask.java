/*
 * Looks up which room participant owns one call stream and pushes that participant's details and
 * media state into the call. run() reads the chat, account and room from the shared
 * ConferenceCallManager, asks the server for the room users matching the stream's origin id, and
 * continues only when exactly one participant comes back. It then fetches that user's UserInfo,
 * records it in callSession.userInfos under the stream holder's id, and posts HAS_USER_FOR_STREAM.
 * Finally it copies that stream's audio and video flags into the StreamHolder and posts an enabled
 * or disabled message for each.
 */
package app.emoji.store;

import com.rensator.android.library.messages.CallStatusMessage;
import com.rensator.android.library.model.Account;
import com.rensator.android.library.model.Chat;
import com.rensator.android.library.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.emoji.ApiClient2;
import app.error.MessageServerException;
import app.error.MissingModelException;
import app.invite.model.RoomParticipant;
import app.invite.model.StreamState;
import app.util.StreamHolder;
import owt.base.Stream;
import owt.conference.RemoteStream;

public class StreamStatusTask implements Runnable {
    public final StreamHolder streamHolder;
    public final ConferenceCallManager callSession;

    public StreamStatusTask(ConferenceCallManager callSession, StreamHolder streamHolder) {
        this.callSession = callSession;
        this.streamHolder = streamHolder;
    }

    @Override
    public void run() {
        // A missing chat or account ends the task quietly, with nothing stored or posted.
        final Chat chat = this.callSession.chat;

        if(chat == null) {
            return;
        }

        final Account account = this.callSession.account;

        if(account == null) {
            return;
        }

        // Missing room info is the one early exit that acts on the session: it hangs up the call
        // before returning.
        if(this.callSession.callRoomInfo == null) {
            this.callSession.hangUp();
            return;
        }

        final String room = this.callSession.callRoomInfo.secondaryText;

        if(room == null) {
            return;
        }

        // Stays empty for a non-remote stream, or when origin() throws or returns null; the
        // request is still sent with that empty id.
        String originId = "";

        Stream stream = this.streamHolder.stream;

        if(stream instanceof RemoteStream) {
            RemoteStream remoteStream = (RemoteStream) stream;

            String streamOrigin = null;

            try {
                streamOrigin = remoteStream.origin();
            } catch (Exception ignored) {}

            if(streamOrigin == null) {
                streamOrigin = "";
            }

            originId = streamOrigin;

        }

        final ApiClient2 serverClient = this.callSession.apiClient.apiClient2;

        HashMap<String, Object> params = new HashMap<>();
        params.put("userJid", account.getJid());
        params.put("room", room);
        params.put("id", originId);
        params.put("streams", Boolean.TRUE);

        // A MessageServerException is swallowed and leaves response null, so the task ends at the
        // participants null check.
        Object response = null;

        try {
            response = serverClient.invoke("chat", "getWebRTCRoomUsers", params);
        } catch (MessageServerException ignored) {}

        final List<RoomParticipant> participants;

        // A List response yields one participant per Map and a single Map yields one; any other
        // type leaves the list empty and ends the task at the isEmpty check.
        if(response != null) {
            participants = new ArrayList<>();
            if(response instanceof List) {
                for(Map item : (List<Map>) response) {
                    participants.add(serverClient.parseWebRtc(item));
                }
            } else if(response instanceof Map) {
                participants.add(serverClient.parseWebRtc((Map) response));
            }
        } else {
            participants = null;
        }

        if(participants == null) {
            return;
        }

        if(participants.isEmpty()) {
            return;
        }

        // Exactly one participant is required; for example, a List of two maps gives size 2 and
        // the task returns without storing a user.
        if(participants.size() > 1) {
            return;
        }

        final RoomParticipant roomParticipant = participants.get(0);

        String userJid = roomParticipant.userJid;

        if(userJid == null) {
            userJid = "";
        }

        // A null JID is turned into "" first, so one check rejects both null and empty.
        if(userJid.isEmpty()) {
            return;
        }

        UserInfo userInfo = null;

        try {
            userInfo = this.callSession.apiClient.getUserInfo(userJid, account, false);
        } catch (MissingModelException ignored) {}

        if(userInfo == null) {
            return;
        }

        // Stored before posting, so anything reacting to HAS_USER_FOR_STREAM can look up userInfos
        // under this stream id.
        this.callSession.userInfos.put(this.streamHolder.getId(), userInfo);
        MessageBus.getInstance().post2(new CallStatusMessage(chat, this.streamHolder, CallStatusMessage.EventType.HAS_USER_FOR_STREAM));

        // The remote stream id is the key into the participant's streams map; a non-remote stream
        // looks up the empty key.
        String streamId = "";

        final Stream currentStream = this.streamHolder.stream;

        if(currentStream instanceof RemoteStream) {
            streamId = ((RemoteStream) currentStream).id();
        }

        StreamState streamState = null;

        if(roomParticipant.streams != null) {
            streamState = roomParticipant.streams.get(streamId);
        }

        // With no state for this stream, the user info stays stored and announced, but the
        // holder's audio and video flags are left as they were.
        if(streamState == null) {
            return;
        }

        // Each medium is written to the holder and then gets exactly one message, enabled or
        // disabled, so a run that reaches here posts two.
        this.streamHolder.hasAudioSource = streamState.audioEnabled;
        if(streamState.audioEnabled) {
            MessageBus.getInstance().post2(new CallStatusMessage(chat, this.streamHolder, CallStatusMessage.EventType.STREAM_ENABLED_AUDIO));
        } else {
            MessageBus.getInstance().post2(new CallStatusMessage(chat, this.streamHolder, CallStatusMessage.EventType.STREAM_DISABLED_AUDIO));
        }

        this.streamHolder.hasVideoSource = streamState.videoEnabled;
        if(streamState.videoEnabled) {
            MessageBus.getInstance().post2(new CallStatusMessage(chat, this.streamHolder, CallStatusMessage.EventType.STREAM_ENABLED_VIDEO));
        } else {
            MessageBus.getInstance().post2(new CallStatusMessage(chat, this.streamHolder, CallStatusMessage.EventType.STREAM_DISABLED_VIDEO));
        }
    }
}
