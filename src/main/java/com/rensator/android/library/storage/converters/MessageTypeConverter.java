/*
 * Stores a ChatMessageType as its value string and restores it by a case-insensitive search of all
 * constants. The first match wins, and a null or unknown stored string gives null.
 */
package com.rensator.android.library.storage.converters;

import app.enums.ChatMessageType;

import io.objectbox.converter.PropertyConverter;

public class MessageTypeConverter implements PropertyConverter<ChatMessageType, String> {
    @Override
    public String convertToDatabaseValue(ChatMessageType chatMessageType) {
        // The message type must not be null, because its value is read directly.
        return chatMessageType.value;
    }

    @Override
    public ChatMessageType convertToEntityProperty(String databaseValue) {
        for(ChatMessageType messageType : ChatMessageType.values()) {
            if(messageType.value.equalsIgnoreCase(databaseValue)) return messageType;
        }
        return null;
    }
}
