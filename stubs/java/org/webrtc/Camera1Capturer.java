// Stand-in for the WebRTC Android API (org.webrtc), which runs on no JVM; written from the app's callers.
package org.webrtc;

import android.hardware.Camera;

/**
 * A capturer for one of the cameras Camera1Enumerator lists. It keeps which camera is chosen; no
 * camera is opened and no frame is captured, so stopping and disposing have nothing to release.
 */
public class Camera1Capturer implements CameraVideoCapturer {

    public String cameraName;
    public final CameraEventsHandler eventsHandler;
    public final boolean captureToTexture;

    public Camera1Capturer(String cameraName, CameraEventsHandler eventsHandler, boolean captureToTexture) {
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
        this.captureToTexture = captureToTexture;
    }

    public void stopCapture() {
    }

    public void dispose() {
    }

    /**
     * Moves to the next camera and reports whether it faces front.
     */
    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            switchEventsHandler.onCameraSwitchError("No camera to switch to.");
            return;
        }
        Camera1Enumerator enumerator = new Camera1Enumerator(captureToTexture);
        String[] names = enumerator.getDeviceNames();
        int index = java.util.Arrays.asList(names).indexOf(cameraName);
        cameraName = names[(index + 1) % count];
        switchEventsHandler.onCameraSwitchDone(enumerator.isFrontFacing(cameraName));
    }
}
