// Stand-in for the m4m media composer (Intel Media for Mobile), which no Maven registry serves; written from the app's callers.
package org.m4m.android;

import android.media.MediaFormat;

/**
 * A target audio format, kept in an Android MediaFormat.
 */
public class AudioFormatAndroid {

    private final MediaFormat mediaFormat;

    public AudioFormatAndroid(String mimeType, int sampleRate, int channelCount) {
        mediaFormat = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
    }

    public void setInteger(String key, int value) {
        mediaFormat.setInteger(key, value);
    }
}
