/*
 * Two call kinds, video or voice, with no string values.
 */
package app.enums;

public enum CallType {
    VIDEO,
    VOICE,
}
