// Stand-in for the m4m media composer (Intel Media for Mobile), which no Maven registry serves; written from the app's callers.
package org.m4m.android;

import android.media.MediaFormat;

import org.m4m.domain.Resolution;

/**
 * A target video format, kept in an Android MediaFormat.
 */
public class VideoFormatAndroid {

    private final MediaFormat mediaFormat;

    public VideoFormatAndroid(String mimeType, int width, int height) {
        mediaFormat = MediaFormat.createVideoFormat(mimeType, width, height);
    }

    public Resolution getVideoFrameSize() {
        return new Resolution(mediaFormat.getInteger(MediaFormat.KEY_WIDTH), mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
    }

    public MediaFormat getNativeFormat() {
        return mediaFormat;
    }
}
