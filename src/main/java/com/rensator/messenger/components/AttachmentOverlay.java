/*
 * Draws a layer over an attachment that shows one of three things: a download bubble with the file
 * size, a spinning progress circle with a caption for the current mode, or nothing. The
 * constructor inflates the layout, looks up the child views, caps the circle size and then forces
 * EMPTY. After that, setMode changes which children are visible. setDownloadSize and setProgress
 * write into the bubble text and the circle on their own, whatever the mode.
 */
package com.rensator.messenger.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.MediaUtils;

import com.rensator.android.library.components.ProgressCircle;
import com.kpn.zorgmessenger.R;

public class AttachmentOverlay extends RelativeLayout {

    public enum OverlayMode { EMPTY, DOWNLOAD_BUBBLE, DOWNLOADING_PROGRESS, UPLOADING_PROGRESS, DECRYPTING_PROGRESS }

    /**
     * Starts as null, so the constructor's setMode(EMPTY) gets past the same-mode guard and hides
     * every child.
     */
    public OverlayMode mode;

    public BubbleLayout bubble;
    public ImageView bubbleImage;
    public CustomTextView bubbleText;
    public CustomTextView progressText;
    public ProgressCircle progressCircle;

    public AttachmentOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater the constructor stops here. The child fields and mode stay null,
        // because setMode(EMPTY) below is never reached.
        if (layoutInflater == null) {
            return;
        }
        layoutInflater.inflate(R.layout.attachment_overlay_horizontal, this);

        bubble = findViewById(R.id.attachment_overlay_bubble);
        bubbleImage = findViewById(R.id.attachment_overlay_bubble_image);
        bubbleText = findViewById(R.id.attachment_overlay_bubble_text);
        progressText = findViewById(R.id.attachment_overlay_progress_text);
        progressCircle = findViewById(R.id.attachment_overlay_progress_circle);
        // The circle's size is capped by a dimension resource, so it stays small on large
        // attachments.
        progressCircle.setMaximumSize(context.getResources().getDimensionPixelSize(R.dimen.attachment_overlay_progress_max_size));

        setMode(OverlayMode.EMPTY);
    }

    /**
     * True only when this overlay and the circle are both VISIBLE. setMode makes the circle
     * visible only in the three progress modes.
     */
    public boolean isProgressVisible() {
        return getVisibility() == VISIBLE && progressCircle.getVisibility() == VISIBLE;
    }

    public OverlayMode getMode() {
        return mode;
    }

    /**
     * The formatted size is written whatever the mode. It is seen only while DOWNLOAD_BUBBLE keeps
     * the bubble text visible.
     */
    public void setDownloadSize(long fileSize) {
        bubbleText.setText(MediaUtils.formatFileSize(fileSize));
    }

    /**
     * Returning early for the same mode means repeated calls do not reset the caption or the
     * indeterminate flag. Each progress branch sets its own caption, and the final else handles
     * EMPTY.
     */
    public void setMode(OverlayMode mode) {
        if(this.mode == mode) {
            // Already right mode
            return;
        }

        this.mode = mode;

        if(mode == OverlayMode.DOWNLOAD_BUBBLE) {
            bubble.setVisibility(VISIBLE);
            bubbleText.setVisibility(VISIBLE);
            bubbleImage.setImageResource(R.drawable.icon_download_white);

            progressCircle.setVisibility(GONE);
            progressText.setVisibility(GONE);
        }
        else if(mode == OverlayMode.DOWNLOADING_PROGRESS){
            bubble.setVisibility(GONE);

            progressCircle.setVisibility(VISIBLE);
            progressCircle.setIndeterminate(true);
            progressText.setText(R.string.hash_73c8f9685f99fd2b7de0873da59adf31);
            progressText.setVisibility(VISIBLE);

        }
        else if(mode == OverlayMode.UPLOADING_PROGRESS){
            bubble.setVisibility(GONE);

            progressCircle.setVisibility(VISIBLE);
            progressCircle.setIndeterminate(true);
            progressText.setText(R.string.hash_9f963a1e712001e316616b03f182c6f5);
            progressText.setVisibility(VISIBLE);

        }
        else if(mode == OverlayMode.DECRYPTING_PROGRESS){
            bubble.setVisibility(GONE);

            progressCircle.setVisibility(VISIBLE);
            progressCircle.setIndeterminate(true);
            progressText.setText(R.string.hash_86d381d268875bd2e706bf94b49c78af);
            progressText.setVisibility(VISIBLE);
        }
        else {
            // No mode

            bubble.setVisibility(GONE);

            progressCircle.setVisibility(GONE);
            progressText.setVisibility(GONE);
        }
    }

    /**
     * The value is handed straight to the circle. This class never sets indeterminate to false,
     * and each progress mode sets it to true on entry.
     */
    public void setProgress(float progress) {
        progressCircle.setProgress(progress);
    }
}
