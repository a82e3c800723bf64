// Stand-in for the Open WebRTC Toolkit client SDK (owt.conference), which no registry serves; written from the app's callers.
package owt.conference;

import org.webrtc.RTCStatsReport;

import owt.base.ActionCallback;
import owt.base.MediaConstraints;
import owt.base.OwtError;

import java.util.ArrayList;
import java.util.List;

/**
 * A remote stream as subscribed. Stopping tells its observers; its stats come from the stream and
 * the subscribe options (nothing is received, so no bytes are counted).
 */
public class Subscription {

    final RemoteStream stream;
    final SubscribeOptions options;
    final List<SubscriptionObserver> observers = new ArrayList<>();
    boolean ended;

    Subscription(RemoteStream stream, SubscribeOptions options) {
        this.stream = stream;
        this.options = options;
    }

    public void addObserver(SubscriptionObserver observer) {
        observers.add(observer);
    }

    public void getStats(ActionCallback<RTCStatsReport> callback) {
        if (ended) {
            callback.onFailure(new OwtError("Subscription has ended"));
            return;
        }
        callback.onSuccess(Publication.report("RTCInboundRTP", "bytesReceived",
                options.videoOption != null && !options.videoOption.codecs.isEmpty() ? "video/" + options.videoOption.codecs.get(0).name : null,
                options.audioOption != null && !options.audioOption.codecs.isEmpty() ? "audio/" + options.audioOption.codecs.get(0).name : null));
    }

    public void stop() {
        if (ended) {
            return;
        }
        ended = true;
        for (SubscriptionObserver observer : new ArrayList<>(observers)) {
            observer.onEnded();
        }
    }

    public interface SubscriptionObserver {

        void onEnded();

        void onError(OwtError error);

        void onMute(MediaConstraints.TrackKind trackKind);

        void onUnmute(MediaConstraints.TrackKind trackKind);
    }
}
