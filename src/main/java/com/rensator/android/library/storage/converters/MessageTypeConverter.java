package com.rensator.android.library.storage.converters;

import app.enums.ChatMessageType;

import io.objectbox.converter.PropertyConverter;

public class MessageTypeConverter implements PropertyConverter<ChatMessageType, String> {
    @Override
    public String convertToDatabaseValue(ChatMessageType chatMessageType) {
        // The message type must not be null, because getValue is called on it directly.
        return chatMessageType.getValue();
    }

    @Override
    public ChatMessageType convertToEntityProperty(String databaseValue) {
        // Matching ignores case, and null or unknown stored text returns null here.
        for(ChatMessageType messageType : ChatMessageType.values()) {
            if(messageType.getValue().equalsIgnoreCase(databaseValue)) return messageType;
        }
        return null;
    }
}
