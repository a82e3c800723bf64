/*
 * Chat message kinds, each paired with a lowercase snake_case string: standard text, attachments,
 * membership and settings changes, conference events, end-to-end events and requests.
 */
package app.enums;

public enum ChatMessageType {

    STANDARD("standard"),
    CHANGED_MEMBERS("changed_members"),
    CHANGED_SUBJECT("changed_subject"),
    CHANGED_SETTINGS("changed_settings"),
    CLOSED_CHAT("closed_chat"),
    ATTACHMENT("attachment"),
    CONFERENCE_STARTED("conference_started"),
    CONFERENCE_ENDED("conference_ended"),
    CONFERENCE_JOINED("conference_joined"),
    CONFERENCE_LEFT("conference_left"),
    CONFERENCE_REJECTED("conference_rejected"),
    CONFERENCE_RECORDING_STARTED("conference_recording_started"),
    CONFERENCE_RECORDING_STOPPED("conference_recording_stopped"),
    END_TO_END("end_to_end"),
    END_TO_END_UNABLE_TO_DECRYPT("end_to_end_unable_to_decrypt"),
    END_TO_END_DEVICE("end_to_end_device"),
    REQUEST_VERIFICATION("request_verification"),
    REQUEST_QUESTION("request_question");

    /**
     * Holds the lowercase form; name() stays uppercase, so converting to or from the string must
     * use value, since valueOf("standard") would throw IllegalArgumentException.
     */
    public final String value;

    ChatMessageType(final String value) {
        this.value = value;
    }
}
