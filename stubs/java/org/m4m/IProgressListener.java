// Stand-in for the m4m media composer (Intel Media for Mobile), which no Maven registry serves; written from the app's callers.
package org.m4m;

/**
 * Hears how a MediaComposer job goes.
 */
public interface IProgressListener {

    void onMediaStart();

    void onMediaProgress(float progress);

    void onMediaDone();

    void onMediaPause();

    void onMediaStop();

    void onError(Exception exception);
}
