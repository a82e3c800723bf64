/*
 * Notification kinds, each with a snake_case string: likes, members added or removed, subject
 * changes, requests, devices and conferences.
 */
package app.enums;

public enum NotificationType {

    MESSAGE_LIKED("message_liked"),
    USERS_ADDED_TO_CHAT("users_added_to_chat"),
    USERS_REMOVED_FROM_CHAT("users_removed_from_chat"),
    THREAD_SUBJECT_CHANGED("thread_subject_changed"),
    REQUEST("request"),
    DEVICE("device"),
    CONFERENCE("conference");

    public final String value;

    NotificationType(final String value) {
        this.value = value;
    }
}
