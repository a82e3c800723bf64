/*
 * Plain constants for push event kinds, covering message events and end-to-end.
 */
package app.enums;

public enum PushEventType {
    NEW_MESSAGE,
    LIKED_MESSAGE,
    DELETED_MESSAGE,
    ACCEPTED_MESSAGE,
    REJECTED_MESSAGE,
    ANSWER_MESSAGE,
    END_TO_END
}
