/*
 * A WebRTC surface renderer that records the rotated size of the latest frame and reports each
 * size change to an optional SizeCallback. It also releases itself when it is detached from its
 * window.
 */
package com.rensator.android.library.components;

import android.content.Context;
import android.util.AttributeSet;

import app.call.listeners.SizeCallback;

import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoFrame;

public class CallSurfaceRenderer extends SurfaceViewRenderer {

    public static final String TAG = CallSurfaceRenderer.class.getSimpleName();

    /**
     * Start at -1, which no frame size matches, so the first frame always reports its size.
     */
    public int frameWidth = -1;
    public int frameHeight = -1;

    public SizeCallback sizeCallback;

    public CallSurfaceRenderer(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public float getFps(){
        return 0;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        super.onFrame(videoFrame);
        // Rotated sizes are used, so a 640x480 frame rotated by 90 degrees is recorded as 480x640.
        int width = videoFrame.getRotatedWidth();
        int height = videoFrame.getRotatedHeight();
        if(this.frameWidth != width || this.frameHeight != height) {
            this.frameWidth = width;
            this.frameHeight = height;
            // Read once into a local so the callback checked for null is the same one that gets
            // called, even if setSizeCallBack runs on another thread in between.
            SizeCallback sizeCallback = this.sizeCallback;
            if(sizeCallback != null)
                sizeCallback.onSizeChanged(width, height);
        }
    }

    public void setSizeCallBack(SizeCallback sizeCallback){
        this.sizeCallback = sizeCallback;
    }
}
