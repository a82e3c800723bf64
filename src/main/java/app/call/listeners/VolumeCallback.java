/*
 * Single-method callback that reports a new volume as a float.
 */
package app.call.listeners;

public interface VolumeCallback {

    void onVolumeChanged(float volume);
}
