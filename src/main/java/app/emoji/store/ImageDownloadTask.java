/*
 * Downloads one image into its ImageCache's cache directory and announces progress on MessageBus.
 * It posts a started event, then either a success event with the cache file path or a failure
 * event. Failure covers both a cache directory that cannot be created and a null result from
 * downloadFile. After the result event, the id is removed from the cache's pendingDownloads under
 * that collection's monitor.
 */
package app.emoji.store;

import com.rensator.android.library.messages.ImageMessage;

import java.io.File;

public class ImageDownloadTask implements Runnable {

    public final ImageCache downloader;
    public final String imageId;

    public ImageDownloadTask(ImageCache downloader, String imageId) {
        this.downloader = downloader;
        this.imageId = imageId;
    }

    @Override
    public void run() {
        MessageBus.getInstance().post2(new ImageMessage(ImageMessage.EventType.DOWNLOAD_IMAGE_STARTED, this.imageId));

        String cacheFilePath = this.downloader.getCachePath(this.imageId);

        boolean ready = true;
        // mkdirs is attempted only when the path is not already a directory. If it fails, no
        // download is tried.
        File f = new File(this.downloader.getCacheDirectory());
        if (!f.isDirectory()) {
            if (!f.mkdirs()) {
                ready = false;
            }
        }

        if (ready && this.downloader.database.apiClient2.downloadFile(this.imageId, cacheFilePath, null, null) != null) {
            ImageMessage imageMessage = new ImageMessage(ImageMessage.EventType.DOWNLOAD_IMAGE_SUCESS, this.imageId, cacheFilePath);
            MessageBus.getInstance().post2(imageMessage);
        } else {
            ImageMessage imageMessage = new ImageMessage(ImageMessage.EventType.DOWNLOAD_IMAGE_FAILED, this.imageId);
            MessageBus.getInstance().post2(imageMessage);
        }
        // Done, remove from the pending downloads
        synchronized (downloader.pendingDownloads) {
            downloader.pendingDownloads.remove(this.imageId);
            downloader.pendingDownloads.isEmpty();
        }
    }
}
