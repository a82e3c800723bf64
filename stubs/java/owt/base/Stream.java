// Stand-in for the Open WebRTC Toolkit client SDK (owt.base), which no registry serves; written from the app's callers.
package owt.base;

import org.webrtc.SurfaceViewRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A media stream: what it carries (its source info) and the renderers attached to it. Nothing
 * is drawn into them.
 */
public abstract class Stream {

    public final List<SurfaceViewRenderer> renderers = new ArrayList<>();
    public StreamSourceInfo streamSourceInfo;

    public StreamSourceInfo getStreamSourceInfo() {
        return streamSourceInfo;
    }

    public boolean hasVideo() {
        return streamSourceInfo != null && streamSourceInfo.videoSourceInfo != null;
    }

    public boolean hasAudio() {
        return streamSourceInfo != null && streamSourceInfo.audioSourceInfo != null;
    }

    public void attach(SurfaceViewRenderer renderer) {
        renderers.add(renderer);
    }

    public void detach(SurfaceViewRenderer renderer) {
        renderers.remove(renderer);
    }

    public static class StreamSourceInfo {

        public final VideoSourceInfo videoSourceInfo;
        public final AudioSourceInfo audioSourceInfo;

        public StreamSourceInfo(VideoSourceInfo videoSourceInfo, AudioSourceInfo audioSourceInfo) {
            this.videoSourceInfo = videoSourceInfo;
            this.audioSourceInfo = audioSourceInfo;
        }

        public enum VideoSourceInfo {
            CAMERA("camera"),
            SCREEN_CAST("screen-cast"),
            MIXED("mixed");

            public final String type;

            VideoSourceInfo(String type) {
                this.type = type;
            }
        }

        public enum AudioSourceInfo {
            MIC("mic"),
            SCREEN_CAST("screen-cast"),
            MIXED("mixed");

            public final String type;

            AudioSourceInfo(String type) {
                this.type = type;
            }
        }
    }
}
