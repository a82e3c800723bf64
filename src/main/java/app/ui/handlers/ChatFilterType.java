/*
 * Five chat list filter constants, declared ALL, COWORKER, CONTACT, PRIVATE, GROUP.
 */
package app.ui.handlers;

public enum ChatFilterType {
    ALL,
    COWORKER,
    CONTACT,
    PRIVATE,
    GROUP
}
