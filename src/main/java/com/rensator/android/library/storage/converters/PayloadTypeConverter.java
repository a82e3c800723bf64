package com.rensator.android.library.storage.converters;

import app.enums.NotificationType;

import io.objectbox.converter.PropertyConverter;

public class PayloadTypeConverter implements PropertyConverter<NotificationType, String> {
    @Override
    public String convertToDatabaseValue(NotificationType entityProperty) {
        // The value must not be null, because its value is read directly here.
        return entityProperty.value;
    }

    @Override
    public NotificationType convertToEntityProperty(String databaseValue) {
        // Matching ignores case, and null or unknown stored text returns null here.
        for (NotificationType type : NotificationType.values()) {
            if (type.value.equalsIgnoreCase(databaseValue)) return type;
        }
        return null;
    }
}
