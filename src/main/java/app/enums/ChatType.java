/*
 * Chat kinds: group, coworker, contact or private, each with a lowercase string.
 */
package app.enums;

public enum ChatType {

    GROUP("group"),
    COWORKER("coworker"),
    CONTACT("contact"),
    PRIVATE("private");

    public final String value;

    ChatType(final String value) {
        this.value = value;
    }

}
