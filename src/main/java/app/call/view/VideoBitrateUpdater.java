/*
 * Stores one video bitrate, in bytes per second as computed by CallWindow's stats callback, in
 * that window's video ring buffer. The callback posts it so the write happens on the view's
 * thread.
 */
package app.call.view;

import app.util.LongRingBuffer;

public class VideoBitrateUpdater implements Runnable {

    public final CallWindow outer;

    public final long bitrate;

    public VideoBitrateUpdater(CallWindow outer, long bitrate) {
        this.outer = outer;
        this.bitrate = bitrate;
    }

    @Override
    public void run() {
        LongRingBuffer buffer = outer.videoBitrateBuffer;
        // ring buffer: write and wrap the index at the end
        buffer.values[buffer.count++] = bitrate;
        if (buffer.count >= buffer.values.length) {
            buffer.count = 0;
        }
    }
}
