/*
 * Stores a PresenceStatus as its value string and reads it back by a case-insensitive match over
 * the constants; a stored string that matches none, or null, gives null.
 */
package com.rensator.android.library.storage.converters;

import app.enums.PresenceStatus;

import io.objectbox.converter.PropertyConverter;

public class UserStatusTypeConverter implements PropertyConverter<PresenceStatus, String> {
    @Override
    public String convertToDatabaseValue(PresenceStatus entityProperty) {
        // The value must not be null, because its value is read directly.
        return entityProperty.value;
    }

    @Override
    public PresenceStatus convertToEntityProperty(String databaseValue) {
        for (PresenceStatus type : PresenceStatus.values()) {
            if (type.value.equalsIgnoreCase(databaseValue)) return type;
        }
        return null;
    }
}
