// Stand-in for the WebRTC Android API (org.webrtc), which runs on no JVM; written from the app's callers.
package org.webrtc;

public interface CameraEnumerator {

    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);
}
