/*
 * Maps FlagState to and from its value string, ignoring letter case on read. Unlike the other enum
 * converters here, a null or unmatched stored string returns FlagState.NONE instead of null.
 */
package com.rensator.android.library.storage.converters;

import app.enums.FlagState;

import io.objectbox.converter.PropertyConverter;

public class FlagTypeConverter implements PropertyConverter<FlagState, String> {
    @Override
    public String convertToDatabaseValue(FlagState entityProperty) {
        // The value must not be null, because its value is read directly.
        return entityProperty.value;
    }

    @Override
    public FlagState convertToEntityProperty(String databaseValue) {
        for(FlagState flagState : FlagState.values()) {
            if(flagState.value.equalsIgnoreCase(databaseValue)) return flagState;
        }
        return FlagState.NONE;
    }
}
