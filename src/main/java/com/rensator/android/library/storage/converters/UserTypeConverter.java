/*
 * Converts ChatParticipantType to its value string for storage and back, matching
 * case-insensitively; null or an unmatched stored string yields null rather than an error.
 */
package com.rensator.android.library.storage.converters;

import app.enums.ChatParticipantType;

import io.objectbox.converter.PropertyConverter;

public class UserTypeConverter implements PropertyConverter<ChatParticipantType, String> {
    @Override
    public String convertToDatabaseValue(ChatParticipantType entityProperty) {
        // The value must not be null, because its value is read directly here.
        return entityProperty.value;
    }

    @Override
    public ChatParticipantType convertToEntityProperty(String databaseValue) {
        for (ChatParticipantType type : ChatParticipantType.values()) {
            if (type.value.equalsIgnoreCase(databaseValue)) return type;
        }
        return null;
    }
}
