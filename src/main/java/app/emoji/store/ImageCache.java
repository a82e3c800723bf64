package app.emoji.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.LruCache;

import com.rensator.android.library.messages.ImageMessage;
import com.rensator.android.library.model.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import app.emoji.ApiClient;
import app.util.MediaUtils;

/**
 * Singleton
 *
 * Images by url (avatars) or md5 sum (attachment previews): files in the app's cache folder, named
 * by the md5 of the url, and the decoded bitmaps in memory. ImageDownloadTask and
 * ImagePreviewTask fill it; loadBitmap only reads what is already there.
 */
public class ImageCache {

    public static ImageCache instance;

    public final Context context;

    public final ApiClient database;

    /**
     * Decoded bitmaps, up to an eighth of the heap, counted in kilobytes.
     */
    public final LruCache<String, Bitmap> bitmaps;

    /**
     * Urls being downloaded now. Locked on itself; ImageDownloadTask removes a url when done.
     */
    public final Set<String> pendingDownloads = new HashSet<>();

    public ImageCache(Context context) {
        this.context = context;
        database = ApiClient.getInstance(context);
        bitmaps = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    public String getCacheDirectory() {
        return context.getCacheDir().getAbsolutePath() + "/images";
    }

    public String getCachePath(String url) {
        return getCacheDirectory() + "/" + MediaUtils.hashString(url, "MD5");
    }

    /**
     * Empty when the file is not cached yet.
     */
    public String getExistingPath(String url) {
        final String path = getCachePath(url);
        return new File(path).exists() ? path : "";
    }

    /**
     * Null for an image without url, or one not cached yet.
     */
    public Bitmap loadBitmap(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Bitmap bitmap = bitmaps.get(url);
        if (bitmap == null) {
            final String path = getExistingPath(url);
            if (path.isEmpty()) {
                return null;
            }
            bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                bitmaps.put(url, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Stores Base64 image data under the attachment's md5 sum and posts the given event with the
     * file's path. Nothing is posted when the file cannot be written.
     */
    public void saveAttachment(Attachment attachment, String base64Data, ImageMessage.EventType eventType) {
        final String url = attachment.getMd5sum();
        new File(getCacheDirectory()).mkdirs();
        final String path = getCachePath(url);
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(Base64.decode(base64Data, Base64.DEFAULT));
        } catch (IOException e) {
            return;
        }
        bitmaps.remove(url);
        MessageBus.getInstance().post2(new ImageMessage(eventType, url, path));
    }
}
