// Stand-in for the Open WebRTC Toolkit client SDK (owt.conference), which no registry serves; written from the app's callers.
package owt.conference;

import owt.base.ActionCallback;
import owt.base.LocalStream;
import owt.base.OwtError;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A client of a conference room. No conference server can be reached here, so the room is
 * joined locally with nobody else in it: calls answer through their callbacks, a publication or
 * subscription is an object of its own, and nothing connects.
 */
public class ConferenceClient {

    final ConferenceClientConfiguration configuration;
    final List<ConferenceClientObserver> observers = new ArrayList<>();
    ConferenceInfo conferenceInfo;

    public ConferenceClient(ConferenceClientConfiguration configuration) {
        this.configuration = configuration;
    }

    public void addObserver(ConferenceClientObserver observer) {
        observers.add(observer);
    }

    public void join(String token, ActionCallback<ConferenceInfo> callback) {
        if (conferenceInfo != null) {
            callback.onFailure(new OwtError("Already joined"));
            return;
        }
        conferenceInfo = new ConferenceInfo();
        callback.onSuccess(conferenceInfo);
    }

    public ConferenceInfo info() {
        return conferenceInfo;
    }

    public void publish(LocalStream stream, PublishOptions options, ActionCallback<Publication> callback) {
        if (conferenceInfo == null) {
            callback.onFailure(new OwtError("Not joined"));
            return;
        }
        callback.onSuccess(new Publication(UUID.randomUUID().toString(), stream, options));
    }

    public void subscribe(RemoteStream stream, SubscribeOptions options, ActionCallback<Subscription> callback) {
        if (conferenceInfo == null) {
            callback.onFailure(new OwtError("Not joined"));
            return;
        }
        callback.onSuccess(new Subscription(stream, options));
    }

    public void leave() {
        conferenceInfo = null;
    }

    public interface ConferenceClientObserver {

        void onParticipantJoined(Participant participant);

        void onServerDisconnected();

        void onStreamAdded(RemoteStream remoteStream);

        void onMessageReceived(String senderId, String message, String target);
    }
}
