/*
 * Encrypts a string on write and decrypts it on read with CryptoUtil's general functions; null
 * passes through unchanged both ways, so an absent value stays absent.
 */
package com.rensator.android.library.storage.converters;

import app.util.CryptoUtil;

import io.objectbox.converter.PropertyConverter;

public class EncryptionConverter implements PropertyConverter<String, String> {

    @Override
    public String convertToDatabaseValue(String entityProperty) {
        if(entityProperty == null) return null;
        return CryptoUtil.encryptGeneral(entityProperty);
    }

    @Override
    public String convertToEntityProperty(String databaseValue) {
        if(databaseValue == null) return null;
        return CryptoUtil.decryptGeneral(databaseValue);
    }
}
