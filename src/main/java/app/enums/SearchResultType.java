/*
 * Search result kinds, each with a string whose wording can differ from the constant name, e.g.
 * PRIVATE is "privatecontact" and CONTACT is "othercontact".
 */
package app.enums;

public enum SearchResultType {

    PRIVATE("privatecontact"),
    CONTACT("othercontact"),
    COWORKER("coworker"),
    THREAD("thread"),
    CHANNEL("channel"),
    MESSAGE("message"),
    CHATMESSAGE("chatmessage"),
    NOTIFICATION("notification"),
    ATTACHMENT("attachment");

    public final String value;

    SearchResultType(final String value) {
        this.value = value;
    }

    /**
     * Returning value makes concatenation and formatting yield the lowercase string instead of the
     * constant name.
     */
    @Override
    public String toString() {
        return value;
    }
}
