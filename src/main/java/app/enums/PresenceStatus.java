/*
 * Presence states, each with a lowercase string: online, busy, away, offline.
 */
package app.enums;

public enum PresenceStatus {

    ONLINE("online"),
    BUSY("busy"),
    AWAY("away"),
    OFFLINE("offline");

    public final String value;

    PresenceStatus(final String value) {
        this.value = value;
    }

}
