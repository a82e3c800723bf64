/*
 * FileInputStream that counts bytes read against a total set by the caller and reports the
 * fraction to VolumeCallback listeners. Each read that counts bytes, and the read that hits end of
 * stream through the array read, starts a new thread running InputProgressNotifier, which pushes
 * values that have changed. addListener reports the current value at once, and close drops all
 * listeners. Without setTotalSize the fraction stays 0.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;

import app.call.listeners.VolumeCallback;
import app.chat.ui.AttachmentView;

public class ProgressFileInputStream extends FileInputStream {

    public static final String TAG = ProgressFileInputStream.class.getSimpleName();

    /**
     * Guarded by its own monitor; notifier threads lock it while they store the progress and
     * iterate.
     */
    public final LinkedList<VolumeCallback> listeners = new LinkedList<>();

    public long bytesRead  = 0;
    public long totalSize = 0;
    public float progress = 0.0f;

    public ProgressFileInputStream(File f) throws FileNotFoundException {
        super(f);
    }

    @Override
    public void close() throws IOException {
        super.close();
        synchronized(listeners) { listeners.clear(); }
    }

    public void addListener(final VolumeCallback listener)
    {
        synchronized (listeners) {
            // A listener already present is not added again and gets no immediate report; a null
            // entry can be added once but is not called here.
            if (listeners.contains(listener) == false) {
                listeners.add(listener);
                if(listener != null) {
                    progress = computeProgress();
                    listener.onVolumeChanged(progress);
                }
            }
        }
    }

    public float computeProgress()
    {
        // A total below 1 gives 0; otherwise 512 of 2048 bytes gives 0.25, and more bytes than the
        // total gives a value above 1, which the notifier ignores.
        if(totalSize < 1)
            return 0.0f;
        return  ((float) bytesRead / (float) totalSize);
    }

    @Override
    public int read() throws IOException {
        int result = super.read();
        if(result != -1) {
            bytesRead += 1;
            // A new thread is started for every single byte read this way.
            new Thread(new InputProgressNotifier(this)).start();
        }
        return  result;
    }

    public void setTotalSize(final long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int result = super.read(b, off, len);
        // At end of stream the count is set to the total, so the last notification reports 1.0
        // when a total was set.
        if(result != -1)
            bytesRead += result;
        else
            bytesRead = totalSize;
        // Runs after end of stream too, so the final value still reaches listeners.
        new Thread(new InputProgressNotifier(this)).start();
        return result;
    }
}
