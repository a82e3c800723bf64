/*
 * Adapts WebRTC's Camera1Capturer to OWT's VideoCapturer interface, reporting the source as a
 * camera. Width, height and fps are plain public fields set by callers; the getters return them
 * unchanged, 0 until assigned.
 */
package app.util;

import org.webrtc.Camera1Capturer;

import owt.base.Stream;
import owt.base.VideoCapturer;

public final class OwtCamera1Capturer extends Camera1Capturer implements VideoCapturer {

    public int width, height, fps;

    public OwtCamera1Capturer(String cameraName, boolean captureToTexture) {
        // No camera events handler is given to the WebRTC capturer.
        super(cameraName, null, captureToTexture);
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    @Override
    public int getFps() {
        return fps;
    }

    @Override
    public int getHeight() {
        return height;
    }
    @Override
    public Stream.StreamSourceInfo.VideoSourceInfo getVideoSource() {
        return Stream.StreamSourceInfo.VideoSourceInfo.CAMERA;
    }

    @Override
    public int getWidth() {
        return width;
    }

}
