/*
 * Plain constants for thread member kinds: coworker, contact or private.
 */
package app.enums;

public enum ThreadMemberType {
    COWORKER,
    CONTACT,
    PRIVATE
}
