/*
 * Four invite flow step constants, declared NONE, MAIN_VIEW, INVITE, TOUR_START.
 */
package app.ui.handlers;

public enum InviteStep {
    NONE,
    MAIN_VIEW,
    INVITE,
    TOUR_START
}
