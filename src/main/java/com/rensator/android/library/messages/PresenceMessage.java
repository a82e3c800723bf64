/*
 * Pairs a UserInfo with that user's PresenceStatus as an event, exposes both through getters, and
 * reports a single class-wide EventMessageType. PresenceListener is the callback that receives it.
 */
package com.rensator.android.library.messages;

import app.enums.PresenceStatus;
import app.common.StringUtils;

import com.rensator.android.library.model.UserInfo;

public class PresenceMessage extends BaseMessage {
    private static final EventMessageType eventMessageType = new EventMessageType(PresenceMessage.class.getSimpleName());

    private UserInfo userInfo;
    private PresenceStatus userStatusType;

    /**
     * Stores both references as given; a null in either only changes what toString prints.
     */
    public PresenceMessage(UserInfo userInfo, PresenceStatus userStatusType) {
        this.userInfo = userInfo;
        this.userStatusType = userStatusType;
    }

    public static EventMessageType getType() {
        return eventMessageType;
    }

    @Override
    public EventMessageType getEventMessageType() {
        return eventMessageType;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public PresenceStatus getUserStatusType() {
        return userStatusType;
    }

    @Override
    public String toString() {
        // Both parts must be set for the custom text, otherwise the base text is used. The status
        // follows the user text in quotes, as in <user>: "<status>".
        if (userInfo != null && userStatusType != null) {
            StringBuilder builder = new StringBuilder();
            StringUtils.appendClassName(PresenceMessage.class, builder, ": ");
            return builder.toString()
                    + userInfo.toString()
                    + ": \"" + userStatusType + "\"";
        }
        return super.toString();
    }

    public interface PresenceListener extends MessageListener {
        void onEvent(PresenceMessage event);
    }
}
