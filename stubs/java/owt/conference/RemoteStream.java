// Stand-in for the Open WebRTC Toolkit client SDK (owt.conference), which no registry serves; written from the app's callers.
package owt.conference;

import owt.base.Stream;

import java.util.ArrayList;
import java.util.List;

/**
 * A stream another participant publishes in the room.
 */
public class RemoteStream extends Stream {

    final String id;
    final String origin;
    final List<StreamObserver> observers = new ArrayList<>();

    RemoteStream(String id, String origin, StreamSourceInfo streamSourceInfo) {
        this.id = id;
        this.origin = origin;
        this.streamSourceInfo = streamSourceInfo;
    }

    public String id() {
        return id;
    }

    /** Id of the participant that publishes the stream. */
    public String origin() {
        return origin;
    }

    public void addObserver(StreamObserver observer) {
        observers.add(observer);
    }

    public interface StreamObserver {

        void onEnded();

        void onUpdated();
    }
}
