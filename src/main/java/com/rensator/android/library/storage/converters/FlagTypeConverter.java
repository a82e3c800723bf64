package com.rensator.android.library.storage.converters;

import app.enums.FlagState;

import io.objectbox.converter.PropertyConverter;

public class FlagTypeConverter implements PropertyConverter<FlagState, String> {
    @Override
    public String convertToDatabaseValue(FlagState entityProperty) {
        // The value must not be null, because getValue is called on it directly.
        return entityProperty.getValue();
    }

    @Override
    public FlagState convertToEntityProperty(String databaseValue) {
        for(FlagState flagState : FlagState.values()) {
            if(flagState.getValue().equalsIgnoreCase(databaseValue)) return flagState;
        }
        // Null or unknown stored text falls back to NONE rather than to null.
        return FlagState.NONE;
    }
}
