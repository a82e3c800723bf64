package com.rensator.android.library.storage.converters;

import app.enums.MessageSendState;

import io.objectbox.converter.PropertyConverter;

public class MessageStatusConverter implements PropertyConverter<MessageSendState, String> {
    @Override
    public String convertToDatabaseValue(MessageSendState entityProperty) {
        // The value must not be null, because its value is read directly here.
        return entityProperty.value;
    }

    @Override
    public MessageSendState convertToEntityProperty(String databaseValue) {
        // Matching ignores case, and null or unknown stored text returns null here.
        for (MessageSendState type : MessageSendState.values()) {
            if (type.value.equalsIgnoreCase(databaseValue)) return type;
        }
        return null;
    }
}
