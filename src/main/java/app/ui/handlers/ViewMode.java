/*
 * Two constants, GRID and LIST, with no behaviour of their own.
 */
package app.ui.handlers;

public enum ViewMode {
    GRID,
    LIST
}
