package com.rensator.android.library.storage.converters;

import app.enums.ChatType;

import io.objectbox.converter.PropertyConverter;

public class ChatTypeConverter implements PropertyConverter<ChatType, String> {
    @Override
    public String convertToDatabaseValue(ChatType entityProperty) {
        // The value must not be null, because getValue is called on it directly.
        return entityProperty.getValue();
    }

    @Override
    public ChatType convertToEntityProperty(String databaseValue) {
        // Matching ignores case; null or unknown stored text gives null.
        for (ChatType type : ChatType.values()) {
            if (type.getValue().equalsIgnoreCase(databaseValue)) return type;
        }
        return null;
    }
}
