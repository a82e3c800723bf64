// Stand-in for the Open WebRTC Toolkit client SDK (owt.conference), which no registry serves; written from the app's callers.
package owt.conference;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;

import owt.base.ActionCallback;
import owt.base.LocalStream;
import owt.base.MediaConstraints;
import owt.base.OwtError;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The own stream as published in the room. Muting and stopping answer at once and tell its
 * observers; its stats come from its stream and options (nothing is sent, so no bytes are counted
 * and the audio level is 0).
 */
public class Publication {

    final String id;
    final LocalStream stream;
    final PublishOptions options;
    final List<PublicationObserver> observers = new ArrayList<>();
    boolean ended;

    Publication(String id, LocalStream stream, PublishOptions options) {
        this.id = id;
        this.stream = stream;
        this.options = options;
    }

    public String id() {
        return id;
    }

    public void addObserver(PublicationObserver observer) {
        observers.add(observer);
    }

    public void mute(MediaConstraints.TrackKind trackKind, ActionCallback<Void> callback) {
        if (ended) {
            callback.onFailure(new OwtError("Publication has ended"));
            return;
        }
        callback.onSuccess(null);
        for (PublicationObserver observer : new ArrayList<>(observers)) {
            observer.onMute(trackKind);
        }
    }

    public void unmute(MediaConstraints.TrackKind trackKind, ActionCallback<Void> callback) {
        if (ended) {
            callback.onFailure(new OwtError("Publication has ended"));
            return;
        }
        callback.onSuccess(null);
        for (PublicationObserver observer : new ArrayList<>(observers)) {
            observer.onUnmute(trackKind);
        }
    }

    public void getStats(ActionCallback<RTCStatsReport> callback) {
        if (ended) {
            callback.onFailure(new OwtError("Publication has ended"));
            return;
        }
        callback.onSuccess(report("RTCOutboundRTP", "bytesSent",
                stream.hasVideo() && !options.videoEncodingParameters.isEmpty() ? "video/" + options.videoEncodingParameters.get(0).codec.name : null,
                stream.hasAudio() && !options.audioEncodingParameters.isEmpty() ? "audio/" + options.audioEncodingParameters.get(0).codec.name : null));
    }

    public void stop() {
        if (ended) {
            return;
        }
        ended = true;
        for (PublicationObserver observer : new ArrayList<>(observers)) {
            observer.onEnded();
        }
    }

    /** A stats report of one stream: its codecs, a zero byte count and the audio level. */
    static RTCStatsReport report(String rtpType, String bytesKey, String videoMimeType, String audioMimeType) {
        long timestampUs = System.currentTimeMillis() * 1000L;
        Map<String, RTCStats> stats = new HashMap<>();
        if (videoMimeType != null) {
            add(stats, timestampUs, rtpType + "VideoStream", bytesKey, BigInteger.ZERO);
            add(stats, timestampUs, "RTCCodec_video", "mimeType", videoMimeType);
        }
        if (audioMimeType != null) {
            add(stats, timestampUs, rtpType + "AudioStream", bytesKey, BigInteger.ZERO);
            add(stats, timestampUs, "RTCCodec_audio", "mimeType", audioMimeType);
            add(stats, timestampUs, "RTCMediaStreamTrack_audio", "audioLevel", 0.0);
        }
        return new RTCStatsReport(timestampUs, stats);
    }

    private static void add(Map<String, RTCStats> stats, long timestampUs, String id, String member, Object value) {
        Map<String, Object> members = new HashMap<>();
        members.put(member, value);
        stats.put(id, new RTCStats(timestampUs, id, id, members));
    }

    public interface PublicationObserver {

        void onEnded();

        void onError(OwtError error);

        void onMute(MediaConstraints.TrackKind trackKind);

        void onUnmute(MediaConstraints.TrackKind trackKind);
    }
}
