/*
 * Counts the device's cameras once and caches the result in a static field for the rest of the
 * process.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public class CameraCounter {

    public static Integer cameraCount;

    @TargetApi(21)
    public static int getCameraCount(Context context) {
        // Tries the camera2 CameraManager first. If that service is missing or throws
        // CameraAccessException, the legacy Camera.getNumberOfCameras count is used instead.
        if (cameraCount == null) {
            CameraManager cameraManager = (CameraManager) context.getSystemService("camera");
            if (cameraManager != null) {
                try {
                    cameraCount = cameraManager.getCameraIdList().length;
                } catch (CameraAccessException e) {
                    cameraCount = Camera.getNumberOfCameras();
                }
            }
            if (cameraCount == null) {
                cameraCount = Camera.getNumberOfCameras();
            }
        }
        return cameraCount;
    }
}
