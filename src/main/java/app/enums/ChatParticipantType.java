/*
 * Participant kinds: coworker, contact or private, each with a lowercase string value.
 */
package app.enums;

public enum ChatParticipantType {

    COWORKER("coworker"),
    CONTACT("contact"),
    PRIVATE("private");

    public final String value;

    ChatParticipantType(final String value) {
        this.value = value;
    }
}
