/*
 * Message send progress from queueing through confirmed sending, each with a lowercase string.
 */
package app.enums;

public enum MessageSendState {

    QUEUEING("queueing"),
    QUEUED("queued"),
    SENT("sent"),
    SENT_CONFIRMED("sent_confirmed");

    public final String value;

    MessageSendState(final String value) {
        this.value = value;
    }

}
