package com.rensator.android.library.messages;

/**
 * Tag of one message kind. Each message class holds a single instance, and the bus compares tags
 * by identity.
 */
public class EventMessageType {

    private final String name;

    public EventMessageType(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
