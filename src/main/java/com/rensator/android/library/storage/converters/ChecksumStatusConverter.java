/*
 * Maps ChecksumStatus to and from its value string for storage. Reading compares
 * case-insensitively over the constants in declaration order and returns the first match; a null
 * or unknown string yields null.
 */
package com.rensator.android.library.storage.converters;

import app.enums.ChecksumStatus;

import io.objectbox.converter.PropertyConverter;

public class ChecksumStatusConverter implements PropertyConverter<ChecksumStatus, String> {
    @Override
    public String convertToDatabaseValue(ChecksumStatus entityProperty) {
        // The value must not be null, because its value is read directly.
        return entityProperty.value;
    }

    @Override
    public ChecksumStatus convertToEntityProperty(String databaseValue) {
        for (ChecksumStatus type : ChecksumStatus.values()) {
            if (type.value.equalsIgnoreCase(databaseValue)) return type;
        }
        return null;
    }
}
