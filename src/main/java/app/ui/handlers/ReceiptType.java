/*
 * Three receipt list constants, declared SEEN_BY, SEND_BY, LIKES.
 */
package app.ui.handlers;

public enum ReceiptType {
    SEEN_BY,
    SEND_BY,
    LIKES
}
