// Stand-in for the Open WebRTC Toolkit client SDK (owt.base), which no registry serves; written from the app's callers.
package owt.base;

/**
 * The own stream: video from the capturer, audio from the microphone when audio constraints are
 * given. Nothing is captured.
 */
public class LocalStream extends Stream {

    public VideoCapturer videoCapturer;
    public MediaConstraints.AudioTrackConstraints audioConstraints;

    public LocalStream(VideoCapturer videoCapturer, MediaConstraints.AudioTrackConstraints audioConstraints) {
        this.videoCapturer = videoCapturer;
        this.audioConstraints = audioConstraints;
        streamSourceInfo = new StreamSourceInfo(
                videoCapturer != null ? videoCapturer.getVideoSource() : null,
                audioConstraints != null ? StreamSourceInfo.AudioSourceInfo.MIC : null);
    }

    public void dispose() {
        renderers.clear();
        videoCapturer = null;
        audioConstraints = null;
        streamSourceInfo = new StreamSourceInfo(null, null);
    }
}
