/*
 * Plain constants named like Android runtime permissions, with no string values.
 */
package app.enums;

public enum PermissionType {

    CAMERA,
    READ_CONTACTS,
    ACCESS_COARSE_LOCATION,
    ACCESS_FINE_LOCATION,
    RECORD_AUDIO,
    READ_EXTERNAL_STORAGE,
    WRITE_EXTERNAL_STORAGE,
    USE_FINGERPRINT,
    READ_PHONE_STATE
}
