/*
 * Started on a fresh thread by ProgressFileInputStream after reads; it recomputes the stream's
 * fraction and, only when it is at most 1.0 and differs from the stored value, stores it under the
 * listener lock and reports it to each listener.
 */
package app.util;

import app.call.listeners.VolumeCallback;

public class InputProgressNotifier implements Runnable {

    public final ProgressFileInputStream owner;

    public InputProgressNotifier(ProgressFileInputStream owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final float newProgress = owner.computeProgress();
        if(newProgress > 1.0f)
            return;
        if(newProgress == owner.progress)
            return;
        synchronized(owner.listeners) {
            owner.progress = newProgress;
            for (final VolumeCallback callback : owner.listeners) {
                callback.onVolumeChanged(newProgress);
            }
        }
    }
}
