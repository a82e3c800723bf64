// Stand-in for the m4m media composer (Intel Media for Mobile), which no Maven registry serves; written from the app's callers.
package org.m4m.domain.graphics;

public class TextureRenderer {

    public enum FillMode {
        PreserveAspectCrop
    }
}
