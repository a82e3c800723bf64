/*
 * Carries a status event for one message: a MessageData, an EventType saying what happened to it,
 * and optionally a list of answers. The three constructors differ only in how answers is filled,
 * and toString picks its format from whether answers holds anything. Every instance reports the
 * same class-wide EventMessageType, and MessageStatusListener receives these events through
 * onEvent.
 */
package com.rensator.android.library.messages;

import app.common.StringUtils;

import com.rensator.android.library.model.MessageData;

import java.util.ArrayList;
import java.util.List;

public class MessageStatusMessage extends BaseMessage {
    /**
     * One type object for the whole class, named after its simple name; getType gives it without
     * an instance and getEventMessageType returns that same object from any instance.
     */
    private static final EventMessageType eventMessageType = new EventMessageType(MessageStatusMessage.class.getSimpleName());

    private MessageData messageData;
    private EventType eventType;

    /**
     * Stays null when the two-argument constructor is used; toString treats null and empty alike.
     */
    private List<String> answers;

    public MessageStatusMessage(MessageData messageData, EventType eventType) {
        this.messageData = messageData;
        this.eventType = eventType;
    }

    public MessageStatusMessage(MessageData messageData, EventType eventType, String answer) {
        this.messageData = messageData;
        this.eventType = eventType;
        // A null answer still yields a one-element list, which toString then prints as [null].
        this.answers = new ArrayList<>();
        answers.add(answer);
    }

    public MessageStatusMessage(MessageData messageData, EventType eventType, List<String> answers) {
        this.messageData = messageData;
        this.eventType = eventType;
        // The caller's list is kept by reference, so later changes to it show up here.
        this.answers = answers;
    }

    public static EventMessageType getType() {
        return eventMessageType;
    }

    @Override
    public EventMessageType getEventMessageType() {
        return eventMessageType;
    }

    public EventType getEventType() {
        return eventType;
    }

    public MessageData getMessageData() {
        return messageData;
    }

    public List<String> getAnswers() {
        return answers;
    }

    @Override
    public String toString() {
        // Uses the base text unless both message data and event type are set. A non-empty answer
        // list wins over the status, e.g. ANSWERED with answers [yes] ends in ANSWERED: Answers:
        // "[yes]" Body: "<message>".
        if (messageData != null && eventType != null) {
            if (answers != null && !answers.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                StringUtils.appendClassName(MessageStatusMessage.class, builder, ": ");
                return builder.toString() + eventType + ": Answers: \"" + answers.toString() + "\" Body: \"" + messageData.getMessage() + "\"";
            }

            StringBuilder builder = new StringBuilder();
            StringUtils.appendClassName(MessageStatusMessage.class, builder, ": ");
            return builder.toString() + eventType + ": Status: " + messageData.getStatus() + " Body: \"" + messageData.getMessage() + "\"";
        }
        return super.toString();
    }

    public enum EventType {
        CREATED,
        RECEIVED,
        STATUS_UPDATED,
        UPDATED,
        REJECTED,
        EXPIRED,
        ANSWER_REQUEST,
        CANCEL_REQUEST,
        ANSWERED,
        DECRYPTED
    }

    public interface MessageStatusListener extends MessageListener {
        void onEvent(MessageStatusMessage event);
    }
}
