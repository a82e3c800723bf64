/*
 * Notification priority levels: high, normal, or disabled.
 */
package app.enums;

public enum NotificationPriority {
    HIGH,
    NORMAL,
    DISABLED
}
