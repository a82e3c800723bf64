/*
 * Flag states for an item, each with a string value.
 */
package app.enums;

public enum FlagState {

    NONE(""),
    FLAGGED("flagged"),
    DONE("done");

    public final String value;

    FlagState(final String value) {
        this.value = value;
    }

}
