/*
 * End-to-end device events, each with a snake_case string: decrypting with a device, and adding,
 * changing or removing one.
 */
package app.enums;

public enum EndToEndDeviceEvent {

    DECRYPT_WITH_END_TO_END_DEVICE("decrypt_with_end_to_end_device"),
    ADDED_END_TO_END_DEVICE("added_end_to_end_device"),
    CHANGED_END_TO_END_DEVICE("changed_end_to_end_device"),
    REMOVED_END_TO_END_DEVICE("removed_end_to_end_device");

    public final String value;

    EndToEndDeviceEvent(final String value) {
        this.value = value;
    }
}
