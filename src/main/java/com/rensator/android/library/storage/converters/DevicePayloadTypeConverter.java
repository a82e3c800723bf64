package com.rensator.android.library.storage.converters;

import app.enums.EndToEndDeviceEvent;

import io.objectbox.converter.PropertyConverter;

public class DevicePayloadTypeConverter implements PropertyConverter<EndToEndDeviceEvent, String> {
    @Override
    public String convertToDatabaseValue(EndToEndDeviceEvent entityProperty) {
        // The value must not be null, because its value is read directly here.
        return entityProperty.value;
    }

    @Override
    public EndToEndDeviceEvent convertToEntityProperty(String databaseValue) {
        // Matching ignores case, and null or unknown stored text returns null here.
        for (EndToEndDeviceEvent event : EndToEndDeviceEvent.values()) {
            if (event.value.equalsIgnoreCase(databaseValue)) return event;
        }
        return null;
    }
}
