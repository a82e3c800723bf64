package com.rensator.android.library.storage.converters;

import app.enums.ChatParticipantType;

import io.objectbox.converter.PropertyConverter;

public class UserTypeConverter implements PropertyConverter<ChatParticipantType, String> {
    @Override
    public String convertToDatabaseValue(ChatParticipantType entityProperty) {
        // The value must not be null, because getValue is called on it directly here.
        return entityProperty.getValue();
    }

    @Override
    public ChatParticipantType convertToEntityProperty(String databaseValue) {
        // Matching ignores case, and null or unknown stored text returns null here.
        for (ChatParticipantType type : ChatParticipantType.values()) {
            if (type.getValue().equalsIgnoreCase(databaseValue)) return type;
        }
        return null;
    }
}
