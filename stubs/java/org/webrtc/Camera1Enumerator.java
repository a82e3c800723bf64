// Stand-in for the WebRTC Android API (org.webrtc), which runs on no JVM; written from the app's callers.
package org.webrtc;

import android.hardware.Camera;

/**
 * Lists the cameras android.hardware.Camera reports, named "Camera <index>".
 */
public class Camera1Enumerator implements CameraEnumerator {

    public final boolean captureToTexture;

    public Camera1Enumerator(boolean captureToTexture) {
        this.captureToTexture = captureToTexture;
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Camera " + i;
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(deviceName.substring("Camera ".length())), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
