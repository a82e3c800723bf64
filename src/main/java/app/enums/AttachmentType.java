/*
 * Plain constants for categories of attached file, from media to documents and vCards.
 */
package app.enums;

public enum AttachmentType {
    IMAGE,
    VIDEO,
    AUDIO,
    FILE,
    DOCUMENT,
    PDF,
    SPREADSHEET,
    TEXT,
    V_CARD
}
