package com.rensator.messenger;

/**
 * Type of ShareActivity's unusedHolderPlaceholder field. That field is never assigned or read,
 * so the class declares no members.
 */
public class RelativeLayoutHolder {
}
