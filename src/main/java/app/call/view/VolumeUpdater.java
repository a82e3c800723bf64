/*
 * Records one audio level in the call window's volume average and shows it on the volume view. The
 * stats callback posts it so both happen on the view's thread.
 */
package app.call.view;

import app.util.FloatAverage;

public class VolumeUpdater implements Runnable {

    public final CallWindow outer;

    public final float volume;

    public VolumeUpdater(CallWindow outer, float volume) {
        this.outer = outer;
        this.volume = volume;
    }

    @Override
    public void run() {
        FloatAverage buffer = outer.volumeBuffer;
        // ring buffer: write and wrap the index at the end
        buffer.samples[buffer.count++] = volume;
        if (buffer.count >= buffer.samples.length) {
            buffer.count = 0;
        }
        outer.volumeView.setVolume(volume);
    }
}
