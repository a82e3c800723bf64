/*
 * Three auto-download policy constants, declared in the order NEVER, WIFI, ALWAYS.
 */
package app.ui.handlers;

public enum AutoDownloadPolicy {
    NEVER,
    WIFI,
    ALWAYS
}
