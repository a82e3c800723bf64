/*
 * Sort fields whose toString returns the lowercase value, so SIZE prints as "size".
 */
package app.enums;

public enum SortField {
    NAME("name"),
    CREATED("created"),
    SIZE("size");

    public final String value;

    SortField(final String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
