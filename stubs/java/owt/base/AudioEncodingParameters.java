// Stand-in for the Open WebRTC Toolkit client SDK (owt.base), which no registry serves; written from the app's callers.
package owt.base;

public class AudioEncodingParameters {

    public final AudioCodecParameters codec;

    public AudioEncodingParameters(MediaCodecs.AudioCodec codec) {
        this.codec = new AudioCodecParameters(codec);
    }
}
