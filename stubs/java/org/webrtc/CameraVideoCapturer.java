// Stand-in for the WebRTC Android API (org.webrtc), which runs on no JVM; written from the app's callers.
package org.webrtc;

public interface CameraVideoCapturer {

    void switchCamera(CameraSwitchHandler switchEventsHandler);

    interface CameraEventsHandler {
    }

    interface CameraSwitchHandler {

        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }
}
