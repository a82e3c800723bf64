// Stand-in for the m4m media composer (Intel Media for Mobile), which no Maven registry serves; written from the app's callers.
package org.m4m;

import org.m4m.android.AndroidMediaObjectFactory;
import org.m4m.android.AudioFormatAndroid;
import org.m4m.android.VideoFormatAndroid;
import org.m4m.android.graphics.VideoEffect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a source file, a target file, target formats and video effects. Nothing is transcoded
 * here (that needs the device's codecs): start writes the source to the target on a thread of its
 * own and reports start, progress and done, or the error, to the listener.
 */
public class MediaComposer {

    public final AndroidMediaObjectFactory factory;
    public final IProgressListener progressListener;
    public final List<VideoEffect> videoEffects = new ArrayList<>();
    public String sourceFile;
    public String targetFile;
    public VideoFormatAndroid targetVideoFormat;
    public AudioFormatAndroid targetAudioFormat;

    public MediaComposer(AndroidMediaObjectFactory factory, IProgressListener progressListener) {
        this.factory = factory;
        this.progressListener = progressListener;
    }

    public void addSourceFile(String fileName) throws IOException {
        if (!new File(fileName).isFile()) {
            throw new IOException("No such file: " + fileName);
        }
        sourceFile = fileName;
    }

    public void setTargetFile(String fileName) throws IOException {
        targetFile = fileName;
    }

    public void setTargetVideoFormat(VideoFormatAndroid format) {
        targetVideoFormat = format;
    }

    public void setTargetAudioFormat(AudioFormatAndroid format) {
        targetAudioFormat = format;
    }

    public void addVideoEffect(VideoEffect effect) {
        videoEffects.add(effect);
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                progressListener.onMediaStart();
                long total = new File(sourceFile).length();
                long written = 0;
                byte[] buffer = new byte[256 * 1024];
                try (InputStream in = new FileInputStream(sourceFile);
                     OutputStream out = new FileOutputStream(targetFile)) {
                    int count;
                    while ((count = in.read(buffer)) > 0) {
                        out.write(buffer, 0, count);
                        written += count;
                        progressListener.onMediaProgress((float) written / total);
                    }
                } catch (IOException e) {
                    progressListener.onError(e);
                    return;
                }
                progressListener.onMediaDone();
            }
        }).start();
    }
}
