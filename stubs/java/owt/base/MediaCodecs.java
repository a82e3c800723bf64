// Stand-in for the Open WebRTC Toolkit client SDK (owt.base), which no registry serves; written from the app's callers.
package owt.base;

public final class MediaCodecs {

    public enum VideoCodec {
        H264,
        VP9
    }

    public enum AudioCodec {
        OPUS
    }
}
