/*
 * Image quality choices, including asking the user, with no string values.
 */
package app.enums;

public enum ImageQuality {
    ASK,
    ORIGINAL,
    HIGH,
    MEDIUM,
    LOW
}
