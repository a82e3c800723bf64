/*
 * Maps Verification's OwnerType to its value string. Writing reads value directly, so
 * VerificationCursor.put never passes null; reading matches case-insensitively and gives null when
 * nothing matches.
 */
package com.rensator.android.library.storage.converters;

import app.enums.OwnerType;

import io.objectbox.converter.PropertyConverter;

public class VerificationTypeConverter implements PropertyConverter<OwnerType, String> {
    @Override
    public String convertToDatabaseValue(OwnerType entityProperty) {
        return entityProperty.value;
    }

    @Override
    public OwnerType convertToEntityProperty(String databaseValue) {
        for (OwnerType type : OwnerType.values()) {
            if (type.value.equalsIgnoreCase(databaseValue)) return type;
        }
        return null;
    }
}
