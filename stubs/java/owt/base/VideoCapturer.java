// Stand-in for the Open WebRTC Toolkit client SDK (owt.base), which no registry serves; written from the app's callers.
package owt.base;

/**
 * A camera or other video source that a LocalStream takes its video from.
 */
public interface VideoCapturer {

    int getWidth();

    int getHeight();

    int getFps();

    Stream.StreamSourceInfo.VideoSourceInfo getVideoSource();

    void dispose();
}
