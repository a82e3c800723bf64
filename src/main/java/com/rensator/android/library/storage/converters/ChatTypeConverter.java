package com.rensator.android.library.storage.converters;

import app.enums.ChatType;

import io.objectbox.converter.PropertyConverter;

public class ChatTypeConverter implements PropertyConverter<ChatType, String> {
    @Override
    public String convertToDatabaseValue(ChatType entityProperty) {
        // The value must not be null, because its value is read directly.
        return entityProperty.value;
    }

    @Override
    public ChatType convertToEntityProperty(String databaseValue) {
        // Matching ignores case; null or unknown stored text gives null.
        for (ChatType type : ChatType.values()) {
            if (type.value.equalsIgnoreCase(databaseValue)) return type;
        }
        return null;
    }
}
