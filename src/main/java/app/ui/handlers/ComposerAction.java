/*
 * Eight constants: attachment kinds plus a lifespan setting; no behaviour here.
 */
package app.ui.handlers;

public enum ComposerAction {
    ATTACH_FILE,
    ATTACH_LOCATION,
    ATTACH_PHOTO,
    ATTACH_VOICE,
    ATTACH_VIDEO,
    ATTACH_GALLERY,
    ATTACH_V_CARD,
    CONFIGURE_LIFESPAN
}
