/*
 * Null-replacement helpers for models: a null date becomes the epoch, a null string becomes empty,
 * and a null related model raises MissingModelException instead of being returned.
 */
package com.rensator.android.library.model;

import app.error.MissingModelException;

import java.util.Date;

import lombok.SneakyThrows;

public class BaseModel {

    public Date getSafeDate(Date date) {
        if(date == null) {
            return new Date(0);
        }
        return date;
    }

    public String getSafeString(String string) {
        if(string == null) {
            return "";
        }
        return string;
    }

    @SneakyThrows
    public <T> T getModel(T model) throws MissingModelException {
        if(model == null) {
            throw new MissingModelException();
        }
        return model;
    }
}
