/*
 * Started on a fresh thread by ProgressFileOutputStream after each counted write; it recomputes
 * the fraction and, only when it is at most 1.0 and has changed, stores it under the listener lock
 * and reports it to each listener.
 */
package app.util;

import app.call.listeners.VolumeCallback;

public class OutputProgressNotifier implements Runnable {

    public final ProgressFileOutputStream owner;

    public OutputProgressNotifier(ProgressFileOutputStream owner) {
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
