/*
 * Shows an image looked up by a key, either a URL or an attachment's md5sum, from the shared image
 * cache, loading a cached file through Picasso at once when one exists. Otherwise it starts a
 * background download or preview task and waits for ImageMessage events on the message bus. A
 * success or cache event with a matching key loads the reported file, and a failure shows the
 * configured fallback. The view registers with the bus the first time it gets a key and
 * unregisters only when detached from a finishing activity. Padding and scale type switch between
 * loaded and fallback values, where -1 or null means leave unchanged.
 */
package com.rensator.android.library.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.emoji.store.ImageCache;
import app.emoji.store.ImageDownloadTask;
import app.emoji.store.ImagePreviewTask;
import app.emoji.store.MessageBus;
import com.squareup.picasso.Picasso;

import com.rensator.android.library.messages.ImageMessage;
import com.rensator.android.library.model.Attachment;

import java.io.File;

public class WebImageView extends ImageView implements ImageMessage.ImageListener {
    public static final String TAG = WebImageView.class.getSimpleName();

    public Context context;

    public Attachment attachment;

    /**
     * Current key; events carrying any other key are ignored, and null means the fallback is
     * showing.
     */
    public String url;

    public ScaleType fallbackScale;
    public ScaleType loadedScale;

    public int fallbackResId;

    public int loadedPadding;
    public int fallbackPadding;

    public boolean loaded;

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        this.fallbackResId = -1;

        this.loadedPadding = -1;
        this.fallbackPadding = -1;

        this.loaded = false;
    }

    /**
     * Applies the loaded padding and scale before handing the file to Picasso, which loads it into
     * this view without a fade-in.
     */
    public final void loadFile(String path) {

        if(this.loadedPadding > -1) {
            this.setPadding(loadedPadding, loadedPadding, loadedPadding, loadedPadding);
        }

        if(this.loadedScale != null) {
            this.setScaleType(loadedScale);
        }

        Picasso.get().load(new File(path)).noFade().into(this);
    }

    /**
     * A fallback resource id of -1 leaves the current drawable in place, so only padding and scale
     * change.
     */
    public final void showFallback() {
        if(this.fallbackPadding > -1) {
            this.setPadding(fallbackPadding, fallbackPadding, fallbackPadding, fallbackPadding);
        }

        if(this.fallbackScale != null) {
            this.setScaleType(fallbackScale);
        }

        if(this.fallbackResId != -1) {
            this.setImageResource(this.fallbackResId);
        }
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if( this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
            MessageBus.getInstance().unregister2(this, ImageMessage.getType());
        }
    }

    @Override
    public void onEvent(ImageMessage message) {
        final ImageMessage.EventType eventType = message.getEventType();
        final String url = message.getUrl();

        // Events for other keys are dropped here, before anything is posted to the UI thread.
        if(url == null || !url.equals(this.url)) return;

        if (eventType == ImageMessage.EventType.IMAGE_FROM_CACHE ||
                eventType == ImageMessage.EventType.DOWNLOAD_IMAGE_SUCESS) {

            final String path = message.getPath();

            this.post(new Runnable() {

                @Override
                public void run() {
                    // The key is checked again on the UI thread because setUrl or setAttachment
                    // can change it between the event and this run.
                    if(!url.equals(WebImageView.this.url)) return;

                    loadFile(path);

                    loaded = true;
                }
            });
        } else if (eventType == ImageMessage.EventType.DOWNLOAD_IMAGE_FAILED) {
            this.post(new Runnable() {

                @Override
                public void run() {
                    if(!url.equals(WebImageView.this.url)) return;

                    showFallback();
                }
            });
        }
    }

    /**
     * Uses the attachment's md5sum as the key; a null attachment, or one without a preview, clears
     * the key and shows the fallback.
     */
    public void setAttachment(Attachment attachment) {
        if(attachment == null || !attachment.getHasPreview()) {
            this.url = null;
            this.showFallback();
            return;
        }

        // Only the first non-null attachment registers with the bus; the same attachment again,
        // with a key already set, does nothing.
        if(this.attachment == null) {
            MessageBus.getInstance().register2(this, ImageMessage.getType());
        }else if(this.attachment.equals(attachment) && this.url != null) {
            return;
        }

        this.attachment = attachment;

        ImageCache imageCache = ImageCache.getInstance(this.context);

        this.url = this.attachment.getMd5sum();

        String existingPath = ImageCache.getInstance(this.context).getExistingPath(this.url);

        // An empty cached path means no file; otherwise the file is loaded at once and no task is
        // started.
        if(!existingPath.isEmpty()) {
            this.loadFile(existingPath);

            loaded = true;

            return;
        }

        // The task runs on its own thread; its result reaches this view only through an
        // ImageMessage whose key matches url.
        if(this.attachment.getHasPreview()) {
            new Thread(new ImagePreviewTask(imageCache, this.attachment)).start();
        }
    }

    public void setFallbackPadding(int fallbackPadding) {
        this.fallbackPadding = fallbackPadding;
    }

    public void setFallbackResId(int fallbackResId) {
        this.fallbackResId = fallbackResId;
    }

    public void setFallbackScale(ScaleType scale) {
        this.fallbackScale = scale;
    }

    public void setLoadedPadding(int loadedPadding) {
        this.loadedPadding = loadedPadding;
    }

    public void setLoadedScale(ScaleType loadedScale) {
        this.loadedScale = loadedScale;
    }

    /**
     * Same flow as setAttachment but keyed by the given URL; a null or empty URL shows the
     * fallback.
     */
    public void setUrl(String url) {
        if(url == null || url.isEmpty()) {
            this.url = null;

            this.showFallback();
            return;
        }

        if(this.url == null) {
            MessageBus.getInstance().register2(this, ImageMessage.getType());
        }else if(this.url.equals(url)) {
            return;
        }

        this.url = url;

        ImageCache imageCache = ImageCache.getInstance(this.context);

        String existingPath = imageCache.getExistingPath(this.url);

        if(!existingPath.isEmpty()) {
            this.loadFile(existingPath);

            loaded = true;

            return;
        }

        // The pending set is shared through the cache instance, so when several views ask for the
        // same URL only the first starts a download thread, and the others wait for the same bus
        // event.
        if(!this.url.isEmpty()) {
            // Skip urls that are already being downloaded
            synchronized (imageCache.pendingDownloads) {
                if(imageCache.pendingDownloads.contains(this.url)) {
                    return;
                }
                imageCache.pendingDownloads.add(this.url);
            }

            new Thread(new ImageDownloadTask(imageCache, this.url)).start();
        }
    }
}
