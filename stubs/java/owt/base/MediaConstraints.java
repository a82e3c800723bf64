// Stand-in for the Open WebRTC Toolkit client SDK (owt.base), which no registry serves; written from the app's callers.
package owt.base;

public final class MediaConstraints {

    public enum TrackKind {
        AUDIO,
        VIDEO
    }

    public static class AudioTrackConstraints {
        public boolean echoCancellation;
        public boolean delayAgnosticEchoCancellation;
        public boolean extendedFilterEchoCancellation;
    }
}
