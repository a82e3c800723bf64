// Stand-in for the Open WebRTC Toolkit client SDK (owt.base), which no registry serves; written from the app's callers.
package owt.base;

public class AudioCodecParameters {

    public final MediaCodecs.AudioCodec name;

    public AudioCodecParameters(MediaCodecs.AudioCodec name) {
        this.name = name;
    }
}
