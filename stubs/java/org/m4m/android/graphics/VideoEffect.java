// Stand-in for the m4m media composer (Intel Media for Mobile), which no Maven registry serves; written from the app's callers.
package org.m4m.android.graphics;

import org.m4m.domain.graphics.TextureRenderer;

/**
 * A video effect that turns the picture by angle degrees and fills the frame by fillMode.
 */
public class VideoEffect {

    public final int angle;
    public final EglUtil eglUtil;
    public TextureRenderer.FillMode fillMode;

    public VideoEffect(int angle, EglUtil eglUtil) {
        this.angle = angle;
        this.eglUtil = eglUtil;
    }

    public void setFillMode(TextureRenderer.FillMode fillMode) {
        this.fillMode = fillMode;
    }
}
