/*
 * Plain constants for conference lifecycle events: start, end, join, leave, reject.
 */
package app.enums;

public enum ConferenceEvent {
    STARTED,
    ENDED,
    JOIN,
    LEAVE,
    REJECTED
}
