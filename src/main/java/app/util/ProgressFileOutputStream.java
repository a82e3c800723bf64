/*
 * FileOutputStream that counts bytes written against a total set by the caller and reports the
 * fraction to VolumeCallback listeners through an OutputProgressNotifier thread started per
 * counted write. addListener reports the current value at once and close drops all listeners. Only
 * write(byte[], int, int) updates the count.
 */
package app.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

import app.call.listeners.VolumeCallback;

public class ProgressFileOutputStream extends FileOutputStream {

    public static final String TAG = ProgressFileOutputStream.class.getSimpleName();

    public final LinkedList<VolumeCallback> listeners = new LinkedList<>();

    public long bytesWritten  = 0;
    public long totalSize = 0;
    public float progress = 0.0f;

    public ProgressFileOutputStream(File f) throws FileNotFoundException {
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
            // A listener already present is ignored; a null entry can be added once but gets no
            // immediate report.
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
        if(totalSize < 1)
            return 0.0f;
        // A total below 1 gives 0; 1000 of 4000 bytes gives 0.25.
        return  ((float) bytesWritten / (float) totalSize);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        super.write(b, off, len);
        // The count grows only after super.write returns, so a failed write adds nothing and
        // starts no notifier.
        bytesWritten += len;
        new Thread(new OutputProgressNotifier(this)).start();
    }
}
