/*
 * Stores one audio bitrate, in bytes per second as computed by CallWindow's stats callback, in
 * that window's audio ring buffer. The callback posts it so the write happens on the view's
 * thread.
 */
package app.call.view;

import app.util.LongRingBuffer;

public class AudioBitrateUpdater implements Runnable {

    public final CallWindow outer;

    public final long bitrate;

    public AudioBitrateUpdater(CallWindow outer, long bitrate) {
        this.outer = outer;
        this.bitrate = bitrate;
    }

    @Override
    public void run() {
        LongRingBuffer buffer = outer.audioBitrateBuffer;
        // ring buffer: write and wrap the index at the end
        buffer.values[buffer.count++] = bitrate;
        if (buffer.count >= buffer.values.length) {
            buffer.count = 0;
        }
    }
}
