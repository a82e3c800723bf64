/*
 * Announces that a user was added, changed or removed, as a UserInfo plus one of three EventType
 * values, under a single class-wide EventMessageType. UserListener is the callback that receives
 * it.
 */
package com.rensator.android.library.messages;

import app.common.StringUtils;

import com.rensator.android.library.model.UserInfo;

public class UserStatusMessage extends BaseMessage {
    private static final EventMessageType eventMessageType = new EventMessageType(UserStatusMessage.class.getSimpleName());

    private UserInfo userInfo;
    private EventType eventType;

    public UserStatusMessage(UserInfo userInfo, EventType eventType) {
        this.userInfo = userInfo;
        this.eventType = eventType;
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

    public UserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public String toString() {
        // Needs both the user and the event kind, otherwise falls back to the base text. Unlike
        // PresenceMessage, the event kind comes first and the user text is the quoted part.
        if (userInfo != null && eventType != null) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendClassName(UserStatusMessage.class, builder, ": ");
            return builder.toString() + eventType + ": \"" + userInfo.toString() + "\"";
        }
        return super.toString();
    }

    public enum EventType {
        NEW,
        UPDATED,
        DELETED
    }

    public interface UserListener extends MessageListener {
        void onEvent(UserStatusMessage event);
    }
}
