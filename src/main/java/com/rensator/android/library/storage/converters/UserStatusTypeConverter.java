package com.rensator.android.library.storage.converters;

import app.enums.PresenceStatus;

import io.objectbox.converter.PropertyConverter;

public class UserStatusTypeConverter implements PropertyConverter<PresenceStatus, String> {
    @Override
    public String convertToDatabaseValue(PresenceStatus entityProperty) {
        // The value must not be null, because getValue is called on it directly.
        return entityProperty.getValue();
    }

    @Override
    public PresenceStatus convertToEntityProperty(String databaseValue) {
        // Matching ignores case, and null or unknown stored text returns null.
        for (PresenceStatus type : PresenceStatus.values()) {
            if (type.getValue().equalsIgnoreCase(databaseValue)) return type;
        }
        return null;
    }
}
